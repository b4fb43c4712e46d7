/*
 * A HandlerThread does the face-detection work for FaceDetectHelper. It starts itself in its
 * constructor and creates a JobThreadHandler once its looper is ready. That handler routes code 20
 * to scaleBitmap, 21 to detectPreviewFrame and 22 to detectFaces. scaleBitmap shrinks and rotates
 * a bitmap, then stores a code-22 message in the helper without sending it. detectFaces decodes a
 * file or byte array, runs QQFace detection, stores ratio coordinates in FaceDataStore and then
 * calls the listener. detectPreviewFrame converts a YUV frame, detects faces, maps the boxes into
 * view coordinates and posts them to the UI handler.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.DeviceInfo;
import com.tencent.common.ImageUtil;
import com.tencent.util.DensityUtil;
import com.tencent.camera.tool.util.BaseCache;
import com.tencent.facedetect.FaceDataStore;
import com.tencent.qqface.QQFace;
import com.tencent.qqface.QQFaceNode;

class JobThread extends HandlerThread
{
	private final String TAG = JobThread.class.getSimpleName();
	
	/**
	 * This stays null until onLooperPrepared runs on this thread, which is why callers check it
	 * before posting.
	 */
	Handler handler;
	
	final FaceDetectHelper manager;
	
	int count = 0;
	
	int maxCount = 5;
	
	public JobThread(FaceDetectHelper manager)
	{
		super("jobThread");
		this.manager = manager;
		
		// Starting here means construction alone gets the looper running, but handler is set later
		// and asynchronously on the new thread.
		start();
	}
	
	@Override
	protected void onLooperPrepared()
	{
		// Creating the handler inside onLooperPrepared makes the no-argument Handler constructor
		// bind to this thread's looper rather than the creator's.
		handler = new JobThreadHandler(this);
	}
	
	/**
	 * 缩放并旋转bitmap，生成人脸检测消息
	 * @param msg obj为Bitmap，arg1与arg2之和为旋转角度
	 */
	final void scaleBitmap(Message msg)
	{
		final int previewOrientation = msg.arg1, orientation = msg.arg2;
		Bitmap bitmap = (Bitmap) msg.obj;
		if(bitmap != null && !bitmap.isRecycled())
		{
			// The two angles are added and not reduced mod 360. For example, 90 plus 180 gives
			// 270.
			final int displayRotation = (previewOrientation + orientation);
			
			float rotateRatio = 1;
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			// w is always the long side and h the short side, so the limits below work the same
			// for portrait and landscape bitmaps.
			int w = Math.max(width, height), h = Math.min(width, height);
			
			// ratio is the larger of the two side quotients but never less than 1, so the bitmap
			// can only shrink. Each quotient uses integer division before the cast to float. For
			// example, quotients of 3 and 2 give a ratio of 3, which turns 1920x1080 into 640x360.
			final float ratio = Math.max(1f, Math.max((float)(w / DeviceInfo.getInstance().getCameraId()), (float)(h / DeviceInfo.getInstance().getOrientation())));
			width = (int)(bitmap.getWidth() / ratio);
			height = (int)(bitmap.getHeight() / ratio);
			// rotateRatio is sent below as faceScale. It is getFaceCount() divided by the new
			// short side, so for a 640x360 result the divisor is 360.
			rotateRatio = (float)DeviceInfo.getInstance().getFaceCount() / (float)(width < height ? width : height);
			// When ratio is exactly 1, scaling is skipped and the original bitmap is kept.
			if (ratio != 1) {
				bitmap  = ImageUtil.scaleBitmap(bitmap, width, height, true);
			}
			// If the bitmap is now null or recycled, manager.faceBitmap keeps its earlier value,
			// and the message below carries that older bitmap.
			if (bitmap != null && !bitmap.isRecycled()) {
				manager.faceBitmap = ImageUtil.rotateBitmap(bitmap, displayRotation, true);
			}
		
			
			// The message is only built and stored in manager.resultMessage. Nothing here sends
			// it.
			Message msgScale = manager.jobThread.handler.obtainMessage(22);
			Bundle b = new Bundle();
			b.putFloat("faceScale", rotateRatio);
			msgScale.obj = manager.faceBitmap;
			msgScale.setData(b);
			manager.resultMessage = msgScale;
		}
	}
	
	/**
	 * 检测人脸的结果
	 * @param msg
	 * int arg1 8001为本地图片路径，8002为图片数据
	 * Object obj 8001为：String	; 8002为：byte[]
	 */
	final void detectFaces(Message msg)
	{
		String imageUrl = null;
		Bitmap faceBitmap = null;
		// Any arg1 other than 8001 or 8002 leaves faceBitmap null, so the method returns without
		// touching FaceDataStore or the listener.
		switch(msg.arg1)
		{
		case 8001:
			{
				imageUrl = (String) msg.obj;
				faceBitmap = ImageUtil.decodeFileCorrected(imageUrl, DeviceInfo.getInstance().getScreenWidth(), 
						DeviceInfo.getInstance().getScreenHeight());
			}
			break;
		case 8002:
			{
				byte[] faceData = (byte[]) msg.obj;
				if(faceData != null && faceData.length > 0)
				{
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inPreferredConfig = Bitmap.Config.ARGB_8888;
					faceBitmap = BitmapFactory.decodeByteArray(faceData, 0, faceData.length, option);
				}
			}
			break;
		}
		if(faceBitmap != null)
		{
			FaceDataStore datastore = FaceDataStore.getInstance();
			// The FaceDataStore value is used as a divisor. For example, 2 turns a 1000x800 bitmap
			// into 500x400 before detection.
			float ratio = datastore.getRotation();
			Bitmap faceBitmapTmp = ImageUtil.scaleBitmap(faceBitmap, (int)(faceBitmap.getWidth() / ratio), 
					(int)(faceBitmap.getHeight() / ratio), true);
			
			QQFaceNode[] nodes = null;
			// Detection always receives an ARGB_8888 bitmap. Any other config is copied to
			// ARGB_8888 first, and the copy is recycled afterwards.
			if (faceBitmapTmp.getConfig().equals(Bitmap.Config.ARGB_8888)) {
			    nodes = QQFace.DetectFace(faceBitmapTmp, true, false);
            } else {
                Bitmap argbCopy  = faceBitmapTmp.copy(Bitmap.Config.ARGB_8888, true);
                nodes = QQFace.DetectFace(argbCopy, true, false);
                ImageUtil.recycleBitmap(argbCopy);
            }
			// The size is read before recycling, because the ratios below are relative to the
			// scaled bitmap that detection actually saw.
			final int imgWidth = faceBitmapTmp.getWidth(), imgHeight = faceBitmapTmp.getHeight();
			ImageUtil.recycleBitmap(faceBitmapTmp);
			if(nodes != null)
			{
				for(int i = 0, len = nodes.length; i < len; i++)
				{
				    // 人脸坐标转为相对图片宽高的比例
					QQFaceNode node = new QQFaceNode(nodes[i]);
					// For example, x=100 and w=50 on an image 500 pixels wide give xRatio 0.2 and
					// XRatio 0.3.
					node.xRatio = (float)node.x/(float)imgWidth;
					node.yRatio = (float)node.y/(float)imgHeight;
					node.XRatio = (float)(node.x + node.w)/(float)imgWidth;
					node.YRatio = (float)(node.y + node.h)/(float)imgHeight;
					nodes[i] = node;
				}
				// The array stored here holds the copies with ratio fields, not the nodes that
				// DetectFace returned.
				datastore.setFaceNodes(nodes);
			}
			if(manager.listener != null)
			{
				// A non-empty imageUrl means the 8001 path, which is reported through
				// onFaceResult; byte input goes to onDetected. Both use code 800022, and nodes may
				// be null.
				if(!TextUtils.isEmpty(imageUrl))
					manager.listener.onFaceResult(800022, imageUrl, nodes);
				else
					manager.listener.onDetected(800022, nodes);
			}
		}
	}
	
	/**
	 * 从摄像头预览获取byte[] 检测人脸
	 * @param msg
	 *	int arg1 摄像头id
	 *	Object obj data
	 */
	final void detectPreviewFrame(Message msg)
	{
		byte[] imageData = (byte[]) msg.obj;
		if(imageData != null && imageData.length > 0)
		{
			int dataWidth = 0, dataHeight = 0;
			int viewWidth = 0, viewHeight = 0;
			int mOrientation = 0;
            int orientationCompensation = 0;
			// Keys missing from the bundle read as 0. A zero frame size makes createBitmap throw,
			// and the catch below then drops the frame.
			if(msg.getData() != null) {
			    dataWidth = msg.getData().getInt("preview_parameter_width");
	            dataHeight = msg.getData().getInt("preview_parameter_height"); 
	            viewWidth = msg.getData().getInt("preview_view_width");
	            viewHeight = msg.getData().getInt("preview_view_height");
	            mOrientation = msg.getData().getInt("orientation");
                orientationCompensation = msg.getData().getInt("orientation_compensation");
			}
			
			final int cameraId = msg.arg1;
			final int rotation = BaseCache.computeRotation(cameraId, mOrientation);
			
			Bitmap faceBitmap = null;
			try {
			    faceBitmap = Bitmap.createBitmap(dataWidth, dataHeight, Bitmap.Config.ARGB_8888);
			    QQFace.YUV2Bitmap(imageData, faceBitmap);
			    if(faceBitmap == null) return;
	            
			} catch (Exception e) {
			    return;
			}
			
			// The FaceDataStore divisor is applied the same way as in detectFaces.
			final float ratio = FaceDataStore.getInstance().getRotation();
			faceBitmap = ImageUtil.scaleBitmap(faceBitmap, (int)(faceBitmap.getWidth() / ratio), 
	                    (int)(faceBitmap.getHeight() / ratio), true);
	        
			// Only a positive rotation rotates the frame, so 0 leaves it unchanged.
			if(rotation > 0) faceBitmap = ImageUtil.rotateBitmap(faceBitmap, rotation, true);
			int bitmapWidth = faceBitmap.getWidth();
			int bitmapHeight = faceBitmap.getHeight();
			QQFaceNode[] nodes = QQFace.DetectFace(faceBitmap, true, false);
			ImageUtil.recycleBitmap(faceBitmap);
			//和视图进行匹配
			float ratioWidth = 1f * viewWidth / (rotation == 0 ? bitmapHeight : bitmapWidth);
			float ratioHeight = 1f * viewHeight / (rotation == 0 ? bitmapWidth : bitmapHeight);
			boolean isFrontCamera = CameraHolder.isFrontCamera(cameraId);
			if(nodes != null && nodes.length > 0)
			{
				for(QQFaceNode node : nodes)
				{
					node.scale(ratioWidth, ratioHeight);
					// 方向补偿为90或270时转换坐标
					if(orientationCompensation == 270 || orientationCompensation == 90) {
                        int[] temp = DensityUtil.mapRectForRotation(new int[] {node.x, node.y, node.w, node.h}, viewWidth, viewHeight, orientationCompensation);
                        node.x = temp[0];
                        node.y = temp[1];
                        node.w = temp[2];
                        node.h = temp[3];
					}
					// Front-camera boxes are mirrored about the view's centre line: vertically at
					// rotation 0 and horizontally at 270. Other rotations are left unchanged. For
					// example, with viewHeight 1920, y=200 and h=100, the new y is 960 + (960 -
					// 300) = 1620.
					if(isFrontCamera)
					{
						switch(rotation)
						{
						case 0:
							int mid=viewHeight / 2;
							node.y = mid + (mid - (node.y + node.h)); 
							break;
						case 270:
							int mid2=viewWidth / 2;
							node.x=mid2+(mid2-(node.x + node.w));
							break;
						}
					}
				}
			}
			
			// Results are posted as 800026 even when nodes is null or empty. After that,
			// faceEnabled is set to false; the early returns above skip both steps.
			manager.postMessage(800026, nodes);
			FaceDataStore.getInstance().faceEnabled = false;
		}
	}
}
