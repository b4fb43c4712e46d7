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

    /**
     * Record layout: URI string, then the two ints, keyed by URI hash code. Any failure is dropped
     * silently.
     */
    public void saveBookmark(Uri uri, int l, int i) {
        try {
            DataCache dataCache = CacheManager.open(mContext, "bookmark", 100, 10240, 1);
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeUTF(uri.toString());
            dataoutputstream.writeInt(l);
            dataoutputstream.writeInt(i);
            dataoutputstream.flush();
            // Hash codes can collide, so the stored string lets getBookmark reject another URI's
            // record.
            dataCache.put(uri.hashCode(), bytearrayoutputstream.toByteArray());
        } catch (Throwable throwable) {
        }
    }

    /**
     * Returns null when there is no record, the URI differs, the values are out of range, or
     * reading fails.
     */
    public Integer getBookmark(Uri uri) {
        Integer j;
        j = null;
        try {
            DataCache dataCache = CacheManager.open(mContext, "bookmark", 100, 10240, 1);
            byte abyte0[] = dataCache.get(uri.hashCode());
            if (abyte0 != null) {
                DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(abyte0));
                // Reads must follow saveBookmark's write order.
                String s = DataInputStream.readUTF(datainputstream);
                int k = datainputstream.readInt();
                j = datainputstream.readInt();
                // Accepted only if the first int is at least 30000, the second at least 0x1d4c0
                // (120000), and the first at most the second minus 30000. For example, second
                // 200000 accepts 30000 to 170000.
                if (!s.equals(uri.toString()) || k < 30000 || j < 0x1d4c0 || k > j
                        - 30000) {
                    j = null;
                } else {
                    j = k;
                }
            }

        } catch (Throwable throwable) {
        }
        return j;
    }
}
