/*
 * Starts the multi-pick gallery that builds a puzzle from the page's current item. Images whose
 * width-to-height or height-to-width ratio exceeds 2.5 are refused with a toast, and a missing
 * current item gets the same toast. Otherwise the Gallery activity is launched for a multi-content
 * pick with the puzzle type, the item's old and new paths and its folder, after the shared
 * selection registry is created with a limit. PuzzleMenuListener sets puzzleSetAs before posting
 * this runnable.
 */
package com.tencent.gallery.app.imp;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.camera.tool.AppQueueNode;
import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.qqcamera.R;

import java.io.File;

class PuzzleLaunchRunnable implements Runnable {
	
	final PhotoPage owner;
	
	PuzzleLaunchRunnable(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// An item with no file path gets no toast and no launch.
		if( owner.currentItem == null ){
            Toast.makeText(owner.host.getAppContext(), R.string.not_support_proportion_choose_again, Toast.LENGTH_SHORT).show();
        }else if( owner.currentItem.getFilePath() != null ){
        	BitmapFactory.Options options = new BitmapFactory.Options();           
            // Only the image's bounds are decoded, so no pixel memory is allocated for the size
            // check.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile( owner.currentItem.getFilePath(), options); 
            float width = options.outWidth;
            float height = options.outHeight;
            // The added 1 keeps the divisor nonzero for a zero-sized side. Example: 3000x1000
            // gives 3000/1001 ≈ 3.0, which is refused, while 2000x1000 gives about 2.0, which
            // passes.
            float origRatio = width / (height + 1.0f);
            float origRatio2 = height / (width + 1.0f);
            // images that are too wide or too tall can not be used in a puzzle
            if( origRatio > 2.5 || origRatio2 > 2.5 ){
	    		Toast.makeText(owner.host.getAppContext(), R.string.not_support_proportion_choose_again, Toast.LENGTH_SHORT).show();
	    	}else{
	    		Intent intent = new Intent(owner.host.getAppContext(), Gallery.class);
	            intent.setType("image/*");
	            intent.setAction(Intent.ACTION_GET_CONTENT);
	            intent.putExtra("get-multi-content", true);
	            intent.putExtra("puzzle_type", owner.puzzleSetAs);
	            if(owner.currentItem != null && owner.currentItem.getPath() != null){
	            	 Path2 oldPath;
	            	 Path2 newPath;
	            	 // With puzzleSource set, both extras carry the item's own path. Otherwise the
	            	 // new path is built from basePath, as in MultiSelectPage.
	            	 if(owner.puzzleSource != null){
	            		 oldPath = owner.currentItem.getPath();
	                     newPath = owner.currentItem.getPath();
	            	 }else{
	            		 oldPath = owner.currentItem.getPath();
	                     newPath = AppQueueNode.buildMediaPath(owner.basePath, owner.currentItem);
	            	 }                
	                intent.putExtra("select_puzzle_item_old", oldPath.toString());
	                intent.putExtra("select_puzzle_item_new", newPath.toString());
	                if(owner.currentItem.getFilePath()!=null){
	                	 File file = new File(owner.currentItem.getFilePath());
	                     // The folder that holds the current image is passed as the puzzle save
	                     // path.
	                     intent.putExtra("puzzle_save_path", file.getParent());
	                }
	                 
	                // The registry gets a limit of 4 with the matching "more than 4" message for
	                // the set-as puzzle, and 9 otherwise.
	                if(owner.puzzleSetAs){
	                    AdapterRegistry.create((GalleryApp)owner.host.getApplication(),
							   owner.host.activity.getLayoutInflater(), R.string.pic_count_more_4, 4);
	                }else{
	                     AdapterRegistry.create((GalleryApp)owner.host.getApplication(),
							   owner.host.activity.getLayoutInflater(), R.string.pic_count_more_9, 9);
	                }
	           }
	    		
	        // The result comes back with request code 8.
	        owner.host.activity.startActivityForResult(intent, 8);
	    	}
        }	
	}	
}
