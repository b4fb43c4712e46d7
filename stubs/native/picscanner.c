/*
 * Stand-in for libpicscanner (com.tencent.picscanner.JniUtil), the native picture-folder scanner.
 * Every scan is empty: the lists come back empty and the counts, types and times are 0. The scan
 * state is kept as it is set.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jint scanState;

static jobject new_list(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "java/util/ArrayList");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

JNIEXPORT jobject JNICALL Java_com_tencent_picscanner_JniUtil_scanFolder__Ljava_lang_String_2II(JNIEnv *env, jclass clazz, jstring folderPath, jint nFolderType, jint unScan)
{
    return new_list(env);
}

JNIEXPORT jobject JNICALL Java_com_tencent_picscanner_JniUtil_scanFolderPaths__Ljava_lang_String_2II(JNIEnv *env, jclass clazz, jstring folderPath, jint nFolderType, jint unScan)
{
    return new_list(env);
}

JNIEXPORT jobject JNICALL Java_com_tencent_picscanner_JniUtil_getPicFolder__Ljava_lang_String_2I(JNIEnv *env, jclass clazz, jstring folderPath, jint nFolderType)
{
    return new_list(env);
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_isImageFolderType__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring paramString)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_isVideoFolderType__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring paramString)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getFolderType__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring paramString)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getFolderItemCount__Ljava_lang_String_2II(JNIEnv *env, jclass clazz, jstring paramString, jint paramInt1, jint paramInt2)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getScanState__(JNIEnv *env, jclass clazz)
{
    return scanState;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_setScanState__I(JNIEnv *env, jclass clazz, jint state)
{
    scanState = state;
    return scanState;
}

JNIEXPORT jlong JNICALL Java_com_tencent_picscanner_JniUtil_getFileLastModTime__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring jpgPath)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getJpgOrientation__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring jpgPath)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getCode__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring filename)
{
    return 0;
}
