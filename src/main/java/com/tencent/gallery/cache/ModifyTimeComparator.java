/*
 * Orders ScanObjectInfo folders newest first by their file's last-modified time, read through
 * JniUtil. The shared map caches each path's time for one sort, so a folder compared many times is
 * read once. SortHost.sortByModifyTime supplies a fresh map for each sort.
 */
package com.tencent.gallery.cache;

import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.util.Comparator;
import java.util.Map;

class ModifyTimeComparator implements Comparator {
    final SortHost owner;
    final Map timeCache;

    ModifyTimeComparator(SortHost host, Map cache) {
        owner = host;
        timeCache = cache;
    }

    public int compare(Object o1, Object o2) {
        // Both arguments must be ScanObjectInfo; anything else fails the cast.
        return compareByTime((ScanObjectInfo) o1, (ScanObjectInfo) o2);
    }

    public int compareByTime(ScanObjectInfo info1, ScanObjectInfo info2) {
        Long cached1 = (Long) timeCache.get(info1.mFilePath);
        long time1 = 0L;
        // A cached 0 counts as unknown, so a path whose time reads as 0 is read again on every
        // comparison.
        if (cached1 == null || cached1.longValue() == 0L) {
            time1 = JniUtil.getFileLastModTime(info1.mFilePath);
            timeCache.put(info1.mFilePath, Long.valueOf(time1));
        } else {
            time1 = cached1.longValue();
        }
        Long cached2 = (Long) timeCache.get(info2.mFilePath);
        long time2 = 0L;
        if (cached2 == null || cached2.longValue() == 0L) {
            time2 = JniUtil.getFileLastModTime(info2.mFilePath);
            timeCache.put(info2.mFilePath, Long.valueOf(time2));
        } else {
            time2 = cached2.longValue();
        }
        // The larger time sorts first: 200 against 100 gives -1; equal times give 0, which leaves
        // the pair in place under Collections.sort's stable sort.
        return (time1 > time2) ? -1 :
               (time1 < time2) ? 1 :
               0;
    }
}
