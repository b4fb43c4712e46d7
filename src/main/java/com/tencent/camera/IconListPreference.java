/*
 * Adds up to three icon arrays to a ListPreference, read from styled attributes in the
 * constructor, and keeps them aligned with the entries when the entry list is filtered.
 */
package com.tencent.camera;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tencent.common.IntList;
import com.tencent.qqcamera.StyleableIds;

import java.util.List;

/**
 * A {@code ListPreference} that also holds icon resource arrays, which are
 * filtered together with the entries.
 */
public class IconListPreference extends ListPreference {
    private int iconResId;
    private int[] iconIds;
    private int[] secondaryIconIds;
    private int[] tertiaryIconIds;
    private boolean useAltIcons;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.IconListPreference, 0, 0);

        Resources res = context.getResources();

        // Attribute index 1 is a single icon resource and indices 0, 2 and 3 name array resources;
        // a missing attribute gives 0, which loadIconArray turns into null.
        iconResId  =   a.getResourceId(1, 0);
        iconIds    = loadIconArray(res, a.getResourceId(0, 0));
        secondaryIconIds = loadIconArray(res, a.getResourceId(2, 0));
        tertiaryIconIds = loadIconArray(res, a.getResourceId(3, 0));

        a.recycle();
    }

    /**
     * The array must line up with the current entry values, because filterEntries indexes it by
     * entry position.
     */
    public void setSecondaryIconIds(int[] iconResources) {
    	secondaryIconIds = iconResources;
    }

    public void setUseAltIcons(boolean useAltIcons) {
        this.useAltIcons = useAltIcons;
    }

    private int[] loadIconArray(Resources res, int iconsId) {
        if (iconsId == 0) {
            return null;
        }

        int[] icons = null;
        // Each element's resource id is copied into a plain int array, with 0 for elements that
        // are not resources, and the TypedArray is recycled before returning.
        TypedArray array = res.obtainTypedArray(iconsId);
        final int count = array.length();

        icons = new int[count];

        for (int i = 0; i < count; i++) {
            icons[i] = array.getResourceId(i, 0);
        }
        array.recycle();

        return icons;
    }

    @Override
    public void filterEntries(List<String> sortedValues) {
        IntList resultIconIds = new IntList();
        IntList resultSecondaryIconIds = new IntList();
        IntList resultTertiaryIconIds = new IntList();
        CharSequence[] entryValues = getEntryValues();
        for (int i = 0, n = entryValues.length; i < n; i++) {
            if (sortedValues.indexOf(entryValues[i].toString()) >= 0) {
                if (iconIds != null) {
                    resultIconIds.add(iconIds[i]);
                }
                if (secondaryIconIds != null) {
                    resultSecondaryIconIds.add(secondaryIconIds[i]);
                }
                if (tertiaryIconIds != null) {
                    resultTertiaryIconIds.add(tertiaryIconIds[i]);
                }
            }
        }
        if (iconIds != null) {
            iconIds = resultIconIds.copyInto(new int[resultIconIds.size()]);
        }
        if (secondaryIconIds != null) {
            secondaryIconIds = resultSecondaryIconIds.copyInto(new int[resultSecondaryIconIds.size()]);
        }
        if (tertiaryIconIds != null) {
            tertiaryIconIds = resultTertiaryIconIds.copyInto(new int[resultTertiaryIconIds.size()]);
        }
        super.filterEntries(sortedValues);
    }
}
