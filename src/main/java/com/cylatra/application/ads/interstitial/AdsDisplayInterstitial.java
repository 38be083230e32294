/*
 * Loads and shows full-screen AdMob interstitials for two shared instances, each tied to a string
 * resource that holds its ad unit id. Callers register loaded, failed and finished listeners, call
 * load to fetch an ad, and later call show. The single held InterstitialAd is the shared state:
 * loading is skipped while one is held, and the ad is dropped once it is shown, dismissed or fails
 * to show, so each ad is displayed at most once. Every outcome of show, including having no ad to
 * show, is reported through the finished listener so the caller can continue.
 */
package com.cylatra.application.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;
import com.cylatra.application.ExternalCrashing;
import com.cylatra.application.ads.AdT;
import com.cylatra.application.ads.AdmobUtils;
import com.cylatra.lib.CallbackTrackingActivity;
import com.cylatra.ui.R;

public class AdsDisplayInterstitial {

    /**
     * Shared instances, so an ad loaded on one screen can be shown later from another.
     */
    public static final AdsDisplayInterstitial AD_INTERSTITIAL_CUSTOMIZE = new AdsDisplayInterstitial(R.string.admob_ad_interstitial);

    public static final AdsDisplayInterstitial AD_INTERSTITIAL_IMAGE = new AdsDisplayInterstitial(R.string.admob_ad_interstitial_apply_image);

    private final int mIdAdmob;

    /**
     * Non-null only between a successful load and the ad being shown, dismissed, failing to show
     * or destroy being called.
     */
    private InterstitialAd mInterstitialAdmob;

    private AdT.OnInterstitialLoaded mOnInterstitialLoaded;

    private AdT.OnInterstitialFinished mOnInterstitialFinished;

    private AdT.OnInterstitialFailed mOnInterstitialFailed;

    private AdsDisplayInterstitial(int idAdmob) {
        mIdAdmob = idAdmob;
    }

    /**
     * Allows a new request only for a CallbackTrackingActivity that is not finishing, whose
     * unit-id string is non-empty, and only when no ad is held; any exception counts as not
     * allowed.
     */
    private boolean shouldLoadAdmob(Activity context) {
        boolean canUse = false;
        try {
            if (context instanceof CallbackTrackingActivity) {
                canUse = !"".equals(context.getString(mIdAdmob)) && !context.isFinishing() && mInterstitialAdmob == null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return canUse;
    }

    /**
     * Same checks as shouldLoadAdmob, except that it requires an ad to be held.
     */
    public boolean isLoadedAdmob(Activity context) {
        boolean canUse = false;
        try {
            if (context instanceof CallbackTrackingActivity) {
                canUse = !"".equals(context.getString(mIdAdmob)) && mInterstitialAdmob != null && !context.isFinishing();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return canUse;
    }

    /**
     * Reuses the listeners stored by the last load or setter call.
     */
    public void load(Activity activity) {
        load(activity, mOnInterstitialLoaded, mOnInterstitialFailed, mOnInterstitialFinished);
    }

    /**
     * Replaces all three listeners, so passing null clears one. If an ad is already held, it
     * reports loaded at once and skips the network request.
     */
    public void load(Activity activity, AdT.OnInterstitialLoaded onLoaded, AdT.OnInterstitialFailed onFailed, AdT.OnInterstitialFinished onFinished) {
        this.mOnInterstitialLoaded = onLoaded;
        this.mOnInterstitialFailed = onFailed;
        this.mOnInterstitialFinished = onFinished;
        if (isLoadedAdmob(activity)) {
            if (mOnInterstitialLoaded != null)
                mOnInterstitialLoaded.onLoaded(AdT.AdNetwork.ADMOB);
        } else {
            loadAdmob(activity);
        }
    }

    private void loadAdmob(Activity context) {
        // Without consent to request ads, it returns without calling any listener, so callers
        // waiting for loaded or failed hear nothing.
        if(!UserMessagingPlatform.getConsentInformation(context).canRequestAds()){
            return;
        }
        try {
            if (shouldLoadAdmob(context)) {
                InterstitialAd.load(context, context.getString(mIdAdmob), AdmobUtils.getAdmobBuilder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d("TAG", "interstitial ad admob on ad loaded");
                        mInterstitialAdmob = interstitialAd;
                        if (null != mOnInterstitialLoaded)
                            mOnInterstitialLoaded.onLoaded(AdT.AdNetwork.ADMOB);
                        // The content callback is attached as soon as the ad arrives, so dismiss
                        // and show failures are reported even if show is called much later.
                        mInterstitialAdmob.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "interstitial ad admob on ad closed");
                                // Clearing the reference makes isLoadedAdmob false, so the next
                                // load call fetches a fresh ad.
                                mInterstitialAdmob = null;
                                if (null != mOnInterstitialFinished)
                                    mOnInterstitialFinished.onFinished(AdT.AdNetwork.ADMOB);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                mInterstitialAdmob = null;
                                if (null != mOnInterstitialFinished)
                                    mOnInterstitialFinished.onFinished(AdT.AdNetwork.ADMOB);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "interstitial ad admob on ad opened");
                                // The ad is dropped as soon as it opens, so show cannot present
                                // the same ad twice; finished is still reported later, on dismiss.
                                mInterstitialAdmob = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d("TAG", "interstitial ad admob on ad failed to load error " + loadAdError.getCode());
                        // Nothing is retried here; a new attempt happens only on the next load or
                        // show call.
                        mInterstitialAdmob = null;
                        if (null != mOnInterstitialFailed)
                            mOnInterstitialFailed.onFailed(AdT.AdNetwork.ADMOB);
                    }
                });
            }
        } catch (Exception ex) {
            ExternalCrashing.log(ex);
        }
    }

    /**
     * For example, if no ad is held, the else branch starts a load and reports finished at once,
     * so the caller goes on without an ad.
     */
    public void show(Activity activity) {
        if (isLoadedAdmob(activity) && (activity instanceof CallbackTrackingActivity)) {
            try {
                if (mInterstitialAdmob == null || activity.isFinishing()) {
                    Log.d("AppInBackground", "App Is In Background Ad Is Not Going To Show");
                    if (null != mOnInterstitialFinished)
                        mOnInterstitialFinished.onFinished(AdT.AdNetwork.ADMOB);
                }
                Log.d("TAG", "interstitial display show activity visible");
                mInterstitialAdmob.show(activity);
                Log.d("TAG", "adxtest show 01");
            } catch (Exception ex) {
                ex.printStackTrace();
                ExternalCrashing.log(ex);
                if (null != mOnInterstitialFinished)
                    mOnInterstitialFinished.onFinished(AdT.AdNetwork.ADMOB);
            }
        } else {
            // The load is asynchronous, so finished is reported before it completes, and the new
            // ad is kept for a later show.
            load(activity, mOnInterstitialLoaded, mOnInterstitialFailed, mOnInterstitialFinished);
            if (null != mOnInterstitialFinished)
                mOnInterstitialFinished.onFinished(AdT.AdNetwork.ADMOB);
        }
    }

    public void setOnInterstitialLoaded(AdT.OnInterstitialLoaded mOnInterstitialLoaded) {
        this.mOnInterstitialLoaded = mOnInterstitialLoaded;
    }

    public void setOnInterstitialFinished(AdT.OnInterstitialFinished mOnInterstitialFinished) {
        this.mOnInterstitialFinished = mOnInterstitialFinished;
    }

    public void setOnInterstitialFailed(AdT.OnInterstitialFailed mOnInterstitialFailed) {
        this.mOnInterstitialFailed = mOnInterstitialFailed;
    }

    /**
     * Drops the held ad but keeps the listeners, so the next load uses them again.
     */
    public void destroy() {
        mInterstitialAdmob = null;
    }
}
