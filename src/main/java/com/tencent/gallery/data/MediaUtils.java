package com.tencent.gallery.data;

/**
 * Helpers over media objects.
 */
public class MediaUtils {
    /** A key of what a set holds (its media type), that changes when its labels must be redone. */
    public static int contentKey(MediaSet set) {
        return set == null ? 0 : set.getMediaType();
    }
}
