package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.camera.CameraActivity;
import com.tencent.qqcamera.R;
import com.tencent.support.widget.TencentActionBar;

import java.lang.ref.SoftReference;

/**
 * Process-wide singleton that holds the gallery's top and foot action bars and their show and hide
 * animations. The bars and animations stay null until ensureViews finds them in the activity.
 */
public class ActionBarController {
    public static final String EMPTY_TAG = null;
    
    /** Top ActionBar */
    private TencentActionBar topBar;
    /** Foot ActionBar */
    private TencentActionBar footBar;
    
    private Animation topBarShowAnim ;
    private Animation topBarHideAnim ;
    private Animation footBarShowAnim ;
    private Animation footBarHideAnim ;
    
    /**
     * Held softly so the singleton does not by itself keep the activity from being collected.
     */
    private SoftReference activityRef ;
    
    private static ActionBarController sInstance ;
    private ActionBarController (Activity activity){
        activityRef = new SoftReference(activity);
        // Views are looked up at once only for Gallery. Other activities wait until a bar is first
        // requested or shown.
        if(activity instanceof Gallery){
            ensureViews() ;
        }
    }
    
    private void ensureViews(){
        // The lookup runs only while either bar is still missing, so calls are cheap once both are
        // found.
        if(topBar==null||footBar==null){
            Activity activity = (Activity) activityRef.get() ;
            
            // CameraActivity keeps the bars in ViewStubs. A stub leaves the hierarchy when
            // inflated, so a null foot stub means both are already inflated.
            if (activity instanceof CameraActivity) {
                ViewStub footBarStub = (ViewStub) activity
                        .findViewById(R.id.myfootbar_viewstub);
                if (footBarStub != null) {
                    footBarStub.inflate();
                    ((ViewStub) activity.findViewById(R.id.mytopbar_viewstub))
                            .inflate();
                }
            }
            
            topBar = (TencentActionBar) activity.findViewById(R.id.mytopbar);
            footBar = (TencentActionBar) activity.findViewById(R.id.myfootbar);
            
            topBarShowAnim = AnimationUtils.loadAnimation(activity,
                    R.anim.actionbar_top_up);
            topBarHideAnim = AnimationUtils.loadAnimation(activity,
                    R.anim.actionbar_top_down);
            footBarShowAnim = AnimationUtils.loadAnimation(activity,
                    R.anim.actionbar_bottom_up);
            footBarHideAnim = AnimationUtils.loadAnimation(activity,
                    R.anim.actionbar_bottom_down);
        }
    }
    
    /**
     * Returns the existing instance even when called with a different activity. Use recreate to
     * bind a new one.
     */
    public static ActionBarController getInstance(final Activity activity){
        if(sInstance==null){
            sInstance = new ActionBarController(activity) ;
        }
        return sInstance ;
    }
    
    /**
     * Replaces any existing instance and discards its cached bars and animations.
     */
    public static ActionBarController recreate(final Activity activity){
        sInstance = new ActionBarController(activity) ;
        return sInstance ;
    }
    
    /**
     * Drops the singleton, so the next getInstance builds a fresh one.
     */
    public static void release(){
        sInstance = null ;
    }
    /**
     * Get the top bar's height in pixels<br>
     * 
     * @return <code>top bar</code> height , if not initialized it returns zero
     */
    public int getTopBarHeight() { return topBar == null ? 0 : topBar.getHeight(); }
    
    /**
     * Get the top bar's height in pixels if it's initialized otherwise returns zero.
     * 
     * @return <code>top bar</code> height , zero if not initialized
     */
    public int getTopBarHeightOrZero() {
        int height = 0 ;
        if (topBar != null) {
            height = topBar.getHeight();
        }
        return height;
    }
    
    /**
     * Get view in the top bar<br>
     * 
     * @param id
     *            resource id of specific view
     * @return view that inflated from layout , maybe <code>null</code> if not
     *         initialized
     */
    public View getTopBarView(int id) { return topBar != null ? topBar.getItemView(id) : null; }
    
    /**
     * Get view in the foot bar<br>
     * 
     * @param id
     *            resource id of specific view
     * @return view that inflated from layout , maybe <code>null</code> if not
     *         initialized
     */
    public View getFootBarView(int id) { return footBar != null ? footBar.getItemView(id) : null; }
    
    /**
     * Hide or show the foot bar<br>
     * 
     * @param visibility
     *            one of {@link View#VISIBLE} , {@link View#INVISIBLE}, or
     *            {@link View#GONE}
     */
    public void setFootBarVisibility(int visibility) { applyFootBarVisibility(visibility, true); }
    
    /**
     * show or hide the top bar
     * @param visibility
     *            one of {@link View#VISIBLE} , {@link View#INVISIBLE}, or
     *            {@link View#GONE}
     */
    public void setTopBarVisibility(int visibility) { applyTopBarVisibility(visibility, true); }
    
    public void applyFootBarVisibility(int visibility, boolean animate) {
        // Only the show path looks the bars up first. Hiding a bar that was never found does
        // nothing.
        if (visibility == View.VISIBLE) {
            ensureViews();
            animateVisibility(footBar, visibility, footBarShowAnim);
        } else {
            animateVisibility(footBar, visibility, footBarHideAnim);
        }
    }
    
    public void applyTopBarVisibility(int visibility, boolean animate) {
        if (visibility == View.VISIBLE) {
            ensureViews();
            animateVisibility(topBar, visibility, topBarHideAnim);
        } else {
            animateVisibility(topBar, visibility, topBarShowAnim);
        }
    }
    
    /**
     * Changes the visibility of the view and plays the animation if the
     * visibility actually changed
     */
    public void animateVisibility(View container, int visibility,
                                  Animation anim) {
        
        // Does nothing for a null bar or when the visibility already matches, so repeated calls do
        // not replay the animation.
        if (container != null && container.getVisibility() != visibility) {
            container.setVisibility(visibility);
            
            if (anim != null)
                container.startAnimation(anim) ;
        }
    }
    
    /**
     * 设置topBar的显示模式
     * @param barMode
     */
    public void setTopBarMode(int barMode){
        if(topBar!=null)
            topBar.setMode(barMode) ;
    }
    
    public void setFootBarMode(int barMode){
        if(footBar!=null)
            footBar.setMode(barMode) ;
    }
    
    /**
     * Hides the {@link #topBar} and {@link #footBar} with animation
     */
    public void hide() {
        animateVisibility(topBar, View.INVISIBLE, topBarShowAnim) ;
        animateVisibility(footBar, View.INVISIBLE, footBarHideAnim) ;
    }
    
    /**
     * Clears resources<br>
     */
    public void clear() {
        if (topBar != null)
            topBar.clearItems();
        
        if (footBar != null)
            footBar.clearItems();
    }
    
    /**
     * Unlike the other accessors, this resolves the views first, so it can return a bar that was
     * not found at construction.
     */
    public TencentActionBar getTopBar(){
        ensureViews();
        return topBar ;
    }
    
    public TencentActionBar getFootBar(){
        ensureViews();
        return footBar;
    }

    public int getFootBarHeight() { return footBar == null ? 0 : footBar.getHeight(); }

    /** Gives both bars the background resource resId. */
    public void setBackgroundRes(int resId) {
        setTopBarColor(resId);
        setBottomBarColor(resId);
    }

    public void setTopBarColor(int resId) {
        if (getTopBar() != null) topBar.setBackgroundResource(resId);
    }

    public void setBottomBarColor(int resId) {
        if (getFootBar() != null) footBar.setBackgroundResource(resId);
    }

    /** Shows the layout layoutId in the top bar in place of its items and returns its root. */
    public View setTopBarLayout(int layoutId) {
        return getTopBar().setCustomView(layoutId);
    }

    public View setBottomBarLayout(int layoutId) {
        return getFootBar().setCustomView(layoutId);
    }
}
