/*
 * Base for background network tasks that run as Runnables. It holds the task id, status, cancel
 * flag and raw reply, and notifies registered observers whenever setStatus changes the status.
 * Subclasses do the work in run, call setStatus as they go and clear mIsRunning on exit, while
 * callers poll isRunning, getStatus and getRspData.
 */
package com.tencent.CloudService.NetworkOperating;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TransportTask implements Runnable {
  private static final String TAG = "TransportTask";

  protected Context mContext;
  protected boolean mCancel;
  /**
   * Starts true at construction, so a task that has not yet run already reports itself as running.
   */
  protected boolean mIsRunning = true;
  public int mCloudBusinessType = 0;
  protected byte[] rspData;
  protected String mUrl;
  /**
   * Attempt counter that subclasses compare with the configured retry count.
   */
  protected byte mRetryTimes = 0;

  protected static final String CONTENT_TYPE = "application/multipart-formdata";

  public static final byte TASK_TPYE_DOWNLOAD = 0;
  public static final byte TASK_TPYE_UPLOAD = 1;

  public static final byte TASK_STATUS_CREATE = 0;
  public static final byte TASK_STATUS_START = 1;
  public static final byte TASK_STATUS_PROGRESS = 2;
  public static final byte TASK_STATUS_COMPLETE = 3;
  public static final byte TASK_STATUS_TIMEOUT = 4;
  public static final byte TASK_STATUS_FAIL = 5;
  public static final byte TASK_STATUS_CANCEL = 6;

  protected List mObservers; // 观察者队列
  public float mProgress; // 任务进度
  public byte mStatus; // 任务状态
  public long mTaskId; // 任务号
  public byte mTaskType; // 任务类型，分别是上传和下载
  protected int mConsumeTime; // 任务消耗的时间

  public TransportTask(Context context, long taskId) {
    mContext = context;
    mTaskId = taskId;
    // No observer can be registered yet, so this create status notifies nobody.
    setStatus(TASK_STATUS_CREATE);
    mCancel = false;
  }

  public byte getStatus() {
    return mStatus;
  }

  /**
   * Observers are cleared before the flag is set, so later status changes, the final cancel
   * included, reach only observers added after this call. A running loop sees the flag at its next
   * check or after its current request.
   */
  public void cancel() {
    if (mObservers != null)
      mObservers.clear();
    mCancel = true;
  }

  public byte[] getRspData() {
    return rspData;
  }

  public boolean isCanceled() {
    return mCancel;
  }

  /**
   * Duplicates are matched by identity, so the same observer is never added twice; the list is
   * created here on first use.
   */
  public void addObserver(TransportTaskObserver observer) {

    if (mObservers == null)
      mObservers = new ArrayList(3);

    Iterator iter = mObservers.iterator();
    while (iter.hasNext()) {
      if (iter.next() == observer) {
        return;
      }
    }

    mObservers.add(observer);
  }

  /**
   * Needs an earlier addObserver, since the list is only created there.
   */
  public void removeObserver(TransportTaskObserver observor) {
    mObservers.remove(observor);
  }

  public void setStatus(byte status) {

    mStatus = status;

    if (mObservers == null)
      return;

    // Iterates a copy: an observer may stop (cancel) the task, which clears the list.
    Iterator iter;

    // Timeout, fail and cancel all go to onTaskFail, so observers tell them apart through
    // getStatus or isCanceled.
    switch (mStatus) {
      case TASK_STATUS_CREATE:
        iter = new ArrayList(mObservers).iterator();
        while (iter.hasNext()) {
          ((TransportTaskObserver) iter.next()).onTaskCreate(this);
        }
        break;
      case TASK_STATUS_START:
        iter = new ArrayList(mObservers).iterator();
        while (iter.hasNext()) {
          ((TransportTaskObserver) iter.next()).onTaskStart(this);
        }
        break;
      case TASK_STATUS_PROGRESS:
        iter = new ArrayList(mObservers).iterator();
        while (iter.hasNext()) {
          ((TransportTaskObserver) iter.next()).onTaskProgress(this);
        }
        break;
      case TASK_STATUS_COMPLETE:
        iter = new ArrayList(mObservers).iterator();
        while (iter.hasNext()) {
          ((TransportTaskObserver) iter.next()).onTaskComplete(this);
        }
        break;
      case TASK_STATUS_TIMEOUT:
      case TASK_STATUS_FAIL:
      case TASK_STATUS_CANCEL:
        iter = new ArrayList(mObservers).iterator();
        while (iter.hasNext()) {
          ((TransportTaskObserver) iter.next()).onTaskFail(this);
        }
        break;
      default:
        break;
    }
  }

  public boolean isRunning() {
    return mIsRunning;
  }

  public int getConsumeTime() {
    return mConsumeTime;
  }
  
}
