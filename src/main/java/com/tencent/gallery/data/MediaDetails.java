package com.tencent.gallery.data;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.TreeMap;

/**
 * The details shown for a media item, by key: 1 title, 3 date, 5 resolution, 6 width, 7 height,
 * 9 duration, 11 size, 200 path, 100-108 the camera's EXIF values.
 */
public class MediaDetails {
    public static final int INDEX_TITLE = 1;
    public static final int INDEX_DATETIME = 3;
    public static final int INDEX_WIDTH = 6;
    public static final int INDEX_HEIGHT = 7;
    public static final int INDEX_SIZE = 11;
    public static final int INDEX_MAKE = 100;
    public static final int INDEX_MODEL = 101;
    public static final int INDEX_FLASH = 102;
    public static final int INDEX_FOCAL_LENGTH = 103;
    public static final int INDEX_WHITE_BALANCE = 104;
    public static final int INDEX_APERTURE = 105;
    public static final int INDEX_EXPOSURE_TIME = 107;
    public static final int INDEX_ISO = 108;
    public static final int INDEX_PATH = 200;

    private final TreeMap<Integer, Object> mDetails = new TreeMap<Integer, Object>();

    public void addDetail(int index, Object value) {
        mDetails.put(index, value);
    }

    public void setDetail(int index, Object value) {
        addDetail(index, value);
    }

    public Object getDetail(int index) {
        return mDetails.get(index);
    }

    public static void setPathDetail(MediaDetails details, String path) {
        details.addDetail(INDEX_PATH, path);
    }

    /** Adds the EXIF values of the JPEG at filePath; a file without them adds nothing. */
    public static void extractExifInfo(MediaDetails details, String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            setExifData(details, exif, ExifInterface.TAG_FLASH, INDEX_FLASH);
            setExifData(details, exif, ExifInterface.TAG_IMAGE_WIDTH, INDEX_WIDTH);
            setExifData(details, exif, ExifInterface.TAG_IMAGE_LENGTH, INDEX_HEIGHT);
            setExifData(details, exif, ExifInterface.TAG_MAKE, INDEX_MAKE);
            setExifData(details, exif, ExifInterface.TAG_MODEL, INDEX_MODEL);
            setExifData(details, exif, ExifInterface.TAG_APERTURE, INDEX_APERTURE);
            setExifData(details, exif, ExifInterface.TAG_ISO, INDEX_ISO);
            setExifData(details, exif, ExifInterface.TAG_WHITE_BALANCE, INDEX_WHITE_BALANCE);
            setExifData(details, exif, ExifInterface.TAG_EXPOSURE_TIME, INDEX_EXPOSURE_TIME);
            setExifData(details, exif, ExifInterface.TAG_FOCAL_LENGTH, INDEX_FOCAL_LENGTH);
        } catch (IOException ex) {
            // no EXIF: nothing to add
        }
    }

    private static void setExifData(MediaDetails details, ExifInterface exif, String tag, int key) {
        String value = exif.getAttribute(tag);
        if (value != null) details.addDetail(key, value);
    }
}
