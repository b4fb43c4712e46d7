/*
 * Stand-in for libqqface (and libqqface_neon, built from this same file), the face detector of
 * com.tencent.qqface. It finds no face: DetectFace gives an empty array, FaceAttribute nothing,
 * and makeup and YUV conversion report failure (0), leaving the bitmaps as they are.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jobjectArray JNICALL Java_com_tencent_qqface_QQFace_DetectFace__Landroid_graphics_Bitmap_2ZZ(JNIEnv *env, jclass clazz, jobject bmp, jboolean videoFlag, jboolean isFullDetect)
{
    jclass node = (*env)->FindClass(env, "com/tencent/qqface/QQFaceNode");
    return node != NULL ? (*env)->NewObjectArray(env, 0, node, NULL) : NULL;
}

JNIEXPORT jobject JNICALL Java_com_tencent_qqface_QQFace_FaceAttribute__Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jobject bitmap)
{
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_tencent_qqface_QQFace_nFaceMakeup__Landroid_graphics_Bitmap_2Landroid_graphics_Bitmap_2IILcom_tencent_qqface_QQFaceInfo_2I(JNIEnv *env, jclass clazz, jobject srcImg, jobject dstImg, jint width, jint height, jobject faceInfo, jint degree)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_qqface_QQFace_nYUV2Bitmap___3BLandroid_graphics_Bitmap_2II(JNIEnv *env, jclass clazz, jbyteArray yuvData, jobject outBmp, jint width, jint height)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_qqface_QQFace_nClassNativeInit__(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_tencent_qqface_QQFaceInfo_nClearNativeObject__J(JNIEnv *env, jobject self, jlong nativeObject)
{
}

JNIEXPORT void JNICALL Java_com_tencent_qqface_QQFaceInfo_nClearNativeCache__J(JNIEnv *env, jobject self, jlong nativeObject)
{
}
