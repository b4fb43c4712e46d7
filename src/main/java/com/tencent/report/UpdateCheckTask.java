/*
 * Asks the server about updates for the camera application and passes the decoded reply to a
 * handler. startCheck runs a PostRequestTask of type 2 on a new thread with this object as
 * listener, and buildRequest supplies the encoded request. onFinished decodes "rsp" and posts 1004
 * carrying the response object, delayed by 10 seconds when requested. A missing reply, a failed
 * decode, or onFailed each post 1005.
 */
package com.tencent.report;

import MTT.UpdateReq;
import MTT.UpdateRsp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudUtil;
import com.tencent.util.BuildInfo;

public class UpdateCheckTask implements TaskListener
{
	private Context                 mContext;
	private Handler                 handler;
	private PostRequestTask task;
	/**
	 * When true, the 1004 message is posted 10 seconds late. 1005 is always sent at once.
	 */
	private boolean delayed;

	public UpdateCheckTask(Context context, Handler handler)
	{
		mContext = context;
		this.handler = handler;
	}

    public void setDelayed(boolean delayed)
    {
        this.delayed = delayed;
    }

    /**
     * Refuses to start while the previous task is still running, and returns false in that case.
     */
    public boolean startCheck(){
		if(task!=null && task.isRunning()) {
			return false;
		}

		task = new PostRequestTask(mContext, 2);
		task.setListener(this);
		new Thread(task).start();
		return true;
	}

	@Override
	public void onIdle(UpdateTask task)
	{

	}

	@Override
	public void onRunning(UpdateTask task)
	{

	}

	@Override
	public void onPaused(UpdateTask task)
	{

	}

	@Override
	public void onFinished(UpdateTask packetTask)
	{
		byte[] data;
		// The bytes come from the task field, not the packetTask parameter.
		data = task.getData();
		if(data != null){
		    UpdateRsp rsp;
			try
			{
				UniPacket packet = new UniPacket();
				packet.decode(data);
				
				rsp = new UpdateRsp();
				// The UpdateRsp just created is replaced by the get result. When no response
				// object comes back, 1005 is sent.
				rsp =(UpdateRsp)packet.get("rsp", null);
				if(rsp == null){
			        handler.sendEmptyMessage(1005);
				}
				else{
					Message msg = new Message();
					msg.what = 1004;
					msg.obj = rsp;
					if(delayed){
					    handler.sendMessageDelayed(msg, 10000L);
					}
		            else{
                        handler.sendMessageDelayed(msg, 0);
                    }                        
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			    handler.sendEmptyMessage(1005);
			}
		}
		else{
		    handler.sendEmptyMessage(1005);
		}
	}

	@Override
	public void onFailed(UpdateTask task)
	{
	    handler.sendEmptyMessage(1005);
	}

	@Override
	public byte[] buildRequest()
	{
        UpdateReq req = new UpdateReq();
        // The request carries the application name "camera", the current version constant, the
        // IMEI and the build channel. It is sent to servant "qpublic", function "checkUpdate",
        // under the key "req".
        req.strApplication = "camera";
        req.strVersion = StatisticsReporter.CURRENT_VERSION;
        req.strImei = CloudUtil.getImei();
        req.strChannel = BuildInfo.getBuildChannel();
        
		UniPacket packet = new UniPacket();
		packet.setServantName("qpublic");
		packet.setFuncName("checkUpdate");
		packet.put("req", req);
		return packet.encode();
	}

}
