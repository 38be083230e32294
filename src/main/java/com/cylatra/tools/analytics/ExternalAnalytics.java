/*
 * Sends named events to Firebase Analytics, either bare or with one string value under the key
 * tornado_value. setupAnalytics must run before track or trackWithParam, because both use the
 * static instance that it assigns.
 */
package com.cylatra.tools.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cylatra.application.ContextCarrier;

public class ExternalAnalytics {

    private static FirebaseAnalytics sFirebaseAnalytics;

    static void track(String event){
        sFirebaseAnalytics.logEvent(event, new Bundle());
    }

    static void trackWithParam(String event, String param) {
        Bundle bundle = new Bundle();
        bundle.putString("tornado_value", param);
        sFirebaseAnalytics.logEvent(event, bundle);
    }

    public static void setupAnalytics() {
        sFirebaseAnalytics = FirebaseAnalytics.getInstance(ContextCarrier.get());

        sFirebaseAnalytics.setUserProperty("app_id", ContextCarrier.getTrimmedPackageName());
    }

    /**
     * Empty, so calling it has no effect.
     */
    public static void setupAB() {
    }

}
