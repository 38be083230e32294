package com.cylatra.application;

import android.content.Context;

/**
 * Holds the application context for the classes that have none at hand
 */
public class ContextCarrier {

    private static Context sContext;

    public static void set(Context context) {
        sContext = context;
    }

    public static Context get() {
        return sContext;
    }

    /**
     * The app's short id: the last part of its package name
     */
    public static String getTrimmedPackageName() {
        String packageName = sContext.getPackageName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
