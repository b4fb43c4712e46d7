/*
 * Stores and retrieves a resume position for each media URI in a disk data cache named "bookmark".
 * Each entry is keyed by the URI's hash code and holds the URI string, position and duration,
 * written with DataOutputStream and read back in the same order. Any exception in either method is
 * swallowed, so a failed save is silent and a failed read returns null.
 */
package com.tencent.gallery.app.imp;

import android.content.Context;
import android.net.Uri;

import com.tencent.gallery.common.DataCache;
import com.tencent.gallery.util.CacheManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

class BookmarkCache {

    private final Context mContext;

    public BookmarkCache(Context context) {
        mContext = context;
    }

    public void saveBookmark(Uri uri, int position, int duration) {
        try {
            DataCache dataCache = CacheManager.open(mContext, "bookmark", 100, 10240, 1);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(bytes);
            output.writeUTF(uri.toString());
            output.writeInt(position);
            output.writeInt(duration);
            output.flush();
            dataCache.put(uri.hashCode(), bytes.toByteArray());
        } catch (Throwable throwable) {
        }
    }

    public Integer getBookmark(Uri uri) {
        Integer j;
        j = null;
        try {
            DataCache dataCache = CacheManager.open(mContext, "bookmark", 100, 10240, 1);
            byte data[] = dataCache.get(uri.hashCode());
            if (data != null) {
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
                String storedUri = DataInputStream.readUTF(input);
                int position = input.readInt();
                j = input.readInt();
                // The stored URI is compared because different URIs can share a hash code. A
                // bookmark is returned only if position is at least 30000, duration is at least
                // 120000 (0x1d4c0), and at least 30000 remains before the end. For example, with
                // duration 200000, position 50000 returns 50000 and position 180000 returns null.
                if (!storedUri.equals(uri.toString()) || position < 30000 || j < 0x1d4c0 || position > j
                        - 30000) {
                    j = null;
                } else {
                    j = position;
                }
            }

        } catch (Throwable throwable) {
        }
        return j;
    }
}
