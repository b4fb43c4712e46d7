package com.tencent.gallery.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small records kept in files under one folder, by a long key. Values over maxBytes are not
 * kept; past maxEntries the oldest record goes.
 */
public class DataCache {
    private final File dir;
    private final int maxEntries;
    private final int maxBytes;

    public DataCache(File dir, int maxEntries, int maxBytes) {
        this.dir = dir;
        this.maxEntries = maxEntries;
        this.maxBytes = maxBytes;
        dir.mkdirs();
    }

    private File fileOf(long key) {
        return new File(dir, Long.toHexString(key));
    }

    public synchronized void put(long key, byte[] value) throws IOException {
        if (value.length > maxBytes) return;
        FileOutputStream out = new FileOutputStream(fileOf(key));
        try {
            out.write(value);
        } finally {
            out.close();
        }
        File[] files = dir.listFiles();
        if (files != null && files.length > maxEntries) {
            File oldest = files[0];
            for (File f : files) {
                if (f.lastModified() < oldest.lastModified()) oldest = f;
            }
            oldest.delete();
        }
    }

    /** The record of key, or null. */
    public synchronized byte[] get(long key) throws IOException {
        File file = fileOf(key);
        if (!file.isFile()) return null;
        byte[] value = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < value.length) {
                int n = in.read(value, read, value.length - read);
                if (n < 0) return null;
                read += n;
            }
        } finally {
            in.close();
        }
        return value;
    }

    /** Drops every record. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
    }
}
