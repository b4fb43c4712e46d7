package com.tencent.gallery.data;

import java.util.ArrayList;

/** A run of bytes in a buffer: a cached picture read from a store. */
public class DataSlice {
    public byte[] data;
    public int offset;
    public int length;

    /** Slices kept for reuse, so reading thumbnails does not make a buffer each time. */
    public static class Pool {
        private final ArrayList<DataSlice> free = new ArrayList<DataSlice>();

        public synchronized DataSlice acquire() {
            return free.isEmpty() ? new DataSlice() : free.remove(free.size() - 1);
        }

        public synchronized void release(DataSlice slice) {
            slice.offset = 0;
            slice.length = 0;
            free.add(slice);
        }
    }
}
