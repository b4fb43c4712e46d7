/*
 * Runs an automatic backup of the camera folder. uploadPhoto checks the switch, Wi-Fi, a running
 * flag, login and an eight-minute interval kept in preferences, then asks the service for the
 * cloud size. The callback chain then fetches the cloud list and runs startUpload on a worker
 * thread. startUpload queues camera images whose MD5 is in neither the cloud list nor the
 * account's deleted list, newest first and at most 300 per pass. cancel sets a flag that the
 * worker loop polls.
 */
package com.tencent.CloudService;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.RemoteException;

import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.gallery.cache.CloudLocalDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 上传相册管理类：
// 1、查询云端已上传的文件列表；
// 2、查询本地的相册目录下所有文件的信息及MD5；
// 3、过滤出新增的文件；
// 4、加入传输队列，进行文件的上传；
public class UploadPhotoManager
{

	private static final String TAG = "UploadPhotoManager";

	/**
	 * Resolved once when the class loads; only files directly in this folder are scanned.
	 */
	private static final String DCIM_CAMERA = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera";

	private static final int MAX_UPLOAD_COUNT = 300;

	private static final String UPLOAD_TIME = "upload_time";
	/**
	 * 8 * 60 * 1000 = 480000 ms, the gap that must pass after the stored upload time before a new
	 * pass starts.
	 */
	private static final long UPDATE_MIN_TIME = 8 * 60 * 1000;

	/**
	 * Written by cancel and read by the startUpload loop on UploadPhotoThread; volatile makes the
	 * write visible to that thread.
	 */
	private volatile boolean mCancel;
	private boolean mAutoUpload;
	private Context mContext;

	/**
	 * CloudFileItem entries matched by MD5; reloaded for the current account at each startUpload.
	 */
	private ArrayList mDeleteList;
	/**
	 * Filled by UploadPhotoCallback.getImageList; each match found by isCloudExist is removed.
	 */
	ArrayList mCloudList;

	private CloudLocalDatabase mCloudLocalDB;

	int mCloudCount;

	/**
	 * Static so UploadPhotoCallback can compare each reply's task id with the request made last.
	 */
	static long mTaskIdGetSize;
	static long mTaskIdGetImageList;

	private CloudBusinessConnection mCloudBusinessConnection;
	ICloudBusinessCallback mBusinessCallback = new UploadPhotoCallback(this);

	public UploadPhotoManager(Context context)
	{
		this.mContext = context;
		// Binding is limited to this app's package, and BIND_AUTO_CREATE creates the service if it
		// is not running.
		Intent intent = new Intent("intent_start_business_service");
		intent.setPackage(context.getPackageName());
		mCloudBusinessConnection = new CloudBusinessConnection(this);
		context.bindService(intent, mCloudBusinessConnection, Context.BIND_AUTO_CREATE);

		this.mCloudList = new ArrayList();
		this.mDeleteList = new ArrayList();

		this.mCloudLocalDB = new CloudLocalDatabase(mContext);
	}

	public void setAutoUpload(boolean bAutoUpload)
	{
		this.mAutoUpload = bAutoUpload;
		// 如果关闭，则取消正在上传的进程
		if (!mAutoUpload)
		{
			cancel();
		}
	}

	/**
	 * 开始上传
	 */
	public void uploadPhoto()
	{
		// Cleared on every call so that an earlier cancel does not stop the next pass, even when a
		// check below returns early.
		mCancel = false;

		// 如果不是自动上传 或者 不是wifi条件，则不自动备份
		if (!mAutoUpload || !CheckNetwork.checkNetworkState(mContext).mIsWifi)
		{
			return;
		}

		// 备份标志
		SharedPreferences preference = mContext.getSharedPreferences("cloud_preference", Context.MODE_PRIVATE);
		// Set only when the size request is sent, and cleared by save, logout or a failed request;
		// because it lives in preferences it outlives this object.
		if (preference.getBoolean("auto_upload_start", false))
		{
			// 如果正在备份，则不重复备份
			return;
		}

		// 判断备份间隔，如果到设置的时间则备份
		long lastCloudTime = preference.getLong(UPLOAD_TIME, 0);
		long ticks = System.currentTimeMillis() - lastCloudTime;
		// 初次备份，或者超过备份时答应，则备份相册，否则不备份
		if (lastCloudTime == 0 || ticks > UPDATE_MIN_TIME)
		{
			boolean isLogin = false;

			try
			{
				// If this throws, isLogin stays false and no pass starts.
				isLogin = CloudServiceInstance.mICloudBusiness.isLogin();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}

			// 登陆后上传
			if (isLogin)
			{
				preference.edit().putBoolean("auto_upload_start", true).commit();

				mCloudList.clear();

				try
				{
					mCloudList.clear();
					mDeleteList.clear();

					// 先获取云端图片数目，取得总的备份数目后再获取列表
					mTaskIdGetSize = CloudServiceInstance.mICloudBusiness.getCloudData(12);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
					// Clearing the flag again lets a later call retry.
					preference.edit().putBoolean("auto_upload_start", false).commit();
				}
			}
		}
	}

	/**
	 * 执行上传动作
	 */
	final void startUpload()
	{
		// 保存一次上传时间
		SharedPreferences preference = mContext.getSharedPreferences("cloud_preference", Context.MODE_PRIVATE);
		long currTime = System.currentTimeMillis();
		preference.edit().putLong(UPLOAD_TIME, currTime).commit();

		// 本地数据库删除列表，用于判断文件是否已经被删除（删除的文件不再备份上去）
		String FILE_NAME = "";
		try
		{
			FILE_NAME = CloudServiceInstance.mICloudBusiness.getCurrentAccount();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		mDeleteList = mCloudLocalDB.getDeletedItems(FILE_NAME);

		File my_cameraF = new File(DCIM_CAMERA);
		if (my_cameraF.exists())
		{
			List<File> list = new ArrayList<File>();

			File[] fileList = my_cameraF.listFiles();
			if (fileList != null)
			{
				for (File file : fileList)
				{
					// A cancel during the scan stops collecting files, and the loop below then
					// exits at once because it checks the same flag.
					if (mCancel)
					{
						break;
					}

					if (file.exists() && file.isFile())
					{
						String filename = file.getAbsolutePath();
						if (CloudUtil.isImage(filename))
						{
							list.add(file);
						}
					}
				}
			}

			Collections.sort(list, new FileTimeComparator(this));

			int completedCount = 0;
			while (list.size() > 0 && !mCancel)
			{
				String mdFile = CloudUtil.MD5(list.get(0));
				// Each check removes its match. isDeleteExist runs only when the cloud list has no
				// match, so a file found in the cloud leaves the deleted list unchanged.
				if (!isCloudExist(mdFile) && !isDeleteExist(mdFile))
				{
					// 按MD5文件是否存在判断
					uploadImage(list.get(0), mdFile);
					// Only files that are queued count; on the 300th the loop breaks before that
					// file is removed.
					if (++completedCount >= MAX_UPLOAD_COUNT)
					{
						break;
					}
				}

				// 已处理的文件从列表头部移除
				list.remove(0);

				// Pauses 100 ms at counts 10, 20, 30 and so on. Skipped files leave the count
				// unchanged, so the pause repeats for each skipped file while the count stays a
				// multiple of ten.
				if (completedCount % 10 == 0 && completedCount > 0)
				{
					try
					{
						Thread.currentThread().sleep(100);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}

			list.clear();
		}
		// Also reached when the camera folder does not exist, so the running flag is cleared and
		// the stored time moves to now.
		save();
	}

	/**
	 * 判断文件是否在云端列表中
	 */
	private boolean isCloudExist(String md5)
	{
		// Removes only the first matching entry, so two cloud copies let two local copies be
		// skipped; a null MD5 is never found.
		boolean exist = false;
		if (md5 != null)
		{
			for (int i = 0; i < mCloudList.size(); ++i)
			{
				CloudFileItem item = (CloudFileItem) mCloudList.get(i);
				if (item.mMd5.equals(md5))
				{
					exist = true;

					// 已匹配的项从云端列表中移除
					mCloudList.remove(i);
					break;
				}
			}
		}
		return exist;
	}

	/**
	 * 判断文件是否已经在删除列表中
	 */
	private boolean isDeleteExist(String md5)
	{
		boolean exist = false;
		if (md5 != null)
		{
			for (int i = 0; i < mDeleteList.size(); ++i)
			{
				CloudFileItem item = (CloudFileItem) mDeleteList.get(i);
				if (item.mMd5.equals(md5))
				{
					exist = true;

					// 已匹配的项从删除列表中移除
					mDeleteList.remove(i);
					break;
				}
			}
		}
		return exist;
	}

	/**
	 * 添加上传项目
	 */
	private long uploadImage(File file, String md5)
	{
		// Returns -1 if the file has gone or has no MD5; otherwise returns the mTransportId held
		// by the local item after the call.
		long transportId = -1;

		LocalFileItem localFileItem = new LocalFileItem();

		if (file.exists())
		{
			localFileItem.mLocalFileFolder = CloudUtil.getFileFolder(file.getAbsolutePath());
			localFileItem.mFileName = file.getName();
			localFileItem.mFileTime = file.lastModified();
			localFileItem.mFileSize = file.length();

			TransportFileItem transportItem = new TransportFileItem(localFileItem);
			transportItem.mMd5 = md5;

			// 上传
			if (null != transportItem.mMd5)
			{
				// Type 2 is not the download type 1 that UploadQueueProcess skips.
				transportItem.mTransportType = 2;
				try
				{
					CloudServiceInstance.mICloudBusiness.addTransportItem(transportItem);
				}
				catch (RemoteException e)
				{
					e.printStackTrace();
				}
				transportId = transportItem.mTransportId;
			}
		}
		return transportId;
	}

	/**
	 * 取消相册自动备份
	 */
	public void cancel()
	{
		mCancel = true;
	}

	/**
	 * 解绑服务
	 */
	public void unbindService()
	{
		if (mCloudBusinessConnection != null)
		{
			mContext.unbindService(mCloudBusinessConnection);
			mCloudBusinessConnection = null;
		}
	}

	/**
	 * 保存上传时间
	 */
	private void save()
	{
		SharedPreferences preference = mContext.getSharedPreferences("cloud_preference", Context.MODE_PRIVATE);
		long currTime = System.currentTimeMillis();
		preference.edit().putLong(UPLOAD_TIME, currTime).commit();
		preference.edit().putBoolean("auto_upload_start", false).commit();
	}

	public void logout()
	{
		cancel();

		// 取消的话不保存备份时间，重置备份时间为0
		SharedPreferences preference = mContext.getSharedPreferences("cloud_preference", Context.MODE_PRIVATE);
		// A time of 0 makes the next uploadPhoto treat the pass as a first backup and skip the
		// interval check.
		preference.edit().putLong(UPLOAD_TIME, 0).commit();
		preference.edit().putBoolean("auto_upload_start", false).commit();
	}
}
