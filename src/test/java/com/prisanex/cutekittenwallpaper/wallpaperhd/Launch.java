/*
 * Has no assertions: it prints the gallery's item count, the selected position and whether the
 * preview has an image, and writes the drawn window as a PNG.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: launches rumsfeld in Robolectric, prints the screen and saves target/launch.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        rumsfeld activity = Robolectric.buildActivity(rumsfeld.class).setup().get();
        ImageView preview = activity.findViewById(R.id.inlet);
        // The decode runs on the real AsyncTask executor here, so this sleeps and idles up to 100
        // times, about two seconds, then goes on with or without an image.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Gallery gallery = activity.findViewById(R.id.baptism);
        System.out.println("gallery items: " + gallery.getCount());
        System.out.println("selected item: " + gallery.getSelectedItemPosition());
        System.out.println("preview shows a wallpaper: " + (preview.getDrawable() != null));

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup having laid the
        // window out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, so target must exist there or the stream
        // fails to open.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launch.png");
    }
}
