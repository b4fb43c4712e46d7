/*
 * Holds a native object address for face data and releases it: clearNativeCache frees cached
 * native data while keeping the handle, and finalize frees the object itself and then zeroes the
 * address.
 */
package com.tencent.qqface;

/**
 * QQFaceInfo
 */
public class QQFaceInfo {
    static {
        System.loadLibrary("qqface");
    }

    private long nativeObject = 0;

    public QQFaceNode[] faceNodes = null;


    /**
     * 获取到Native对象地址
     * @return     Native对象地址
     */
    public long getNativeObject() {
        return nativeObject;
    }

    public void clearNativeCache() {
        // A zero address means there is no native object, so both native calls are skipped in that
        // case.
        if (nativeObject != 0) {
            nClearNativeCache(nativeObject);
        }
    }

    @Override
    protected void finalize() throws Throwable {

        if (nativeObject != 0) {
            nClearNativeObject(nativeObject);
        }
        nativeObject = 0;
        super.finalize();
    }

    private native void nClearNativeObject(long nativeObject);

    private native void nClearNativeCache(long nativeObject);
}
