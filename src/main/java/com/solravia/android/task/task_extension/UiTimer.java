package com.solravia.android.task.task_extension;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI主线程中定时器
 */
public final class UiTimer {
	
	private Handler uiHandler = new TimerHandler(); // UI主线程中执行定时器的handler
	private int identityId; // 用于区别定时器
	private boolean isSchedule = false; // 是否在定时发送消息
	private long beforeDelay; // 启动定时器前的延迟时长
	private long delay; // 定时器执行间隔时长
	private UiTimerExecuteBody uiTimerExecuteBody; // 定时器的定时执行方法
	
	/**
	 * 创建定时器（返回UiTimer实例、不自动启动定时器）
	 * <br>定时器启动后立即执行一次
	 * @param delay 定时器执行间隔时长
	 */
	public UiTimer(long delay) {
		this(0, delay);
	}
	
	/**
	 * 创建定时器（返回UiTimer实例、不自动启动定时器）
	 * <br>定时器启动后先执行第一次，然后执行第二次
	 * @param beforeDelay 启动定时器前的延迟时长
	 * @param delay 定时器执行间隔时长
	 */
	public UiTimer(long beforeDelay, long delay) {
		this(beforeDelay, delay, null);
	}
	
	/**
	 * 创建定时器（返回UiTimer实例、不自动启动定时器）
	 * <br>定时器启动后立即执行一次
	 * @param delay 定时器执行间隔时长
	 * @param body 执行体
	 */
	public UiTimer(long delay, UiTimerExecuteBody body) {
		this(0, delay, body);
	}
	
	/**
	 * 创建定时器（返回UiTimer实例、不自动启动定时器）
	 * <br>定时器启动后先执行第一次，然后执行第二次
	 * @param beforeDelay 启动定时器前的延迟时长
	 * @param delay 定时器执行间隔时长
	 * @param body 执行体
	 */
	public UiTimer(long beforeDelay, long delay, UiTimerExecuteBody body) {
		this.beforeDelay = beforeDelay;
		this.delay = delay;
		// The hash code is used as the message `what`, so removeMessages and handleMessage act
		// only on messages tagged for this timer.
		identityId = hashCode();
		uiTimerExecuteBody = body;
	}
	
	/** 启动定时器 */
	public synchronized UiTimer schedule() {
		if (!isSchedule) {
			isSchedule = true;
			// The flag blocks a second chain of messages. The first run happens on the next
			// main-loop turn, not inside this call.
			uiHandler.sendMessage(uiHandler.obtainMessage(identityId));
		}
		return this;
	}
	
	/** 延时启动定时器（根据创建时候传递的定时器延时参数） */
	public synchronized UiTimer scheduleDelay() {
		scheduleDelay(beforeDelay);
		return this;
	}
	
	/** 延时启动定时器（根据调用时候传递的定时器延时参数） */
	public synchronized UiTimer scheduleDelay(long beforeDelay) {
		// The delay is stored even when the timer is already running. It changes nothing now, but
		// a later scheduleDelay() with no argument uses it.
		this.beforeDelay = beforeDelay;
		if (!isSchedule) {
			isSchedule = true;
			uiHandler.sendMessageDelayed(uiHandler.obtainMessage(identityId), beforeDelay);
		}
		return this;
	}
	
	/** 取消定时器 */
	public synchronized UiTimer cancle() {
		if (isSchedule) {
			isSchedule = false;
			// Only queued messages are removed. A message already being handled is stopped by the
			// isSchedule check in handleMessage.
			uiHandler.removeMessages(identityId);
		}
		return this;
	}
	
	/**
	 * 设置定时器执行体
	 * @param body 执行体
	 */
	public synchronized UiTimer setUiTimerExecuteBody(UiTimerExecuteBody body) {
		this.uiTimerExecuteBody = body;
		return this;
	}
	
	/** 设置定时器执行间隔 */
	public synchronized UiTimer setDelay(long delay) {
		// A negative interval becomes 0. The new value applies from the next reschedule after the
		// current run.
		this.delay = (delay < 0 ? 0 : delay);
		return this;
	}
	
	/** 判断定时器是否已经启动 */
	public synchronized boolean isSchedule() {
		return isSchedule;
	}
	
	/** 定时任务执行体 */
	public static interface UiTimerExecuteBody {
		public void onExecute(UiTimer timer);
	}
	
	/** 处理定时发送消息的handler */
	private class TimerHandler extends Handler {
		public TimerHandler() {
			// The main looper makes the body always run on the UI thread, whatever thread built
			// the timer.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// 验证身份并且是否取消定时器
			if (msg.what != identityId || !isSchedule()) {
				return; 
			}
			// 执行业务逻辑
			if (uiTimerExecuteBody != null) {
				uiTimerExecuteBody.onExecute(UiTimer.this);
			}
			// The next run is queued after the body returns, so the real period is delay plus the
			// body's run time. None is queued if the body cancelled the timer, or restarted it and
			// so queued its own, so only one chain of messages ever runs.
			synchronized (UiTimer.this) {
				if (isSchedule && !uiHandler.hasMessages(identityId)) {
					uiHandler.sendMessageDelayed(uiHandler.obtainMessage(identityId), delay);
				}
			}
		}
	}
	
}
