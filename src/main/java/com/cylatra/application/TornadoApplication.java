/*
 * Registers this application with ContextCarrier, keeps it as a static instance returned by
 * getApplication(), and then sets up analytics and crash reporting.
 */
package com.cylatra.application;

import com.cylatra.application.ads.AdApplication;
import com.cylatra.tools.analytics.ExternalAnalytics;

public class TornadoApplication extends AdApplication {


    @Override
    public void onCreate() {
        // This runs before super.onCreate(), so the carrier already holds this instance while the
        // parent's startup runs.
        ContextCarrier.set(this);
        super.onCreate();

        if(sApplication==null)
            sApplication = this;


        ExternalAnalytics.setupAnalytics();
        ExternalCrashing.setup();

    }

    private static TornadoApplication sApplication;

    public static TornadoApplication getApplication(){
        return sApplication;
    }

}
