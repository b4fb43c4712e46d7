package com.tencent.gallery.data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Identifies a media object by its segments, e.g. "/scan/item/12/a.jpg". Paths are interned: the
 * same string always gives the same Path2, which keeps a weak link to the object created for it.
 */
public class Path2 {
    private static final Path2 sRoot = new Path2(null, "ROOT");

    private final Path2 mParent;
    private final String mSegment;
    private WeakReference<MediaItem2> mObject;
    private HashMap<String, Path2> mChildren;

    private Path2(Path2 parent, String segment) {
        mParent = parent;
        mSegment = segment;
    }

    public Path2 getChild(String segment) {
        synchronized (Path2.class) {
            if (mChildren == null) {
                mChildren = new HashMap<String, Path2>();
            } else {
                Path2 p = mChildren.get(segment);
                if (p != null) return p;
            }
            Path2 p = new Path2(this, segment);
            mChildren.put(segment, p);
            return p;
        }
    }

    public Path2 getChild(int segment) {
        return getChild(String.valueOf(segment));
    }

    public Path2 getChild(long segment) {
        return getChild(String.valueOf(segment));
    }

    public Path2 getParent() {
        synchronized (Path2.class) {
            return mParent;
        }
    }

    public void setObject(MediaItem2 object) {
        synchronized (Path2.class) {
            mObject = new WeakReference<MediaItem2>(object);
        }
    }

    public MediaItem2 getObject() {
        synchronized (Path2.class) {
            return (mObject == null) ? null : mObject.get();
        }
    }

    public MediaItem2 getMediaObject() {
        return getObject();
    }

    @Override
    public String toString() {
        synchronized (Path2.class) {
            StringBuilder sb = new StringBuilder();
            for (String segment : split()) {
                sb.append('/').append(segment);
            }
            return sb.toString();
        }
    }

    public boolean equalsIgnoreCase(String p) {
        return toString().equalsIgnoreCase(p);
    }

    public static Path2 fromString(String s) {
        synchronized (Path2.class) {
            Path2 current = sRoot;
            for (String segment : split(s)) {
                current = current.getChild(segment);
            }
            return current;
        }
    }

    public static Path2 fromPath(String s) {
        return fromString(s);
    }

    public static Path2 parse(String s) {
        return fromString(s);
    }

    public String[] split() {
        synchronized (Path2.class) {
            int n = 0;
            for (Path2 p = this; p != sRoot; p = p.mParent) n++;
            String[] segments = new String[n];
            int i = n - 1;
            for (Path2 p = this; p != sRoot; p = p.mParent) segments[i--] = p.mSegment;
            return segments;
        }
    }

    /**
     * Splits on '/' at brace depth 0, so "/cluster/{/local/image/1}/mytime" gives "cluster",
     * "/local/image/1" and "mytime".
     */
    public static String[] split(String s) {
        int n = s.length();
        if (n == 0) return new String[0];
        if (s.charAt(0) != '/') throw new RuntimeException("malformed path:" + s);
        ArrayList<String> segments = new ArrayList<String>();
        int i = 1;
        while (i < n) {
            int brace = 0;
            int j;
            for (j = i; j < n; j++) {
                char c = s.charAt(j);
                if (c == '{') ++brace;
                else if (c == '}') --brace;
                else if (brace == 0 && c == '/') break;
            }
            if (brace != 0) throw new RuntimeException("unbalanced brace in path:" + s);
            segments.add(s.substring(i, j));
            i = j + 1;
        }
        return segments.toArray(new String[segments.size()]);
    }

    public String getPrefix() {
        if (this == sRoot) return "";
        Path2 p = this;
        while (p.mParent != sRoot) p = p.mParent;
        return p.mSegment;
    }

    public String getSuffix() {
        return mSegment;
    }
}
