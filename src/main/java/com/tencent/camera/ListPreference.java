/*
 * Holds parallel label and value arrays for a camera setting and stores the chosen value as a
 * string under the key taken from layout attributes. getValue reads the stored value once and
 * falls back to the first default that matches an entry value. setValue accepts only values in
 * entryValues and writes them through to preferences. filterEntries and removeDuplicateEntries
 * shrink both arrays together, so index i still pairs a label with its value.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tencent.camera.tool.AppQueueNodeImpl;
import com.tencent.qqcamera.StyleableIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera preference holding a list of entries and corresponding values;
 * the selected value is persisted (as a string) to {@link SharedPreferences}.
 */
public class ListPreference extends CameraPreference {
    private final String key;
    private final CharSequence[] defaultValues;

    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private String mValue;
    /**
     * Set once getValue has read preferences; after that mValue is served from memory, and only
     * setValue changes it.
     */
    private boolean valueLoaded = false;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.ListPreference, 0, 0);
        key = (String) AppQueueNodeImpl.checkNotNull(a.getString(0));

        // Attribute 1 may be a reference to an array of defaults or a single string; peekValue
        // tells the two apart without resolving them.
        TypedValue v = a.peekValue(1);
        boolean isDefaultTypeReference = v != null && v.type == TypedValue.TYPE_REFERENCE;
        if (isDefaultTypeReference) {
            // Use multiple values.
            defaultValues = a.getTextArray(1);
        } else {
            // Use single value.
            defaultValues = new CharSequence[1];
            defaultValues[0] = a.getString(1);
        }

        // Index 3 holds the labels and index 2 the values; setEntries and setEntryValues turn null
        // into empty arrays, so later loops need no null checks.
        setEntries(a.getTextArray(3));
        setEntryValues(a.getTextArray(2));
        a.recycle();
    }

    public String getKey() {
        return key;
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public CharSequence[] getEntryValues() {
        return entryValues;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = (entries != null ? entries : new CharSequence[]{});
    }

    public void setEntryValues(CharSequence[] entryValues) {
        this.entryValues = (entryValues != null ? entryValues : new CharSequence[]{});
    }

    public String getValue() {
        if (!valueLoaded) {
            // resolveDefaultValue runs even when a value is stored; its result is used only when
            // the key is missing, and it can be null.
            mValue = getSharedPreferences().getString(key, resolveDefaultValue());
            valueLoaded = true;
        }
        return mValue;
    }

    /**
     * Defaults are tried in their own order: with defaults [x, y] and entry values [y, x], x is
     * returned.
     */
    private String resolveDefaultValue() {
        // Return the first default value that is among the entry values,
        // or null if none of them is.
        for (int i = 0; i < defaultValues.length; i++) {
            for (int j = 0; j < entryValues.length; j++) {
                if (entryValues[j].equals(defaultValues[i])) {
                    return defaultValues[i].toString();
                }
            }
        }
        return null;
    }

    public void setValue(String value) {
        // An unknown value throws before anything is stored, so mValue and preferences keep the
        // old value.
        if (findIndexOfValue(value) < 0) {
            throw new IllegalArgumentException();
        }
        mValue = value;
        persistValue(value);
    }

    public void setValueIndex(int index) {
        // index must lie within entryValues.
        setValue(entryValues[index].toString());
    }

    public int findIndexOfValue(String value) {
        for (int i = 0, n = entryValues.length; i < n; ++i) {
            if (AppQueueNodeImpl.equals(entryValues[i], value)) {
                return i;
            }
        }
        return -1;
    }

    public String getCurrentEntry() {
        // Requires the current value to be among entryValues; otherwise findIndexOfValue gives -1
        // and the array access throws.
        return entries[findIndexOfValue(getValue())].toString();
    }

    protected void persistValue(String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        PreferenceUtil.apply(editor);
    }

    /**
     * Filters out the list entries that are not in sortedValues
     */
    public void filterEntries(List<String> sortedValues) {
        List<CharSequence> filteredEntries = new ArrayList<CharSequence>();
        List<CharSequence> filteredEntryValues = new ArrayList<CharSequence>();
        for (int i = 0, n = entryValues.length; i < n; i++) {
            // sortedValues only decides which entries stay; kept entries keep their original
            // order. mValue is not touched, so the stored value can fall outside the filtered
            // list.
            if (sortedValues.indexOf(entryValues[i].toString()) >= 0) {
                filteredEntries.add(entries[i]);
                filteredEntryValues.add(entryValues[i]);
            }
        }
        int n = filteredEntries.size();
        entries = filteredEntries.toArray(new CharSequence[n]);
        entryValues = filteredEntryValues.toArray(new CharSequence[n]);
    }

    /**
     * Removes entries whose label was already listed, keeping the first one.
     */
    public void removeDuplicateEntries() {
        List<CharSequence> filteredEntries = new ArrayList<CharSequence>();
        List<CharSequence> filteredEntryValues = new ArrayList<CharSequence>();
        for (int i = 0, n = entryValues.length; i < n; i++) {
            // Duplicates are matched by label, not value: labels [Auto, On, Auto] with values [0,
            // 1, 2] leave [Auto, On] with [0, 1].
            if (!filteredEntries.contains(entries[i])) {
                filteredEntries.add(entries[i]);
                filteredEntryValues.add(entryValues[i]);
            }
        }
        int n = filteredEntries.size();
        entries = filteredEntries.toArray(new CharSequence[n]);
        entryValues = filteredEntryValues.toArray(new CharSequence[n]);
    }
}
