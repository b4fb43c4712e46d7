package com.tencent.gallery.data;

import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.util.DecodeOptions;

/**
 * A frame of a video file as its thumbnail.
 */
public class VideoThumbnailSource extends ImageThumbnailSource {
    public VideoThumbnailSource(GalleryApp app, Path2 path, int type, String filePath) {
        super(app, path, type, filePath);
    }

    @Override
    public Object run(DecodeOptions jc) {
        if (filePath == null || jc.isCancelled()) return null;
        return ThumbnailUtils.createVideoThumbnail(filePath, type == MediaItem.TYPE_MICROTHUMBNAIL
                ? MediaStore.Images.Thumbnails.MICRO_KIND : MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
