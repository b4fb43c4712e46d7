/*
 * Reports a load task's id and result code to the registered callback on the service handler; it
 * does nothing when no callback is registered.
 */
package com.tencent.ImageProcessService;

import android.os.RemoteException;

class LoadResultNotifier implements Runnable {
   final LoadImageTask loadTask;

   LoadResultNotifier(LoadImageTask task) {
      this.loadTask = task;
   }

   public void run() {
      if(this.loadTask.service.callback != null) {
         try {
            this.loadTask.service.callback.onLoaded(this.loadTask.id, this.loadTask.resultCode);
         } catch (RemoteException e) {
            // A failing remote callback is only logged, and the decoded image stays in the tasks
            // map.
            e.printStackTrace();
         }
      }

   }
}
