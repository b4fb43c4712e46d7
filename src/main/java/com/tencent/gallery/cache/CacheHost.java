package com.tencent.gallery.cache;

import android.content.Context;

/**
 * Holds the shared PicFolderScanner for one Context; pause and resume do nothing.
 */
public class CacheHost {
    private Context mContext;
    private PicFolderScanner dataSource;

    public CacheHost(Context context) {
        mContext = context;
        dataSource = PicFolderScanner.getInstance(mContext);
    }

    public void pause() {
    }
    
    public void resume() {
    }

    public PicFolderScanner getDataSource() {
        return dataSource;
    }

}
