/*
 * Category heading row. RecyclerView reuses holders, so each bind replaces the row's text with the
 * given title.
 */
package com.cylatra.application.selector.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.ui.R;

/**
 * Title row of a category
 */
public class HolderTitleCategory extends RecyclerView.ViewHolder {

    public HolderTitleCategory(View itemView) {
        super(itemView);
    }

    public static HolderTitleCategory inflateHolder(ViewGroup parent) {
        return new HolderTitleCategory(HolderItem.inflate(parent, R.layout.holder_title_category));
    }

    public void bind(String title) {
        ((TextView) itemView.findViewById(R.id.text_title)).setText(title);
    }
}
