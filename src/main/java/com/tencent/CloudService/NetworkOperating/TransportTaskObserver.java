/*
 * Callbacks made by TransportTask.setStatus on the thread that calls it, which for the tasks here
 * is the thread running run.
 */
package com.tencent.CloudService.NetworkOperating;

public interface TransportTaskObserver {
  public void onTaskCreate(TransportTask task);

  public void onTaskStart(TransportTask task);

  public void onTaskProgress(TransportTask task);

  public void onTaskComplete(TransportTask task);

  public void onTaskFail(TransportTask task);
}
