/*
 * Exposes encode and decode of a byte array with a key, both implemented in the native library
 * tea, which the static block loads when the class initializes.
 */
package com.tencent.CloudService;

//-----------------------------------------------------------------------------------------------------------------
//—— Tiny Encryption Algorithm加解密算法
//-----------------------------------------------------------------------------------------------------------------
public class TEA {
    static{
        System.loadLibrary("tea");
    }
    public native static byte [] encode(byte [] msg, byte [] key);

    public native static byte [] decode(byte [] msg, byte [] key);
}
