/*
 * Adds the folder path of a local file to FileItem; the TransportFileItem constructor that takes a
 * LocalFileItem copies this path.
 */
package com.tencent.CloudService;

//-----------------------------------------------------------------------------------------------------------------
//—— 本地文件條目類
//-----------------------------------------------------------------------------------------------------------------
public class LocalFileItem extends FileItem {
    public String mLocalFileFolder = "";    // 本地文件所在目錄路徑
    
    public LocalFileItem() {
    	super();
    }
}
