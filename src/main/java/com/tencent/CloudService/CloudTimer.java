/*
 * Runs a one-shot delayed callback: start schedules a single task on a new Timer after the
 * configured delay, which then calls the observer with this timer's id on the Timer's own thread.
 */
package com.tencent.CloudService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 滴答计时 定时器
 */
public class CloudTimer{
	private static final String TAG = "CloudTimer";
	private Timer mTimer;
	CloudTimerObserver mObserver;
	private long mPerDuration;
	boolean mStarting=false;
	int mTimerId;
	
	public CloudTimer(int timerId, long perDuration){
		mTimerId=timerId;
		mPerDuration=perDuration;
	}
	
	public void addObserver(CloudTimerObserver observer){
		mObserver=observer;
	}
	/**
	 * 设置定时器多少时间后执行
	 * @param perDuration 时间 毫秒
	 */
	public void setPerDuration(long perDuration){
		mPerDuration=perDuration;
	}
	
	public long getPerDuration(long perDuration){
		return mPerDuration;
	}
	
	public boolean isStart(){
		return mStarting;
	}
	/**
	 * 开始计数
	 */
	public void start(){
		// A second start while one is pending does nothing, so the delay is not restarted; call
		// stop first to reschedule.
		if(!mStarting){
			mStarting=true;
			final Timer timer=new Timer();
			mTimer=timer;
			mTimer.schedule(new TimerTask(){

				@Override
				public void run() {
					if(mObserver!=null){
						mObserver.timerCall(mTimerId);
						mStarting=false;
					}
					timer.cancel();
				}
				
			}, mPerDuration);
		}
	}
	
	public void stop(){
		if(mStarting){
			// Cancelling discards the pending task, so no callback follows a stop.
			mTimer.cancel();
			mTimer=null;
		}
		mStarting=false;
	}

	/**
	 * 用于 接受Timer相应处理
	 */
	public interface CloudTimerObserver {
		void timerCall(int timerId);
	}

}
