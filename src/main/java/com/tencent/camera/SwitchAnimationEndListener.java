/*
 * When an animator ends, the activity switches to the given mode. With no switch animation view it
 * switches at once. Otherwise it first plays a hint animation on that view.
 */
package com.tencent.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tencent.qqcamera.R;

class SwitchAnimationEndListener extends AnimatorListenerAdapter{

    final CameraActivity activity;
    final int mode;
    SwitchAnimationEndListener(CameraActivity activity,int mode){
        this.activity = activity;
        this.mode = mode;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if(activity.switchAnimView!=null){
            int resId;
            // Mode 1 shows the video unselect icon, and any other mode shows the camera one.
            if (mode == 1) {
                resId = R.drawable.camera_video_unselect;
            } else {
                resId = R.drawable.camera_camera_unselect;
            }
            activity.switchAnimView.setImageResource(resId);
            activity.hintAnimation = AnimationUtils.loadAnimation(activity, R.anim.camera_video_switch);
            // The view animation's end listener calls switchModule, so the switch waits until the
            // hint animation has finished.
            activity.hintAnimation.setAnimationListener(new SwitchAnimationListener(SwitchAnimationEndListener.this));
            activity.switchAnimView.startAnimation(activity.hintAnimation);
            activity.switchAnimView.setVisibility(View.VISIBLE);
        }else{
            activity.switchModule(mode);
        }

    }
}
