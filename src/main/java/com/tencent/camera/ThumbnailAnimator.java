/*
 * Runs on the UI thread after a capture is saved. It refreshes the review thumbnail from the
 * listener's thumbnail uri when there is one. It then plays the button animation on the thumbnail
 * view, unless that view is absent or animations are disabled globally.
 */
package com.tencent.camera;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

class ThumbnailAnimator implements Runnable {
    final ImageSaver owner;

    ThumbnailAnimator(ImageSaver imageSaver) {
        this.owner = imageSaver;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.uiListener.getThumbnailUri() != null) {
            AppSystemUtils.updateThumbnail(this.owner.activity, this.owner.uiListener.getThumbnailUri());
        }
        ImageView imageView = (ImageView) this.owner.activity.findViewById(R.id.review_thumbnail_inner);
        if (imageView != null && !GalleryConfig.disableAnimation) {
            imageView.startAnimation(AnimationUtils.loadAnimation(this.owner.activity, R.anim.image_button_anim));
        }
    }
}
