package com.cylatra.application.selector.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.cylatra.ui.R;

/**
 * An add-background button (0 camera, 1 gallery): a tap calls the option's listener, nothing is chosen
 */
public class HolderItemButton extends HolderItem {

    public HolderItemButton(View itemView) {
        super(itemView);
    }

    public static HolderItemButton inflateHolder(ViewGroup parent) {
        return new HolderItemButton(inflate(parent, R.layout.holder_item));
    }

    @Override
    protected void bindChoice(CustomizeRecyclerAdapter adapter, CustomizeCardPreference pref, int index) {
        itemView.setBackgroundResource(0);
        itemView.setOnClickListener(view -> call(pref.getListener(), index));
    }
}
