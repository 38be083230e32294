/*
 * Robolectric tests of start-up behaviour. An app-open ad is held after the first launch and
 * replaced after the next one. Events sent through TornadoAnalytics arrive in TornadoHost's event
 * record. ExternalCrashing.setup keeps passing crashes to the handler that was installed before
 * it. Each test reads state straight from the application object, the event record or the default
 * crash handler.
 */
package com.cylatra.application.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.cylatra.TornadoHost;
import com.cylatra.application.ExternalCrashing;
import com.cylatra.application.TornadoApplication;
import com.cylatra.tools.analytics.TornadoAnalytics;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appOpenAdLoadsInForegroundAndShowsTheNextTime() throws Exception {
        // The assignment compiles only because TornadoApplication is a subtype of AdApplication,
        // and the cast only succeeds if Robolectric's application is that class.
        AdApplication app = (TornadoApplication) RuntimeEnvironment.getApplication();
        ActivityController<Activity> first = TornadoHost.startLauncher();
        // The ad must already be loaded when the first launch returns. The reference is kept so
        // the second launch can be checked to have replaced it.
        AppOpenAd loaded = app.mAppOpenAdManager.appOpenAd;
        assertNotNull(loaded);
        TornadoHost.finish(first);

        ActivityController<Activity> second = TornadoHost.startLauncher();
        // Shown, dismissed and a new one loaded for the next time
        assertNotSame(loaded, app.mAppOpenAdManager.appOpenAd);
        assertNotNull(app.mAppOpenAdManager.appOpenAd);
        TornadoHost.finish(second);
    }

    @Test
    public void analyticsReachTheReplacement() {
        // The app_id user property must already be "app" before this test makes any tracking call.
        assertEquals("app", FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getUserProperty("app_id"));

        // Only events recorded after this mark are compared, so events logged during start-up
        // don't count.
        int mark = TornadoHost.eventMark();
        TornadoAnalytics.trackOpenedAppFirstTime();
        TornadoAnalytics.trackCrossPromo(TornadoAnalytics.CrossSource.FEATURED, TornadoAnalytics.CrossType.SERVER,
                "com.cylatra.tornado.liquid.wallpaper");
        // The first-open call gives three events in this order and the cross-promo call gives two.
        // The last one's value holds only the start of the package name.
        assertEquals(Arrays.asList("AppOpened_First=app", "Account_Download=tornado",
                "Phone_Brand=" + Build.MANUFACTURER + " " + Build.MODEL,
                "CrossPromo_Featured", "CrossPromo_All=fese_com.cylatra.tornado.liq"), TornadoHost.eventsSince(mark));
    }

    @Test
    public void crashesAreHandedToThePreviousHandler() {
        List<Throwable> handed = new java.util.ArrayList<>();
        // A recording handler is installed first so that ExternalCrashing.setup has a previous
        // handler to chain to.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handed.add(throwable));
        ExternalCrashing.setup();
        RuntimeException crash = new RuntimeException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The crash must arrive exactly once and as the same object, neither wrapped nor repeated.
        assertSame(crash, handed.get(0));
        assertTrue(handed.size() == 1);
    }
}
