package com.tencent.gallery.ui;

import java.util.ArrayList;

/**
 * The bitmap textures a window keeps, in the order they should be uploaded; the root's render
 * thread takes them from here.
 */
public class BitmapCache {
    private final GLRoot mRoot;
    private final ArrayList<BitmapTexture> mTextures = new ArrayList<BitmapTexture>();

    public BitmapCache(GLRoot root) {
        mRoot = root;
    }

    public synchronized void add(BitmapTexture texture) {
        if (texture == null || mTextures.contains(texture)) return;
        mTextures.add(texture);
        if (mRoot != null) mRoot.requestRender();
    }

    public synchronized void clear() {
        mTextures.clear();
    }
}
