/*
 * Chooses the directory where the app stores media and answers related path questions. On API 12
 * and up, detectStoragePath checks the path saved under "storagePath" in the "storage_config"
 * preferences against the mounted volumes from listStorageVolumes. It falls back to the first
 * listed volume or the primary external storage directory. getStoragePath caches the answer in
 * storagePathCache, while setStoragePath saves a new choice, clears that cache and refreshes
 * BucketConfig, StoragePaths and ImageWriter. The static mContext must be set before these
 * preference-based paths run.
 */
package com.tencent.camera.tool.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.tencent.camera.ImageWriter;
import com.tencent.common.StoragePaths;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.BucketConfig;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StorageUtil {
    /**
     * Shared by setStoragePath, detectStoragePath and its listStorageVolumes call; it must hold a
     * Context before they run.
     */
    public static Context mContext;
    
    /**
     * Holds the detectStoragePath result until setStoragePath resets it to null.
     */
    public static String storagePathCache = null;
    public static long lastStorageCheck = 0;
    
    /**
     * Returns absolute paths of mounted, existing volumes as raw Strings, in StorageManager order.
     * Returns null when the reflective calls cannot be found or the list call fails. Below API 12
     * it returns only the primary external storage directory.
     */
    public static ArrayList listStorageVolumes(Context context) {
        ArrayList volumes = null;
        StorageManager storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // 方案1. 使用未公开方法
            Method getList = null;
            Method getState  = null;
            
            try {
                // getVolumeList and getVolumeState are looked up by reflection. A lookup failure
                // leaves them null, and the method then returns null.
                getList = StorageManager.class.getDeclaredMethod("getVolumeList", (Class[])null);
                getState = StorageManager.class.getDeclaredMethod("getVolumeState", new Class[] {String.class});
                getList.setAccessible(true);
                getState.setAccessible(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            
            if (getList == null || getState == null) return volumes;
            
            Object[] list = null;
            try {
                list = (Object[])getList.invoke(storageManager, (Object[])null);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            
            if (null != list) {
                volumes = new ArrayList();
                String path = null;
                String state = null;
                
                // Each volume's getPath is also reached by reflection. A failure on one volume
                // leaves path or state null, so that volume is skipped without stopping the loop.
                for (int i = 0; i < list.length; ++ i) {
                    path = null;
                    state = null;
                    try {
                        Method getPath = list[i].getClass().getDeclaredMethod("getPath", (Class[])null);
                        getPath.setAccessible(true);
                        path = (String)getPath.invoke(list[i], (Object[])null);
                        state = (String)getState.invoke(storageManager, path);
                    } catch (Exception e) {
                    }
                    
                    if (null != path && null != state && state.equals(Environment.MEDIA_MOUNTED)) {
                    	File file = new File(path);
                    	if (file.exists())
                    		volumes.add(file.getAbsolutePath());
                    }
                }
            }
        } else {
            // 方案2. 使用公开方法
            volumes = new ArrayList();
            volumes.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        
        return volumes;
    }
	public static void setStoragePath(String path){
		try{
	        // Above API 8, MODE_MULTI_PROCESS makes each getSharedPreferences call reread the
	        // file, so writes from other processes are seen.
	        SharedPreferences sp = mContext.getSharedPreferences(
	        		"storage_config", Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = sp.edit();
	        editor.putString("storagePath", path);
	        // commit writes synchronously, so the value is stored before the cache is cleared.
	        editor.commit();
	        
	        // Clearing the cache makes the next getStoragePath rerun detection, which checks the
	        // new path against the mounted volumes.
	        storagePathCache = null;
            BucketConfig.refresh();
            StoragePaths.refreshPaths();
            ImageWriter.init();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
    /**
     * 判断目录是否可写
     */
    public static boolean canWriteDirectory(String path){
        try {
            // Probes by creating a hidden marker file and leaves it in place. An existing marker
            // counts as writable without a new test.
            File test = new File(path + "/.tmp.dat");
            if (test.exists()) return true;
            return test.createNewFile();
        } catch(Exception e) {
        }
        return false;
    }
    
	public static String getStoragePath() {
		// Detection runs on the first call and again after each setStoragePath.
		if (storagePathCache == null) {
			storagePathCache = detectStoragePath();
		}
		return storagePathCache;
	}
	public static File getCacheDirectory(Context context) {
		// When the platform gives no external cache directory, falls back to a fixed app-specific
		// cache path under getStoragePath().
		File cacheDir = context.getExternalCacheDir();
		if ( cacheDir == null ){
			String cacheDirectoryPath = getStoragePath()+"/android/data/"+ "com.tencent.qqcamera" +"/cache";
			cacheDir = new File(cacheDirectoryPath);
			if ( !cacheDir.exists() )
			{
				cacheDir.mkdirs();
			}
		}
	    return cacheDir;
	}
    
    @SuppressWarnings("deprecation")
    public static String detectStoragePath() {
        String path = null;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            try {
                // 检查SharePreferences中缓存的存储路径
                ArrayList list = StorageUtil.listStorageVolumes(mContext);
                // Uses the same preference file and mode as setStoragePath, so both read and write
                // the same key.
                SharedPreferences sp = mContext.getSharedPreferences(
                		"storage_config", Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
                path = sp.getString("storagePath", "");
                if (path.length() == 0) {
                    // 若无，则使用List的第0个路径
                    // FIXME: 是否应该使用第一个可写路径?
                    path = (list != null && list.size() > 0) ? (String)list.get(0) : Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    // 若有，则验证路径是否在已挂载的列表中
                    boolean found = false;
                    if (list != null) {
                        // The saved path must equal a listed volume, ignoring case; a path below a
                        // volume does not match.
                        for (int i = 0; i < list.size() && !found; ++ i) {
                            String test = (String)list.get(i);
                            if (test != null && test.equalsIgnoreCase(path)) found = true;
                        }
                    }
                    
                    if (found == false) {
                        // 若不在列表中则清除SharePreferences缓存，并使用List的第0个路径
                        SharedPreferences.Editor editor = sp.edit();
                        // clear removes every key in storage_config, not only storagePath, before
                        // falling back as in the no-choice case.
                        editor.clear();
                        editor.commit();
                        path = (list != null && list.size() > 0) ? (String)list.get(0) : Environment.getExternalStorageDirectory().getAbsolutePath();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a null mContext, falls back to the primary external
                // storage directory.
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        
        return path;
    }
	
    public static boolean isMediaFile(String url){
    	// Case-sensitive suffix check against fixed image and video extensions, so "A.JPG" does
    	// not match. A null url throws.
    	return url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".gif") || url.endsWith(".png") || url.endsWith(".bmp") || url.endsWith(".wbmp") || url.endsWith(".webp") ||
    			url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".m4v") || url.endsWith(".rm") || url.endsWith(".mpg") || 
    			url.endsWith(".wmv") || url.endsWith(".rmvb") || url.endsWith(".webm") || url.endsWith(".avi");
    }
    public static Path2 buildMediaPath(String templatePath, MediaItem mediaItem){
    	Path2 path;
    	// A template containing "{" produces a cluster path from a hash of the file's parent
    	// directory and its modification day. Otherwise the template's directory prefix is kept
    	// and the item's path suffix is appended.
    	if( templatePath.contains("{")){
    		File file = new File(mediaItem.getFilePath());
    		String localPath = "";
    		if (file.exists()) {
    			 // The parent path is lowercased before hashCode, so directories differing only in
    			 // case share one cluster key.
    			 localPath = "/cluster/{/local/image/"
    	    			+ file.getParent().toLowerCase().hashCode() + "}/mytime/";
    	         final long date = file.lastModified();
    	         // The day of last modification in the default time zone, such as "2014-01-02",
    	         // becomes a path element.
    	         String simpleDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    	         if (mediaItem.getMediaType() == MediaItem.MEDIA_TYPE_VIDEO) {
    	        	 path = Path2.fromPath(localPath+simpleDate+"/video-"+mediaItem.getPath().getSuffix());
        			}else{
        				path = Path2.fromPath(localPath+simpleDate+"/image-"+mediaItem.getPath().getSuffix());
        			}
			}else{
				path = Path2.fromPath(localPath);
			}
		} else{
			// For example, template "/local/image/item/5" with suffix "7" gives
			// "/local/image/item/7". A template without "/" keeps only the suffix.
			path = Path2.fromPath(templatePath.substring(0, templatePath.lastIndexOf("/") + 1) + mediaItem.getPath().getSuffix()); 
		}
        return path;
	}

}
