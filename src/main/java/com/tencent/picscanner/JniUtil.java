/*
 * Static bridge to native image-folder scanning code in the picscanner library, which the static
 * initializer loads when the class is first initialized. The scan state is read and set only
 * through native calls, with STATE_RESET and STATE_STOP as the two values defined on the Java
 * side.
 */
package com.tencent.picscanner;

import java.util.ArrayList;

public class JniUtil {
	public static final int STATE_RESET = 0;
	public static final int STATE_STOP = 1;
	
    public static native ArrayList scanFolder(String folderPath,int nFolderType,int unScan);
    
    public static native ArrayList scanFolderPaths(String folderPath,int nFolderType,int unScan);
    
    public static native ArrayList getPicFolder( String folderPath, int nFolderType );
    
    public static native int isImageFolderType( String paramString );

    public static native int isVideoFolderType( String paramString );
    
    public static native int getFolderType( String paramString );
    
    public static native int getFolderItemCount( String paramString, int paramInt1, int paramInt2 );
    
    public static native int getScanState();

    public static native int setScanState(int state);
    
    public static native long getFileLastModTime( String jpgPath );
    
    public static native int getJpgOrientation( String jpgPath );

    public static native int getCode( String filename );

    static {
    	// Running in the static initializer binds the native methods before any of them can be
    	// called; if the library cannot be found, class initialization fails with
    	// UnsatisfiedLinkError.
    	System.loadLibrary("picscanner");
    }
}
