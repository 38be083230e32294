package com.cylatra.application.selector.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.choices.ChoiceMap;
import com.cylatra.ui.R;

/**
 * A text option: what is typed is its value
 */
public class HolderItemField extends RecyclerView.ViewHolder {

    private final EditText mField;
    private ChoiceMap mChoiceMap;
    private String mKey; // key being edited, null while binding

    public HolderItemField(View itemView) {
        super(itemView);
        mField = itemView.findViewById(R.id.field_item);
        // One watcher for the life of the holder, writing to the bound key
        mField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (mKey != null) {
                    mChoiceMap.setValue(mKey, s.toString());
                }
            }
        });
    }

    public static HolderItemField inflateHolder(ViewGroup parent) {
        return new HolderItemField(HolderItem.inflate(parent, R.layout.holder_item_field));
    }

    public void bind(CustomizeRecyclerAdapter adapter) {
        String key = adapter.getPreferenceFromAdapterPosition(getAdapterPosition()).getPreference();
        Object value = adapter.mChoiceMap.getValue(key);
        mChoiceMap = adapter.mChoiceMap;
        mKey = null; // no write back while showing the value
        mField.setText(value == null ? "" : value.toString());
        mKey = key;
    }
}
