/*
 * Holds the name, time, size, icon and LBS data shared by local-file and transfer entries; the
 * fields are public and start as an empty name, zeros and nulls.
 */
package com.tencent.CloudService;

import LorlaRa.LBS;

import android.graphics.drawable.Drawable;

//-----------------------------------------------------------------------------------------------------------------
//—— 本地文件條目或雲存儲文件條目類
//-----------------------------------------------------------------------------------------------------------------
public class FileItem {
    public String mFileName = "";           // 文件名稱
    public long mFileTime = 0;         // 時間
    public long mFileSize = 0;         // 大小
    public Drawable mFileIcon = null;       // 文件圖標
    public LBS mLBS = null;                // LBS信息
    
    public FileItem()
    {
    }
}
