/*
 * A favorites album for one day: its name is compared with the local date of each row's time, and
 * the global media filter may limit rows to type 2 or type 4. getTotalCount runs a count(*) query
 * and keeps the answer in mCount. getItems returns a page from mItemCache when every position in
 * it is cached; otherwise it queries that page by offset and limit and caches each row under its
 * position. Both reset the count, cache and query when the filter changes, and getDataVersion
 * empties the cache once the parent reports a newer version.
 */
package com.tencent.gallery.cache;

import android.database.Cursor;
import android.net.Uri;

import com.tencent.camera.tool.Assertions;
import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.picscanner.ScanObjectInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FavoriteAlbum extends MediaSet {

	private static final String[] COUNT_COLUMNS = { "count(*)" };
	public int mUnusedCount;
	/** Where reading the album's items stands; a recount starts it again. */
	public int position;
	
	protected MediaSet mParentSet ;
	protected AlbumProvider mRegistry;
	private String mName = "" ;
	private int mSortMode = Gallery.sMediaFilter ;
	
	String mQuery;
    public GalleryApp mApp;
    public LinkedHashMap mItemCache = new LinkedHashMap() ;
    
	public FavoriteAlbum(Path2 path, AlbumProvider repository, MediaSet parent) {
		super(path, nextVersion());
		mRegistry = repository ;
		mParentSet = parent ;
		updateQuery();
	}
	
	private void updateQuery() {
		mTypeFilter = "";
		if (Gallery.sMediaFilter == Gallery.FILTER_IMAGE) {
			mTypeFilter = " and type=2" ;
    	} else if (Gallery.sMediaFilter == Gallery.FILTER_VIDEO) {
    		mTypeFilter = " and type=4" ;
    	}
		// The placeholders take the name, offset and limit in that order; the trailing -- makes
		// SQLite read any text placed after it as a comment.
		mQuery = "time != '' AND date(time,'unixepoch','localtime') = ? " + mTypeFilter 
				+ " order by time desc "
				+ " limit ? , ? --";
	}

    public void setName(String name){
        this.mName = name ;
    }
	@Override
	public int getMaxItemCount() {
		return 5000 ;
	}
	public String getName(){
        return mName ;
    }
	@Override
	public long getDataVersion() {
		// A newer parent version bumps this one and empties the cache, so the next getItems
		// queries the database again.
		if (mParentSet.getDataVersion() > lastUpdateTime) {
			lastUpdateTime = nextVersion();
			mItemCache.clear();
		}
		
		return lastUpdateTime ;
	}

	@Override
	public int getType(){
        return 1029 ;
    }
	String mTypeFilter = "" ;
	public int mCount = 0 ;
	@Override
	public int getTotalCount() {
		if (mSortMode != Gallery.sMediaFilter) {
			mCount = 0;
			mSortMode = Gallery.sMediaFilter;
			mItemCache.clear();
			updateQuery();
		}
		// 0 also means not yet counted, so an empty album repeats the count query on every call.
		if (mCount != 0) {
			return mCount;
		}

		String[] p = COUNT_COLUMNS;
		String query = " time != '' AND date(time,'unixepoch','localtime')  = ? "
				+ mTypeFilter + " --";
		Cursor cursor = FavoriteManager.peekInstance().mCloudLocalDB.query(p, 
				query,
				new String[] { mName },
				null, null, null);
		// A missing cursor returns 0 without caching it, so the next call tries again.
		if (cursor == null) {
			return 0;
		}
		try {
			// A count(*) query always yields exactly one row.
			Assertions.assertTrue(cursor.moveToNext());
			mCount = cursor.getInt(0);
			return mCount;
		} finally {
			cursor.close();
		}
	}
	
	@Override
	public ArrayList getItems(int start, int count) {
		if (start < 0) start = 0 ;
		if (mSortMode != Gallery.sMediaFilter) {
			mCount = 0;
			mSortMode = Gallery.sMediaFilter;
			mItemCache.clear();
			updateQuery();
		}
		
		AlbumProvider repository = mRegistry ;
		ArrayList result = new ArrayList() ;
		MediaItem item = null ;
		
		boolean cached = true ;
		// Example: start 10 and count 5 look up keys 10 to 14. The first missing key drops the
		// partial result, and the whole page is read again.
		for(int i = start ; i < (start+count) ; i ++){
			item = (MediaItem)mItemCache.get(i) ;
			if(item == null){
				cached = false ;
				break ;
			}else {
				result.add(item);
			}
		}
		
		if(cached)
			return result ;
		
		result.clear() ;
		
		if(FavoriteManager.peekInstance() == null){
			return result ;
		}
		Path2 pathBucket = Path2.fromString("/scan/item/" + BucketConfig.bucketId);
		
		// For start 10 and count 5 this binds the name, "10" and "5", which gives rows 11 to 15 in
		// newest-first order.
		String[] args = new String[] {mName, String.valueOf(start), String.valueOf(count)};

		Cursor cursor = FavoriteManager.peekInstance().mCloudLocalDB.query(CloudLocalDatabase.favoriteColumns, 
				mQuery,
				args,
				null, null, null);
		
		
		if(cursor != null){
			try{
				while(cursor.moveToNext()){
					ScanObjectInfo mediaObj = new ScanObjectInfo();
					// Reads the file path from column 1 and the modify date from column 2.
					mediaObj.mFilePath = cursor.getString(1);
					mediaObj.mModifyDate = cursor.getLong(2);
					MediaItem mediaItem = createItem(pathBucket.getChild(Uri.encode(mediaObj.getObjectHandle())), 
							cursor, repository, mApp, mediaObj);
					result.add(mediaItem);
					// Each row is cached under its absolute position, so repeated or overlapping
					// pages can be served from the cache.
					mItemCache.put(start, mediaItem) ;
					start ++ ;
				}
			}finally{
				cursor.close();
			}
		}
		return result ;
	}
	private MediaItem createItem(Path2 path, Cursor cursor,
			AlbumProvider repository, GalleryApp app, ScanObjectInfo info) {

		// An item already held by the repository is reused with its info refreshed; otherwise a
		// new ScanItem is built for the bucket.
		Object existing = repository.getItem(path);
		ScanItem item;
		if (existing == null){
			item = new ScanItem(path, repository.mApp, Integer.valueOf(
                    BucketConfig.bucketId).intValue(), info,
					new CacheHost(app.getAndroidContext()));
		}
		else {
			item = (ScanItem)existing;
			item.updateObjectInfo(info);
		}

		// Every load gives the item a new data version, reused items included.
		item.mDataVersion = nextVersion();
		item.setObserver(this);
		return item;
	}

	@Override
	public int getItemCount() {
		return getTotalCount();
	}
	@Override
	public void delete() {	}
	@Override
	public boolean isLoadable() {
		return true;
	}


	/** Sets the version the cached items were read at; 0 makes the next read load them again. */
	public void setLastUpdated(long time) {
		lastUpdateTime = time;
	}
}
