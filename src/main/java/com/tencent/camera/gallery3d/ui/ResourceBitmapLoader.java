/*
 * BitmapLoader that decodes one drawable resource into a non-opaque ARGB_8888 bitmap. decodeBitmap
 * reads the resource through the stored context each time it runs. onBitmapLoaded recycles the
 * delivered bitmap unless the loader is finalizing.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Objects;

public class ResourceBitmapLoader extends BitmapLoader {
    protected final Context context;
    protected final int resourceId;

    @Override
    protected void onBitmapLoaded(Bitmap bitmap) {
        if (!isFinalizing()) {
            bitmap.recycle();
        }
    }

    public ResourceBitmapLoader(Context context, int resId) {
        this.context = Objects.requireNonNull(context);
        this.resourceId = resId;
        setOpaque(false);
    }

    @Override
    protected Bitmap decodeBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeResource(this.context.getResources(), this.resourceId, options);
    }
}
