/*
 * Five-star rating row. setupStars gives each child of the bar a click that stores its rate in
 * USER_RATE, records it in analytics and redraws the stars, and it also draws the stored rate at
 * once. CustomizeRateActivity runs the same setup on its own rate bar.
 */
package com.cylatra.application.selector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.TornadoAppPreferences;
import com.cylatra.tools.analytics.TornadoAnalytics;
import com.cylatra.ui.R;

/**
 * The rate row: five stars, the n-th rates n
 */
public class HolderRate extends RecyclerView.ViewHolder {

    public HolderRate(View itemView) {
        super(itemView);
    }

    public static HolderRate inflateHolder(ViewGroup parent) {
        return new HolderRate(HolderItem.inflate(parent, R.layout.layout_rate));
    }

    public void bind(Context context) {
        setupStars(itemView);
    }

    // Stars of bar (a layout_rate) store and track the rate; those above the stored rate are dimmed
    public static void setupStars(View bar) {
        ViewGroup stars = (ViewGroup) bar;
        for (int i = 0; i < stars.getChildCount(); i++) {
            // Children count from 0, so the third star stores rate 3.
            int rate = i + 1;
            stars.getChildAt(i).setOnClickListener(view -> {
                TornadoAppPreferences.USER_RATE.setValue(rate);
                TornadoAnalytics.trackControlRate(rate);
                showRate(stars, rate);
            });
        }
        showRate(stars, TornadoAppPreferences.USER_RATE.getValue());
    }

    private static void showRate(ViewGroup stars, int rate) {
        for (int i = 0; i < stars.getChildCount(); i++) {
            // With no rate yet (0), every star is full. With rate 3, stars 0 to 2 stay full and
            // the others drop to alpha 0.4.
            stars.getChildAt(i).setAlpha(rate <= 0 || i < rate ? 1f : 0.4f);
        }
    }
}
