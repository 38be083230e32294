/*
 * Logs crashes and caught exceptions to the Android log. setup puts a logging handler in front of
 * whatever default uncaught-exception handler was set before, so it belongs at startup.
 */
package com.cylatra.application;

import android.util.Log;

/**
 * Crash reporting of the app
 */
public class ExternalCrashing {

    private static final String LOG_TAG = "ExternalCrashing";

    public static void setup() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(LOG_TAG, "Crash in " + thread.getName(), throwable);
            // The earlier handler still runs after logging, so its behaviour is kept; with none,
            // the crash is only logged.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void log(Throwable throwable) {
        Log.w(LOG_TAG, "Caught exception", throwable);
    }
}
