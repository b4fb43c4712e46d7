/*
 * Camera JPEG callback: it clears the module's capturing flag, updates its capture state, then
 * passes the bytes and the location given at construction to savePicture.
 */
package com.tencent.camera;

import android.hardware.Camera;
import android.location.Location;

final class PictureTakenCallback3 implements Camera.PictureCallback {
	
	final PhotoModule module;
	
    Location location;

    public PictureTakenCallback3( PhotoModule module, Location loc)
    {
    	this.module = module;
    	this.location = loc;
    }

    @Override
    public void onPictureTaken(byte[] jpegData, Camera camera)
    {    
      this.module.capturing = false;
      this.module.updateCaptureState(false);   
      module.savePicture(jpegData,location);
    }
  }
