/*
 * Throttles a stream of reports. Each call to isPassCheck() says whether one report may go out.
 * Calls counted inside a sliding window raise a counter, and reaching the limit pauses all reports
 * for delayTime seconds, after which a Handler callback lifts the pause. init() must run before
 * any call that can trigger a pause, and uninit() cancels a pending resume.
 */
package com.cytato.liveclass.utils;

import android.os.Handler;

import com.orhanobut.logger.Logger;

/**
 * 用来解决高频上报的问题
 */
public class ReportFrequencyFilter {
	private Handler mHandler = null;
	Runnable delayRunable = null;
	
	boolean isPauseReport = false;// 是否暂停上报， 默认不暂停
	private long mLasttime;// 上次检测的时间
	int timeSpanLimit = 20;// 20s以内的消息算成一批消息 、单位 秒 
	int maxCount = 5;// 最大有效次数
	int curCount = 0;// 当前次数
	int delayTime = 120;// 涉及上报频率过高 延迟时间， 单位 秒
	
	public void setTimeSpanLimit(int interval){
		timeSpanLimit = interval;
	}
	
	public void setCountLimit(int max){
		maxCount = max;
	}
	
	public void setDelayTime(int time){
		delayTime = time;
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so the resume Runnable later runs on
	 * that same thread.
	 */
	public void init(){
		mHandler = new Handler();
		delayRunable = new Runnable() {  // 创建Runnable
			@Override
			public void run() {
				isPauseReport = false;
				Logger.d("ReportFilter time to restart");
			}
		};
		
		reset();
	}
	
	/**
	 * Removes any pending resume before dropping the Handler, so a stale callback cannot clear a
	 * future pause.
	 */
	public void uninit(){
		reset();
		if(mHandler != null){
			mHandler.removeCallbacks(delayRunable);
		}
		delayRunable = null;
		mHandler = null;
	}
	
	/**
	 * 检测是否允许上报
	 */
	public boolean isPassCheck(){
		boolean isPass = false;
		
				
		if(isPauseReport){// 暂停状态不允许上报
			Logger.d("ReportFilter isPassCheck direct not");
		}else if(curCount == 0){
			// 首次，不处理，直接上报
			curCount++;
			mLasttime = System.currentTimeMillis();
			isPass = true;
			Logger.d("ReportFilter isPassCheck first msg pass");
		}else{
			long curTime = System.currentTimeMillis();
			// 本次 上报 与 前一次 时间差
			long span = curTime - mLasttime;
			
			// The gap is measured from the previous call, not from the first call in the batch.
			// Example with the defaults (20 s, 5): the first call sets the count to 1 and passes,
			// and three quick calls raise it to 2, 3 and 4 and pass. The fifth quick call reaches
			// 5, fails and starts the pause. A gap of 20 s or more, or a zero or negative gap,
			// sets the count to 0, and that call passes.
			if(span > 0 && span < timeSpanLimit * 1000){

				// 计数器累加
				curCount++;
				Logger.d("ReportFilter isPassCheck add count:"+curCount);
			}else{
				// 超过限制，计数器清零！
				curCount = 0;
				Logger.d("ReportFilter isPassCheck reset count");
			}
			
			// 记录本次时间 
			mLasttime = curTime;
			
			// 达到最大值后，启动等待
			if(curCount >= maxCount){
				isPass = false;
				startPause();
			}else{
				// 未到最大次数，允许上报
				isPass = true;
				Logger.d("ReportFilter isPassCheck pass");
			}			
		}
		
		return isPass;
	}
	
	private void startPause(){
		//  启动暂停
		isPauseReport = true;
		// 计数器清零 
		// 重新计时
		curCount = 0;
		mLasttime = 0;
		
		// delayTime is in seconds and postDelayed takes milliseconds, so the default of 120
		// becomes 120000 ms.
		mHandler.postDelayed(delayRunable, delayTime * 1000);// 调用postDelayed方式
		Logger.d("ReportFilter startPause");
		
	}

	private void reset(){
		isPauseReport = false;// 暂停重启
		curCount = 0;// 清空次数
		mLasttime = 0;//清空时间
	}
}
