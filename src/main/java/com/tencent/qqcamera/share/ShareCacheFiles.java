/*
 * Maps avatar image URLs to cache files on external storage, one subdirectory of MyCam for each
 * type 1, 2 or 3. The constructor picks and creates the cache directory and falls back to the app
 * cache directory when external storage is not mounted. getPictureFile always builds its path on
 * external storage by type and cuts a file name out of the URL. Both methods create missing
 * directories as a side effect.
 */
package com.tencent.qqcamera.share;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存图片
 */
public class ShareCacheFiles {
    private File cacheDir;
    private int type=0;
    
    /**
     * <p>Create new object.</p>
     *
     * @param context
     * @param type =1 : 腾讯微博 =2 : sina微博 =3 : 人人微博
     */
    public ShareCacheFiles(Context context, int type){
        this.type=type;

        // Find the dir to save cached images
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            if (this.type==1){
                cacheDir =new File(android.os.Environment.getExternalStorageDirectory()+"/MyCam","QQWeibo");
            }else if(this.type==2){
                cacheDir = new File(android.os.Environment.getExternalStorageDirectory()+"/MyCam","SinaWeibo");
            }else if(this.type==3){
                cacheDir = new File(android.os.Environment.getExternalStorageDirectory()+"/MyCam","Renren");
            }
        }
        else
            cacheDir = context.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }
        
    public File getPictureFile(String url){
        String filename=null;
        String dir=null;
        File f=null;
        // Index of the last "/100"; each type's rule ends the name a fixed number of characters
        // before it.
        int last=url.lastIndexOf("/100");
        if(type==1){
            dir="/MyCam/QQWeibo/";
            int start=url.indexOf("head");
            
            // Example: "a/head/xyz9/100" has head at 2 and "/100" at 11, so substring(7, 10) gives
            // "xyz".
            if ((start != -1)&&(last!=-1)) {
                filename = url.substring(start + 5, last - 1);
            }
        }else if(type==2){
            dir="/MyCam/SinaWeibo/";
            int start=url.indexOf("/50/");
            // Example: "s/50/abcdef/100" has "/50/" at 1 and "/100" at 11, so substring(5, 8)
            // gives "abc".
            if ((start != -1)&&(last!=-1)) {
                filename = url.substring(start + 4, last - 3);
            } 
        }else if(type==3){
            dir="/MyCam/Renren/";
            int start=url.indexOf("head");            
            // 人人的头象路径中有head
            if ((start != -1)&&(last!=-1)) {
                // Example: "r/headpic.jpg/100" has head at 2 and "/100" at 13, so substring(2, 9)
                // gives "headpic", dropping the four characters before "/100".
                filename = url.substring(start, last - 4);
            }
            // The fallback path for this type uses the URL cut just before "/100".
            url=url.substring(0, last);            
        }
        String dir_ext_sc_root=Environment.getExternalStorageDirectory()+dir;
        f=new File(dir_ext_sc_root);
        if(!f.exists()){
            f.mkdirs();
        }
        // If either marker is missing, filename stays null and the URL text itself, slashes
        // included, is appended to the directory path.
        if(filename!=null){
            f=new File(dir_ext_sc_root+filename);
        }else{
            f=new File(dir_ext_sc_root+url);
        }
        return f;
    }
}
