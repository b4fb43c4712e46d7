package com.tencent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 操作SharedPreferences 基本类型的工具类
 */
public class PrefsUtil {

    /**
     * 保存int型值到SharedPreferences中
     *
     * @param context Context Object
     * @param key Key Object
     * @param value Value Object
     */
    public static void putIntPref(Context context, String key, int value) {
        // Every helper uses the default preferences file, so keys share one namespace across
        // types. Reading an int key as a String throws ClassCastException.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            if (edit != null) {
                edit.putInt(key, value);
                // apply() writes asynchronously and exists only from Gingerbread. commit() is the
                // blocking fallback for older releases.
                if (SdkVersions.isGingerbreadOrLater()) {
                    edit.apply();
                } else {
                    edit.commit();
                }
            }
        }
    }

    /**
     * 从SharedPreferences中取出对应Key的int类型值
     *
     * @param context Context Object
     * @param key Key Object
     * @return int value
     */
    public static int getIntPref(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key and a stored 0 both return 0.
        int result = 0;
        if (sp != null) {
            result = sp.getInt(key, 0);
        }
        return result;
    }

    /**
     * 保存String型值到SharedPreferences中
     *
     * @param context Context Object
     * @param key Key Object
     * @param value Value Object
     */
    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            if (edit != null) {
                edit.putString(key, value);
                if (SdkVersions.isGingerbreadOrLater()) {
                    edit.apply();
                } else {
                    edit.commit();
                }
            }
        }
    }

    /**
     * 从SharedPreferences中取出对应Key的String类型值
     *
     * @param context Context Object
     * @param key Key Object
     * @return String value
     */
    public static String getStringPref(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty string is returned only when there are no preferences. A missing key returns
        // null.
        String result = "";
        if (sp != null) {
            result = sp.getString(key, null);
        }
        return result;
    }

    /**
     * 设置long值
     *
     * @param name Key Object
     * @param value Value Object
     * @return true，设置成功，false，设置失败
     */
    public static boolean putLongPref(String name, long value) {
        // Uses AppContext instead of a caller's context. It commits synchronously, so the result
        // says whether the write reached storage.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext())
                .edit().putLong(name, value).commit();
    }

    /**
     * 获取long值
     *
     * @param name Key Object
     * @param defValue default value.
     * @return long value
     */
    public static long getLong(String name, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getLong(name, defValue);
    }

    /**
     * 获取int值
     *
     * @param name Key Object
     * @param defValue default value.
     * @return int value
     */
    public static int getInt(String name, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getInt(name, defValue);
    }

    /**
     * 设置int值
     *
     * @param name Key Object
     * @param value Value Object
     */
    public static void putInt(String name, int value) {
        // Always uses apply(), with no version check, so the method returns before the value is
        // written.
        PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit().putInt(name, value).apply();
    }
}
