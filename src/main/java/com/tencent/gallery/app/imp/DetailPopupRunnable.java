/*
 * Builds the detail popup near a touch point and shows it. It finds or inflates the popup next to
 * the page's root view and caches the enter and exit animations on the PhotoPage. It wires the
 * action buttons and shows or hides actions by preference, favorite state and media type, and each
 * hidden action shrinks the width. The final width and the touch point set the popup's clamped
 * margins, and the popup then appears with a vibration and the enter animation. The popup view and
 * animations stored on the owner are later used by DetailPopupClickListener and PopupHideRunnable.
 */
package com.tencent.gallery.app.imp;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

class DetailPopupRunnable implements Runnable {
	
	final PhotoPage owner;
	/**
	 * The popup is centered horizontally on the touch point and placed 70dp above it.
	 */
	final float touchX;
	final float touchY;
	
	DetailPopupRunnable(PhotoPage owner, float touchX, float touchY) {
		this.owner = owner;
		this.touchX = touchX;
        this.touchY = touchY;
	}
	
	@Override
	public void run() {
		// Only the media set's first item is checked here, while the set-as check further down
		// uses owner.currentItem.
		MediaItem item = owner.mediaSet.getMediaItem(0);
        // no popup for items carrying the 0x4000 flag
        if (item == null || (item.getSupportedOperations() & 0x4000) != 0)
            return;
             
        // The root depends on whether the page is in puzzle mode, and the popup lives in that
        // root's parent.
        int topId = owner.puzzleSource != null ? R.id.main_content : R.id.gallery_root;
                
        ViewGroup viewGroup = (ViewGroup)((owner.host.findViewById(topId)).getParent());
            
        View popupView = viewGroup.findViewById( R.id.photopage_detail_popup);
            
        // The popup is inflated only once. Later runs find the existing view and reuse it, only
        // rewiring and repositioning it.
        if(popupView == null){                
        	RelativeLayout.inflate(owner.host.getAppContext(), R.layout.photopage_popup, viewGroup);
        	popupView = viewGroup.findViewById( R.id.photopage_detail_popup);   
        	owner.popupView=popupView;
        }
                
        // Both animations are loaded together and cached on the owner, where PopupHideRunnable
        // plays the exit one.
        if(owner.popupEnterAnim==null||owner.popupExitAnim==null){
        	owner.popupEnterAnim = AnimationUtils.loadAnimation(owner.pageHost.getAppContext(), R.anim.popup_enter);
        	owner.popupExitAnim = AnimationUtils.loadAnimation(owner.pageHost.getAppContext(), R.anim.popup_exit);
        }

        // A new DetailPopupClickListener is made on each run, and it reaches the owner through
        // this runnable.
        popupView.findViewById(R.id.op_showdetail).setOnClickListener( new DetailPopupClickListener(this));          
        popupView.findViewById(R.id.photo_setas).setOnClickListener(owner.actionClickListener);  
         
        View encryptView = popupView.findViewById(R.id.photo_encrypt);
        View lineView = popupView.findViewById(R.id.detail_line);
        
        // the popup gets 70dp narrower for every hidden action
        int width = DisplayUtil.dp(270);
        // The preference defaults to false, so the encrypt action is shown unless the key is set.
        boolean disableEncrypt = FilterRecordPrefs.getInstance().getBoolean("key_disable_encrypt", false);
        
        if(!disableEncrypt){
	        lineView.setVisibility(View.VISIBLE);
	        encryptView.setVisibility(View.VISIBLE);
	        encryptView.setOnClickListener(owner.actionClickListener);
        }else{
        	encryptView.setVisibility(View.GONE);
        	lineView.setVisibility(View.GONE);
        	width = width - DisplayUtil.dp(70);
        }

        boolean isfavor = false;
        
        // Any failure while checking favorite state leaves isfavor false, so the plain favorite
        // button is shown.
        try {
        	FavoriteManager manager = FavoriteManager.getInstance(owner.host.getAppContext());
	        if( manager != null && item != null 
	        		){
	            isfavor = manager.isScanned(item.getFilePath());
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
    
        View favoriteView =  popupView.findViewById(R.id.photopage_favorite_btn);
        View favoriteView2 =  popupView.findViewById(R.id.photopage_favorite_btn2);
        
        // Exactly one of the pair is visible: favoriteView2 for an item that is already a
        // favorite, favoriteView otherwise.
        if (favoriteView != null && favoriteView2 != null) {
            if( isfavor ){
                favoriteView2.setVisibility(View.VISIBLE);
                favoriteView.setVisibility(View.GONE);                
            }else{
                favoriteView2.setVisibility(View.GONE);
                favoriteView.setVisibility(View.VISIBLE);                   
            }
        }
                
        favoriteView.setOnClickListener(owner.actionClickListener);
        favoriteView2.setOnClickListener(owner.actionClickListener);
        
        // The popup stays hidden while its buttons and margins change, and becomes visible only
        // after placement.
        popupView.setVisibility( View.GONE);
        
        owner.popupView = popupView;
         
        if( owner.currentItem!=null && owner.popupView != null) {
            MediaItem realItem = (MediaItem)owner.host.getAlbumProvider().getMediaItem(owner.currentItem.getPath());
            // Media type 4 hides the set-as action and its divider.
            if( realItem !=null && realItem.getMediaType() == 4 ){ 
                owner.popupView.findViewById(R.id.photo_setas).setVisibility(View.GONE);
                owner.popupView.findViewById(R.id.detail_line1).setVisibility(View.GONE);
                
                width = width - DisplayUtil.dp(70);
            }else{
                owner.popupView.findViewById(R.id.photo_setas).setVisibility(View.VISIBLE);
                owner.popupView.findViewById(R.id.detail_line1).setVisibility(View.VISIBLE);
            }
        }
        
		// Example at density 2 with no actions hidden: width is 540px, so a touch at x 100 gives
		// xPos -170, which the left clamp later raises to 0.
		int xPos = ((int) touchX - width / 2);
		int yPos = (int) touchY - DisplayUtil.dp(70);

		// The right clamp runs before the left one, so a popup wider than its container ends at x
		// 0. Example: container 1080px, touch x 1000, width 540 gives xPos 730, and 1270 > 1080
		// moves it to 540.
		if (xPos + width > viewGroup.getWidth()){
			xPos = viewGroup.getWidth() - width;
		}

		// The top margin never goes below 50dp. A touch 90dp down would give 20dp and is raised to
		// 50dp.
		if (yPos < DisplayUtil.dp(50)){
			yPos = DisplayUtil.dp(50);
		}

		if (xPos < 0){
			xPos = 0;
		}
		
		// Placement is done only through the left and top margins, which assumes the popup's
		// layout params are margin params.
		ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)popupView.getLayoutParams();
		margin.setMargins( xPos, yPos,0,0);
		
		popupView.setLayoutParams(margin);

		popupView.setVisibility(View.VISIBLE);
		owner.vibrator.vibrate(100);
		if(owner.popupEnterAnim!=null)
			popupView.startAnimation(owner.popupEnterAnim);
	}
}
