/*
 * Shows a choice by its name instead of a preview image. show is overridden to look up the name
 * for the option key and index, while the highlight and clicks stay those of HolderItem.
 */
package com.cylatra.application.selector.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.application.selector.graphics.generator.PreviewBackground;
import com.cylatra.ui.R;

/**
 * A choice shown by its name
 */
public class HolderItemText extends HolderItem {

    public HolderItemText(View itemView) {
        super(itemView);
    }

    public static HolderItemText inflateHolder(ViewGroup parent) {
        return new HolderItemText(inflate(parent, R.layout.holder_item_text));
    }

    @Override
    protected void show(String key, int index) {
        Resources res = itemView.getResources();
        // Shuffle and parallax names come from PreviewBackground; typeface and sound names come
        // from string arrays indexed by the choice.
        String name = switch (key) {
            case "background_shuffle_v3" -> PreviewBackground.getShuffleName(index);
            case "background_parallax_v3" -> PreviewBackground.getParallaxName(index);
            case "yourname_typeface_v3" -> res.getStringArray(R.array.yourname_typefaces)[index];
            case "magictouch_sound_v3" -> res.getStringArray(R.array.magictouch_sounds)[index];
            // Any other key shows an empty name.
            default -> "";
        };
        ((TextView) itemView.findViewById(R.id.text_item)).setText(name);
    }
}
