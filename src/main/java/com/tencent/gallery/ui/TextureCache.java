package com.tencent.gallery.ui;

/**
 * The label textures a slot manager keeps for upload, beside its bitmaps' cache.
 */
public class TextureCache extends BitmapCache {
    public TextureCache(GLRoot root) {
        super(root);
    }
}
