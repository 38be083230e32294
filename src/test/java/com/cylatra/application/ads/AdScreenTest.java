/*
 * Robolectric tests of the ad follow-up screen, DisplayInterstitialActivity. Before each test the
 * launcher screen starts and loads the ads, and after each test it is finished. Each test builds
 * the ad screen from a source and resultFor extra and checks where it goes: to the customize
 * screen, to a toast, or straight to finishing. Tests take ads away by destroying an interstitial
 * or clearing the rewarded ad field by reflection. The last test checks that failed rewarded loads
 * stop retrying once their screen is gone.
 */
package com.cylatra.application.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.cylatra.TornadoHost;
import com.cylatra.application.ContextCarrier;
import com.cylatra.application.CustomizePreviewActivity;
import com.cylatra.application.ads.interstitial.AdsDisplayInterstitial;
import com.cylatra.application.ads.interstitial.AdsDisplayReward;
import com.cylatra.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdScreenTest {

    private ActivityController<Activity> mCustomize;

    @Before
    public void startCustomizeScreenWhichLoadsTheAds() throws Exception {
        mCustomize = TornadoHost.startLauncher();
    }

    @After
    public void finishCustomizeScreen() {
        TornadoHost.finish(mCustomize);
    }

    /**
     * Uses the same extras that CustomizeRateActivity.tryToSave sends, sets the screen up, then
     * settles the looper so the ad callbacks run before the asserts.
     */
    private static ActivityController<DisplayInterstitialActivity> adScreen(String source, int resultFor) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayInterstitialActivity.class)
                .putExtra("source", source).putExtra("resultFor", resultFor);
        ActivityController<DisplayInterstitialActivity> controller = Robolectric.buildActivity(DisplayInterstitialActivity.class, intent).setup();
        TornadoHost.settle();
        return controller;
    }

    /**
     * If nothing was started, getNextStartedActivity returns null and the chained getComponent
     * call fails the test.
     */
    private static void assertOpensCustomizeAndCloses(ActivityController<DisplayInterstitialActivity> screen) {
        assertEquals(CustomizePreviewActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
        TornadoHost.finish(screen);
    }

    private static void clickRewardDialog() throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TornadoHost.settle();
    }

    @Test
    public void customizeShowsTheInterstitialThenOpensCustomize() throws Exception {
        // This precondition makes sure the screen takes the interstitial path rather than the
        // rewarded fallback.
        assertTrue(AdsDisplayInterstitial.AD_INTERSTITIAL_CUSTOMIZE.isLoadedAdmob(mCustomize.get()));
        assertOpensCustomizeAndCloses(adScreen("customize", 0));
    }

    @Test
    public void customizeWithoutInterstitialShowsTheRewardedAd() throws Exception {
        // With the interstitial destroyed, the screen falls back to the rewarded ad, which must be
        // available, and reaches customize only after the dialog click.
        AdsDisplayInterstitial.AD_INTERSTITIAL_CUSTOMIZE.destroy();
        assertTrue(AdsDisplayReward.AD_REWARD.isAdAvailable());
        ActivityController<DisplayInterstitialActivity> screen = adScreen("customize", 0);
        clickRewardDialog();
        assertOpensCustomizeAndCloses(screen);
    }

    /** As in a process where no rewarded ad has loaded */
    private static void noRewardedAd() throws Exception {
        // The private field is looked up by name, so renaming it in AdsDisplayReward breaks these
        // tests.
        Field rewarded = AdsDisplayReward.class.getDeclaredField("mRewardedAd");
        rewarded.setAccessible(true);
        rewarded.set(AdsDisplayReward.AD_REWARD, null);
    }

    @Test
    public void withoutAdsTheScreenCloses() throws Exception {
        AdsDisplayInterstitial.AD_INTERSTITIAL_CUSTOMIZE.destroy();
        noRewardedAd();

        ActivityController<DisplayInterstitialActivity> screen = adScreen("customize", 0);
        // With neither ad present, the screen finishes at once and starts nothing, unlike the two
        // cases above.
        assertTrue(screen.get().isFinishing());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        TornadoHost.finish(screen);
    }

    @Test
    public void imageToastsItsResultAfterTheAd() throws Exception {
        // resultFor 1 is the value tryToSave sends, and it gives the applied message; 2 gives the
        // saved-to-gallery one.
        ActivityController<DisplayInterstitialActivity> screen = adScreen("image", 1);
        assertTrue(screen.get().isFinishing());
        assertEquals("Wallpaper applied!", ShadowToast.getTextOfLatestToast());
        TornadoHost.finish(screen);

        // Through the rewarded ad and its dialog
        AdsDisplayInterstitial.AD_INTERSTITIAL_IMAGE.destroy();
        // Once the image interstitial is destroyed, this screen goes through the rewarded ad, so
        // its toast only comes after the dialog click.
        screen = adScreen("image", 2);
        clickRewardDialog();
        assertTrue(screen.get().isFinishing());
        assertEquals("Image saved to gallery", ShadowToast.getTextOfLatestToast());
        TornadoHost.finish(screen);
    }

    @Test
    public void failedRewardedLoadsStopRetryingWithTheirScreen() throws Exception {
        // A screen whose rewarded ad can't load: its unit id reads empty
        Context app = ContextCarrier.get();
        Resources real = app.getResources();
        // A copy of the real resources whose getString differs only for the rewarded unit id,
        // while every other id falls through.
        Resources noUnit = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.admob_ad_reward ? "" : super.getString(id);
            }
        };
        // Code that reads resources through ContextCarrier now sees the altered string until the
        // real context is put back.
        ContextCarrier.set(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return noUnit;
            }
        });
        noRewardedAd();
        // A second launch under the swapped context, whose rewarded load fails.
        ActivityController<Activity> failing = TornadoHost.startLauncher();
        assertFalse(AdsDisplayReward.AD_REWARD.isAdAvailable());
        TornadoHost.finish(failing);

        // Once that screen is gone, no retry loads an ad for it
        ContextCarrier.set(app);
        // The real context is already restored, so any retry would now load the ad, and the ad
        // staying unavailable through six seconds shows no retry ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(AdsDisplayReward.AD_REWARD.isAdAvailable());
    }
}
