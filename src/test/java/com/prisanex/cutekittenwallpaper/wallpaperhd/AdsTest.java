/*
 * Drives the two interstitial slots through rumsfeld under Robolectric: japesh21, the immediate
 * slot, and japesh22, the preloaded one, which the gallery shows. Each test launches once so the
 * default settings exist, then stores slots with App.launchWithSlots, which launches again. Ad
 * displays are read back from the log, where the interstitial classes write one entry per show. A
 * slot with a non-zero recommends first starts byrd for a result, and its ad shows only after that
 * result comes back.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.Gallery;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** network,adCode,showLimit,clickLimit,start,recurrence,maxLimit,recommends */
    private static String slot(String networkKey, String rest) {
        // The network field is whatever the first launch stored under networkKey, so a test picks
        // a network by preference key and never spells its value.
        return App.pref(networkKey) + "," + rest;
    }

    /**
     * Counts log entries under the network's tag, so the result is the number of ads shown so far
     * in this test; Robolectric clears the log between tests.
     */
    private static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void emptySlotsStayOff() {
        // The defaults leave both slots empty, which AdSlot parses as all zeros, so no show count
        // is stored, no byrd starts and no network logs a display.
        rumsfeld activity = App.launch();
        assertEquals(0, App.prefs().getLong("thug" + App.pref("colorful"), 0));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(0, shown("AdMob") + shown("AudienceNetwork") + shown("UnityAds"));
    }

    @Test
    public void admobImmediateSlotShowsAfterByrdAndCountsTowardTheDayLimit() {
        App.launch();
        // Fields after the network: ad code unit-1, showLimit 1, clickLimit 5, start 0, recurrence
        // 1, maxLimit 1000, recommends 1500.
        rumsfeld activity = App.launchWithSlots(slot("washed", "unit-1,1,5,0,1,1000,1500"), "", 3);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(byrd.class.getName(), started.intent.getComponent().getClassName());
        // recommends becomes byrd's wait in milliseconds, and the push text comes from the
        // conversely preference.
        assertEquals(1500, started.intent.getLongExtra("recommends", 0));
        assertEquals(App.pref("conversely"), started.intent.getStringExtra("push"));
        assertEquals(0, shown("AdMob"));

        // Returning RESULT_OK through rumsfeld's onActivityResult is what shows the AdMob ad and
        // raises today's show count to 1.
        shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertEquals(1, shown("AdMob"));
        assertEquals(1, decrease.showCountToday(activity, App.pref("colorful")));

        // showLimit is 1, so with today's count at 1 the next launch starts no byrd.
        rumsfeld again = App.launch();
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void audienceNetworkImmediateSlotFollowsStartAndRecurrence() {
        App.launch();
        // With start 1 and recurrence 2 there is no display on the launch that stores the slot,
        // one on the launch after and none on the next; recommends 0 shows the ad without byrd.
        App.launchWithSlots(slot("identifies", "placement-1,5,5,1,2,1000,0"), "", 3);
        assertEquals(0, shown("AudienceNetwork"));
        App.launch();
        assertEquals(1, shown("AudienceNetwork"));
        App.launch();
        assertEquals(1, shown("AudienceNetwork"));
    }

    @Test
    public void unityImmediateSlotShowsWhenReadyAndCountsTowardTheClickLimit() {
        App.launch();
        // A Unity code has two parts joined by '#'; with clickLimit 1 the one display counts as
        // today's click, so the second launch shows nothing more.
        rumsfeld activity = App.launchWithSlots(slot("serviced", "game-1#video,5,1,0,1,1000,0"), "", 3);
        assertEquals(1, shown("UnityAds"));
        assertEquals(1, decrease.clickCountToday(activity, App.pref("colorful")));

        App.launch();
        assertEquals(1, shown("UnityAds"));
    }

    @Test
    public void unityImmediateSlotShowsAPlacementThatThePreloadedSlotReadied() {
        App.launch();
        // The preloaded slot only readies the game-1#ready placement; akash 1000 keeps the gallery
        // count from reaching it, so nothing shows.
        App.launchWithSlots("", slot("serviced", "game-1#ready,5,5,0,1,1000,0"), 1000);
        assertEquals(0, shown("UnityAds"));
        // The same code in the immediate slot then shows at once.
        App.launchWithSlots(slot("serviced", "game-1#ready,5,5,0,1,1000,0"), "", 1000);
        assertEquals(1, shown("UnityAds"));
    }

    @Test
    public void preloadedSlotShowsThroughByrdOnceTheGalleryHasCountedPastAkash() {
        App.launch();
        // akash 20 sets how many gallery item views are counted before the preloaded ad is due,
        // and recommends 1500 sends it through byrd.
        rumsfeld activity = App.launchWithSlots("", slot("identifies", "placement-2,5,5,0,1,1000,1500"), 20);
        assertTrue(decrease.isPreloadedReady(activity));

        Gallery gallery = activity.findViewById(R.id.baptism);
        Adapter adapter = gallery.getAdapter();
        ShadowActivity.IntentForResult started = null;
        // Requests item views until byrd is started, at most 40 times, so a broken count ends with
        // started still null.
        for (int i = 0; i < 40 && started == null; i++) {
            adapter.getView(0, null, gallery);
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(byrd.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, decrease.showCountToday(activity, App.pref("orman")));
        // The per-day key is horoscope, today's date as yyyyMMdd, then the nithilan preference; it
        // reads 1 once byrd starts, before the ad itself shows.
        assertEquals(1, App.prefs().getLong("horoscope" + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + App.pref("nithilan"), 0));
        assertEquals(0, shown("AudienceNetwork"));

        shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertEquals(1, shown("AudienceNetwork"));
    }

    @Test
    public void malformedUnityCodeAndEmptyAdCodeShowNothing() {
        App.launch();
        // A Unity code without '#' and an empty AdMob ad code: neither slot shows, and the
        // preloaded one never becomes ready.
        rumsfeld activity = App.launchWithSlots(slot("serviced", "game-only,5,5,0,1,1000,0"),
                slot("washed", ",5,5,0,1,1000,0"), 3);
        assertEquals(0, shown("UnityAds") + shown("AdMob"));
        // The empty ad unit id fails to load with ERROR_CODE_INVALID_REQUEST, which the app logs
        // under "intended" as the code followed by the wien preference text.
        assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST + App.pref("wien"),
                ShadowLog.getLogsForTag("intended").get(0).msg);
        assertFalse(decrease.isPreloadedReady(activity));
    }
}
