/*
 * Stand-in for libpicscanner (com.tencent.picscanner.JniUtil), the native picture-folder scanner.
 * It walks the file system for real: a media folder (type 1) is one that holds picture (type
 * bit 1) or video (bit 2) files, found by their extension, other folders are type 0; hidden
 * folders and folders with .nomedia are left out of walks. Times are the files' modification times in seconds; a file's code is its
 * inode number. The scan state is kept as it is set. JPEG orientation is not read (0).
 */
#include <jni.h>
#include <dirent.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>

static jint scanState;

static const char *IMAGE_EXT[] = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", 0};
static const char *VIDEO_EXT[] = {".mp4", ".3gp", ".mkv", ".avi", ".mov", 0};

static int has_ext(const char *name, const char **exts)
{
    const char *dot = strrchr(name, '.');
    for (int i = 0; dot && exts[i]; i++) {
        if (strcasecmp(dot, exts[i]) == 0) return 1;
    }
    return 0;
}

/* The media type bits of a file name: 1 a picture, 2 a video, 0 neither. */
static int media_type(const char *name)
{
    if (has_ext(name, IMAGE_EXT)) return 1;
    if (has_ext(name, VIDEO_EXT)) return 2;
    return 0;
}

static char *join(const char *dir, const char *name)
{
    size_t n = strlen(dir);
    char *p = malloc(n + strlen(name) + 2);
    strcpy(p, dir);
    if (n == 0 || dir[n - 1] != '/') strcat(p, "/");
    strcat(p, name);
    return p;
}

static jobject new_list(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "java/util/ArrayList");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

static void add_info(JNIEnv *env, jobject list, const char *path, long type, struct stat *st)
{
    jclass cls = (*env)->FindClass(env, "com/tencent/picscanner/ScanObjectInfo");
    jobject info = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    jstring jpath = (*env)->NewStringUTF(env, path);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, cls, "mFilePath", "Ljava/lang/String;"), jpath);
    (*env)->SetLongField(env, info, (*env)->GetFieldID(env, cls, "mType", "J"), type);
    (*env)->SetLongField(env, info, (*env)->GetFieldID(env, cls, "mModifyDate", "J"), (jlong) st->st_mtime);
    (*env)->SetLongField(env, info, (*env)->GetFieldID(env, cls, "mFileSize", "J"), (jlong) st->st_size);
    jclass listCls = (*env)->GetObjectClass(env, list);
    (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z"), info);
    (*env)->DeleteLocalRef(env, info);
    (*env)->DeleteLocalRef(env, jpath);
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, listCls);
}

/* Counts the media files of a folder (not its sub-folders) whose type is in mask, up to max. */
static int count_media(const char *dir, int mask, int max)
{
    DIR *d = opendir(dir);
    if (!d) return 0;
    int count = 0;
    struct dirent *e;
    while ((e = readdir(d)) && count < max) {
        if (e->d_name[0] == '.') continue;
        char *p = join(dir, e->d_name);
        struct stat st;
        if (stat(p, &st) == 0 && S_ISREG(st.st_mode) && (media_type(e->d_name) & mask)) count++;
        free(p);
    }
    closedir(d);
    return count;
}

/* Adds dir and every folder below it: type 1 for one that holds media of mask, else type 0. */
static void walk_folders(JNIEnv *env, jobject list, const char *dir, int mask, int depth)
{
    struct stat st;
    if (depth > 16 || stat(dir, &st) != 0 || !S_ISDIR(st.st_mode)) return;
    char *nomedia = join(dir, ".nomedia");
    struct stat ns;
    int hidden = stat(nomedia, &ns) == 0;
    free(nomedia);
    if (hidden) return;
    add_info(env, list, dir, count_media(dir, mask, 1) > 0 ? 1 : 0, &st);
    DIR *d = opendir(dir);
    if (!d) return;
    struct dirent *e;
    while ((e = readdir(d))) {
        if (e->d_name[0] == '.') continue;
        char *p = join(dir, e->d_name);
        walk_folders(env, list, p, mask, depth + 1);
        free(p);
    }
    closedir(d);
}

/* The media files of mask directly in folderPath. */
static jobject list_files(JNIEnv *env, jstring folderPath, int mask)
{
    jobject list = new_list(env);
    const char *dir = (*env)->GetStringUTFChars(env, folderPath, 0);
    DIR *d = opendir(dir);
    if (d) {
        struct dirent *e;
        while ((e = readdir(d))) {
            if (e->d_name[0] == '.') continue;
            char *p = join(dir, e->d_name);
            struct stat st;
            if (stat(p, &st) == 0 && S_ISREG(st.st_mode) && (media_type(e->d_name) & mask)) {
                add_info(env, list, p, media_type(e->d_name), &st);
            }
            free(p);
        }
        closedir(d);
    }
    (*env)->ReleaseStringUTFChars(env, folderPath, dir);
    return list;
}

static jint folder_count(JNIEnv *env, jstring path, int mask, int max)
{
    const char *dir = (*env)->GetStringUTFChars(env, path, 0);
    jint n = count_media(dir, mask, max);
    (*env)->ReleaseStringUTFChars(env, path, dir);
    return n;
}

JNIEXPORT jobject JNICALL Java_com_tencent_picscanner_JniUtil_scanFolder__Ljava_lang_String_2II(JNIEnv *env, jclass clazz, jstring folderPath, jint nFolderType, jint unScan)
{
    return list_files(env, folderPath, 255);
}

JNIEXPORT jobject JNICALL Java_com_tencent_picscanner_JniUtil_scanFolderPaths__Ljava_lang_String_2II(JNIEnv *env, jclass clazz, jstring folderPath, jint nFolderType, jint unScan)
{
    return list_files(env, folderPath, unScan);
}

JNIEXPORT jobject JNICALL Java_com_tencent_picscanner_JniUtil_getPicFolder__Ljava_lang_String_2I(JNIEnv *env, jclass clazz, jstring folderPath, jint nFolderType)
{
    jobject list = new_list(env);
    const char *dir = (*env)->GetStringUTFChars(env, folderPath, 0);
    walk_folders(env, list, dir, nFolderType, 0);
    (*env)->ReleaseStringUTFChars(env, folderPath, dir);
    return list;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_isImageFolderType__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring paramString)
{
    return folder_count(env, paramString, 1, 1);
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_isVideoFolderType__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring paramString)
{
    return folder_count(env, paramString, 2, 1);
}

/* 1 for a folder that holds media, 0 for one that holds none (or is gone). */
JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getFolderType__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring paramString)
{
    return folder_count(env, paramString, 255, 1);
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getFolderItemCount__Ljava_lang_String_2II(JNIEnv *env, jclass clazz, jstring paramString, jint paramInt1, jint paramInt2)
{
    return folder_count(env, paramString, paramInt2, paramInt1);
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

static struct stat *stat_of(JNIEnv *env, jstring path, struct stat *st)
{
    const char *p = (*env)->GetStringUTFChars(env, path, 0);
    int ok = stat(p, st) == 0;
    (*env)->ReleaseStringUTFChars(env, path, p);
    return ok ? st : 0;
}

JNIEXPORT jlong JNICALL Java_com_tencent_picscanner_JniUtil_getFileLastModTime__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring jpgPath)
{
    struct stat st;
    return stat_of(env, jpgPath, &st) ? (jlong) st.st_mtime : 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getJpgOrientation__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring jpgPath)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_picscanner_JniUtil_getCode__Ljava_lang_String_2(JNIEnv *env, jclass clazz, jstring filename)
{
    struct stat st;
    return stat_of(env, filename, &st) ? (jint) st.st_ino : 0;
}
