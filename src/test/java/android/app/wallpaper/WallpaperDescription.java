// Test-only: an empty class of the API 36 name that Robolectric 4.18.1's ShadowWallpaperManager
// names. Without it setWallpaper fails at SDK 35 with NoClassDefFoundError.
package android.app.wallpaper;

public class WallpaperDescription {
}
