/*
 * Stand-in for libimage_filter_jni, the face-beautify routines of com.garbelix.face.Algorithm.
 * No face work is done: the bitmaps are left as they are (pixels passed through) and no pouch
 * mask is found.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSetMask___3BIII(JNIEnv *env, jclass clazz, jbyteArray maskArray, jint maskWidth, jint maskHeight, jint maxBorder)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeRemoveMoles__Landroid_graphics_Bitmap_2Landroid_graphics_Bitmap_2Lcom_garbelix_face_MRect_2D(JNIEnv *env, jclass clazz, jobject bmp, jobject bmpNutI, jobject mRect, jdouble c)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeEnlargeEye__Landroid_graphics_Bitmap_2Lcom_garbelix_face_MRect_2D(JNIEnv *env, jclass clazz, jobject bmp, jobject rect, jdouble c)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeLightPouch__Landroid_graphics_Bitmap_2Lcom_garbelix_face_MRect_2Lcom_garbelix_face_MRect_2D(JNIEnv *env, jclass clazz, jobject bmp, jobject rect1, jobject rect2, jdouble c)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeGlobalWhiten__Landroid_graphics_Bitmap_2D(JNIEnv *env, jclass clazz, jobject bmp, jdouble c)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSkinColor__Landroid_graphics_Bitmap_2D(JNIEnv *env, jclass clazz, jobject mbitmap, jdouble degree)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeFaceFlash__Landroid_graphics_Bitmap_2I(JNIEnv *env, jclass clazz, jobject originMapBitmap, jint width_height)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSlimFace__Landroid_graphics_Bitmap_2Lcom_garbelix_face_MRect_2D(JNIEnv *env, jclass clazz, jobject mBitmap, jobject leftMouthRect, jdouble slimFactors)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeWhitenAndColorfulFace__Landroid_graphics_Bitmap_2Lcom_garbelix_face_MRect_2Lcom_garbelix_face_MRect_2D(JNIEnv *env, jclass clazz, jobject mBitmap, jobject mMouthRect, jobject mEyeRect, jdouble degree)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeStartTimer__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring tag)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativePauseTimer__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring tag)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativePrintTime__(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSmoothSkin__Landroid_graphics_Bitmap_2Lcom_garbelix_face_MRect_2Lcom_garbelix_face_MRect_2DD(JNIEnv *env, jclass clazz, jobject bitmap, jobject mouthRect, jobject eyeRect, jdouble lightening, jdouble smoothing)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeClear__(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSetPerfectSkinMask__Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jobject mask)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSetFaceFlash___3B(JNIEnv *env, jclass clazz, jbyteArray rect)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeLightPouch__Landroid_graphics_Bitmap_2Landroid_graphics_Bitmap_2Landroid_graphics_Bitmap_2Lcom_garbelix_face_MRect_2Lcom_garbelix_face_MRect_2Lcom_garbelix_face_MRect_2D(JNIEnv *env, jclass clazz, jobject bmp, jobject mask1, jobject mask2, jobject rect1, jobject rect2, jobject rect3, jdouble degree)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSlimFaceAndEnlargeEye__Landroid_graphics_Bitmap_2DDLcom_garbelix_face_MRect_2Lcom_garbelix_face_MRect_2(JNIEnv *env, jclass clazz, jobject mBitmap, jdouble slimDegree, jdouble enlargeDegree, jobject mMouthRect, jobject mEyeRect)
{
}

JNIEXPORT void JNICALL Java_com_garbelix_face_Algorithm_nativeSkinColorAndFlashAndSmoothSkin__Landroid_graphics_Bitmap_2DDDILcom_garbelix_face_MRect_2Lcom_garbelix_face_MRect_2(JNIEnv *env, jclass clazz, jobject mbitmap, jdouble whiteDegree, jdouble flashDegree, jdouble smoothSkinDegree, jint mouthType, jobject mouthRect, jobject eyeRect)
{
}

JNIEXPORT jintArray JNICALL Java_com_garbelix_face_Algorithm_nativeGetPouchMaskPointsAndRect___3ILandroid_graphics_Bitmap_2Lcom_garbelix_face_MRect_2(JNIEnv *env, jclass clazz, jintArray rawPixels, jobject bitmap, jobject eyeRect)
{
    return NULL;
}
