/*
 * Delivers a finished filter task's id and result code to the registered client callback, running
 * on the service handler.
 */
package com.tencent.ImageProcessService;

import android.os.RemoteException;

class FilterResultNotifier implements Runnable {
   final FilterImageTask filterTask;

   FilterResultNotifier(FilterImageTask task) {
      this.filterTask = task;
   }

   public void run() {
      // The callback may have been cleared by unregisterCallback after the task was queued; when
      // it is null, nobody is told.
      if(this.filterTask.service.callback != null) {
         try {
            this.filterTask.service.callback.onFiltered(this.filterTask.id, this.filterTask.resultCode);
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }

   }
}
