/*
 * Integer constants for the file-safe code: state codes from -1 to 4 naming the running operation,
 * plus the media type codes 0 and 1.
 */
package com.tencent.tmsecurelite.commom;

public final class FileSafeConst {
    
    public static final int STATE_UNKNOW = -1;
    public static final int STATE_IDLE = 0;   //没有运行
    public static final int STATE_ENCRYPT = 1; //加密
    public static final int STATE_DECRYPT = 2; //解密
    public static final int STATE_DELETE = 3;  //删除 
    public static final int STATE_MERGE = 4;  //merge
    
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

}
