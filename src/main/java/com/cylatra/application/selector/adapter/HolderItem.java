/*
 * Binds one choice cell of an option. bind asks the adapter which option and which choice index
 * the cell's position stands for, then show draws it and bindChoice wires the highlight and
 * clicks. Subclasses override show or inflate another layout, and the static inflate and call
 * helpers are shared with the other holders.
 */
package com.cylatra.application.selector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.selector.graphics.Previews;
import com.cylatra.ui.R;

import java.util.function.IntConsumer;

/**
 * One choice of an option, shown as its preview image; a tap chooses it
 */
public class HolderItem extends RecyclerView.ViewHolder {

    public HolderItem(View itemView) {
        super(itemView);
    }

    public static HolderItem inflateHolder(ViewGroup parent) {
        return new HolderItem(inflate(parent, R.layout.holder_item));
    }

    protected static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public void bind(CustomizeRecyclerAdapter adapter) {
        // The position as the adapter sees it now, used to find both the option and the choice
        // index within it.
        int position = getAdapterPosition();
        CustomizeCardPreference pref = adapter.getPreferenceFromAdapterPosition(position);
        int index = adapter.getGroupIndexFromAdapterPosition(position);
        show(pref.getPreference(), index);
        bindChoice(adapter, pref, index);
    }

    // What the cell shows for choice index of key
    protected void show(String key, int index) {
        ((ImageView) itemView.findViewById(R.id.image_item)).setImageBitmap(Previews.get(key, index));
    }

    // Highlight when chosen; a tap chooses and refreshes the option's cells, a long press calls the long listener
    protected void bindChoice(CustomizeRecyclerAdapter adapter, CustomizeCardPreference pref, int index) {
        String key = pref.getPreference();
        Object value = adapter.mChoiceMap.getValue(key);
        // Only an Integer value can mark a choice, so text or float values never highlight a cell.
        boolean chosen = value instanceof Integer && (Integer) value == index;
        // Resource 0 clears the highlight that a recycled cell may still carry.
        itemView.setBackgroundResource(chosen ? R.drawable.bkg_choice_selected : 0);
        itemView.setOnClickListener(view -> {
            adapter.mChoiceMap.setValue(key, index);
            // Every cell of the key is refreshed, so the old choice loses its highlight and the
            // new one gains it.
            for (int i : adapter.getAllIndexesForCategory(key)) {
                adapter.notifyItemChanged(i);
            }
            // The listener runs after the value is stored, so it reads the new choice.
            call(pref.getListener(), index);
        });
        itemView.setOnLongClickListener(view -> {
            call(pref.getLongListener(), index);
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    protected static void call(IntConsumer listener, int index) {
        if (listener != null) {
            listener.accept(index);
        }
    }
}
