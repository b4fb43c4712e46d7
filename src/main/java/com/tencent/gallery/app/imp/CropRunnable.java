/*
 * Finishes a pick made on the multi-select page. When the page's data bundle holds a "crop"
 * string, it sends the current item to the CropImage activity with the page's extras and then
 * closes the host activity. Otherwise it returns the item's URI as the activity result and
 * finishes.
 */
package com.tencent.gallery.app.imp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.util.DisplayUtil;

class CropRunnable implements Runnable{
	
	final CropClickListener clickListener;
	
	CropRunnable(CropClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		final AlbumProvider provider = clickListener.page.host.getAlbumProvider();				    
		final Activity activity = clickListener.page.host.activity;
		if(clickListener.page.dataBundle.getString( "crop") != null){			
		    final Uri data = provider.getContentUri(clickListener.page.currentItem.getPath());
		    // FLAG_ACTIVITY_FORWARD_RESULT passes the crop activity's result to whoever started
		    // this activity, because this activity finishes right after the launch.
		    Intent intent = new Intent(
		        "com.android.camera.action.CROP", data)
		        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
		        .putExtras(clickListener.page.getData()) 
		        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		    // With no EXTRA_OUTPUT target in the bundle, "return-data" asks for the cropped image
		    // to come back in the result instead.
		    if (clickListener.page.dataBundle.getParcelable(MediaStore.EXTRA_OUTPUT) == null) {
		    	intent.putExtra("return-data", true);
		    }		    
		    // setClass sends the intent to CropImage inside the app, so no other activity is
		    // chosen by the crop action string.
		    intent.setClass(clickListener.page.host.getAppContext(), CropImage.class);
		    activity.startActivity(intent);
		    activity.finish();
		}else{
			Uri uri = null;
	        
	        // A share URI is tried only when the SD card is mounted, and the item's content URI is
	        // the fallback when that gives null.
	        if(DisplayUtil.isSdCardMounted(clickListener.page.host.getAppContext()))
	            uri = DisplayUtil.getShareUri(clickListener.page.currentItem);
	        
	        if(uri == null) uri = clickListener.page.currentItem.getContentUri();
	        // The read-permission flag lets the receiving app open the returned URI.
	        activity.setResult(Activity.RESULT_OK, new Intent(null, uri)
	            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
	        activity.finish();
	    }
	}
}
