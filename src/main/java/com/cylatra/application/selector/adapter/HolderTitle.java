/*
 * Shows an option's title and its fineprint line, collapsing the fineprint when there is none.
 */
package com.cylatra.application.selector.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.ui.R;

/**
 * Title of an option, with its fineprint when it has one
 */
public class HolderTitle extends RecyclerView.ViewHolder {

    public HolderTitle(View itemView) {
        super(itemView);
    }

    public static HolderTitle inflateHolder(ViewGroup parent) {
        return new HolderTitle(HolderItem.inflate(parent, R.layout.holder_title));
    }

    public void bind(String title, String fineprint) {
        ((TextView) itemView.findViewById(R.id.text_title)).setText(title);
        TextView textFineprint = itemView.findViewById(R.id.text_fineprint);
        textFineprint.setText(fineprint);
        // GONE rather than INVISIBLE, so a missing fineprint takes no space. Visibility is set on
        // every bind because the holder is reused.
        textFineprint.setVisibility(fineprint == null ? View.GONE : View.VISIBLE);
    }
}
