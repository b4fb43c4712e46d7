/*
 * Encodes an image held under an id as JPEG, drops it from the service's tasks map and releases
 * it. It then writes the bytes to a temporary path and renames that over the target. The result is
 * posted as a SaveResultNotifier, and resultCode stays 0 unless opening or writing throws.
 */
package com.tencent.ImageProcessService;

import com.valtetor.filter.QImage;

import java.io.File;
import java.io.FileOutputStream;

class SaveImageTask implements Runnable {
   final ImageProcessService service;
   int resultCode;
   int id;
   QImage image;
   int width;
   int height;
   String path;

   public SaveImageTask(ImageProcessService service, int id, QImage image, String path) {
      this.service = service;
      this.resultCode = 0;
      this.id = id;
      this.image = image;
      this.path = path;
   }

   public void run() {
      byte[] imageBuffer = this.image.CompressJPEG(95);
      // Read before Dispose, so the notifier can still report the size after the image is
      // released.
      this.width = this.image.getWidth();
      this.height = this.image.getHeight();

      // Removing the id means later filter or save calls for it return false.
      this.service.tasks.remove(new Integer(this.id));
      this.image.Dispose();
      // For example, a path ending photo.jpg is first written as photo.jpg.tmp.
      String tmpPath = this.path + ".tmp";

      // Write to a temporary file first, then move it over the target path.
      FileOutputStream fos = null;
      try {
    	  fos = new FileOutputStream(tmpPath);
    	  fos.write(imageBuffer);
    	  fos.close();

    	  File tmpFile = new File(tmpPath);
    	  File targetFile = new File(this.path);
    	  tmpFile.renameTo(targetFile);
      } catch(Exception e) {
    	  // Any exception while opening or writing marks the save failed with -1; the notifier
    	  // still runs.
    	  this.resultCode = -1;
      } finally {
    	  if (fos != null) {
    		  try {
    			  // Closing again after the normal close has no effect on a file stream, and this
    			  // ensures closure when the write throws.
    			  fos.close();
    		  } catch (Exception e) {
    		  }
    	  }	  	  
      }
      // Posted in every case, so the client always hears back for this id.
      this.service.mHandler.post(new SaveResultNotifier(this));
   }
}
