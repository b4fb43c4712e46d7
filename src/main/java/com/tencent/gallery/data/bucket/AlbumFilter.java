package com.tencent.gallery.data.bucket;

import android.content.Context;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.cache.FilterFolderDb;

import java.util.ArrayList;

/**
 * Hides folders from the album set: their paths go into the filter folder database.
 */
public class AlbumFilter {
    private final Context mContext;

    public AlbumFilter(Context context) {
        mContext = context;
    }

    /** Saves the folders' paths (Path2 each); 0 when stored, -1 on a database error. */
    public long saveFiltered(ArrayList folders) {
        long result = FilterFolderDb.getInstance(mContext).insertFolders(folders);
        // The album sets read the folders again, without those now filtered.
        ((GalleryApp) mContext.getApplicationContext()).getDataManager().reload();
        return result;
    }
}
