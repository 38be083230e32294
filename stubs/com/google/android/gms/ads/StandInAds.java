// Part of the Google Mobile Ads stand-in, not an SDK class: loads succeed when the unit id is
// non-empty; show = showed, then RewardItem(1, "reward") if rewarded, then dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

public final class StandInAds {
    private StandInAds() {}

    public static void postLoad(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(3, "No ad unit id", "com.google.android.gms.ads"));
            }
        });
    }

    public static void postShow(FullScreenContentCallback callback, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (listener != null) {
                listener.onUserEarnedReward(new RewardItem(1, "reward"));
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
