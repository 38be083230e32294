/*
 * Binds a SeekBar to one option's float value. bind turns the stored value into progress; the
 * holder's single listener writes user moves back as progress / 100 and calls the option's
 * listener when the touch ends. The listener lives as long as the holder, so mPref tells it which
 * option the recycled view stands for now.
 */
package com.cylatra.application.selector.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.choices.ChoiceMap;
import com.cylatra.ui.R;

/**
 * A slider option: its value is the progress / 100
 */
public class HolderItemSlider extends RecyclerView.ViewHolder {

    private final SeekBar mSlider;
    private ChoiceMap mChoiceMap;
    private CustomizeCardPreference mPref; // option bound now

    public HolderItemSlider(View itemView) {
        super(itemView);
        mSlider = itemView.findViewById(R.id.slider_item);
        // One listener for the life of the holder, writing to the bound option
        mSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips the setProgress in bind, which would otherwise write the shown
                // value straight back; mPref is null before the first bind.
                if (fromUser && mPref != null) {
                    // For example, progress 45 stores 0.45f.
                    mChoiceMap.setValue(mPref.getPreference(), progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPref != null) {
                    // The listener gets the raw progress, e.g. 45, not 0.45.
                    HolderItem.call(mPref.getListener(), seekBar.getProgress());
                }
            }
        });
    }

    public static HolderItemSlider inflateHolder(ViewGroup parent) {
        return new HolderItemSlider(HolderItem.inflate(parent, R.layout.holder_item_slider));
    }

    public void bind(CustomizeRecyclerAdapter adapter) {
        mChoiceMap = adapter.mChoiceMap;
        mPref = adapter.getPreferenceFromAdapterPosition(getAdapterPosition());
        Object value = mChoiceMap.getValue(mPref.getPreference());
        // A missing or non-Float value shows as 0; 0.456f becomes 45.6 and rounds to 46.
        mSlider.setProgress(value instanceof Float ? Math.round((Float) value * 100) : 0);
    }
}
