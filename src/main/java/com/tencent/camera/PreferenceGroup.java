/*
 * Holds an ordered list of camera preferences that may include nested groups, and finds a
 * ListPreference by key through that tree.
 */
package com.tencent.camera;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Iterator;

public class PreferenceGroup extends CameraPreference {
    private ArrayList preferences = new ArrayList();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPreference(CameraPreference preference) {
        this.preferences.add(preference);
    }

    /**
     * Removing shifts later preferences down by one index; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public void removePreference(int index) {
        this.preferences.remove(index);
    }

    public CameraPreference getPreference(int index) {
        return (CameraPreference) this.preferences.get(index);
    }

    public int size() {
        return this.preferences.size();
    }

    /**
     * Searches depth-first in insertion order, so a nested group is searched fully before the next
     * sibling. The first ListPreference whose key equals the argument wins. Returns null when
     * nothing matches, including for an empty group.
     */
    public ListPreference findPreference(String key) {
        Iterator it = this.preferences.iterator();
        while (it.hasNext()) {
            CameraPreference preference = (CameraPreference) it.next();
            if (!(preference instanceof ListPreference)) {
                if ((preference instanceof PreferenceGroup)) {
                    ListPreference retListPre = ((PreferenceGroup) preference).findPreference(key);
                    if (retListPre != null) {
                        return retListPre;
                    }
                }
            } else if (((ListPreference) preference).getKey().equals(key)) {
                return (ListPreference) preference;
            }
        }
        return null;
    }
}
