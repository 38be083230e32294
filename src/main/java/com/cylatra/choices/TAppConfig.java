/*
 * Reads the wallpaper's counts from integer resources and from the number of entries in asset
 * folders, and maps a magic-touch choice to the Uri of a raw sound.
 */
package com.cylatra.choices;

import android.content.Context;

import com.cylatra.application.ContextCarrier;
import com.cylatra.res.R;

import java.io.IOException;

/**
 * The figures of this wallpaper
 */
public class TAppConfig {

    public static int getApplicationBackgroundDefault() {
        return ContextCarrier.get().getResources().getInteger(R.integer.backgrounds_number);
    }

    public static int getApplicationBackgroundLayers() {
        return countAssets("layers");
    }

    public static int getApplicationDecorationFrames() {
        return ContextCarrier.get().getResources().getInteger(R.integer.frames);
    }

    public static int getApplicationDecorationStates() {
        return ContextCarrier.get().getResources().getInteger(R.integer.states);
    }

    /**
     * Uri of the sound of a magic-touch choice, "" for none
     */
    public static String getMagicTouchSound(int choice) {
        Context context = ContextCarrier.get();
        // Choice 2 looks up the raw resource named magic_touch_2; getIdentifier gives 0 when no
        // such resource exists.
        int id = context.getResources().getIdentifier("magic_touch_" + choice, "raw", context.getPackageName());
        return id == 0 ? "" : "android.resource://" + context.getPackageName() + "/" + id;
    }

    public static float getMagicTouchVolume(float choice) {
        // The choice is already the volume and is passed through unchanged.
        return choice;
    }

    static int countAssets(String folder) {
        try {
            // Any IOException while listing the folder counts as an empty folder.
            return ContextCarrier.get().getAssets().list(folder).length;
        } catch (IOException e) {
            return 0;
        }
    }
}
