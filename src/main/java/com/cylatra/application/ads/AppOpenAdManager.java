package com.cylatra.application.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cylatra.ui.R;

import java.util.Date;

/** Loads and shows app open ads. */
public class AppOpenAdManager {

    public static final String LOG_TAG = "AppOpenAdManager";
    public String adUnitId;

    public AppOpenAdManager() {
    }

    public AppOpenAd appOpenAd = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    public long loadTime = 0;

    public AppOpenAdManager(AdApplication adApplication){
        this.adUnitId = adApplication.getString(R.string.admob_ad_appopen_1);
    }

    /**
     * Request an ad.
     */
    public void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        Log.d(LOG_TAG,"APPOPENTAG load ad");
        // At most one load runs at a time, and no reload happens while a fresh, unshown ad is
        // held.
        if (isLoadingAd || isAdAvailable()) {
            Log.d("TAG","APPOPENTAG cannot load new ad "+ isLoadingAd+" "+isAdAvailable());
            return;
        }

        // Set before the request so a second call made while loading returns early; both load
        // callbacks clear it again.
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        Log.d(LOG_TAG,"APPOPENTAG Ad was loaded.");
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // The ad counts as available for 4 hours from this stamp.
                        loadTime = (new Date()).getTime();
                        Log.d("TAG","APPOPENTAG on ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        Log.d(LOG_TAG,loadAdError.getMessage());
                        isLoadingAd = false;
                        Log.d("TAG","APPOPENTAG on ad failed to loaded");
                    }
                });
    }

    /** Check if ad exists and can be shown. */
    private boolean isAdAvailable() {
        // Available means held and loaded under 4 hours ago, i.e. less than 14,400,000 ms.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // While loadTime is still 0 the difference is huge, but appOpenAd is also null then.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable(final Activity activity) {

        Log.d(LOG_TAG,"APPOPENTAG show ad if available.");
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            Log.d(LOG_TAG,"APPOPENTAG The app open ad is already showing.");
            return;
        }

        // If the app open ad is not available yet, load the ad.
        if (!isAdAvailable()) {
            Log.d(LOG_TAG,"APPOPENTAG The app open ad is not ready yet.");
            // This call only starts a load; the ad can be shown on a later call.
            loadAd(activity);
            return;
        }

        // The callback is attached before show() so dismissal and failure events reach it.
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Set the reference to null so isAdAvailable() returns false.
                        Log.d(LOG_TAG,"APPOPENTAG Ad dismissed fullscreen content.");
                        appOpenAd = null;
                        isShowingAd = false;
                        // Backdated 4 h 1 s (14,401,000 ms), so wasLoadTimeLessThanNHoursAgo(4) is
                        // false before the fresh load below completes.
                        loadTime = (new Date()).getTime() - (3600000*4 + 1000);
                        loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Set the reference to null so isAdAvailable() returns false.
                        Log.d(LOG_TAG,"APPOPENTAG "+adError.getMessage());
                        appOpenAd = null;
                        isShowingAd = false;
                        // Same backdating as on dismissal, so the failed ad is never offered
                        // again.
                        loadTime = (new Date()).getTime() - (3600000*4 + 1000);
                        loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d(LOG_TAG,"APPOPENTAG Ad showed fullscreen content.");
                        // The reference is kept while showing, but the backdated time makes
                        // isAdAvailable() false, so a shown ad is never reused.
                        loadTime = (new Date()).getTime() - (3600000*4 + 1000);

                    }
                });
        // Set before show() so calls made during display return early until dismissal or failure
        // resets it.
        isShowingAd = true;
        appOpenAd.show(activity);
    }
}
