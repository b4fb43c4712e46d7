package com.tencent.gallery.data;

import java.util.ArrayList;

/**
 * All items of a group set (such as the favourites by day) as one album, in the groups' order.
 */
public class TagAlbum extends MediaSet {
    private final MediaSet mSource;
    private final String mName;
    private long mSourceVersion = -1;

    public TagAlbum(Path2 path, AlbumProvider provider, MediaSet source) {
        this(path, provider, source, null);
    }

    /** name null: the source's name. */
    public TagAlbum(Path2 path, AlbumProvider provider, MediaSet source, String name) {
        super(path, nextVersionNumber());
        mSource = source;
        mName = name;
    }

    @Override
    public String getName() {
        return mName != null ? mName : mSource.getName();
    }

    @Override
    public int getMediaItemCount() {
        int count = 0;
        for (int i = 0, n = mSource.getSubSetCount(); i < n; i++) {
            count += mSource.getSubSet(i).getMediaItemCount();
        }
        return count;
    }

    @Override
    public ArrayList getMediaItems(int start, int count) {
        ArrayList result = new ArrayList();
        int position = 0;
        for (int i = 0, n = mSource.getSubSetCount(); i < n && result.size() < count; i++) {
            MediaSet group = mSource.getSubSet(i);
            int size = group.getMediaItemCount();
            if (position + size > start) {
                int from = Math.max(0, start - position);
                result.addAll(group.getMediaItems(from, Math.min(size - from, count - result.size())));
            }
            position += size;
        }
        return result;
    }

    @Override
    public long getDataVersion() {
        long version = mSource.getDataVersion();
        if (version != mSourceVersion) {
            mSourceVersion = version;
            mDataVersion = nextVersionNumber();
        }
        return mDataVersion;
    }

    @Override
    public boolean isLeafAlbum() {
        return true;
    }
}
