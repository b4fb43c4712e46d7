/*
 * Orders ScanObjectInfo entries by the name part of mFilePath with case-sensitive
 * String.compareTo, ignoring parent directories, so /a/x and /b/x compare as equal.
 */
package com.tencent.gallery.cache;

import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        return compareFileName((ScanObjectInfo) a,  (ScanObjectInfo) b);
    }

    public int compareFileName(ScanObjectInfo a, ScanObjectInfo b) {
        File f1 = new File(a.mFilePath);
        File f2 = new File(b.mFilePath);
        return f1.getName().compareTo(f2.getName());
    }

    final SortHost owner;

    FileNameComparator(SortHost host) {
        owner = host;
    }
}
