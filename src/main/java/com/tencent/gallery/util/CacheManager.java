package com.tencent.gallery.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.gallery.common.DataCache;

import java.io.File;
import java.util.HashMap;

/**
 * The app's named caches in its cache folder, one DataCache per name. A cache written by another
 * version of its format is emptied when it is opened.
 */
public class CacheManager {
    private static final HashMap<String, DataCache> sCaches = new HashMap<String, DataCache>();

    public static synchronized DataCache open(Context context, String name, int maxEntries,
            int maxBytes, int version) {
        DataCache cache = sCaches.get(name);
        if (cache == null) {
            cache = new DataCache(new File(context.getCacheDir(), name), maxEntries, maxBytes);
            SharedPreferences prefs = context.getSharedPreferences("cache_versions", Context.MODE_PRIVATE);
            if (prefs.getInt(name, version) != version) cache.clear();
            prefs.edit().putInt(name, version).apply();
            sCaches.put(name, cache);
        }
        return cache;
    }
}
