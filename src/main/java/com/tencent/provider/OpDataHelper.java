/*
 * Static helpers that replace or read the op table through the content resolver, plus cursor
 * checks that ResourceProvider also uses. replaceOpData clears the table and reinserts every row
 * while holding LOCK. ResourceProvider takes the same monitor around each write, so in one process
 * another provider write cannot slip between the delete and the inserts. queryOpMap reads the key
 * and value columns into a map.
 */
package com.tencent.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.util.AppContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 运营数据帮助类
 */
public final class OpDataHelper {

    private static final String TAG = OpDataHelper.class.getSimpleName();
    /**
     * Java monitors are reentrant, so the provider calls made from inside replaceOpData's
     * synchronized block take this lock again without blocking when they run on the same thread.
     */
    public static final Object LOCK = new Object();

    /**
     * 清空旧数据，插入新数据
     */
    public static boolean replaceOpData(List allValues) {
        // A null list returns false and leaves the table alone; an empty list still clears the
        // table and returns true.
        if (allValues == null) {
            return false;
        }

        ContentResolver cr = AppContext.getContext().getContentResolver();
        if (cr == null) {
            return false;
        }

        boolean result = false;
        try {
            synchronized (LOCK) {
                // 1. delete all rows
                cr.delete(OpContract.CONTENT_URI, null, null);
                // 2. insert new data
                Iterator it = allValues.iterator();
                while (it.hasNext()) {
                    // Each element must be a ContentValues; any other type throws
                    // ClassCastException, which is caught below, leaving the table cleared and
                    // only partly refilled and the method returning false.
                    cr.insert(OpContract.CONTENT_URI, (ContentValues) it.next());
                }
            }
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 获取配置
     * @return 返回HashMap键/值对集合
     */
    public static HashMap queryOpMap(Context context) {
        Cursor cursor = null;
        HashMap opMap = new HashMap();
        try {
            cursor = context.getContentResolver().query(
                OpContract.CONTENT_URI, new String[]{
                    "key", "value"
                }, null, null, null
            );
            if (isCursorUsable(cursor)) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(cursor.getColumnIndex("key"));
                        String value = cursor.getString(cursor.getColumnIndex("value"));
                        // Duplicate keys keep the value of the last row read; on any failure the
                        // map holds the rows read so far and is never null.
                        opMap.put(key, value);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeCursor(null);
        }
        return opMap;
    }

    public static boolean isCursorUsable(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    public static void closeCursor(Cursor cursor) {
        if (isCursorUsable(cursor)) {
            cursor.close();
        }
    }
}
