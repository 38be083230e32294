/*
 * Binds and draws like HolderItem; only the inflated cell layout differs.
 */
package com.cylatra.application.selector.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.cylatra.ui.R;

/**
 * A background choice: a tall preview
 */
public class HolderItemBackground extends HolderItem {

    public HolderItemBackground(View itemView) {
        super(itemView);
    }

    public static HolderItemBackground inflateHolder(ViewGroup parent) {
        return new HolderItemBackground(inflate(parent, R.layout.holder_item_background));
    }
}
