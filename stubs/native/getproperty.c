/*
 * Stand-in for libgetproperty (com.tencent.qqface.NativeProperty): default property values, so
 * the CPU reports no ARM features and the plain qqface library is chosen.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jint JNICALL Java_com_tencent_qqface_NativeProperty_nativeGetCpuInfo__(JNIEnv *env, jclass clazz)
{
    return 0;
}
