/*
 * Background job that runs a filter chain over an image the service already holds. When done, it
 * posts a FilterResultNotifier to the service's handler, so the client callback runs on that
 * handler's thread, not the worker.
 */
package com.tencent.ImageProcessService;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.QImage;

class FilterImageTask implements Runnable {
   final ImageProcessService service;
   int resultCode;
   int id;
   QImage image;
   BaseFilterDes[] filters;

   public FilterImageTask(ImageProcessService service, int id, QImage image, BaseFilterDes[] filters) {
      this.service = service;
      // resultCode is not changed by run, so the notifier reports 0.
      this.resultCode = 0;
      this.id = id;
      this.image = image;
      this.filters = filters;
   }

   public void run() {
      this.service.applyFilters(this.image, this.filters);
      this.service.mHandler.post(new FilterResultNotifier(this));
   }
}
