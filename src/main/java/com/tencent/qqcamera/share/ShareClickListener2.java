/*
 * Click handler for two ShareActivity views. The more-images button opens Gallery to pick several
 * images for sharing. The image view either shows the bottom bar or, when the bar is already
 * shown, makes the text field focusable.
 */
package com.tencent.qqcamera.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.gallery.app.imp.Gallery;
import com.tencent.qqcamera.R;

class ShareClickListener2 implements View.OnClickListener{
	final ShareActivity activity;
	ShareClickListener2(ShareActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		
	       switch (v.getId()) {
	       case R.id.share_img_more:
	           // Only the hiding depends on this check; the Gallery launch below runs on every
	           // click.
	           if (activity.bottomBar.getVisibility() == View.VISIBLE)
	                   activity.bottomBar.setVisibility(View.GONE);
	        Intent intent = new Intent(activity.getApplicationContext(), Gallery.class);
	        intent.setType("image/*");
	        intent.setAction(Intent.ACTION_GET_CONTENT);
	        intent.putExtra("get-share-multi", true);
	        intent.putExtra("get-multi-content", true);
	        // The picked images come back to ShareActivity's result callback with request code 8.
	        activity.startActivityForResult(intent, 8);
	        break;
	       case R.id.image_view:
	       {
	           // Showing the bar hides the keyboard first, using contentEdit's window token, and
	           // the break skips the focus change.
	           if (activity.bottomBar.getVisibility() == View.GONE)
	                   {
	                   InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	                   imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(),0);                
	                   activity.bottomBar.setVisibility(View.VISIBLE);
	                   break;
	                  }
	           // Reached only when the bar is not GONE.
	           activity.contentEdit.setFocusable(true);
	           activity.contentEdit.setFocusableInTouchMode(true);
	       }
	       }      
	}
}
