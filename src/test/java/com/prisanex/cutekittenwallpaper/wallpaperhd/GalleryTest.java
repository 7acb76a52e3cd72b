/*
 * Exercises the gallery on rumsfeld: previewing the selected item, setting it as the wallpaper,
 * saving it to Downloads and sharing it. The preview's decodes run as AsyncTasks whose runnables
 * are captured in decodes, not executed, so a test decides when each finishes and in which order.
 * Native graphics mode gives real bitmaps, so images are compared by their top-left pixel with the
 * drawable that the tomb array names at the same position. Save and share need
 * WRITE_EXTERNAL_STORAGE, granted up front or through onRequestPermissionsResult.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Captured runnables in submission order; none runs until a test calls run.
     */
    final List<Runnable> decodes = new ArrayList<>();
    rumsfeld activity;
    Gallery gallery;

    @Before
    public void launch() {
        // Set before launching, since the launch already queues the decode for item 0.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        activity = App.launch();
        gallery = activity.findViewById(R.id.baptism);
    }

    private int wallpaperId(int position) {
        // The name at this position in tomb is looked up as a drawable; getIdentifier gives 0 when
        // there is none.
        String name = activity.getResources().getStringArray(R.array.tomb)[position];
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private int colourOf(int position) {
        // Needs the native graphics mode, which gives the bitmap real pixel data.
        return ((BitmapDrawable) activity.getResources().getDrawable(wallpaperId(position), null)).getBitmap().getPixel(0, 0);
    }

    private int previewColour() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.inlet)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File savedFile(int position) {
        String name = activity.getResources().getStringArray(R.array.tomb)[position];
        // The name joins the organs and australia preferences, the tomb name, then the recipe and
        // pablo preferences, inside the public Downloads folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                App.pref("organs") + App.pref("australia") + name + App.pref("recipe") + App.pref("pablo"));
    }

    @Test
    public void previewShowsTheNewestSelection() {
        // Running item 0's queued decode and idling delivers its result to the preview.
        decodes.remove(0).run();
        App.idle();
        assertEquals(colourOf(0), previewColour());

        gallery.setSelection(1);
        App.idle();
        gallery.setSelection(2);
        App.idle();
        // Runs the queued decodes newest first, so item 1's older result arrives after item 2's,
        // yet the preview must still show item 2.
        for (int i = decodes.size() - 1; i >= 0; i--) {
            decodes.get(i).run();
        }
        App.idle();
        assertEquals(colourOf(2), previewColour());
    }

    @Test
    public void setMakesTheSelectionTheWallpaperAndOpensManasi() {
        // setSelection plus idle makes item 1 current before the set button is clicked.
        gallery.setSelection(1);
        App.idle();
        activity.findViewById(R.id.trick).performClick();

        // Robolectric's WallpaperManager shadow keeps the bitmap set for the system screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colourOf(1), wallpaper.getPixel(0, 0));
        // Setting also returns RESULT_OK and takes the monies and extracts counters from 0 to 1.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, App.prefs().getLong("monies", 0));
        assertEquals(1, App.prefs().getLong("extracts", 0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The next started intent is given to a real manasi, whose text shows that terms was
        // stored as the francaise preference's text.
        TextView terms = Robolectric.buildActivity(manasi.class, next).setup().get().findViewById(R.id.terms);
        assertEquals(App.pref("francaise"), terms.getText().toString());
    }

    @Test
    public void saveCopiesTheWallpaperIntoDownloads() throws Exception {
        grantStorage();
        // Two clicks with the permission held save item 0 twice to the same file, so the counters
        // below read 2.
        activity.findViewById(R.id.daewoo).performClick();
        activity.findViewById(R.id.daewoo).performClick();

        File file = savedFile(0);
        try (InputStream resource = activity.getResources().openRawResource(wallpaperId(0))) {
            // The saved file matches the raw resource byte for byte.
            assertArrayEquals(resource.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The first insert registers the file in MediaStore with its path, a wildcard image MIME
        // type and a date taken.
        ShadowContentResolver.InsertStatement row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/*", row.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(row.getContentValues().containsKey(MediaStore.Images.Media.DATE_TAKEN));
        assertEquals(2, App.prefs().getLong("tyler", 0));
        assertEquals(2, App.prefs().getLong("prizes", 0));
        // terms, which manasi shows next, ends with the saved file's name.
        assertTrue(App.pref("terms").endsWith(file.getName()));
        assertEquals(manasi.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForThePermissionAndSavesOnlyOnceGranted() {
        // Without the permission a click only requests it.
        activity.findViewById(R.id.daewoo).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial writes nothing; answering the same request with a grant then saves item 0, so
        // saving follows the permission result.
        activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(savedFile(0).exists());

        activity.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(savedFile(0).exists());
    }

    @Test
    public void shareAsksForThePermissionThenSendsTheWallpaperThroughTheFileProvider() throws Exception {
        activity.findViewById(R.id.warned).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Drops anything started before the grant, so the next started intent is the one the grant
        // produced.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(App.pref("johnson"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps an ACTION_SEND intent that grants read access to its stream URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name.
        assertEquals("com.prisanex.cutekittenwallpaper.wallpaperhd", stream.getAuthority());
        // Reading the URI through the content resolver and decoding it gives item 0's image.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(colourOf(0), BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }
}
