/*
 * Stand-in for libandroid-opencv, the private OpenCV binding of com.nortavel.OpenCvJni. It holds no
 * matrices or classifiers: creation gives address 0 (which Mat rejects), detection finds nothing.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_MatnMat__(JNIEnv *env, jclass clazz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_nortavel_OpenCvJni_Matndelete__J(JNIEnv *env, jclass clazz, jlong self)
{
}

JNIEXPORT jdoubleArray JNICALL Java_com_nortavel_OpenCvJni_Matnsize__J(JNIEnv *env, jclass clazz, jlong nativeObj)
{
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_nortavel_OpenCvJni_Matntype__J(JNIEnv *env, jclass clazz, jlong nativeObj)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_Matnclone__J(JNIEnv *env, jclass clazz, jlong nativeObj)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_Matnsubmat__JIIII(JNIEnv *env, jclass clazz, jlong nativeObj, jint v1, jint v2, jint v3, jint v4)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_MatndataAddr__J(JNIEnv *env, jclass clazz, jlong nativeObj)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_Matnstep1__J(JNIEnv *env, jclass clazz, jlong nativeObj)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_Matnstep1__JI(JNIEnv *env, jclass clazz, jlong nativeObj, jint k)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_nortavel_OpenCvJni_Matnrelease__J(JNIEnv *env, jclass clazz, jlong self)
{
}

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_nBitmapToMat__Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jobject bitmap)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_nortavel_OpenCvJni_nMatToBitmap__JLandroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jlong nativeObj, jobject bitmap)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_nortavel_OpenCvJni_detect__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring path1, jstring path2, jstring outpath1)
{
}

JNIEXPORT void JNICALL Java_com_nortavel_OpenCvJni_Coreline2__JDDDDDDDDI(JNIEnv *env, jclass clazz, jlong nativeObj, jdouble v1, jdouble v2, jdouble v3, jdouble v4, jdouble v5, jdouble v6, jdouble v7, jdouble v8, jint v9)
{
}

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_ImgProcgetRotationMatrix2D0__DDDD(JNIEnv *env, jclass clazz, jdouble centerX, jdouble centerY, jdouble angle, jdouble scale)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_nortavel_OpenCvJni_ImgProcwarpAffine3__JJJDD(JNIEnv *env, jclass clazz, jlong src, jlong dst, jlong M, jdouble dsize_width, jdouble dsize_height)
{
}

JNIEXPORT void JNICALL Java_com_nortavel_OpenCvJni_ImgProccvtColor0__JJII(JNIEnv *env, jclass clazz, jlong src, jlong dst, jint code, jint dstChannels)
{
}

JNIEXPORT jint JNICALL Java_com_nortavel_OpenCvJni_Matnrows__J(JNIEnv *env, jclass clazz, jlong nativeObj)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_nortavel_OpenCvJni_Matncols__J(JNIEnv *env, jclass clazz, jlong nativeObj)
{
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_nortavel_OpenCvJni_CaccadeCascadeClassifier__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring filename)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_nortavel_OpenCvJni_CaccadeCascadedelete__J(JNIEnv *env, jclass clazz, jlong self)
{
}

JNIEXPORT void JNICALL Java_com_nortavel_OpenCvJni_CaccadeCascadeload__JLjava_lang_String_2(JNIEnv *env, jclass clazz, jlong self, jstring filename)
{
}

JNIEXPORT jint JNICALL Java_com_nortavel_OpenCvJni_CaccadedetectMultiScale1__JJI_3IDIIDD(JNIEnv *env, jclass clazz, jlong nativeObj, jlong image, jint nObjOutLength, jintArray objects, jdouble scaleFactor, jint minNeighbors, jint flags, jdouble minSize_width, jdouble minSize_height)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_nortavel_OpenCvJni_Caccadempty__J(JNIEnv *env, jclass clazz, jlong nativeObj)
{
    return JNI_FALSE;
}
