/*
 * A lazily created singleton that finds picture folders on mounted storage volumes through the
 * native scanner, and reads bucket paths and dates back from the bucket cache store. On API 12 and
 * later it reaches StorageManager's hidden getVolumeList and getVolumeState by reflection, keeps
 * only volumes whose state is "mounted", and joins the native folder lists of those volumes. Older
 * versions scan only the external storage directory. scanFolder and findFirstFile wrap the native
 * folder scan, and buildFilePath joins a stored bucket path with a file name.
 */
package com.tencent.gallery.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PicFolderScanner {
      private static final String[] VOLUME_COLUMNS = {
  		"bucket_id",
	   "bucket_display_name"
  	  };
  	
	private static PicFolderScanner sInstance = null;
    private PicFolderScanner(Context context){
    	mStore = BucketCacheDb.getInstance(context);
    	mStorageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
    }
    
    private BucketCacheDb mStore;
    
    public BucketCacheDb getStore(){
    	return mStore;
    }
    
    public static PicFolderScanner getInstance(Context context){
    	// The first caller's context builds the store and the storage manager; contexts passed by
    	// later callers are ignored.
    	if (sInstance == null){
    		sInstance = new PicFolderScanner(context);
    	}
    	return sInstance;
    }
    
    public ArrayList mPicFolders;
    
    StorageManager mStorageManager;
    
    public  ArrayList getVolumeFolders(){
    	ArrayList ret = null;

		// From API 12 the volume list comes from StorageManager's hidden methods, reached by
		// reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {

			/* code that uses methods in API level 12 */
			String state = null;
			String path = null;

			Method getVolumeList = null;
			Method getVolumeState = null;
			try {

				getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList",
						(Class[]) null);
				getVolumeState = StorageManager.class.getDeclaredMethod("getVolumeState",
						new Class[] { String.class });
				getVolumeList.setAccessible(true);
				getVolumeState.setAccessible(true);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// If either method could not be found, an empty list is returned.
			if (getVolumeState == null || getVolumeList == null) {
				return new ArrayList();
			}
			Object[] volumes = null;
			try {
				volumes = (Object[]) getVolumeList.invoke(mStorageManager);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			// A failed invoke leaves volumes null, which also yields an empty list.
			if (volumes == null) {
				ret = new ArrayList();
			} else {
				for (int i = 0; i < volumes.length; i++) {
					// Reset for each volume so that a path or state from the previous volume is
					// never reused.
					path = null;
					state = null;
					try {
						Method getPath = volumes[i].getClass()
								.getDeclaredMethod("getPath", (Class[]) null);
						getPath.setAccessible(true);
						path = (String) getPath.invoke(volumes[i]);
						state = (String) getVolumeState.invoke(mStorageManager, path);
					} catch (Exception e) {
					}
					// Skips volumes whose path or state could not be read, and any volume whose
					// state is not "mounted".
					if (path == null || state == null
							|| !state.equals("mounted")) {
						continue;
					}

					ArrayList volumeFolders = JniUtil.getPicFolder(new File(path).getAbsolutePath(),
							255);
					// The first mounted volume's list becomes ret itself and later lists are
					// appended to it; if no volume is mounted, ret stays null and the method
					// returns null.
					if (ret != null) {
						ret.addAll(volumeFolders);
					} else {
						ret = volumeFolders;
					}
				}
			}

		} else {
			// Before API 12 only the primary external storage directory is scanned.
			ret = JniUtil.getPicFolder(Environment.getExternalStorageDirectory().getAbsolutePath(), 
					255);
		}
        return ret;
	}
    
    public ArrayList scanFolder(String folder, int cookie){
    	// A null folder returns null rather than an empty list.
    	if(folder == null){
    		return null;
    	}
    	
    	ArrayList ret = JniUtil.scanFolder(folder, 0, cookie);
    	
    	if(ret.size() > 0){
    		ScanObjectInfo first = (ScanObjectInfo)ret.get(0);
    		if(first != null){
				ScanObjectInfo path = new ScanObjectInfo();
				path.mFilePath = first.mFilePath;
				path.mModifyDate = JniUtil.getFileLastModTime(folder);
			}
    	}

    	return ret; 
    }
    
    public String findFirstFile(String name, String parent, int cookie){
    	ArrayList children = scanFolder(parent, cookie);
    	// Returns the first path listed by the scan of parent, or null when the scan lists
    	// nothing.
    	if(children.size() > 0){
	    	ScanObjectInfo first = (ScanObjectInfo)children.get(0);	
	    	if(first != null){
	    		return first.mFilePath; 
	    	}
    	}
    	return null;
    }
    
    public long getFileSize(int id){
    	// Returns the modify date that the store holds for this id.
    	return mStore.getModifyDate(id);
    }
    
    public String getPathByIndex(int id){
    	return mStore.getFilePath(id);
    }
    
    public ScanObjectInfo buildFilePath(int id, String file){
    	ScanObjectInfo ret = new ScanObjectInfo();
    	String bucket = getPathByIndex(id);
    	if(bucket != null){
    		// Example: bucket /sdcard/DCIM and file a.jpg give /sdcard/DCIM/a.jpg, while a bucket
    		// already ending in / or \ gets no extra separator. A null bucket or a null file
    		// leaves mFilePath unset.
    		if(file != null){
	    		if(bucket.endsWith("/") || bucket.endsWith("\\")){
	    			ret.mFilePath = bucket + file;
	    		}
	    		else{
	    			ret.mFilePath = bucket + "/" + file;
	    		}
    		}
    	}
    	return ret;
    }
}
