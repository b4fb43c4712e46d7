/*
 * Receives a thumbnail result and casts it to Bitmap. For a capture intent that is not
 * isWeixinRequest, it writes the bitmap as output. It then posts FinishActivityTask2, which
 * returns RESULT_OK and closes the activity. It stops early if the activity is no longer valid.
 */
package com.tencent.camera;

import android.graphics.Bitmap;

import com.tencent.camera.tool.AppSystemUtils;

class ThumbnailCallback implements ResultCallback {
		final CameraModule3 camera;
		
		ThumbnailCallback(CameraModule3 camera) {
			this.camera = camera;
		}
		
		@Override
		public void onResult(Object result) {
			showThumbnail((Bitmap) result);
		}
		
		 public void showThumbnail(Bitmap bitmap) {
		        if (camera.isCaptureIntent && !camera.isWeixinRequest) {
		            if (!AppSystemUtils.isActivityValid(camera.cameraActivity)) {
		                return;
		            }
		            camera.writeOutput(null, bitmap);
		            camera.mHandler.post(
		                new FinishActivityTask2(ThumbnailCallback.this));
		        }
		    }
	}
