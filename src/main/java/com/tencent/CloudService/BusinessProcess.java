/*
 * Starts cloud requests on behalf of one observer. Each request takes an id from
 * CloudService.getId(), builds a GetCloudInfo task for a business type, registers this object as
 * the task's observer, runs it, and returns the id so the caller can match the later
 * businessComplete call. Most requests run on a fresh thread. Thumbnail and preview fetches
 * instead queue items by md5 and hand batches to a ThreadManager. They track in-flight md5s until
 * finishGetThumb or finishGetPreview frees them and starts the next batch.
 */
package com.tencent.CloudService;

import LorlaRa.ImageInfo;

import android.content.Context;

import com.tencent.CloudService.NetworkOperating.GetCloudInfo;
import com.tencent.CloudService.NetworkOperating.TransportTask;
import com.tencent.CloudService.NetworkOperating.TransportTaskObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessProcess implements TransportTaskObserver {
	private static final String TAG = "InfoProcess";
	
	public static final int CLOUD_BUSINESS_TYPE_NOTING = 0;// 无业务

	public static final int CLOUD_BUSINESS_TYPE_LOGIN = 1;// 一键登录
	public static final int CLOUD_BUSINESS_TYPE_SUMBIT_VERIFY = 2;// 提交验证码
	public static final int CLOUD_BUSINESS_TYPE_REFRESH_VERIFY = 3;// 刷新验证码
	public static final int CLOUD_BUSINESS_TYPE_IMAGE_LIST = 11;// 获取图片列表
	public static final int CLOUD_BUSINESS_TYPE_GET_CLOUD_SIZE = 12;// 空间容量查询
	public static final int CLOUD_BUSINESS_TYPE_DELETE_FILE = 13;// 删除图片
	public static final int CLOUD_BUSINESS_TYPE_GET_THUMB = 14;// 获取缩略图
	public static final int CLOUD_BUSINESS_TYPE_GET_PREVIEW = 15;// 获取预览图
	public static final int CLOUD_BUSINESS_TYPE_GET_LOCATION = 16;// 地理位置查询
	
	
	public static final String CLOUD_INFO_TASK_ID = "cloud_info_task_id";
	public static final String CLOUD_INFO_DATA = "cloud_info_data";
	public static final String CLOUD_INFO_RESULT = "cloud_info_result";
	
	
	public static final int CLOUD_INFO_RESULT_SUCCESS = 1;
	public static final int CLOUD_INFO_RESULT_FAIL  = 2;
	
	/**
	 * rspData is the task's response on completion and null on failure; taskId is the value the
	 * request method returned.
	 */
	public interface BusinessObserver {
		void businessComplete(int businessType , byte [] rspData , long taskId);
	}
	
	private Context mContext;
	
	private BusinessObserver mObserver;

	/**
	 * This field is static, so every instance shares it. Every batch, including batches started
	 * from the finish methods, uses the vkey most recently passed to getCloudThumb or
	 * getCloudPreview.
	 */
	private static String mVKey;

	/**
	 * Zero-length array used only as a monitor; being static, it serializes observer callbacks
	 * across all instances.
	 */
	private static byte[] mLock = new byte[0];
	
	//创建获取缩略图，预览图的线程控制器。
	private ThreadManager  mTMGetThumb  = new ThreadManager();
	private ThreadManager  mTMGetPreview  = new ThreadManager();
	
	//缩略图，预览图下载 队列。正在进行获取的任务不会保存到这里
	private ConcurrentHashMap  mGetThumbList  = new ConcurrentHashMap();
	/**
	 * Both queues map an md5 string to its CloudFileItem, so a second request for a file that is
	 * already queued changes nothing.
	 */
	private ConcurrentHashMap  mGetPreviewList  = new ConcurrentHashMap();
	
	//正在进行获取缩略图，预览图的列表。
	private Set   mStartThumbList   = new HashSet();
	/**
	 * An md5 stays in these sets from the moment its batch is formed until a finish method finds
	 * it in the returned list. Until then, new requests for it are ignored.
	 */
	private Set   mStartPriviewList = new HashSet();
	
	public BusinessProcess(Context ct , BusinessObserver observer){
		mContext = ct;
		mObserver = observer;
	}
	
	/**
	 * Stops both thread managers and clears the queues and in-flight sets. Tasks started on plain
	 * threads by the other request methods are not tracked here and are not stopped.
	 */
	public void onDestory(){
		mTMGetThumb.stop();
		mTMGetPreview.stop();
		mGetThumbList.clear();
		mGetPreviewList.clear();
		mStartThumbList.clear();
		mStartPriviewList.clear();
	}
	
	
	/**
	 * 
	 * @param account
	 * @param password
	 * @return taskId
	 */
	public synchronized long login(String account, String password) {
		long taskId = CloudService.getId();
		GetCloudInfo t = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_LOGIN);
		t.setLoginParameter(account, password);
		t.addObserver(this);
		new Thread(t).start();
		
		return taskId;
	}
	
	
	/**
	 * 提交验证码
	 * @param account
	 * @param verifyCode
	 * @param imgCodeId
	 * @return taskId
	 */
	public synchronized long sumbitVerify(String account, String verifyCode, String imgCodeId) {
		long taskId = CloudService.getId();
		GetCloudInfo t = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_SUMBIT_VERIFY);
		t.setSumbitVerifyParameter(account, verifyCode, imgCodeId);
		t.addObserver(this);
		new Thread(t).start();
		
		return taskId;
	}
	
	/**
	 * 刷新验证码
	 * @param account
	 * @param imgCodeId
	 * @return taskId
	 */
	public synchronized long refreshVerify(String account, String imgCodeId) {
		long taskId = CloudService.getId();
		GetCloudInfo t = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_REFRESH_VERIFY);
		t.setRefreshVerifyParameter(account, imgCodeId);
		t.addObserver(this);
		new Thread(t).start();
		
		return taskId;
	}
	
	
	/**
	 * 
	 * @param vkey
	 * @param businessType
	 * @return taskId
	 */
	public synchronized long getCloudInfo(String vkey, int businessType) {
		long taskId = CloudService.getId();
		GetCloudInfo t = new GetCloudInfo(mContext, taskId, businessType);
		t.setVKey(vkey);
		t.addObserver(this);
		new Thread(t).start();
		
		return taskId;
	}
	
	
	public synchronized long getCloudImageList(String vkey, int businessType, String filter, 
			long selectbegintime, int begin, int end) {
		long taskId = CloudService.getId();
		GetCloudInfo t = new GetCloudInfo(mContext, taskId, businessType);
		t.setVKey(vkey);
		t.setGetImageParameter(filter, selectbegintime, begin, end);
		t.addObserver(this);
		new Thread(t).start();
		
		return taskId;
	}
	
	
	public long deleteCloudFile(String vkey, List FileItemList) {
		long taskId = CloudService.getId();
		GetCloudInfo t = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_DELETE_FILE);
		t.setVKey(vkey);
		t.addFileList(FileItemList);
		t.addObserver(this);
		new Thread(t).start();
		
		return taskId;
	}
	
	
	/**
	 * Queues each item whose md5 is neither queued nor in flight, then tries to start a batch. For
	 * example, the list A, B, A with A already in flight queues only B.
	 */
	public void getCloudThumb(String vkey, List FileItemList) {
		for (int i=0; i < FileItemList.size(); i++) {
			if (!mGetThumbList.containsKey(((CloudFileItem)FileItemList.get(i)).mMd5) &&
					!mStartThumbList.contains(((CloudFileItem)FileItemList.get(i)).mMd5)) {
				mGetThumbList.put(((CloudFileItem)FileItemList.get(i)).mMd5, FileItemList.get(i));
			}
		}
		
		mVKey = vkey;
		startGetThumb();
	}
	
	
	/**
	 * Removes only a queued md5; one already in a running batch stays in mStartThumbList until
	 * finishGetThumb.
	 */
	public void cancelGetCloudThumb(String md5) {
		mGetThumbList.remove(md5);
	}
	
	
	private void startGetThumb() {
		// The loop repeats while the manager reports no active task and the queue is non-empty.
		// Each pass moves up to 10 md5s from the queue into the in-flight set and submits them as
		// one GET_THUMB task. For example, 25 queued md5s give a batch of 10 and leave 15 for
		// later.
		while (((mTMGetThumb.activeCount()) < 1) && (mGetThumbList.size() > 0)) {
			List scanitems = new ArrayList();
			Iterator iter = mGetThumbList.keySet().iterator();
			
			int i=0;
			while(i<10 && iter.hasNext()) {
				String md5 = (String) iter.next();
				CloudFileItem item = (CloudFileItem) mGetThumbList.get(md5); 
				// ConcurrentHashMap allows removal while its key set is being iterated; the weakly
				// consistent iterator does not throw.
				mGetThumbList.remove(md5);
				mStartThumbList.add(md5);
				i++;
				scanitems.add(item);
				
			}
			//将任务添加到线程控制器
			
			
			long taskId = CloudService.getId();
			GetCloudInfo t = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_GET_THUMB);
			t.setVKey(mVKey);
			t.addFileList(scanitems);
			t.addObserver(this);
			mTMGetThumb.add(t);	
		}		
	}
	
	
	//获取预览图
	public void getCloudPreview(String vkey, List FileItemList) {
		for (int i=0; i < FileItemList.size(); i++) {
			if (!mGetPreviewList.containsKey(((CloudFileItem)FileItemList.get(i)).mMd5) &&
					!mStartPriviewList.contains(((CloudFileItem)FileItemList.get(i)).mMd5)) {
				mGetPreviewList.put(((CloudFileItem)FileItemList.get(i)).mMd5, FileItemList.get(i));
			}
		}
		
		mVKey = vkey;
		startGetPreview();
	}
	
	public void cancelGetCloudPreview(String md5) {
		mGetPreviewList.remove(md5);
	}
	
	private void startGetPreview() {
		// Same scheme as startGetThumb, except that each task carries a single item, so previews
		// are fetched one md5 per task.
		while (((mTMGetPreview.activeCount()) < 1) && (mGetPreviewList.size() > 0)) {
			List scanitems = new ArrayList();
			Iterator iter = mGetPreviewList.keySet().iterator();
			
			int i=0;
			while(i<1 && iter.hasNext()) {
				String md5 = (String) iter.next();
				CloudFileItem item = (CloudFileItem) mGetPreviewList.get(md5); 
				mGetPreviewList.remove(md5);
				mStartPriviewList.add(md5);
				i++;
				scanitems.add(item);
				
			}
			//将任务添加到线程控制器
			
			
			long taskId = CloudService.getId();
			GetCloudInfo t = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_GET_PREVIEW);
			t.setVKey(mVKey);
			t.addFileList(scanitems);
			t.addObserver(this);
			mTMGetPreview.add(t);	
		}		
	}
	
	
	
	/**
	 * This method takes longitude first, while setGetLocationParameter receives latitude first.
	 */
	public long getCloudLocation(String vkey, double longitude, double latitude) {
		long taskId = CloudService.getId();
		GetCloudInfo t = new GetCloudInfo(mContext, taskId, CLOUD_BUSINESS_TYPE_GET_LOCATION);
		t.setVKey(vkey);
		t.setGetLocationParameter(latitude, longitude);
		t.addObserver(this);
		new Thread(t).start();
		
		return taskId;
	}
	
	

	@Override
	public void onTaskCreate(TransportTask task) {
		synchronized(mLock) {
			;
		}
	}

	@Override
	public void onTaskStart(TransportTask task) {
		synchronized(mLock) {
			;
		}
	}

	@Override
	public void onTaskProgress(TransportTask task) {
		synchronized(mLock) {
			;
		}
	}

	@Override
	public void onTaskComplete(TransportTask task) {
		synchronized(mLock) {
			// The observer runs while the static lock is held, so a slow observer delays
			// completions for every instance.
			mObserver.businessComplete(task.mCloudBusinessType, task.getRspData(),task.mTaskId);
		}
	}

	@Override
	public void onTaskFail(TransportTask task) {
		synchronized(mLock) {
			// Failure goes through the same callback, with null in place of response data.
			mObserver.businessComplete(task.mCloudBusinessType, null,task.mTaskId);
		}
	}
	

	//停止没有结束的线程。
	public void finishGetThumb(boolean bSuccess,int result,long taskId,ArrayList retList) {
		// Ends a thumbnail batch: stops the task by id, frees the returned md5s so they can be
		// requested again, then starts the next batch. Md5s missing from retList stay in flight,
		// so later requests for them are ignored.
		mTMGetThumb.stop(taskId);
		for(int i = 0;i< retList.size();i++){//失败了，也从现在的任务里只移走，然后等到 再次 add
			// retList must be non-null and hold only ImageInfo objects, because each entry is cast
			// to ImageInfo.
			mStartThumbList.remove(((ImageInfo)retList.get(i)).sImgMd5);
		}
		startGetThumb();
	}
	
	
	
	//停止没有结束的线程。
	public void finishGetPreview(boolean bSuccess,int result,long taskId,ArrayList retList) {
		// Preview counterpart of finishGetThumb, with the same rules for retList.
		mTMGetPreview.stop(taskId);
		for(int i = 0;i< retList.size();i++){//失败了，也从现在的任务里只移走，然后等到 再次 add
			mStartPriviewList.remove(((ImageInfo)retList.get(i)).sImgMd5);
		}
		startGetPreview();
	}
	
	
}
