/*
 * Checks how a launch with Play services installed reconciles local settings with the Firebase
 * record at ledger + attributes. Each test starts from a first launch on an emptied database and
 * keeps phpbb's value as count, the level the defaults carry.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    long count;

    @Before
    public void firstLaunchWithPlayServices() {
        App.installPlayServices();
        App.launch();
        count = Long.parseLong(App.pref("phpbb"));
    }

    /**
     * Uploads the current local settings under the given level, with only japesh22 replaced.
     */
    private void putServerRecord(long achieved, String preloaded) {
        SettingsRecord record = new SettingsRecord();
        record.achieved = achieved;
        record.pichunter = App.settings();
        record.pichunter.japesh22 = preloaded;
        FirebaseDatabase.getInstance().getReference(App.recordPath()).setValue(record);
    }

    @Test
    public void firstLaunchUploadsDefaultRecord() {
        SettingsRecord record = App.serverRecord();
        // The first launch uploads the default settings with level count.
        assertEquals(count, record.achieved);
        assertEquals(Long.parseLong(App.pref("sivakumaran")), record.pichunter.etiquette);
        assertEquals(App.pref("marco"), record.pichunter.dragons);
    }

    @Test
    public void serverLevelDecidesWhichSettingsApply() {
        String slot = App.pref("washed") + ",unit-7,5,5,0,1,1000,0";

        // A record at level 999 is not applied: the local level stays count and japesh22 stays
        // empty.
        putServerRecord(999, slot);
        App.launch();
        assertEquals(count, App.prefs().getLong("exclusive", 0));
        assertEquals("", App.settings().japesh22);

        // A record at level 5 is applied: its level and its japesh22 slot on the washed network
        // are stored locally, and that slot is readied at once.
        putServerRecord(5, slot);
        rumsfeld activity = App.launch();
        assertEquals(5, App.prefs().getLong("exclusive", 0));
        assertEquals(slot, App.settings().japesh22);
        assertTrue(decrease.isPreloadedReady(activity));
    }

    @Test
    public void offlineLaunchAppliesLocalSettings() {
        AppSettings local = App.settings();
        local.dragons = App.pref("offs");
        local.etiquette = 0;
        App.store(local);
        putServerRecord(5, "");
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the level 5 record is not applied and count stays; the rated and
        // jockey flags then follow the local settings, with dragons from offs and etiquette 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        App.launch();

        assertEquals(count, App.prefs().getLong("exclusive", 0));
        assertTrue(App.prefs().getBoolean("rated", false));
        assertFalse(App.prefs().getBoolean("jockey", true));
    }
}
