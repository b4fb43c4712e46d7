/*
 * Sends a save task's id, result code, image size and target path to the registered client
 * callback on the service handler.
 */
package com.tencent.ImageProcessService;

import android.os.RemoteException;

class SaveResultNotifier implements Runnable {
   final SaveImageTask saveTask;

   SaveResultNotifier(SaveImageTask task) {
      this.saveTask = task;
   }

   public void run() {
      // With no callback registered, the outcome is dropped; a RemoteException from a dead client
      // is only logged.
      if(this.saveTask.service.callback != null) {
         try {
            this.saveTask.service.callback.onSaved(this.saveTask.id, this.saveTask.resultCode, this.saveTask.width, this.saveTask.height, this.saveTask.path);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }

   }
}
