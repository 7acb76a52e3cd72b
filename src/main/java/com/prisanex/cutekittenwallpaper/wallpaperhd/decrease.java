/*
 * Shows interstitial ads through AdMob, Facebook Audience Network or Unity Ads, choosing the
 * network by comparing the name given to setAdNetwork with three network names that loadSettings
 * reads from the "figured" SharedPreferences file. Callers run loadSettings and setAdNetwork
 * first, then either call loadAndShow, or call preload and later isPreloadedReady and
 * showPreloaded. showPreloaded and showLoaded either show at once or open byrd, whose result must
 * be passed to onActivityResult, which calls showSelectedSlot. Shows and clicks are counted under
 * daily keys in the same file, which showCountToday and clickCountToday read back, and isDue
 * rations how often a caller asks for ads. Errors are printed or logged, and they are toasted only
 * while the "rated" preference is true.
 */
package com.prisanex.cutekittenwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static ad helper with two parallel ad slots per network: loadAndShow loads an ad and shows it as
 * soon as it is ready, while preload only preloads one that showPreloaded shows later. All state is
 * static, so each new call replaces the previous slot's ad, activity and item name.
 */
public class decrease {
    /**
     * AdMob ad of the loadAndShow slot. Its listener checks this field for null, and
     * showSelectedSlot shows it when showFromCallback is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * AdMob ad of the preload slot. isPreloadedReady polls it and showSelectedSlot shows it when
     * showFromCallback is false.
     */
    public static  com.google.android.gms.ads.InterstitialAd admobPreloaded;
    /**
     * Game and placement ids of the loadAndShow slot, split from a "gameId#placementId" ad code.
     * Both are reset to empty before each split.
     */
    public static String unityGameId="";
    public static String unityPlacementId = "";
    /**
     * Unity ids of the preload slot, filled the same way by preload and shown by showSelectedSlot.
     */
    public static String unityPreloadedGameId="";
    public static String unityPreloadedPlacementId="";
    private static InterstitialAd fbPreloaded;
    private static InterstitialAd fbInterstitial;
    /**
     * Network names read in loadSettings and compared with adNetwork by case-sensitive equals.
     * setAdNetwork lowercases its argument, so a stored name matches only if it is already
     * lowercase.
     */
    private static String networkFacebook;
    private static String networkAdmob;
    private static String networkUnity;
    /**
     * Activity of the latest loadAndShow or preload call. Unity shows and showLoaded's byrd launch
     * go through it, and isPreloadedReady and showPreloaded compare its class name with the
     * caller's.
     */
    private static Activity currentActivity;
    /**
     * Activity passed to showPreloaded, which launches byrd for that path.
     */
    private static Activity launchActivity;
    /**
     * Set only in showPreloaded. isPreloadedReady, showSelectedSlot and destroyAds-style error
     * paths toast through it.
     */
    private static Context appContext;
    /**
     * Reassigned by nearly every method, always to the "figured" file. Ad listeners read this
     * field when they fire, not when they were created.
     */
    private static SharedPreferences prefs;
    private static String adNetwork;
    /**
     * Default for every getString and the replacement for dateSeparator in date keys. It stays
     * null until loadSettings runs.
     */
    private static String empty;
    /**
     * Set in loadSettings. Until then the date-key code calls replace with null and throws.
     */
    private static String dateSeparator;
    private static Context toastContext;
    /**
     * Parsed in loadSettings. It is used for every byrd launch and must match in onActivityResult.
     */
    private static int requestCode;
    /**
     * Slot selector for showSelectedSlot: true for loadAndShow's ads, set by showLoaded, and false
     * for preload's ads, set by showPreloaded.
     */
    private static boolean showFromCallback;
    /**
     * Read in loadSettings and appended to logged error messages.
     */
    private static String errorSuffix;
    private static String akulValue;
    /**
     * Shared by both AdMob paths and rebuilt on each load call.
     */
    private static AdRequest adRequest;
    /**
     * Raised by each loadAndShow and preload call. isPreloadedReady only tests it against zero.
     */
    private static int showAttempts;

    /**
     * Item names under which the click and finish callbacks of each slot count "font" entries.
     */
    public static String loadAndShowItemName;
    public static String preloadItemName;
    public static String lastItemName;

    /**
     * Set by showPreloaded and showLoaded to the pushid they count a show for.
     */
    public static String lastPushId;

    public static void setAdNetwork(final String network) {
        // A null network throws NullPointerException here. Until this runs, adNetwork is null and
        // the load methods fail inside their catch blocks.
        adNetwork = network.toLowerCase();
    }

    public static void loadSettings(Activity context) {
        // networkFacebook works as the "already loaded" flag. getString with a non-null default
        // never leaves it null, so only the first call reads the file.
        if (networkFacebook == null) {
            prefs = context.getSharedPreferences("figured", Context.MODE_PRIVATE);
            showAttempts = 0;
            empty = "";
            errorSuffix = prefs.getString("wien", empty);
            akulValue = prefs.getString("akul", empty);
            networkFacebook = prefs.getString("identifies", empty);
            networkAdmob = prefs.getString("washed", empty);
            networkUnity = prefs.getString("serviced", empty);
            // "arumugan" is parsed, or the value read from "akul" if that key is absent. A string
            // that is not an int throws NumberFormatException out of this method, because nothing
            // here catches it.
            requestCode = Integer.parseInt(prefs.getString("arumugan", akulValue));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's count of shows logged for pushid by showPreloaded or showLoaded.
     * java.sql.Date.toString gives yyyy-mm-dd in the default time zone, and stripping "-" gives
     * yyyymmdd, so the key changes at local midnight and counts restart at 0 each day.
     */
    public static long showCountToday(Activity activity, String pushid) {
        // Keys are "horoscope" plus yyyymmdd plus pushid, the same form showPreloaded and
        // showLoaded write.
        String key = "horoscope" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + pushid;
        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Same daily key scheme as showCountToday, but for the "font" counters that the click and
     * finish callbacks increment.
     */
    public static long clickCountToday(Activity activity, String fontid) {
        // Keys are "font" plus yyyymmdd plus fontid, the form the click, leave-application and
        // Unity finish callbacks write.
        String key = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + fontid;
        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Frequency gate: returns true on the first call after startNumber and then on every
     * recurrence-th call, while the "limbs" limit stays below maxLimit. Example: startNumber 2 and
     * recurrence 3 give true on calls 3, 6, 9 and false on calls 1, 2, 4, 5, 7, 8. A null argument
     * throws on unboxing.
     */
    public static Boolean isDue(Activity activity, String adid, Long startNumber, Long recurrence, Long maxLimit) {
        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The "thug" counter has no date in its key, so it keeps growing across days.
        String countKey = "thug" + adid;
        long currDisplayCount = prefs.getLong(countKey, 0) + 1;
        // The counter is stored before the test, so every call counts, including calls that return
        // false. apply updates the in-memory value at once, so the next call reads the new count.
        editor.putLong(countKey, currDisplayCount);
        editor.apply();

        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);

        // The cap is read here but not raised by this method.
        String limitKey = "limbs" + adid;
        long limit = prefs.getLong(limitKey, 0);
        // Shifts the count so the first due call gives 0. With start 2 and recurrence 3, call 6
        // gives 6-2-1 = 3, and 3 % 3 is 0, so it is due.
        long startAdjustedToZero = currDisplayCount - startNumber - 1;

        // && short-circuits, so a recurrence of 0 throws ArithmeticException only once the count
        // has passed startNumber.
        if (currDisplayCount > startNumber && startAdjustedToZero % recurrence == 0 && limit < maxLimit) {
            return true;
        }

        return false;
    }

    /**
     * Loads an interstitial and shows it as soon as it is ready. For AdMob the show goes through
     * showLoaded, for Facebook it happens directly in onAdLoaded, and for Unity it happens in
     * onUnityAdsReady, or at once when the placement is already ready.
     */
    public static void loadAndShow(final String adCode, final Activity activity, final Long recommends, final String itemName) {
        // Read before the try so the catch can use prefs. A null activity therefore throws out of
        // the method uncaught.
        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            // Callbacks read loadAndShowItemName when they fire, not when the ad was loaded, so a
            // click on an earlier ad is credited to the item of the latest loadAndShow call.
            loadAndShowItemName = itemName;
            lastItemName = itemName;

            // isPreloadedReady treats any count above zero as "an ad was requested", so this must be
            // raised before the network dispatch.
            showAttempts++;

            // A null adNetwork, when setAdNetwork was not called, throws NullPointerException
            // here. The catch reports it through toastContext, which is already set.
            if (adNetwork.equals(networkAdmob)) {

                // Each call replaces the field with a new ad. The listener of an older ad can
                // still fire later.
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adCode);

                adRequest = new AdRequest.Builder()
                        .build();

                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The check reads the field when the callback fires. If an older ad loads
                        // after a newer call, showLoaded still runs, and showSelectedSlot shows
                        // whatever ad is currently in the field. recommends is unboxed when this
                        // call is made, so a null Long throws here, outside loadAndShow's try.
                        if (admobInterstitial != null) {
                            // Zero recommends shows the ad at once, and anything else opens byrd
                            // first.
                            showLoaded(currentActivity, recommends, itemName);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // A click that leaves the app counts once under the item name and once
                        // under the name stored in "nithilan", both under today's "font" prefix.
                        SharedPreferences.Editor editor = prefs.edit();
                        String itemKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadAndShowItemName;
                        Long count = prefs.getLong(itemKey, 0);
                        editor.putLong(itemKey, count + 1);

                        // Both reads see the values from before apply. If "nithilan" holds the
                        // same name as the item, both puts write the same key. With an old count
                        // of 4, each put writes 5, so that key rises by 1, not 2. The same holds
                        // for every paired counter in this class.
                        String totalKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
                        count = prefs.getLong(totalKey, 0);
                        editor.putLong(totalKey, count + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("figured", Context.MODE_PRIVATE);


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The integer code is concatenated with errorSuffix. Code 3 gives "3"
                        // followed by the suffix text.
                        String errorMsg = errorCode + errorSuffix;
                        System.out.println(errorMsg);


                        // "rated" only gates whether the message is toasted. The println above
                        // runs either way.
                        if (prefs.getBoolean("rated", false)) {
                            Toast.makeText(toastContext, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                });

                admobInterstitial.loadAd(adRequest);
            } else if (adNetwork.equals(networkFacebook)) {
                // The previous Facebook ad of this slot is destroyed before the field takes the
                // new one.
                if (fbInterstitial != null) {
                    fbInterstitial.destroy();
                }
                fbInterstitial = new InterstitialAd(activity, adCode);

                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        String errorMsg = adError.getErrorMessage();
                        System.out.println(errorMsg);

                        if (prefs.getBoolean("rated", false)) {
                            Toast.makeText(toastContext, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }


                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Facebook shows as soon as the ad loads, without showLoaded. So this path
                        // writes no "horoscope" show count and never opens byrd.
                        if (fbInterstitial != null) {
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // The Facebook click counts as a "font" entry under the item name and
                        // under "nithilan", like AdMob's leave-application callback.
                        SharedPreferences.Editor editor = prefs.edit();
                        String itemKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadAndShowItemName;
                        Long count = prefs.getLong(itemKey, 0);
                        editor.putLong(itemKey, count + 1);

                        String totalKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
                        count = prefs.getLong(totalKey, 0);
                        editor.putLong(totalKey, count + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("figured", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbInterstitial.loadAd();

            } else if (adNetwork.equals(networkUnity)) {
                // Expects "gameId#placementId". "a#b#c" gives three parts, and "a#" gives one,
                // because split drops trailing empty strings. Both fall to the "flora" toast
                // below.
                String[] unityIds = adCode.split("#");

                // Resetting before the length check leaves both ids empty for a malformed code.
                unityGameId = "";
                unityPlacementId = "";

                if (unityIds.length == 2) {
                    unityGameId = unityIds[0];
                    unityPlacementId = unityIds[1];

                    // Initialization and the show listener are set up only when the placement is
                    // not already ready. A ready placement is shown at once.
                    if (!UnityAds.isReady(unityPlacementId)) {

                        // The last argument is Unity's test-mode flag, which here follows the
                        // "rated" preference.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Other placements that become ready under the same game id are
                                // ignored.
                                if (placementId.equals(unityPlacementId))
                                    UnityAds.show(currentActivity, unityPlacementId);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both add a "font" count under the item name
                                // and "nithilan". SKIPPED counts nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String itemKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadAndShowItemName;
                                    Long count = prefs.getLong(itemKey, 0);
                                    editor.putLong(itemKey, count + 1);

                                    String totalKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
                                    count = prefs.getLong(totalKey, 0);
                                    editor.putLong(totalKey, count + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("figured", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String itemKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + loadAndShowItemName;
                                    Long count = prefs.getLong(itemKey, 0);
                                    editor.putLong(itemKey, count + 1);

                                    String totalKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
                                    count = prefs.getLong(totalKey, 0);
                                    editor.putLong(totalKey, count + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("figured", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                // Log the error.
                                System.out.println(message);
                                if (prefs.getBoolean("rated", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("rated", false));

                    } else {
                        // A ready placement is shown without initializing, without a listener and
                        // without writing any count.
                        UnityAds.show(currentActivity, unityPlacementId);
                    }
                } else {
                    // This else belongs to the length check. An unknown network name matches no
                    // branch and does nothing at all.
                    if (prefs.getBoolean("rated", false)) {
                        String message = prefs.getString("flora", empty);
                        Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            // getMessage can be null, and println then prints "null".
            System.out.println(e.getMessage());

            if (prefs.getBoolean("rated", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Preloads an interstitial without showing it. isPreloadedReady reports when it is ready, and
     * showPreloaded shows it through showSelectedSlot. Clicks are credited to preloadItemName,
     * which the next call overwrites.
     */
    public static void preload(final String adCode, final Activity activity, String itemName) {

        // As in loadAndShow, a null activity throws before the try.
        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;

            // Shared by all callbacks of the preload slot. A later preload call redirects the
            // clicks of an earlier ad to the new name.
            preloadItemName = itemName;
            lastItemName = itemName;

            // Without this increment, isPreloadedReady returns false before checking any network.
            showAttempts++;

            if (adNetwork.equals(networkAdmob)) {

                // The ad is only loaded here. Showing it takes showPreloaded and then
                // showSelectedSlot.
                admobPreloaded = new com.google.android.gms.ads.InterstitialAd(activity);
                admobPreloaded.setAdUnitId(adCode);

                adRequest = new AdRequest.Builder()
                        .build();

                admobPreloaded.setAdListener(new AdListener() {
                    // Nothing happens on load. Readiness is found by polling isPreloadedReady.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leave-application clicks count under preloadItemName and "nithilan",
                        // with the same daily "font" keys as loadAndShow's slot.
                        SharedPreferences.Editor editor = prefs.edit();
                        String itemKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadItemName;
                        Long count = prefs.getLong(itemKey, 0);
                        editor.putLong(itemKey, count + 1);

                        String totalKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
                        count = prefs.getLong(totalKey, 0);
                        editor.putLong(totalKey, count + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("figured", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        String errorMsg = errorCode + errorSuffix;
                        // This slot logs through Log.e with the "intended" tag, while loadAndShow's
                        // slot uses System.out.
                        Log.e("intended", errorMsg);


                        if (prefs.getBoolean("rated", false)) {
                            Toast.makeText(toastContext, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                });

                admobPreloaded.loadAd(adRequest);

            } else if (adNetwork.equals(networkFacebook)) {
                // An earlier preloaded Facebook ad is destroyed before it is replaced, so an
                // unshown one is discarded.
                if (fbPreloaded != null) {
                    fbPreloaded.destroy();
                }
                fbPreloaded = new InterstitialAd(activity, adCode);

                fbPreloaded.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The suffix goes into the log, while the toast shows the bare message.
                        String errorMsg = adError.getErrorMessage() + errorSuffix;
                        Log.e("intended", errorMsg);

                        if (prefs.getBoolean("rated", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }


                    // Nothing is shown here, unlike loadAndShow's Facebook listener, which shows
                    // on load.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String itemKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadItemName;
                        Long count = prefs.getLong(itemKey, 0);
                        editor.putLong(itemKey, count + 1);

                        String totalKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
                        count = prefs.getLong(totalKey, 0);
                        editor.putLong(totalKey, count + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("figured", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                fbPreloaded.loadAd();

            } else if (adNetwork.equals(networkUnity)) {
                String[] unityIds = adCode.split("#");


                // Both preload ids are reset first, so a malformed code leaves them empty and
                // UnityAds.isReady later checks an empty id.
                unityPreloadedGameId = "";
                unityPreloadedPlacementId = "";
                if (unityIds.length == 2) {
                    unityPreloadedGameId = unityIds[0];
                    unityPreloadedPlacementId = unityIds[1];

                    // The Unity listener for this slot shows nothing when the placement becomes
                    // ready. showSelectedSlot later shows unityPreloadedPlacementId.
                    if (!UnityAds.isReady(unityPreloadedPlacementId)) {

                        // Initialization uses this slot's game id and the same "rated" test-mode
                        // flag as loadAndShow.
                        UnityAds.initialize(currentActivity, unityPreloadedGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {

                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // Same counting rule as loadAndShow's Unity listener, but credited
                                // to preloadItemName.
                                if (result == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String itemKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadItemName;
                                    Long count = prefs.getLong(itemKey, 0);
                                    editor.putLong(itemKey, count + 1);

                                    String totalKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
                                    count = prefs.getLong(totalKey, 0);
                                    editor.putLong(totalKey, count + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("figured", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {

                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String itemKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + preloadItemName;
                                    Long count = prefs.getLong(itemKey, 0);
                                    editor.putLong(itemKey, count + 1);

                                    String totalKey = "font" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
                                    count = prefs.getLong(totalKey, 0);
                                    editor.putLong(totalKey, count + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("figured", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                // Log the error.
                                System.out.println(message);
                                if (prefs.getBoolean("rated", false)) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("rated", false));

                    }
                }
            } else {
                // This else belongs to the network dispatch, so here an unknown network is toasted
                // with "flora". A malformed Unity code does nothing, which is the reverse of
                // loadAndShow.
                if (prefs.getBoolean("rated", false)) {
                    // Reads the same "figured" file through toastContext instead of prefs.
                    String message = toastContext.getSharedPreferences("figured", Context.MODE_PRIVATE).getString("flora", empty);
                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Prints the bare message and also logs it with errorSuffix under the "intended" tag.
            System.out.println(e.getMessage());
            String errorMsg = e.getMessage() + errorSuffix;
            Log.e("intended", errorMsg);
            if (prefs.getBoolean("rated", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Reports whether the preload slot's ad is ready to show. It returns false for a null
     * activity, for an activity of a different class than the one that loaded the ad, and before
     * any preload or loadAndShow call. loadAndShow's own ads are never checked here.
     */
    public static boolean isPreloadedReady(Activity activity) {
        // currentActivity stays null until the first preload or loadAndShow call.
        if(currentActivity==null){
            return false;
        }
        else if(activity==null){
            return false;
        }
        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);
        // getLocalClassName compares class names, not instances. So a new instance of the activity
        // class that preloaded still passes.
        if(!currentActivity.getLocalClassName().equals(activity.getLocalClassName())){
            return false;
        }

        try {
            // Zero means no load call has run in this process yet.
            if (showAttempts == 0) {
                return false;
            } else if (adNetwork.equals(networkAdmob)) {
                if(admobPreloaded==null) {
                    return false;
                }
                else {
                    // Reports AdMob's own loaded state for the preload slot.
                    return admobPreloaded.isLoaded();
                }
            } else if (adNetwork.equals(networkFacebook)) {
                if(fbPreloaded==null) {
                    return false;
                }
                else {
                    // Reports Facebook's loaded state. destroyAds destroys this ad but keeps the
                    // field.
                    return fbPreloaded.isAdLoaded();
                }
            } else if (adNetwork.equals(networkUnity)) {
                // Clearing loadAndShow's Unity ids leaves unityPreloadedPlacementId, the preload
                // slot's placement, as the one showSelectedSlot can show.
                unityGameId = "";
                unityPlacementId = "";
                // Readiness depends only on the placement id, so it can also be true for a
                // placement loaded outside this slot.
                if (UnityAds.isReady(unityPreloadedPlacementId)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // An unrecognised network is toasted through appContext, which only showPreloaded
                // sets.
                if (prefs.getBoolean("rated", false)) {
                    String message = prefs.getString("flora", empty);
                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                }
                return false; // default
            }
        } catch (Exception e) {
            Log.e("intended", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("rated", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }


    /**
     * Shows the ad that preload loaded. A nonzero recommends opens byrd first and shows the ad only
     * after onActivityResult receives RESULT_OK, while zero shows it at once. currentActivity must
     * already be set by preload or loadAndShow, otherwise the comparison throws into the catch
     * block.
     */
    public static void showPreloaded(Activity activity, long recommends, String pushid) {
        // Read before the try, so a null activity throws uncaught.
        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);

        // Selects the preload slot in showSelectedSlot. It is set before anything that can return
        // early.
        showFromCallback = false;

        try {
            launchActivity = activity;
            // The application context outlives the activity. The byrd intent and later toasts use
            // it.
            appContext = activity.getApplicationContext();

            // A class mismatch shows and counts nothing, but showFromCallback has already been set
            // to false. If currentActivity is null, the call throws NullPointerException into the
            // catch.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("rated", false)) {
                    String message = prefs.getString("vidyadhar", empty);
                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                }
                return;
            }

            lastPushId = pushid;
            // Logging
            SharedPreferences.Editor editor = prefs.edit();
            // Each show is counted for today under pushid and under the name stored in "nithilan".
            // showCountToday reads the first counter.
            String itemKey = "horoscope" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + pushid;
            // Same paired-counter rule as the click counters. When "nithilan" equals pushid, the
            // key rises by 1.
            Long count = prefs.getLong(itemKey, 0);
            editor.putLong(itemKey, count + 1);

            String totalKey = "horoscope" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
            count = prefs.getLong(totalKey, 0);
            editor.putLong(totalKey, count + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);

            // recommends goes to byrd as a long extra, and the "push" string goes with it.
            if (recommends != 0) {
                // A class-qualified intent needs the application context only to resolve the
                // package, so appContext works here.
                Intent intent = new Intent(appContext, byrd.class);
                intent.putExtra("recommends", recommends);
                intent.putExtra("push", prefs.getString("push", empty));
                // The result reaches this class only through onActivityResult, using the code parsed
                // in loadSettings.
                launchActivity.startActivityForResult(intent, requestCode);
            } else {
                // With zero, the ad is shown now, with showFromCallback false, so the preload
                // slot's ad is used.
                showSelectedSlot();
            }

        } catch (Exception e) {
            // The log line gets errorSuffix, while the toast shows the bare message.
            String errorMsg = e.getMessage() + errorSuffix;
            Log.e("intended", errorMsg);
            if (prefs.getBoolean("rated", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Show path for loadAndShow's slot, called from the AdMob onAdLoaded callback. It mirrors
     * showPreloaded but selects loadAndShow's ads in showSelectedSlot and skips the activity-class
     * check.
     */
    public static void showLoaded(Activity activity, long recommends, String pushid) {
        prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);

        // Set first, so a later onActivityResult also shows loadAndShow's slot, even if byrd
        // returns after this call fails.
        showFromCallback = true;

        try {

            lastPushId = pushid;
            
            // Logging
            SharedPreferences.Editor editor = prefs.edit();
            // Counts the show for today under pushid and "nithilan", like showPreloaded. The
            // caller passes loadAndShow's itemName as pushid.
            String itemKey = "horoscope" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + pushid;
            Long count = prefs.getLong(itemKey, 0);
            editor.putLong(itemKey, count + 1);

            String totalKey = "horoscope" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + prefs.getString("nithilan", empty);
            count = prefs.getLong(totalKey, 0);
            editor.putLong(totalKey, count + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("figured", Context.MODE_PRIVATE);

            if (recommends != 0) {
                // Before byrd opens, "welcome" takes the value of "blazer". showSelectedSlot later
                // replaces it with "auto" just before the ad is shown.
                prefs.edit().putString("welcome", prefs.getString("blazer", empty)).apply();

                // The intent is built from the loadAndShow activity and started from
                // currentActivity, so the result returns to whichever activity last called a load
                // method.
                Intent intent = new Intent(toastContext, byrd.class);
                intent.putExtra("recommends", recommends);
                intent.putExtra("push", prefs.getString("push", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                // With zero recommends, loadAndShow's ad of the current network is shown now.
                showSelectedSlot();
            }

        } catch (Exception e) {
            // This catch only toasts, and it logs nothing.
            if (prefs.getBoolean("rated", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases the ads of the current network only. AdMob fields are set to null, Facebook ads are
     * destroyed but keep their fields, and Unity is left alone.
     */
    public static void destroyAds(Activity context) {
        try {
            // Before setAdNetwork, nothing is released and nothing is reported.
            if (adNetwork != null) {
                if (adNetwork.equals(networkAdmob)) {

                    // The AdMob ads are only dereferenced. After this, isPreloadedReady returns
                    // false and showSelectedSlot shows nothing.
                    if (admobPreloaded != null) {
                        admobPreloaded = null;
                    }

                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (adNetwork.equals(networkFacebook)) {

                    // Both Facebook slots are destroyed, whichever one was loaded last.
                    if (fbPreloaded != null) {
                        fbPreloaded.destroy();
                    }

                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }

                } else if (adNetwork.equals(networkUnity)) {

                } else {
                    // An unrecognised network name is toasted with the "flora" text.
                    if (prefs.getBoolean("rated", false)) {
                        String message = prefs.getString("flora", empty);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // This log has no errorSuffix, unlike the other catch blocks.
            Log.e("intended", e.getMessage());
            if (prefs.getBoolean("rated", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The parameter hides the field, so the field is reached as decrease.requestCode.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == decrease.requestCode) {
            // Only RESULT_OK shows the ad. Any other result leaves the ad loaded and unshown.
            if (resultCode == Activity.RESULT_OK) {
                // Shows the slot chosen by the last showPreloaded or showLoaded call, not
                // necessarily the one that launched byrd.
                decrease.showSelectedSlot();
            }
        }
    }

    /**
     * Shows whichever slot the last showPreloaded (false) or showLoaded (true) call selected, using
     * the prefs from the most recent call. Before each show, "welcome" is set to the value of "auto".
     * A null ad in the selected slot shows nothing.
     */
    static void showSelectedSlot() {
        try {
            // Read once from whatever prefs the last caller set, then written into "welcome"
            // before each show.
            String autoValue = prefs.getString("auto", empty);

            if (adNetwork.equals(networkAdmob)) {

                // Each network branch tests showFromCallback separately. The AdMob and Facebook
                // branches also skip a null ad.
                if (showFromCallback) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("welcome", autoValue).apply();

                        admobInterstitial.show();
                    }
                } else {
                    if (admobPreloaded != null) {
                        prefs.edit().putString("welcome", autoValue).apply();

                        admobPreloaded.show();
                    }
                }


            } else if (adNetwork.equals(networkFacebook)) {

                if (showFromCallback) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("welcome", autoValue).apply();

                        fbInterstitial.show();
                    }
                } else {
                    if (fbPreloaded != null) {
                        prefs.edit().putString("welcome", autoValue).apply();

                        fbPreloaded.show();
                    }
                }

            } else if (adNetwork.equals(networkUnity)) {
                // The Unity branches have no null or readiness check, so an empty placement id is
                // passed to UnityAds.show unchanged.
                if (showFromCallback) {
                    prefs.edit().putString("welcome", autoValue).apply();

                    // Unity shows by placement id: unityPlacementId for loadAndShow's slot and
                    // unityPreloadedPlacementId for preload's. isPreloadedReady clears
                    // unityPlacementId, so it is empty after a readiness check.
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("welcome", autoValue).apply();

                    // Shows the preload slot's placement on the activity of the latest load call.
                    UnityAds.show(currentActivity, unityPreloadedPlacementId);
                }
            } else {
                // An unrecognised network is toasted through appContext with the "flora" text.
                if (prefs.getBoolean("rated", false)) {
                    String message = prefs.getString("flora", empty);
                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // getMessage can be null here, and Log.e is called with it unchanged.
            Log.e("intended", e.getMessage());
            if (prefs.getBoolean("rated", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
