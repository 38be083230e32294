/*
 * Holds one option's display texts and its ChoiceMap key, plus two optional callbacks that the
 * holders call with a choice index. The listener runs on a tap or when a slide ends, and the long
 * listener runs on a long press.
 */
package com.cylatra.application.selector.adapter;

import java.util.function.IntConsumer;

/**
 * One option of a category: its key in the ChoiceMap and what a choice of it calls
 */
public class CustomizeCardPreference {

    private final String mDescriptor;
    private final String mPreference;
    private final String mTitle;
    private final String mFineprint;
    /**
     * Both listeners stay null unless set; HolderItem.call skips a null listener, so an option
     * without one only stores its choice.
     */
    private IntConsumer mListener;
    private IntConsumer mLongListener;

    public CustomizeCardPreference(String descriptor, String preference, String title, String fineprint) {
        mDescriptor = descriptor;
        mPreference = preference;
        mTitle = title;
        mFineprint = fineprint;
    }

    public String getDescriptor() {
        return mDescriptor;
    }

    public String getPreference() {
        return mPreference;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getFineprint() {
        return mFineprint;
    }

    public IntConsumer getListener() {
        return mListener;
    }

    public void setListener(IntConsumer listener) {
        mListener = listener;
    }

    public IntConsumer getLongListener() {
        return mLongListener;
    }

    public void setLongListener(IntConsumer longListener) {
        mLongListener = longListener;
    }
}
