package com.tencent.gallery.data;

/**
 * The entry that heads an album's items in a flat list of a group set: it stands for the album,
 * whose path getAlbumPath gives.
 */
public class LocalAlbum extends MediaItem {
    private final MediaSet mAlbum;

    public LocalAlbum(MediaSet album) {
        super(album.getPath().getChild("header"), nextVersionNumber());
        mAlbum = album;
        isHeader = true;
    }

    public Path2 getAlbumPath() {
        return mAlbum.getPath();
    }

    @Override
    public String getName() {
        return mAlbum.getName();
    }
}
