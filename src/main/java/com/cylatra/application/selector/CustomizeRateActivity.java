package com.cylatra.application.selector;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.cylatra.application.TornadoAppPreferences;
import com.cylatra.application.ads.DisplayInterstitialActivity;
import com.cylatra.application.ads.interstitial.AdsDisplayInterstitial;
import com.cylatra.application.ads.interstitial.AdsDisplayReward;
import com.cylatra.application.selector.adapter.HolderRate;
import com.cylatra.choices.ChoiceManager;
import com.cylatra.choices.ChoiceMap;
import com.cylatra.ui.R;

/**
 * The rate bar shown in preview, the ads of the follow-up screen and the saving of the choices
 */
public abstract class CustomizeRateActivity extends ImageLoaderActivity {

    protected ChoiceMap mChoiceMap;

    private View mRateBar;

    // The rate bar hides once the user has rated
    protected final SharedPreferences.OnSharedPreferenceChangeListener prefListener = (prefs, key) -> {
        if (TornadoAppPreferences.USER_RATE.getKey().equals(key) && TornadoAppPreferences.USER_RATE.getValue() > 0) {
            rateVisibility(false);
        }
    };

    protected void initViews() {
        mRateBar = findViewById(R.id.rate_bar);
        HolderRate.setupStars(mRateBar);
    }

    /**
     * Loads the ads that the follow-up screen shows
     */
    protected void initAd() {
        AdsDisplayInterstitial.AD_INTERSTITIAL_CUSTOMIZE.load(this);
        AdsDisplayInterstitial.AD_INTERSTITIAL_IMAGE.load(this);
        AdsDisplayReward.AD_REWARD.loadRewardedAd(this);
    }

    protected void rateVisibility(boolean visible) {
        mRateBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the choices, then shows the ad screen with "Wallpaper applied!"
     */
    protected void tryToSave() {
        ChoiceManager.saveToPersistent(mChoiceMap);

        Intent intent = new Intent(this, DisplayInterstitialActivity.class);
        intent.putExtra("source", "image");
        intent.putExtra("resultFor", 1);
        startActivity(intent);
    }
}
