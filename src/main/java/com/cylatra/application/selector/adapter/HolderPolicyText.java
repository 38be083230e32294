/*
 * A single clickable row. bind hands in the click action, so the caller decides what the link
 * opens.
 */
package com.cylatra.application.selector.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.ui.R;

/**
 * "Privacy options" link
 */
public class HolderPolicyText extends RecyclerView.ViewHolder {

    public HolderPolicyText(View itemView) {
        super(itemView);
    }

    public static HolderPolicyText inflateHolder(ViewGroup parent) {
        return new HolderPolicyText(HolderItem.inflate(parent, R.layout.holder_policy_text));
    }

    public void bind(View.OnClickListener listener) {
        // Set again on each bind, replacing the listener from the row's earlier use.
        itemView.setOnClickListener(listener);
    }
}
