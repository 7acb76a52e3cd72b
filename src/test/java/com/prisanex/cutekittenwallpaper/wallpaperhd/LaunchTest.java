/*
 * Checks a plain first launch: one gallery item per fanindra entry, each item view with an image,
 * and the default settings stored.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchListsEveryThumbnailAndStoresDefaultSettings() {
        rumsfeld activity = App.launch();

        Gallery gallery = activity.findViewById(R.id.baptism);
        String[] thumbnails = activity.getResources().getStringArray(R.array.fanindra);
        assertEquals(thumbnails.length, gallery.getAdapter().getCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView item = (ImageView) gallery.getAdapter().getView(i, null, gallery);
            assertNotNull(item.getDrawable());
        }

        // The stored level exclusive equals phpbb's number text; the stored defaults take
        // etiquette from sivakumaran and dragons from marco, with japesh21 empty.
        assertEquals(Long.parseLong(App.pref("phpbb")), App.prefs().getLong("exclusive", 0));
        AppSettings settings = App.settings();
        assertEquals(Long.parseLong(App.pref("sivakumaran")), settings.etiquette);
        assertEquals(App.pref("marco"), settings.dragons);
        assertEquals("", settings.japesh21);
    }
}
