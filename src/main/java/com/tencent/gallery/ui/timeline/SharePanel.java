/*
 * Binds the share buttons inside the share entry view to one ActionButtonListener and slides that
 * view in and out. The two-argument constructor wires eight buttons whose listeners report without
 * hiding, while the three-argument one wires four buttons whose listeners hide the panel first.
 * Every button listener reads this panel's listener field at click time, so rebinding changes the
 * callback for all of them.
 */
package com.tencent.gallery.ui.timeline;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.tencent.qqcamera.R;

public class SharePanel {
    ActionButtonListener listener;
    private Animation showAnimation;
    private Animation hideAnimation;
    private View popupView;
    private View mView;
    private Context mContext;
    /**
     * hide acts only while this is true.
     */
    private boolean mVisible = true;

    public SharePanel(Activity activity, ActionButtonListener listener) {
        this.listener = listener;
        // Either view may be null; binding, isVisible, show and hide check for that.
        popupView = activity.findViewById(R.id.share_popupview);
        mView = activity.findViewById(R.id.share_entryscroll);
        // Application context, used only to load the slide animations.
        mContext = activity.getApplicationContext();
        bindShareListeners(listener);
    }
    
    public SharePanel(Activity activity, ActionButtonListener listener, boolean isWx) {
        this.listener = listener;
        popupView = activity.findViewById(R.id.share_popupview);
        mView = activity.findViewById(R.id.share_entryscroll);
        mContext = activity.getApplicationContext();
        bindWeixinListeners(listener);
    }
    
    public void bindShareListeners(ActionButtonListener listener) {
        // With no entry view nothing is bound and the listener field keeps its earlier value. Each
        // button id looked up here must exist in the entry view.
        if (mView != null) {
            this.listener = listener;
            Button sendBtn = (Button) mView.findViewById(R.id.goto_send_btn);
                sendBtn.setOnClickListener( new SendClickListener(this));
            
            Button sendTimelineBtn = (Button) mView.findViewById(R.id.goto_send_timeline_btn);
            sendTimelineBtn.setOnClickListener( new SendTimelineClickListener(this));
            
            Button qwbSendBtn = (Button) mView.findViewById(R.id.goto_qwb_send_btn);
            qwbSendBtn.setOnClickListener( new QwbSendClickListener(this));
            
            Button sinaSendBtn = (Button) mView.findViewById(R.id.goto_sina_send_btn);
            sinaSendBtn.setOnClickListener( new SinaSendClickListener(this));
            
            Button qzoneSendBtn = (Button) mView.findViewById(R.id.goto_qzone_send_btn);
            qzoneSendBtn.setOnClickListener( new QzoneSendClickListener(this));
            
            Button qqSendBtn = (Button) mView.findViewById(R.id.goto_qq_send_btn);
            qqSendBtn.setOnClickListener( new QqSendClickListener(this));
            
            Button renrenSendBtn = (Button) mView.findViewById(R.id.goto_renren_send_btn);
            renrenSendBtn.setOnClickListener( new RenrenSendClickListener(this));
            
            Button moreSendBtn = (Button) mView.findViewById(R.id.goto_more_send_btn);
            moreSendBtn.setOnClickListener( new MoreSendClickListener(this));
            
        }
    }
    
    public void bindWeixinListeners(ActionButtonListener listener) {
        if (mView != null) {
            // Uses the same lookup rules as bindShareListeners, but these four listeners hide the
            // panel before reporting.
            this.listener = listener;
            
            Button qwbSendBtn = (Button) mView.findViewById(R.id.goto_qwb_send_btn);
            qwbSendBtn.setOnClickListener( new WxQwbSendClickListener( this));
            
            Button wxsendBtnBtn = (Button) mView.findViewById(R.id.goto_wx_send_btn);
            wxsendBtnBtn.setOnClickListener( new WxSendClickListener(this));
            
            Button wxtimelineSendBtn = (Button) mView.findViewById(R.id.goto_wxtimeline_send_btn);
            wxtimelineSendBtn.setOnClickListener( new WxTimelineSendClickListener(this));
            
            Button moreBtn = (Button) mView.findViewById(R.id.goto_more_send_btn);
            moreBtn.setOnClickListener( new WxMoreSendClickListener(this));
            
        }
    }
    
    public boolean isVisible() {
        // Only VISIBLE counts; INVISIBLE, GONE or a missing view all report false.
        return (mView == null ? false : (mView.getVisibility() == View.VISIBLE));
    }
    
    /**
     * Makes the popup container visible before sliding the entry view in.
     */
    public void show() {
        if (popupView != null) {
            popupView.setVisibility(View.VISIBLE);
            popupView.requestLayout();
        }
        
        if (mView != null) {
            // An already-visible view doesn't restart the slide-in, and the animation is loaded
            // once and reused.
            if (mView.getVisibility() != View.VISIBLE) {
                mView.setVisibility(View.VISIBLE);
                
                if (showAnimation == null) {
                    showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
                }
                mView.startAnimation(showAnimation);
            }
        }
    }
    
    public void hide() {
        if (mVisible) {
            if (popupView != null) {
                popupView.setVisibility(View.VISIBLE);
                popupView.requestLayout();
            }
            
            if (mView != null) {
                // Hiding uses INVISIBLE, which keeps the layout space, and plays the cached
                // slide-out only when the view was visible.
                if (mView.getVisibility() == View.VISIBLE) {
                    mView.setVisibility(View.INVISIBLE);
                    
                    if (hideAnimation == null) {
                        hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_down);
                    }
                    mView.startAnimation(hideAnimation);
                }
            }
        }
        
    }

}
