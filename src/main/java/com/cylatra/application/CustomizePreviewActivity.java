package com.cylatra.application;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.cylatra.application.selector.CustomizeUIActivity;
import com.cylatra.ui.R;
import com.cylatra.util.BitmapLoaderUtils;

/**
 * The customize screen. The wallpaper's renderer is not part of this app's code: as its stand-in,
 * the chosen background is shown behind the options.
 */
public class CustomizePreviewActivity extends CustomizeUIActivity {

    private ImageView mImageWallpaper;
    private Object mShownBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageWallpaper = findViewById(R.id.image_wallpaper);
        // Every change of the choices refreshes the options list, and so lays it out again
        mImageWallpaper.getViewTreeObserver().addOnGlobalLayoutListener(this::showChosenBackground);
    }

    private void showChosenBackground() {
        if (mChoiceMap == null) {
            return;
        }
        Object chosen = mChoiceMap.getValue("background_style_v3");
        if (chosen.equals(mShownBackground)) {
            return;
        }
        mShownBackground = chosen;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap background = BitmapLoaderUtils.getScaledBackground((Integer) chosen, metrics.widthPixels / 2, metrics.heightPixels / 2);
        mImageWallpaper.setImageBitmap(background);
    }
}
