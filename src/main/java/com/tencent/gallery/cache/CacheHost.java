package com.tencent.gallery.cache;

import android.content.Context;

/**
 * Holds the shared CacheDataSource for one Context; pause and resume do nothing.
 */
public class CacheHost {
    private Context mContext;
    private CacheDataSource dataSource;

    public CacheHost(Context context) {
        mContext = context;
        dataSource = CacheDataSource.getInstance(mContext);
    }

    public void pause() {
    }
    
    public void resume() {
    }

    public CacheDataSource getDataSource() {
        return dataSource;
    }

}
