/*
 * Stand-in for libimage_filter_sdk (and libimage_filter_sdk_simd, built from this same file): the
 * GL filter renderer and CPU image routines behind com.valtetor.filter and CameraHolder. There is
 * no renderer here: shader programs are never built (id 0), drawing leaves the target as it is,
 * so a bitmap read back after a draw keeps the pixels it was given, and the CPU routines copy the
 * input picture to the output unchanged (pixels passed through).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define MAX_BUFFERS 64
#define BRUSH_SIZE 16

/* Buffers handed out by nativeAllocBuffer; handle n names slot n - 1. */
static void *buffers[MAX_BUFFERS];

/* QImage keeps its picture in int[] mPixels (ARGB), mWidth x mHeight: dst gets a copy of src's. */
static void copy_image(JNIEnv *env, jobject src, jobject dst)
{
    jclass cls;
    jfieldID pixelsField, widthField, heightField;
    jintArray pixels, copy = NULL;
    if (src == NULL || dst == NULL) {
        return;
    }
    cls = (*env)->GetObjectClass(env, src);
    pixelsField = (*env)->GetFieldID(env, cls, "mPixels", "[I");
    widthField = (*env)->GetFieldID(env, cls, "mWidth", "I");
    heightField = (*env)->GetFieldID(env, cls, "mHeight", "I");
    pixels = (jintArray) (*env)->GetObjectField(env, src, pixelsField);
    if (pixels != NULL) {
        jsize n = (*env)->GetArrayLength(env, pixels);
        jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
        copy = (*env)->NewIntArray(env, n);
        (*env)->SetIntArrayRegion(env, copy, 0, n, p);
        (*env)->ReleaseIntArrayElements(env, pixels, p, JNI_ABORT);
    }
    (*env)->SetObjectField(env, dst, pixelsField, copy);
    (*env)->SetIntField(env, dst, widthField, (*env)->GetIntField(env, src, widthField));
    (*env)->SetIntField(env, dst, heightField, (*env)->GetIntField(env, src, heightField));
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeRenderTexture__IIII(JNIEnv *env, jclass clazz, jint width, jint height, jint type, jint glProgramType)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeRender__II(JNIEnv *env, jclass clazz, jint glProgramType, jint type)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeRenderInit__(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeSetRotation__I(JNIEnv *env, jclass clazz, jint rotation)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeSetFlipX__I(JNIEnv *env, jclass clazz, jint flipx)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeSetFlipY__I(JNIEnv *env, jclass clazz, jint flipy)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativePreviewData___3BII(JNIEnv *env, jclass clazz, jbyteArray data, jint width, jint height)
{
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_GLSLRender_nativeGetTextureID__(JNIEnv *env, jclass clazz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeUseFilter___3IZZZ(JNIEnv *env, jclass clazz, jintArray programID, jboolean isBeauty, jboolean isPut, jboolean isCurve)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeCleanUp__(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_GLSLRender_nativeSnap__Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jobject bitmap)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeUpdateMatrix___3F(JNIEnv *env, jclass clazz, jfloatArray matrix)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeTextImage__Lcom_valtetor_filter_QImage_2(JNIEnv *env, jclass clazz, jobject image)
{
}

JNIEXPORT jintArray JNICALL Java_com_valtetor_filter_GLSLRender_nativeGetCurrentProgramID__(JNIEnv *env, jclass clazz)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeTextImage__Lcom_valtetor_filter_QImage_2I(JNIEnv *env, jclass clazz, jobject image, jint texture)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativePreviewData___3BIII(JNIEnv *env, jclass clazz, jbyteArray data, jint texture, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeCopyPixelToBitmap__Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jobject bitmap)
{
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_GLSLRender_nativeAllocBuffer__I(JNIEnv *env, jclass clazz, jint length)
{
    int i;
    for (i = 0; i < MAX_BUFFERS; i++) {
        if (buffers[i] == NULL) {
            buffers[i] = calloc(1, length > 0 ? (size_t) length : 1);
            return buffers[i] != NULL ? i + 1 : 0;
        }
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeFreeBuffer__I(JNIEnv *env, jclass clazz, jint buffer)
{
    if (buffer > 0 && buffer <= MAX_BUFFERS) {
        free(buffers[buffer - 1]);
        buffers[buffer - 1] = NULL;
    }
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_GLSLRender_nativeCalHistogramFromGPU__IIIIIIFFIIFF(JNIEnv *env, jclass clazz, jint pixelBuffer, jint histogramBuffer, jint x, jint y, jint width, jint height, jfloat low, jfloat high, jint partCount, jint part, jfloat ratio, jfloat threshold)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_BaseFilter_nativeInitial__II(JNIEnv *env, jobject self, jint type, jint shaderId)
{
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_BaseFilter_nativeApplyFilter__(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_BaseFilter_nativeUpdateModelMatrix___3F(JNIEnv *env, jobject self, jfloatArray matrix)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_BaseFilter_nativeUpdateMatrix___3F(JNIEnv *env, jobject self, jfloatArray matrix)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_BaseFilter_nativeSetRotationAndFlip__III(JNIEnv *env, jobject self, jint rotation, jint flipX, jint flipY)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_BaseFilter_nativeRenderProcess__IIIIID(JNIEnv *env, jobject self, jint texture, jint width, jint height, jint outWidth, jint outHeight, jdouble time)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeInitialize__(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeUnInitialize__(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeLENS__Lcom_valtetor_filter_QImage_2Lcom_valtetor_filter_QImage_2(JNIEnv *env, jclass clazz, jobject input, jobject output)
{
    copy_image(env, input, output);
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeFilterFlash__Lcom_valtetor_filter_QImage_2Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jobject image, jobject flash)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeFilterFlash__Lcom_valtetor_filter_QImage_2Lcom_valtetor_filter_QImage_2Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jobject input, jobject output, jobject overlay)
{
    copy_image(env, input, output);
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeFilterHDR__Lcom_valtetor_filter_QImage_2Lcom_valtetor_filter_QImage_2FF(JNIEnv *env, jclass clazz, jobject input, jobject output, jfloat strength, jfloat range)
{
    copy_image(env, input, output);
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeFilterText__Lcom_valtetor_filter_QImage_2Lcom_valtetor_filter_QImage_2(JNIEnv *env, jclass clazz, jobject input, jobject output)
{
    copy_image(env, input, output);
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeFilterPeople__Lcom_valtetor_filter_QImage_2Lcom_valtetor_filter_QImage_2Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jobject input, jobject output, jobject overlay)
{
    copy_image(env, input, output);
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_FilterAlgorithm_nativeUpdateRGBHistogram__Lcom_valtetor_filter_QImage_2(JNIEnv *env, jclass clazz, jobject image)
{
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_OilPaintFilter_nativeInitialize__Lcom_valtetor_filter_QImage_2I(JNIEnv *env, jclass clazz, jobject image, jint type)
{
    return 1;
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_OilPaintFilter_nativeGetBrushSize__I(JNIEnv *env, jclass clazz, jint ref)
{
    return BRUSH_SIZE;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_OilPaintFilter_nativeSetBrush__I_3Landroid_graphics_Bitmap_2(JNIEnv *env, jclass clazz, jint ref, jobjectArray bms)
{
}

JNIEXPORT jobject JNICALL Java_com_valtetor_filter_OilPaintFilter_nativeProcessOilPaintFilter__ILcom_valtetor_filter_QImage_2(JNIEnv *env, jclass clazz, jint ref, jobject image)
{
    return image;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_OilPaintFilter_nativeRelease__I(JNIEnv *env, jclass clazz, jint ref)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_OilPaintNewFilter_nativeOilPaint__Lcom_valtetor_filter_QImage_2III(JNIEnv *env, jclass clazz, jobject image, jint type, jint blur, jint smooth)
{
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_OilPaintNewFilter_nativeaddTexture__Lcom_valtetor_filter_QImage_2Lcom_valtetor_filter_QImage_2F(JNIEnv *env, jclass clazz, jobject src, jobject dst, jfloat strength)
{
}

JNIEXPORT jint JNICALL Java_com_valtetor_filter_NightLevelFilter_nativeNightLevel__Lcom_valtetor_filter_QImage_2FFFF(JNIEnv *env, jclass clazz, jobject image, jfloat v1, jfloat v2, jfloat ratio, jfloat hThreshold)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_valtetor_filter_NightLevelFilter_nativeCLAHE__Lcom_valtetor_filter_QImage_2IF(JNIEnv *env, jclass clazz, jobject image, jint startY, jfloat v1)
{
}

JNIEXPORT void JNICALL Java_com_tencent_camera_CameraHolder_InitCrashReport__(JNIEnv *env, jclass clazz)
{
}
