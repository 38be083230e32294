package com.cylatra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cylatra.application.ContextCarrier;
import com.cylatra.application.LoaderImageBackground;
import com.cylatra.choices.TAppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BitmapLoaderUtils {

    /**
     * Background by its option index: the default ones from the assets, the user's own from their files
     */
    public static Bitmap getScaledBackground(int id, int width, int height) {
        if (id < TAppConfig.getApplicationBackgroundDefault()) {
            return getScaledBitmapFromAsset(String.format(Locale.US, "backgrounds/background%d.lwp", id), width, height);
        }
        File file = LoaderImageBackground.getFile(id);
        return file == null ? null : scale(BitmapFactory.decodeFile(file.getPath()), width, height);
    }

    /**
     * Image of the assets scaled to width x height, null when it is missing
     */
    public static Bitmap getScaledBitmapFromAsset(String path, int width, int height) {
        try (InputStream in = ContextCarrier.get().getAssets().open(path)) {
            return scale(BitmapFactory.decodeStream(in), width, height);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
