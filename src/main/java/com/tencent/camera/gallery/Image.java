package com.tencent.camera.gallery;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One row of an ImageList (a picture or a video): its Uri, its file and its small thumbnail.
 */
public class Image {
    private final ContentResolver resolver;
    private final Uri uri;
    private final String dataPath;

    Image(ContentResolver resolver, Uri uri, String dataPath) {
        this.resolver = resolver;
        this.uri = uri;
        this.dataPath = dataPath;
    }

    public Uri getUri() {
        return uri;
    }

    public String getDataPath() {
        return dataPath;
    }

    /** The media store's mini thumbnail (a video's from the video store), null when it has none. */
    public Bitmap getThumbBitmap() {
        if (uri.getPathSegments().contains("video")) {
            return MediaStore.Video.Thumbnails.getThumbnail(resolver, ContentUris.parseId(uri),
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
        }
        return MediaStore.Images.Thumbnails.getThumbnail(resolver, ContentUris.parseId(uri),
                MediaStore.Images.Thumbnails.MINI_KIND, null);
    }
}
