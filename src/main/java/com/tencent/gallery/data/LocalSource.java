package com.tencent.gallery.data;

import com.tencent.gallery.app.GalleryApp;

/**
 * The media store: "/local/image" is the set of photo albums by bucket ("/local/all" with videos
 * too), "/local/image/<bucketId>" one album, "/local/image/item/<id>" one photo,
 * "/local/video/item/<id>" one video.
 */
class LocalSource extends MediaSource {
    private static final int LOCAL_IMAGE_ALBUMSET = 0;
    private static final int LOCAL_ALL_ALBUMSET = 1;
    private static final int LOCAL_IMAGE_ALBUM = 2;
    private static final int LOCAL_ALL_ALBUM = 3;
    private static final int LOCAL_IMAGE_ITEM = 4;
    private static final int LOCAL_VIDEO_ITEM = 5;

    private final GalleryApp mApp;
    private final PathMatcher mMatcher = new PathMatcher();

    LocalSource(GalleryApp app) {
        super("local");
        mApp = app;
        mMatcher.add("/local/image", LOCAL_IMAGE_ALBUMSET);
        mMatcher.add("/local/all", LOCAL_ALL_ALBUMSET);
        mMatcher.add("/local/image/*", LOCAL_IMAGE_ALBUM);
        mMatcher.add("/local/all/*", LOCAL_ALL_ALBUM);
        mMatcher.add("/local/image/item/*", LOCAL_IMAGE_ITEM);
        mMatcher.add("/local/video/item/*", LOCAL_VIDEO_ITEM);
    }

    @Override
    public MediaItem2 createMediaObject(Path2 path) {
        switch (mMatcher.match(path)) {
            case LOCAL_IMAGE_ALBUMSET:
                return new LocalGroupAlbumSet(path, mApp, null, FilteredBucketAlbum.TYPE_IMAGE);
            case LOCAL_ALL_ALBUMSET:
                return new LocalGroupAlbumSet(path, mApp, null, FilteredBucketAlbum.TYPE_ALL);
            case LOCAL_IMAGE_ALBUM:
                return new FilteredBucketAlbum(path, mApp, mMatcher.getIntVar(0),
                        FilteredBucketAlbum.TYPE_IMAGE, null);
            case LOCAL_ALL_ALBUM:
                return new FilteredBucketAlbum(path, mApp, mMatcher.getIntVar(0),
                        FilteredBucketAlbum.TYPE_ALL, null);
            case LOCAL_IMAGE_ITEM:
                return new LocalMediaItem(path, mApp, mMatcher.getIntVar(0), false);
            case LOCAL_VIDEO_ITEM:
                return new LocalMediaItem(path, mApp, mMatcher.getIntVar(0), true);
        }
        throw new RuntimeException("bad path: " + path);
    }
}
