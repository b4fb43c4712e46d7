/*
 * Keeps a static queue of TransportFileItem records and starts a new task only while ThreadManager
 * reports none active. startProcess checks the switch, completion, the vKey and network and
 * battery readiness, then calls process. If the network is not ready, a ten-minute timer retries.
 * Task callbacks update each item's state and report to UploadTransportObserver. After a finish or
 * failure, a one-second timer leads back to startProcess. Pause, start and cancel methods change
 * states under mQueueLock.
 */
package com.tencent.CloudService;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.CloudService.NetworkOperating.TransportTask;
import com.tencent.CloudService.NetworkOperating.TransportTaskObserver;
import com.tencent.CloudService.NetworkOperating.UploadFile;

import java.io.File;
import java.util.ArrayList;

// 传输状态：0 等待，1 暂停，2 准备，3 传输中，4 完成，5 失败，6 结果码为-5
// 传输类型：1 下载
public class UploadQueueProcess
	implements CloudTimer.CloudTimerObserver, TransportTaskObserver
{

	private static final String TAG = "UploadQueueProcess";
	/**
	 * startProcess and timerCall pass the same ids and delays as literals (2 with 600000 ms, which
	 * is ten minutes, and 1 with 100 ms); nextTransport uses the constants.
	 */
	private static final int CLOUDTIMER_START_ID = 1;
	private static final int CLOUDTIMER_CONDITION_ID = 2;
	private static final int CLOUDTIMER_START_TIME = 100;
	private static final int CLOUDTIMER_CONTITION_TIME = 600000;
	private static final int CLOUDTIMER_TRANSPORT_ID = 3;
	private static final int CLOUDTIMER_TRANSPORT_TIME = 1000;
	/**
	 * Static, so every instance shares one queue, one thread manager and the timers.
	 */
	private static ArrayList mTransportQueue = new ArrayList();
	private static ThreadManager mThreadManager = new ThreadManager();
	private static CloudTimer mCloudTimerCondition;
	private static CloudTimer mCloudTimerStart;
	private static CloudTimer mCloudTimerTransport;
	private static boolean mAutoUpload = true;
	/**
	 * Passed to CheckNetwork.isNetworkReady on each startProcess.
	 */
	public static int BATTERY_LEVEL = 100;
	public static int BATTERY_LSTATUS = 5;
	private Context mContext;
	private UploadTransportObserver mObserver;
	/**
	 * Zero-length arrays used only as monitors: mQueueLock for the queue, mObserverLock for task
	 * callbacks and mProcessLock for startProcess.
	 */
	private byte mQueueLock[];
	private byte mObserverLock[];
	private byte mProcessLock[];
	/**
	 * Given to each UploadFile task; startProcess does nothing while it is null or empty.
	 */
	private static String vKey;

	public UploadQueueProcess(Context context, UploadTransportObserver observer)
	{
		mQueueLock = new byte[0];
		mObserverLock = new byte[0];
		mProcessLock = new byte[0];
		mContext = context;
		mObserver = observer;
	}

	public void onDestory()
	{
		cancelAll();
	}

	public void setVKey(String value)
	{
		vKey = value;
	}

	public void setAutoUpload(boolean bAutoUpload)
	{
		mAutoUpload = bAutoUpload;
	}

	public void startProcess()
	{
		// cancel, startAll and start call this while already holding mQueueLock, which works
		// because Java monitors are reentrant.
		synchronized (mQueueLock)
		{
		synchronized (mProcessLock)
		{
			boolean allCompleted = false;
			if (mAutoUpload)
			{
				// Completion is checked only when no task is active. States {4,5} or an empty
				// queue report completion and return, while {4,0} go on to start work.
				if (mThreadManager.activeCount() == 0)
				{
					allCompleted = true;
					for (int i = 0; i < mTransportQueue.size(); i++)
					{
						TransportFileItem transportItem = (TransportFileItem) mTransportQueue.get(i);
						if (transportItem.mTransportState != 4
							&& transportItem.mTransportState != 5
							&& transportItem.mTransportState != 6)
						{
							allCompleted = false;
							break;
						}
					}

					if (allCompleted)
					{
						mObserver.uploadProcessComplete();
						return;
					}
				}

				if ((vKey != null) && (vKey.length() != 0))
				{
					if (CheckNetwork.isNetworkReady(mContext, BATTERY_LSTATUS, BATTERY_LEVEL))
					{
						// While the one-second transport timer runs, process is skipped; when it
						// expires, timerCall leads back here.
						if ((mCloudTimerTransport == null) || (!(mCloudTimerTransport.isStart())))
						{
							process();
						}
					}
					else
					{
						if ((mCloudTimerCondition == null) || (!(mCloudTimerCondition.isStart())))
						{
							mCloudTimerCondition = new CloudTimer(2, 600000L);
							mCloudTimerCondition.addObserver(this);
							mCloudTimerCondition.start();
						}
					}
				}
			}
		}
		}
	}

	/**
	 * Id 1 runs startProcess, and ids 2 and 3 each schedule id 1 after 100 ms. Each call replaces
	 * mCloudTimerStart without checking whether it is running.
	 */
	public void timerCall(int timerId)
	{
		if (timerId == 1)
		{
			startProcess();
		}
		else if (timerId == 2)
		{
			mCloudTimerStart = new CloudTimer(1, 100L);
			mCloudTimerStart.addObserver(this);
			mCloudTimerStart.start();
		}
		else if (timerId == 3)
		{
			mCloudTimerStart = new CloudTimer(1, 100L);
			mCloudTimerStart.addObserver(this);
			mCloudTimerStart.start();
		}
	}

	/**
	 * Walks the queue in order and hands the first waiting, non-download item to ThreadManager,
	 * setting state 2 only if it was accepted. It stops once a task is active.
	 */
	private void process()
	{
		if (mThreadManager.activeCount() < 1)
		{
			for (int i = 0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem transportItem = (TransportFileItem) mTransportQueue.get(i);
				if ((transportItem.mTransportState == 0)
					&& (transportItem.mTransportType != 1))
				{
					UploadFile task = new UploadFile(mContext, transportItem, vKey);
					task.addObserver(this);
					boolean bSuc = mThreadManager.add(task);
					if (bSuc)
					{
						transportItem.mTransportState = 2;
					}
				}

				if (mThreadManager.activeCount() >= 1)
					return;
			}
		}
	}

	public void stop()
	{
		mThreadManager.stop();
	}

	private void stop(long transportId)
	{
		mThreadManager.stop(transportId);
	}

	/**
	 * Stops and removes only the first item with this id; returns false when none matches.
	 */
	public boolean delete(long transportId)
	{
		synchronized (mQueueLock)
		{
			boolean bDelete = false;

			for (int i = 0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem transportItem = (TransportFileItem) mTransportQueue.get(i);
				if (transportItem.mTransportId == transportId)
				{
					stop(transportId);
					mTransportQueue.remove(i);
					bDelete = true;
					return bDelete;
				}
			}
			return bDelete;
		}
	}

	/**
	 * Returns the shared list itself, so the lock covers only the return and not the caller's
	 * later reads.
	 */
	public ArrayList getTransportQueue()
	{
		synchronized (mQueueLock)
		{
			return mTransportQueue;
		}
	}

	/**
	 * Returns the first item with the id, or null. Task callbacks that hold mObserverLock also
	 * take mQueueLock here.
	 */
	public TransportFileItem getItem(long transportId)
	{
		synchronized (mQueueLock)
		{
			TransportFileItem outItem = null;
			for (int i = 0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem transportItem = (TransportFileItem) mTransportQueue.get(i);
				if (transportItem.mTransportId == transportId)
				{
					outItem = (TransportFileItem) mTransportQueue.get(i);
					return outItem;
				}
			}
			return outItem;
		}
	}

	/**
	 * Stops all tasks, deletes the local files of downloads not in state 4 or 6, then empties the
	 * queue.
	 */
	public void cancelAll()
	{
		synchronized (mQueueLock)
		{
			stop();

			for (int i = 0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem item = (TransportFileItem) mTransportQueue.get(i);
				if (item.mTransportType == 1)
				{
					if (item.mTransportState != 4
						&& item.mTransportState != 6)
					{
						File file = new File(item.mDownloadFileFolder + item.mFileName);
						if (file.exists())
						{
							file.delete();
						}
					}
				}
			}

			mTransportQueue.clear();
		}
	}

	/**
	 * Applies the cancelAll cleanup to one item, then removes it and reruns startProcess so the
	 * next waiting item can begin.
	 */
	public void cancel(long transportId)
	{
		synchronized (mQueueLock)
		{
			TransportFileItem item = getItem(transportId);
			if (item != null)
			{
				stop(transportId);
				if (item.mTransportType == 1)
				{
					if (item.mTransportState != 4
						&& item.mTransportState != 6)
					{
						File phoneFile = new File(item.mDownloadFileFolder + item.mFileName);
						if (phoneFile.exists())
						{
							phoneFile.delete();
						}
					}
				}
				delete(transportId);
				startProcess();
			}
		}
	}

	/**
	 * Waiting, preparing or transferring items become paused (1) with progress 0, and a download's
	 * local file is deleted.
	 */
	public void pauselAll()
	{
		synchronized (mQueueLock)
		{
			stop();
			for (int i = 0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem transportItem = (TransportFileItem) mTransportQueue.get(i);
				if (transportItem.mTransportState == 0
					|| transportItem.mTransportState == 2
					|| transportItem.mTransportState == 3)
				{
					if (transportItem.mTransportType == 1)
					{
						File phoneFile = new File(transportItem.mDownloadFileFolder + transportItem.mFileName);
						if (phoneFile.exists())
						{
							phoneFile.delete();
						}
					}

					transportItem.mTransportState = 1;
					transportItem.mTransportProgress = 0;
				}
			}
		}
	}

	/**
	 * Pauses only the first item with the id, and only from state 0, 2 or 3.
	 */
	public void pause(long transportId)
	{
		synchronized (mQueueLock)
		{
			for (int i = 0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem transportItem = (TransportFileItem) mTransportQueue.get(i);
				if (transportItem.mTransportId != transportId)
					continue;
				if (transportItem.mTransportState == 0
					|| transportItem.mTransportState == 2
					|| transportItem.mTransportState == 3)
				{
					stop(transportId);
					if (transportItem.mTransportType == 1)
					{
						File phoneFile = new File(transportItem.mDownloadFileFolder + transportItem.mFileName);
						if (phoneFile.exists())
						{
							phoneFile.delete();
						}
					}

					transportItem.mTransportState = 1;
					transportItem.mTransportProgress = 0;
				}
				break;
			}
		}
	}

	/**
	 * Resets paused (1) and failed (5) items to waiting (0) with zero progress, then calls
	 * startProcess once.
	 */
	public void startAll()
	{

		synchronized (mQueueLock)
		{
			for (int i = 0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem transportItem = (TransportFileItem) mTransportQueue.get(i);
				if (transportItem.mTransportState == 1
					|| transportItem.mTransportState == 5)
				{
					if (transportItem.mTransportType == 1)
					{
						File phoneFile = new File(transportItem.mDownloadFileFolder + transportItem.mFileName);
						if (phoneFile.exists())
						{
							phoneFile.delete();
						}
					}

					transportItem.mTransportState = 0;
					transportItem.mTransportProgress = 0;
				}
			}
			startProcess();
		}
	}

	/**
	 * Unlike startAll, this calls startProcess only when the matching item was reset.
	 */
	public void start(long transportId)
	{
		synchronized (mQueueLock)
		{
			for (int i = 0; i < mTransportQueue.size(); i++)
			{
				TransportFileItem transportItem = (TransportFileItem) mTransportQueue.get(i);
				if (transportItem.mTransportId != transportId)
					continue;
				if (transportItem.mTransportState == 1
					|| transportItem.mTransportState == 5)
				{
					if (transportItem.mTransportType == 1)
					{
						File phoneFile = new File(transportItem.mDownloadFileFolder + transportItem.mFileName);
						if (phoneFile.exists())
						{
							phoneFile.delete();
						}
					}

					transportItem.mTransportState = 0;
					transportItem.mTransportProgress = 0;

					startProcess();
				}
				break;
			}
		}
	}

	/**
	 * Finds the item whose mTransportId equals task.mTaskId; an unknown id is ignored.
	 */
	public void onTaskCreate(TransportTask task)
	{
		synchronized (mObserverLock)
		{
			TransportFileItem item = getItem(task.mTaskId);
			if (item != null)
			{
				item.mTransportState = 2;
			}
		}
	}

	public void onTaskStart(TransportTask task)
	{
		synchronized (mObserverLock)
		{
			TransportFileItem item = getItem(task.mTaskId);
			if (item != null)
			{
				item.mTransportState = 3;
			}
		}
	}

	public void onTaskProgress(TransportTask task)
	{
		synchronized (mObserverLock)
		{
			TransportFileItem item = getItem(task.mTaskId);
			if (item != null)
			{
				// Progress also sets state 3, so an item still reads as transferring even if no
				// start callback arrived first.
				item.mTransportState = 3;
				item.mTransportProgress = task.mProgress;
			}
		}
	}

	public void onTaskComplete(TransportTask task)
	{
		synchronized (mObserverLock)
		{
			TransportFileItem item = getItem(task.mTaskId);
			if (item != null)
			{
				UniPacket unipacket = new UniPacket();
				// The result code read from the decoded packet picks the state: 0 gives 4, -5
				// gives 6, and any other value gives 5, with the item kept in the queue.
				unipacket.decode(task.getRspData());
				int resultCode = ((Integer) unipacket.get(""))
					.intValue();
				if (resultCode == 0)
				{
					item.mTransportProgress = task.mProgress;

					if (item.mTransportType == 1)
					{
					}

					item.mTransportState = 4;
				}
				else if (resultCode == -5)
				{
					item.mTransportState = 6;
				}
				else
				{
					// 不删除失败项目
					item.mTransportState = 5;
				}

				// Reports true with the code even when the code marks a failure, while onTaskFail
				// reports false with code 0.
				mObserver.uploadTransportComplete(true, resultCode, item);
				stop(item.mTransportId);
			}
			// Runs even for an unknown item, so the queue keeps moving.
			nextTransport();
		}
	}

	public void onTaskFail(TransportTask task)
	{
		synchronized (mObserverLock)
		{
			TransportFileItem item = getItem(task.mTaskId);
			if (item != null)
			{
				item.mTransportState = 5;
				item.mTransportProgress = task.mProgress;
				stop(item.mTransportId);
				mObserver.uploadTransportComplete(false, 0, item);
			}

			nextTransport();
		}
	}

	/**
	 * Starts the id-3 timer unless one is already running. timerCall turns its expiry into a 100
	 * ms start timer, so the next item starts about 1.1 s after this one ends.
	 */
	private void nextTransport()
	{
		if (mCloudTimerTransport == null || !mCloudTimerTransport.isStart())
		{
			mCloudTimerTransport = new CloudTimer(CLOUDTIMER_TRANSPORT_ID, CLOUDTIMER_TRANSPORT_TIME);
			mCloudTimerTransport.addObserver(this);
			mCloudTimerTransport.start();
		}
	}

	public abstract interface UploadTransportObserver
	{
		public abstract void uploadTransportComplete(boolean suc, int code,
				TransportFileItem transportFileItem);

		public abstract void uploadProcessComplete();
	}
}
