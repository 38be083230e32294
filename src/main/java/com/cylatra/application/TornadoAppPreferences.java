/*
 * Typed access to one private SharedPreferences file. Each IntPreference pairs a key with a
 * default and reads or writes through getPrefs, which needs ContextCarrier to hold a context
 * first.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences
 */
public class TornadoAppPreferences {

    /** Stars the user gave, 0 until the user rates */
    public static final IntPreference USER_RATE = new IntPreference("user_rate", 0);

    public static SharedPreferences getPrefs() {
        return ContextCarrier.get().getSharedPreferences("tornado_preferences", Context.MODE_PRIVATE);
    }

    public static class IntPreference {
        private final String mKey;
        private final int mDefault;

        IntPreference(String key, int defaultValue) {
            mKey = key;
            mDefault = defaultValue;
        }

        public String getKey() {
            return mKey;
        }

        /**
         * Gives the default when the key was never written, so USER_RATE reads 0 before any
         * rating.
         */
        public int getValue() {
            return getPrefs().getInt(mKey, mDefault);
        }

        /**
         * apply writes to disk in the background, but getValue sees the new value at once and
         * change listeners are notified.
         */
        public void setValue(int value) {
            getPrefs().edit().putInt(mKey, value).apply();
        }
    }
}
