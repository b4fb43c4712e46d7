/*
 * Runs a queue of file downloads one at a time and reports their progress to a single observer.
 * Callers put TransportFileItem entries into the list from getTransportQueue and call
 * startProcess. process then wraps the first waiting download in a DownloadFile task and hands it
 * to ThreadManager, which accepts only one running task. The task reports back through the
 * TransportTaskObserver callbacks; these update the item's state and progress, forward them to
 * DownloadTransportObserver, remove the finished task and call startProcess again so the next
 * waiting item starts. The queue, thread manager, queue lock and key are static, so every instance
 * shares them.
 */
package com.tencent.CloudService;

import LorlaRa.ImageInfo;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.NetworkOperating.DownloadFile;
import com.tencent.CloudService.NetworkOperating.TransportTask;
import com.tencent.CloudService.NetworkOperating.TransportTaskObserver;

import java.io.File;
import java.util.ArrayList;

//-----------------------------------------------------------------------------------------------------------------
//—— 下載隊列處理中心類
//-----------------------------------------------------------------------------------------------------------------
public class DownloadQueueProcess implements TransportTaskObserver {
    private static final String TAG = "DownloadQueueProcess";

    private Context mContext;
    /**
     * Shared by all instances and holds TransportFileItem objects in queue order; the first WAIT
     * download item in this order is the one started next.
     */
    private static ArrayList mTransportQueue = new ArrayList();

    /**
     * Static, so the one-running-task limit applies across all instances, not per instance.
     */
    private static ThreadManager mThreadManager = new ThreadManager();
    /**
     * Static like the queue, so it guards the list for every instance. Synchronized blocks are
     * reentrant, which lets cancel call getItem, delete and startProcess while already holding it.
     */
    private static byte [] mQueueLock = new byte[0];        // 隊列鎖
    private DownloadTransportObserver mObserver;            // 隊列狀態觀察器
    /**
     * Per instance; it serializes the task callbacks so one callback's state change and observer
     * notification finish before the next callback begins.
     */
    private byte [] mObserverLock = new byte[0];            // 觀察器鎖
    /**
     * Static, so setting it on one instance sets it for all; startProcess starts nothing until it
     * is non-null and non-empty, and each DownloadFile receives it.
     */
    private static String vKey;		                        // 密鑰

    /**
     * downloadTransportStatus fires on each state or progress change, downloadTransportComplete
     * once per finished or failed item, and downloadProcessComplete when startProcess finds
     * nothing left to run.
     */
    public interface DownloadTransportObserver {
        public void downloadTransportComplete(boolean success, int err, TransportFileItem item);
        public void downloadTransportStatus(TransportFileItem item);
        public void downloadProcessComplete();
    }

    /**
     * The observer is called without null checks, so it must not be null.
     */
    public DownloadQueueProcess(Context context, DownloadTransportObserver observer) {
        mContext = context;
        mObserver = observer;
    }
    
    /**
     * Cancels every queued item, deleting unfinished local files and clearing the queue that other
     * instances share.
     */
    public void onDestory() {
    	cancelAll();
    }

    public void setVKey(String key) {
        vKey = key;
    }

    //—— 開始下載隊列
    //—— 1：只能同時存在一個任務(下載)
    public void startProcess() {
        synchronized (mQueueLock) {
        // Completion is judged only when no task runs; processComplete starts true, so an empty
        // queue is reported as complete at once.
        if (mThreadManager.activeCount() == 0) {
            boolean processComplete = true;
            for (int i = 0; i < mTransportQueue.size(); i++) { 
                TransportFileItem item = (TransportFileItem)mTransportQueue.get(i);
                // FINISH, ERROR and EXIST count as settled, and any other state ends the scan.
                // Example: [FINISH, ERROR, PAUSE] is not complete, so process runs, but it finds
                // no WAIT item and starts nothing.
                if (item.mTransportState == TransportFileItem.TRANSPORT_STATE_FINISH
                		|| item.mTransportState == TransportFileItem.TRANSPORT_STATE_ERROR
                		|| item.mTransportState == TransportFileItem.TRANSPORT_STATE_EXIST) {
                    processComplete = true;
                } else {
                	processComplete = false;
                	break;
                }
            }
            if (processComplete) {
                mObserver.downloadProcessComplete();
                return; // 队列下载完成。
            }
        }
        // Reached even while a task runs; process then does nothing because it checks activeCount
        // itself.
        if (vKey != null && vKey.length() != 0)
        	process();
        }
    }

    //—— 隊列處理中心
    private void process() {
        // Starts at most one task. It scans in queue order, skips items that are not WAIT
        // downloads, and marks an item PREPARE only if ThreadManager accepted its task. Example:
        // [FINISH A, WAIT B, WAIT C] starts B and breaks, and C waits until B's task is removed.
        if (mThreadManager.activeCount() < 1) {
            for (int i = 0; i < mTransportQueue.size(); i++) {
                TransportFileItem item = (TransportFileItem)mTransportQueue.get(i);
                if (item.mTransportState == TransportFileItem.TRANSPORT_STATE_WAIT) {
                    if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD) {
                        DownloadFile file = new DownloadFile(mContext, item, vKey);
                        // Registers this object so the task's callbacks update this queue's items.
                        file.addObserver(this);
                        if (mThreadManager.add(file))
                            item.mTransportState = TransportFileItem.TRANSPORT_STATE_PREPARE;
                    }
                }
                if (mThreadManager.activeCount() >= 1) /* 下载线程为1 */
                    break;
            }
        }
    }

    public void stop() {
        mThreadManager.stop();
    }
    
    /**
     * Cancels the task with this id and drops it from ThreadManager; nothing happens if no such
     * task is running.
     */
    private void stop(long id) {
        mThreadManager.stop(id);
    }

    /**
     * Stops the matching task before removing the first item with this id; returns false when no
     * item matches, and then nothing is stopped.
     */
    public boolean delete(long transportId) {
        synchronized (mQueueLock) {
            boolean result = false;
            for (int i = 0; i < mTransportQueue.size(); i++) {
                if (((TransportFileItem)mTransportQueue.get(i)).mTransportId == transportId) {
                	stop(transportId);
                    mTransportQueue.remove(i);
                    result = true;
                    break;
                }               
            }
            return result;
        }
    }

    /**
     * Returns the live shared list, not a copy, so callers add items through it; the lock covers
     * only the return, not later use of the list.
     */
    public ArrayList getTransportQueue() {
        synchronized (mQueueLock) {
            return mTransportQueue;
        }
    }
    
    public TransportFileItem getItem(long transportId) {
        synchronized (mQueueLock) {
            TransportFileItem item = null;
            for (int i = 0; i < mTransportQueue.size(); i++) {
                if (((TransportFileItem)mTransportQueue.get(i)).mTransportId == transportId) {
                    item = (TransportFileItem)mTransportQueue.get(i);
                    break;
                }               
            }
            return item;
        }
    }

    /**
     * Stops all tasks, deletes the local file of each download that is not FINISH or EXIST, then
     * empties the queue; no observer callback is made.
     */
    public void cancelAll() {
        synchronized (mQueueLock) {       	
            stop();
            for (int i = 0; i < mTransportQueue.size(); i++) {
                TransportFileItem item = (TransportFileItem)mTransportQueue.get(i);
                if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD 
                	&& (item.mTransportState != TransportFileItem.TRANSPORT_STATE_FINISH 
                	 && item.mTransportState != TransportFileItem.TRANSPORT_STATE_EXIST)) { 
                    // The folder string is joined directly to the name, so it needs a trailing
                    // separator for the path to point inside that folder.
                    File f = new File(item.mDownloadFileFolder + item.mFileName);
                    if (f.exists())
                    	f.delete();
                }
            }
        	mTransportQueue.clear();
        }
    }

    /**
     * Does nothing for an unknown id. Otherwise it stops the task, removes the local file of an
     * unfinished download, removes the item and lets startProcess start the next waiting item.
     */
    public void cancel(long transportId) {
        synchronized (mQueueLock) {
            TransportFileItem item = getItem(transportId);
            if (item != null) {
            	stop(transportId);
                if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD 
                    	&& (item.mTransportState != TransportFileItem.TRANSPORT_STATE_FINISH 
                    	 && item.mTransportState != TransportFileItem.TRANSPORT_STATE_EXIST)) { 
                    File f = new File(item.mDownloadFileFolder + item.mFileName);
                    if (f.exists())
                    	f.delete();
                }
            	delete(transportId);
                startProcess();     // 繼續新任務
            }
        }
    }

    /**
     * Unlike cancelAll, this keeps items in the queue. Waiting or active items become PAUSE with
     * progress 0 and lose their partial files, so a later start downloads from the beginning;
     * FINISH, ERROR and EXIST items are left as they are.
     */
    public void pauselAll() {
        synchronized (mQueueLock) {
            stop();
            for (int i = 0; i < mTransportQueue.size(); i++) {
                TransportFileItem item = (TransportFileItem)mTransportQueue.get(i);                
                if (item.mTransportState == TransportFileItem.TRANSPORT_STATE_WAIT
                        || item.mTransportState == TransportFileItem.TRANSPORT_STATE_PREPARE
                        || item.mTransportState == TransportFileItem.TRANSPORT_STATE_START) { 
                    if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD) {
                   		File f = new File(item.mDownloadFileFolder + item.mFileName);
                 		if (f.exists())
                 			f.delete();
                    }
                    item.mTransportState = TransportFileItem.TRANSPORT_STATE_PAUSE;
                    item.mTransportProgress = 0;
                }
            }
        }
    }

    /**
     * Only a WAIT, PREPARE or START item is paused, and the loop ends at the first id match either
     * way. startProcess is not called, so pausing the running item does not start the next one.
     */
    public void pause(long transportId) {
        synchronized (mQueueLock) { 
            for (int i = 0; i < mTransportQueue.size(); i++) {
                TransportFileItem item = (TransportFileItem)mTransportQueue.get(i);
                if (item.mTransportId == transportId) {
                    if (item.mTransportState == TransportFileItem.TRANSPORT_STATE_WAIT
                            || item.mTransportState == TransportFileItem.TRANSPORT_STATE_PREPARE
                            || item.mTransportState == TransportFileItem.TRANSPORT_STATE_START) {
                    	stop(transportId);
                        if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD) {
                       		File f = new File(item.mDownloadFileFolder + item.mFileName);
                     		if (f.exists())
                     			f.delete();
                        }
                        item.mTransportState = TransportFileItem.TRANSPORT_STATE_PAUSE;
                        item.mTransportProgress = 0;
                    }
                    break;
                }               
            }
        }
    }

    /**
     * Requeues every PAUSE or ERROR item as WAIT with progress 0 after removing its leftover file,
     * then calls startProcess once to start the first waiting download.
     */
    public void startAll() {
        synchronized (mQueueLock) {
            for (int i = 0; i < mTransportQueue.size(); i++) {
                TransportFileItem item = (TransportFileItem)mTransportQueue.get(i);
                if (item.mTransportState == TransportFileItem.TRANSPORT_STATE_PAUSE
                    || item.mTransportState == TransportFileItem.TRANSPORT_STATE_ERROR) { 
                    if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD) {
                   		File f = new File(item.mDownloadFileFolder + item.mFileName);
                 		if (f.exists())
                 			f.delete();
                    }

                    item.mTransportState = TransportFileItem.TRANSPORT_STATE_WAIT;
                    item.mTransportProgress = 0;
                }
            }
            startProcess();     // 繼續新任務
        }
    }

    /**
     * Same as startAll for one id; startProcess runs only when that item was PAUSE or ERROR.
     */
    public void start(long transportId) {
        synchronized (mQueueLock) { 
            for (int i = 0; i < mTransportQueue.size(); i++) {
                TransportFileItem item = (TransportFileItem)mTransportQueue.get(i);
                if (item.mTransportId == transportId) {
                    if (item.mTransportState == TransportFileItem.TRANSPORT_STATE_PAUSE
                        || item.mTransportState == TransportFileItem.TRANSPORT_STATE_ERROR) {
                        if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD) {
                       		File f = new File(item.mDownloadFileFolder + item.mFileName);
                     		if (f.exists())
                     			f.delete();
                        }
                        item.mTransportState = TransportFileItem.TRANSPORT_STATE_WAIT;
                        item.mTransportProgress = 0;
                        startProcess();     // 繼續新任務
                    }
                    break;
                }               
            }
        }
    }
    
    public int getDownloadStatus(String md5) {		// 获取文件下载状态。-1 因为文件不在下载队列中而未被下载
        // Returns the state of the first item whose md5 matches, widened from byte to int.
        byte status = -1;
    	for (int i = 0; i < mTransportQueue.size(); i++) {
            if (((TransportFileItem)mTransportQueue.get(i)).mMd5.equals(md5)) {
                status = ((TransportFileItem)mTransportQueue.get(i)).mTransportState;
                break;
            }
        }
    	return status;
    }

	@Override
	public void onTaskCreate(TransportTask task) {
        synchronized (mObserverLock) {
            TransportFileItem item = getItem(task.mTaskId);
            if (item != null) {
                item.mTransportState = TransportFileItem.TRANSPORT_STATE_PREPARE;
                mObserver.downloadTransportStatus(item);
            }           
        }
	}

	@Override
	public void onTaskStart(TransportTask task) {
        synchronized (mObserverLock) {
            TransportFileItem item = getItem(task.mTaskId);
            if (item != null) {
                item.mTransportState = TransportFileItem.TRANSPORT_STATE_START;
                mObserver.downloadTransportStatus(item);
            }
        }
	}

	@Override
	public void onTaskProgress(TransportTask task) {
        synchronized (mObserverLock) {
            TransportFileItem item = getItem(task.mTaskId);
            if (item != null) {
                item.mTransportState = TransportFileItem.TRANSPORT_STATE_START;
                item.mTransportProgress = task.mProgress;
                mObserver.downloadTransportStatus(item);
            }
        }
	}
	
	@Override
	public void onTaskComplete(TransportTask task) {
        synchronized (mObserverLock) {
            TransportFileItem item = getItem(task.mTaskId);
            if (item != null) {
            	// The response is decoded here to read the result code, and decoded again inside
            	// saveCloudFile to extract the image.
            	UniPacket recvPacket = new UniPacket();
            	recvPacket.decode(task.getRspData());
                int ret = ((Integer)recvPacket.get("")).intValue();

                // Result 0 saves the file and marks FINISH, -5 marks EXIST, and any other code
                // marks ERROR; downloadTransportComplete always gets success true here, with the
                // raw code as err.
                if (ret == 0) {
                    item.mTransportProgress = task.mProgress;
                    if (item.mTransportType == TransportFileItem.TRANSPORT_TYPE_DOWNLOAD) { // 在本地保存下载文件
                    	saveCloudFile(true, item, task.getRspData());
                    }
                    item.mTransportState = TransportFileItem.TRANSPORT_STATE_FINISH;
                } else if (ret == -5) { // 文件不存在。
                	item.mTransportState = TransportFileItem.TRANSPORT_STATE_EXIST;
                } else {
                    item.mTransportState = TransportFileItem.TRANSPORT_STATE_ERROR;
                }
                mObserver.downloadTransportStatus(item);           
                mObserver.downloadTransportComplete(true, ret, item);
                // Removing the finished task is what drops activeCount to 0; without it, the
                // startProcess call below would see a running task and start nothing.
                stop(item.mTransportId);
            }
            // Runs even when the item was not found, so the queue keeps moving after an item is
            // deleted during its transfer.
            startProcess();     // 繼續新任務
        }
	}
	
	@Override
	public void onTaskFail(TransportTask task) {
        synchronized (mObserverLock) {
            TransportFileItem item = getItem(task.mTaskId);
            if (item != null) {
                // A failure keeps the last reported progress, and downloadTransportComplete is
                // told success false with err 0.
                item.mTransportState = TransportFileItem.TRANSPORT_STATE_ERROR;
                item.mTransportProgress = task.mProgress;
                stop(item.mTransportId);
                mObserver.downloadTransportStatus(item);           
                mObserver.downloadTransportComplete(false, 0, item);
            }
            startProcess();     // 繼續新任務
        }
	}

	
    //—— 保存下載的文件
    private void saveCloudFile(boolean success, TransportFileItem item, byte [] data) {
        // Its only caller passes true; null data writes nothing.
        if (data != null && success) {
            UniPacket recvPacket = new UniPacket();
            recvPacket.decode(data);

            int ret = -1;
            ImageInfo info = new ImageInfo();
            ret = ((Integer)recvPacket.get("")).intValue();
            info = (ImageInfo)recvPacket.get("rsp", null);
                    
            // Writes only when the server result is 0 and an ImageInfo is present. The file goes
            // into CloudCacheManager.DOWNLOAD_DIR, named by the image md5 followed by
            // CloudUtil.getFileName of the item name.
            if (ret == 0 && info != null) {
                //—— 保存文件到本地目錄
            	CloudUtil.checkSaveFolder(CloudCacheManager.DOWNLOAD_DIR);
                String fileName = CloudUtil.getFileName(item.mFileName);
                CloudUtil.write(CloudCacheManager.DOWNLOAD_DIR, info.vImageContent, info.sImgMd5 + fileName);
            }
        }
    }    
}
