/*
 * Loads and shows one shared AdMob rewarded ad and reports events to a single OnRewardCallback.
 * The held RewardedAd and the isLoading flag together keep at most one ad ready and one request in
 * flight. After a load failure it retries every five seconds while the requesting activity is
 * alive. After the ad is shown it reloads at once, so another ad is usually ready for the next
 * request.
 */
package com.cylatra.application.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;
import com.cylatra.application.ContextCarrier;
import com.cylatra.ui.R;

public class AdsDisplayReward {
    public static final AdsDisplayReward AD_REWARD = new AdsDisplayReward(R.string.admob_ad_reward);
    private final int mIdAdmob;
    private RewardedAd mRewardedAd;
    /**
     * Set from the moment a request starts until its load callback runs; it blocks overlapping
     * requests.
     */
    boolean isLoading;
    OnRewardCallback mCallback;

    private AdsDisplayReward(int mIdAdmob) {
        this.mIdAdmob = mIdAdmob;
    }

    public void setCallbacks(OnRewardCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Does nothing without ad consent, while an ad is held, or while a request is pending. The
     * unit id is read through ContextCarrier rather than the activity.
     */
    public void loadRewardedAd(final Activity activity) {
        if(!UserMessagingPlatform.getConsentInformation(activity).canRequestAds()){
            return;
        }
        Log.d("TAG", "onAd loadrewarded " + (mRewardedAd == null));
        if (mRewardedAd == null && !isLoading) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, ContextCarrier.get().getString(mIdAdmob),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("TAG", "onAdFailedToLoad " + loadAdError.toString());
                            mRewardedAd = null;
                            isLoading = false;
                            // Retry loading after a delay, while the screen is still there
                            new Handler().postDelayed(()->{
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    loadRewardedAd(activity);
                                }
                            }, 5000);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            Log.d("TAG", "onAdLoaded");
                            mRewardedAd = rewardedAd;
                            isLoading = false;
                            if (mCallback != null) mCallback.onFinishLoading();
                        }
                    });
        }
    }

    /**
     * Returns silently when no ad is ready, with no callback, so callers should check
     * isAdAvailable first.
     */
    public void showRewardedVideo(final Activity activity) {
        Log.d("TAG", "onAd showRewardedVideo");
        if (mRewardedAd == null) {
            Log.d("TAG", "onAd The rewarded ad wasn't ready yet.");
            return;
        }

        // The content callback is set before show so that dismiss and failure events reach this
        // instance's callback.
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("TAG", "onAdShowedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "onAdFailedToShowFullScreenContent " + adError.toString());
                mRewardedAd = null;
                if (mCallback != null) mCallback.onAdFailed();
                // Starts a replacement load so a later call to showRewardedVideo can succeed.
                loadRewardedAd(activity);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "onAdDismissedFullScreenContent");
                mRewardedAd = null;
                // The reward and dismiss handlers both call loadRewardedAd, but the isLoading
                // guard lets only the first of them start a request.
                loadRewardedAd(activity);
                if (mCallback != null) mCallback.onUserDismiss();
            }
        });
        mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                Log.d("TAG", "onAdUserEarnedReward");
                Log.d("TAG", "onAd The user earned the reward.");
                if (mCallback != null) mCallback.onEarnReward();
                // The ad is cleared as soon as the reward is earned, so it cannot be shown again
                // before it is dismissed.
                mRewardedAd = null;
                loadRewardedAd(activity);
            }
        });
    }

    public boolean isAdAvailable() {
        return mRewardedAd != null;
    }

    /**
     * For a single viewing, onEarnReward can arrive before onUserDismiss. onFinishLoading fires
     * each time a load succeeds, including the automatic reloads.
     */
    public interface OnRewardCallback {
        void onEarnReward();

        void onUserDismiss();

        void onAdFailed();

        void onFinishLoading();
    }
}
