package com.tencent.gallery.data;

/**
 * Creates the media objects under one path prefix, e.g. "scan" for "/scan/...".
 */
public abstract class MediaSource {
    private final String mPrefix;

    protected MediaSource(String prefix) {
        mPrefix = prefix;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public abstract MediaItem2 createMediaObject(Path2 path);

    public void pause() {
    }

    public void resume() {
    }

    public Path2 getParentPath(Path2 child) {
        return null;
    }
}
