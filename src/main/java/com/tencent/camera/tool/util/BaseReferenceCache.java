package com.tencent.camera.tool.util;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream and cursor helpers: each close ignores null and swallows the IOException.
 */
public class BaseReferenceCache {

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    public static void closeStream(Closeable c) {
        closeQuietly(c);
    }

    public static void closeSilently(Closeable c) {
        closeQuietly(c);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void closeAll(Closeable... cs) {
        for (Closeable c : cs) {
            closeQuietly(c);
        }
    }

    public static void closeStreams(Closeable... cs) {
        closeAll(cs);
    }

    /** Reads the stream to its end; the caller closes it. */
    public static byte[] toByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
