/*
 * Groups favorite sub-albums, loaded from the favorite manager's local database, under the name
 * taken from the favorite string resource. getDataVersion reloads the sub-sets and issues a new
 * version when either media-store observer is dirty, when the manager's sync time is newer than
 * the last reload, or when the global media filter has changed. getItemCount sums the total counts
 * of the loaded sub-sets.
 */
package com.tencent.gallery.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.MediaStore;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.data.ContentObserverHelper;
import com.tencent.gallery.data.LocalGroupAlbumSet;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.qqcamera.R;

import java.util.ArrayList;

public class EncryptedAlbumSource extends LocalGroupAlbumSet {
    boolean mNeedReload = true;
    private long mLastReloadTime;
    public String mName = "";
    private final ContentObserverHelper mImageObserver;
    private final ContentObserverHelper mVideoObserver;
    ContentResolver mResolver;
    private int mSortMode = Gallery.sMediaFilter ;

    public EncryptedAlbumSource(Path2 path, GalleryApp application, int newmediaType, int newmediaSetType) {
        super(path, application, null, newmediaSetType);
    	mImageObserver = new ContentObserverHelper(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, application);
		mVideoObserver = new ContentObserverHelper(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, application);
		mResolver = mApp.getContentResolver();
		mName = mApp.getAppContext().getString(R.string.favorite);
    }
    @Override
    public int getItemCount(){
    	int sum = 0 ;
    	// Sums under the lock on mSubSets, the same list that loadSubSets hands to loadGroups to
    	// fill.
    	synchronized (mSubSets) {
			for(MediaSet set : (ArrayList<MediaSet>) mSubSets){
				sum += set.getTotalCount() ;
			}
		}
    	return sum ;
    }
    
    @Override
    public String getName() {
        return mName ;
    }
    
    private void loadSubSets(){
    	Context context = mApp.getAppContext() ;
    	try {
			FavoriteManager.getInstance(context).mCloudLocalDB.loadGroups(mSubSets, this, mApp.getAlbumProvider());
		} catch (Exception e) {
			// A failed load sets the version to 0, which getDataVersion reads as the signal not to
			// record the sync time.
			lastUpdateTime = 0 ;
		}
    }
    
    @Override
	public long getDataVersion(){
		Context context = mApp.getAppContext();
		// && binds tighter than ||, so the manager null check guards only the sync-time
		// comparison; any one of the four tests is enough to trigger a reload.
		if(mImageObserver.isDirty() || mVideoObserver.isDirty() ||
				FavoriteManager.getInstance(context) != null &&
				mLastReloadTime < FavoriteManager.peekInstance().getSyncTime() ||
						mSortMode != Gallery.sMediaFilter){
			// Storing the filter first means one filter change causes one reload, not a reload on
			// every call.
			mSortMode = Gallery.sMediaFilter;
            lastUpdateTime = nextVersion(); 
            loadSubSets();
            // Remembers the sync time just loaded, so the same sync does not trigger another
            // reload; a failed load leaves it so the next call retries.
            if(lastUpdateTime != 0 && FavoriteManager.getInstance(context) != null)
            	mLastReloadTime = FavoriteManager.getInstance(context).getSyncTime();
		}
		return lastUpdateTime ;
	}	
}
