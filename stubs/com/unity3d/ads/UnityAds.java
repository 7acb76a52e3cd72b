// Stand-in for Unity Ads. There is no ad server: after initialize with a non-empty game id, the
// placements asked about through isReady become ready, later on the main looper. Every listener
// that initialize registered hears each event.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    /**
     * The activity and testMode arguments are ignored.
     */
    public static void initialize(Activity activity, final String gameId, IUnityAdsListener listener, boolean testMode) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Empty game id");
                return;
            }
            for (String placementId : new ArrayList<>(asked)) {
                if (ready.add(placementId)) {
                    for (IUnityAdsListener each : new ArrayList<>(listeners)) {
                        each.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        List<IUnityAdsListener> all = new ArrayList<>(listeners);
        if (!ready.remove(placementId)) {
            for (IUnityAdsListener each : all) {
                each.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                each.onUnityAdsFinish(placementId, FinishState.ERROR);
            }
            return;
        }
        // No ad is displayed: start and a COMPLETED finish reach each listener at once, unlike
        // Unity Ads, which reports the finish only after the shown ad closes.
        Log.i("UnityAds", "ad shown: " + placementId);
        for (IUnityAdsListener each : all) {
            each.onUnityAdsStart(placementId);
            each.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
