package com.cylatra.choices;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per option key: its value (Integer for *_v3 choices, Float for *_v4 sliders, String for text fields)
 * and its number of options
 */
public class ChoiceMap {

    private final Map<String, Object> mValues = new ConcurrentHashMap<>();
    private final Map<String, Integer> mMaxOptions = new ConcurrentHashMap<>();

    public ChoiceMap() {
    }

    public ChoiceMap(ChoiceMap other) {
        mValues.putAll(other.mValues);
        mMaxOptions.putAll(other.mMaxOptions);
    }

    public Set<String> getKeys() {
        return mValues.keySet();
    }

    public Object getValue(String key) {
        return mValues.get(key);
    }

    public void setValue(String key, Object value) {
        mValues.put(key, value);
    }

    public int getMaxOptions(String key) {
        Integer maxOptions = mMaxOptions.get(key);
        return maxOptions == null ? 0 : maxOptions;
    }

    public void setMaxOptions(String key, int maxOptions) {
        mMaxOptions.put(key, maxOptions);
    }
}
