/*
 * Builds the default choices once, each with a typed default value and a number of options. It
 * overlays the values saved in a private preferences file onto a copy of those defaults, and
 * writes a map back to that file. The type of each default (Integer, Float or String) decides both
 * how the value is saved and which saved values are accepted on load. The count of background
 * styles is read again on every call to getDefaultChoiceMap, so the cached defaults pick up a
 * changed count.
 */
package com.cylatra.choices;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.LoaderImageBackground;
import com.cylatra.ui.R;

import java.util.Map;

/**
 * The default choices of this wallpaper and the ones the user saved
 */
public class ChoiceManager {

    /**
     * Shared by every caller of getDefaultChoiceMap; getNewMapFromPersistent works on a copy, so
     * saved values never change this map.
     */
    private static ChoiceMap sDefaultChoiceMap;

    public static synchronized ChoiceMap getDefaultChoiceMap() {
        if (sDefaultChoiceMap == null) {
            Resources res = ContextCarrier.get().getResources();
            ChoiceMap map = new ChoiceMap();
            option(map, "background_style_v3", 0, 0);
            option(map, "background_add_v3", 0, 2);
            option(map, "background_layers_v3", 0, TAppConfig.getApplicationBackgroundLayers());
            option(map, "background_frame_v3", 0, TAppConfig.countAssets("frames") + 1);
            option(map, "background_shuffle_v3", 0, 5);
            option(map, "background_parallax_v3", 0, 3);
            option(map, "decoration_style_v3", 0, TAppConfig.getApplicationDecorationStates());
            // Float defaults like this one are sliders with 0 options. An int literal here would
            // box to Integer and change both how the value is saved and which saved values match
            // it.
            option(map, "decoration_speed_v4", 0.5f, 0);
            option(map, "magictouch_sound_v3", 1, res.getStringArray(R.array.magictouch_sounds).length);
            option(map, "magictouch_volume_v4", 0.8f, 0);
            option(map, "yourname_text_v3", "", 1);
            option(map, "yourname_typeface_v3", 0, res.getStringArray(R.array.yourname_typefaces).length);
            option(map, "yourname_size_v4", 0.5f, 0);
            sDefaultChoiceMap = map;
        }
        // The user's backgrounds are kept on disk: their number is read from there
        sDefaultChoiceMap.setMaxOptions("background_style_v3", LoaderImageBackground.getNumberOfTotalBackgrounds());
        return sDefaultChoiceMap;
    }

    private static void option(ChoiceMap map, String key, Object value, int maxOptions) {
        map.setValue(key, value);
        map.setMaxOptions(key, maxOptions);
    }

    /**
     * A new map of the defaults, overlaid with the saved choices
     */
    public static ChoiceMap getNewMapFromPersistent() {
        ChoiceMap map = new ChoiceMap(getDefaultChoiceMap());
        Map<String, ?> saved = getPersistent().getAll();
        for (String key : map.getKeys()) {
            Object value = saved.get(key);
            // A saved value whose type differs from the default's is skipped and the default kept;
            // saved keys that have no default are ignored.
            if (value != null && value.getClass() == map.getValue(key).getClass()) {
                map.setValue(key, value);
            }
        }
        return map;
    }

    public static void saveToPersistent(ChoiceMap map) {
        SharedPreferences.Editor editor = getPersistent().edit();
        for (String key : map.getKeys()) {
            Object value = map.getValue(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                editor.putString(key, String.valueOf(value));
            }
        }
        // apply writes to disk in the background and returns at once.
        editor.apply();
    }

    private static SharedPreferences getPersistent() {
        return ContextCarrier.get().getSharedPreferences("tornado_choices", Context.MODE_PRIVATE);
    }
}
