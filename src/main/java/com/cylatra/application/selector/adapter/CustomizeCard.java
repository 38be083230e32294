/*
 * An immutable category of options: a descriptor, a title, an icon resource and its option
 * preferences, which can paint an image view with the icon and the title as its accessibility
 * text.
 */
package com.cylatra.application.selector.adapter;

import android.widget.ImageView;

import java.util.List;

/**
 * One category of options
 */
public class CustomizeCard {

    private final String mDescriptor;
    private final String mTitle;
    private final int mIcon;
    /**
     * Kept as given, not copied, so later changes to the caller's list show up here.
     */
    private final List<CustomizeCardPreference> mPreferences;

    public CustomizeCard(String descriptor, String title, int icon, List<CustomizeCardPreference> preferences) {
        mDescriptor = descriptor;
        mTitle = title;
        mIcon = icon;
        mPreferences = preferences;
    }

    public String getDescriptor() {
        return mDescriptor;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<CustomizeCardPreference> getPreferences() {
        return mPreferences;
    }

    /**
     * Follows List.get, so an index outside 0 to size minus 1 throws.
     */
    public CustomizeCardPreference getPreference(int index) {
        return mPreferences.get(index);
    }

    public void updateImageView(ImageView imageView) {
        imageView.setImageResource(mIcon);
        imageView.setContentDescription(mTitle);
    }
}
