package com.cylatra.application.selector.graphics;

import android.graphics.Bitmap;

import com.cylatra.application.selector.graphics.generator.PreviewBackground;
import com.cylatra.choices.ChoiceManager;
import com.cylatra.choices.ChoiceMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preview bitmaps of the options' choices, made once per (key, index) and kept
 */
public class Previews {
    // Keys that have previews
    private static final String[] sKeys = {"background_style_v3", "background_layers_v3",
            "background_frame_v3", "decoration_style_v3", "background_add_v3"};

    // Guarded by Previews.class: the generators share a Paint, so one makes at a time
    private static final Map<String, Map<Integer, Bitmap>> sCache = new HashMap<>();

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static synchronized Bitmap get(String key, int index) {
        Map<Integer, Bitmap> previews = sCache.computeIfAbsent(key, k -> new HashMap<>());
        Bitmap bmp = previews.get(index);
        if (bmp == null) {
            bmp = make(key, index);
            if (bmp != null) {
                previews.put(index, bmp);
            }
        }
        return bmp;
    }

    // Drops the kept previews of key with from <= index <= to
    public static synchronized void invalidate(String key, int from, int to) {
        Map<Integer, Bitmap> previews = sCache.get(key);
        if (previews != null) {
            previews.keySet().removeIf(index -> index >= from && index <= to);
        }
    }

    // Makes the missing previews of every choice, off the UI thread
    public static void dryLoad() {
        sExecutor.execute(() -> {
            ChoiceMap defaults = ChoiceManager.getDefaultChoiceMap();
            for (String key : sKeys) {
                for (int i = 0; i < defaults.getMaxOptions(key); i++) {
                    get(key, i);
                }
            }
        });
    }

    private static Bitmap make(String key, int index) {
        return switch (key) {
            case "background_style_v3" -> PreviewBackground.getBackgroundPreview(index);
            case "background_layers_v3" -> PreviewBackground.getBackgroundLayerPreview(index, 0, null);
            case "background_frame_v3" -> PreviewBackground.getBackgroundFrame(index);
            case "decoration_style_v3" -> PreviewBackground.getBackgroundDecoration(index, false);
            case "background_add_v3" -> PreviewBackground.getBackgroundAddIcon(index);
            default -> null;
        };
    }
}
