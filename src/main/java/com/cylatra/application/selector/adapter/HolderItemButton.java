/*
 * Row holder for the two add-background buttons: show labels the row by its index, and bindChoice
 * makes a tap call the option's listener with that index instead of choosing anything.
 */
package com.cylatra.application.selector.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
    protected void show(String key, int index) {
        super.show(key, index);
        TextView word = itemView.findViewById(R.id.text_item);
        // Any index other than 0 gets the gallery label.
        word.setText(index == 0 ? R.string.option_background_camera : R.string.option_background_gallery);
        word.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindChoice(CustomizeRecyclerAdapter adapter, CustomizeCardPreference pref, int index) {
        // Resource 0 removes the row's background drawable.
        itemView.setBackgroundResource(0);
        // The listener receives the row index, 0 or 1.
        itemView.setOnClickListener(view -> call(pref.getListener(), index));
    }
}
