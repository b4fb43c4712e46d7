package com.tencent.gallery.cache;

import com.tencent.CloudService.CloudFileItem;

import java.util.Comparator;

class FileTimeComparator implements Comparator {
    final FavoriteManager manager;
    
    FileTimeComparator(final FavoriteManager manager) {
        this.manager = manager;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareItems((CloudFileItem)o, (CloudFileItem)o2);
    }
    
    public int compareItems(final CloudFileItem cloudFileItem, final CloudFileItem cloudFileItem2) {
        if (cloudFileItem.mFileTime < cloudFileItem2.mFileTime) {
            return 1;
        }
        if (cloudFileItem.mFileTime > cloudFileItem2.mFileTime) {
            return -1;
        }
        return 0;
    }
}
