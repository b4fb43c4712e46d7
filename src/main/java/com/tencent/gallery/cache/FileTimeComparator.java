/*
 * Orders CloudFileItem objects by mFileTime, newest first, for FavoriteManager.sort.
 */
package com.tencent.gallery.cache;

import com.tencent.CloudService.CloudFileItem;

import java.util.Comparator;

class FileTimeComparator implements Comparator {
    final FavoriteManager manager;
    
    FileTimeComparator(final FavoriteManager manager) {
        this.manager = manager;
    }
    
    @Override
    public int compare(final Object a, final Object b) {
        return this.compareItems((CloudFileItem)a, (CloudFileItem)b);
    }
    
    /**
     * The larger time sorts first: times 9 and 5 give -1, putting 9 ahead, and equal times give 0.
     */
    public int compareItems(final CloudFileItem a, final CloudFileItem b) {
        if (a.mFileTime < b.mFileTime) {
            return 1;
        }
        if (a.mFileTime > b.mFileTime) {
            return -1;
        }
        return 0;
    }
}
