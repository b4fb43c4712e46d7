/*
 * Keeps the photo module's surface holder and validity flag in step with the preview surface, and
 * starts or stops the preview to match. Creation attaches the display and starts the preview
 * unless the module is paused, busy or has preview disabled. A change may schedule a deferred
 * reset and, on phones that need it, restart the preview. Destruction detaches and stops it.
 * Holder and flag are set before the paused or busy checks, so the module always sees the current
 * surface.
 */
package com.tencent.camera;

import android.view.SurfaceHolder;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    final PhotoModule module;
    
    public PreviewSurfaceCallback( PhotoModule module )
    {
    	this.module = module;
    }
	
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
          this.module.surfaceHolder = holder;
          
          if( this.module.pendingRestart )
          {
        	  // Message 11 makes the handler call resetState 400 ms later; clearing the flag keeps
        	  // this to once per pending restart.
        	  module.mHandler.sendEmptyMessageDelayed( 11, 400L);
        	  module.pendingRestart = false;
          }
          
          if( PhoneProperty.instance().isNeedStartPreviewWhenSurfaceChange()
                  && !this.module.paused && !this.module.isBusy() )
        	  module.startPreview(); 
      }

      public void surfaceCreated(SurfaceHolder holder) {
    	  this.module.surfaceHolder = holder;
    	  this.module.surfaceValid = true;
          if ( ( this.module.paused ) || ( this.module.isBusy() ) )
          {
        	  return;
          }
          
          module.activity.previewController.setPreviewDisplay(this.module.surfaceHolder);
          if (!this.module.previewDisabled)
            module.startPreview();
      }

      public void surfaceDestroyed(SurfaceHolder holder) {
    	  this.module.surfaceHolder = null;
    	  this.module.surfaceValid = false;
          if ( ( this.module.paused ) || ( this.module.isBusy() ) )
          {
        	  return;
          }
          
          module.detachPreview();
          module.stopPreview();
        }
  
}
