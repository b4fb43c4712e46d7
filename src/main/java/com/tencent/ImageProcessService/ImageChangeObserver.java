/*
 * Content observer that marks the service as having work on any change notification, and starts
 * processing if the renderer is idle.
 */
package com.tencent.ImageProcessService;

import android.database.ContentObserver;
import android.os.Handler;

class ImageChangeObserver extends ContentObserver {
   final ImageProcessService service;

   ImageChangeObserver(ImageProcessService service, Handler handler) {
      super(handler);
      this.service = service;
   }

   public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      // The flag is set just before the check, so the processing half of the condition always
      // holds here and only renderer idleness decides.
      service.processing = true;
      if(service.processing && service.renderer.isIdle()) {
         service.process();
      }
   }
}
