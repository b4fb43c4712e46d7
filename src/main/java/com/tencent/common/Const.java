/*
 * Lists the preference value types that FilterRecordPrefs.hasKey uses to choose a cache and a
 * lookup.
 */
package com.tencent.common;

public class Const {
	

    public enum PREF_TYPE {
        INT, BOOL, LONG, FLOAT, STRING
    }
}
