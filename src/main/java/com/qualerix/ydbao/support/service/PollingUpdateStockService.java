/*
 * Bound service that polls stock-update checks for one visit id on a background StatusThread. A
 * bind or rebind Intent with a non-blank visit_id extra starts a new thread that uses the shared
 * HttpRequestManager. Clients reach the service through LocalBinder.getService and then drive
 * polling with pausePolling, resumePolling and finishPolling. The thread runs until finishPolling
 * or onDestroy clears its sync flag; unbinding does not stop it.
 */
package com.qualerix.ydbao.support.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.YDBaoLogger;

/**
 * 轮询服务
 *
 */
public class PollingUpdateStockService extends Service {
	/**
	 * Single binder returned by every bind; it hands clients this service instance or its request
	 * manager.
	 */
	private final IBinder mBinder = new LocalBinder();// 创建实例
	
	// 传入的标识
	public static final String VISIT_ID = "visit_id";
	
	public HttpRequestManager volleyHttpManager;
	
	private StatusThread statusThread;
	
	// ID
	private String visitId = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set in onCreate, so it exists before onBind or onRebind pass it to a StatusThread.
		volleyHttpManager = HttpRequestManager.getInstance(this);
	}
	
	public HttpRequestManager getVolleyHttpManager() {
		return volleyHttpManager;
	}
	
	public void setVolleyHttpManager(HttpRequestManager volleyHttpManager) {
		this.volleyHttpManager = volleyHttpManager;
	}
	
	public class LocalBinder extends Binder {
		public HttpRequestManager getVolleyManager() {
			return getVolleyHttpManager();
		}
		
		public PollingUpdateStockService getService() {
			return PollingUpdateStockService.this;
		}
	}
	
	// 绑定Activity
	@Override
	public IBinder onBind(Intent intent) {
		YDBaoLogger.e("PollingUpdateStockService", "onBind++++++++++++");
		// Polling starts only when the extra is present and not blank. Otherwise the binder is
		// still returned, and pause, resume and finish do nothing because statusThread stays null.
		if (intent != null && intent.getExtras() != null && StringUtil.isNotBlank(intent.getExtras().getString(VISIT_ID))) {
			visitId = intent.getExtras().getString(VISIT_ID);
			statusThread = new StatusThread(volleyHttpManager, visitId);
			statusThread.start();
		}
		return mBinder;
	}
	
	// 解绑Activity
	@Override
	public boolean onUnbind(Intent intent) {
		YDBaoLogger.e("PollingUpdateStockService", "onUnbind++++++++++++");
		// Only the manager's cancelAll is called here; the polling thread keeps running.
		volleyHttpManager.cancelAll(this);
		return super.onUnbind(intent);
	}
	
	/**
	 * 暂停轮询
	 */
	public void pausePolling() {
		if (statusThread != null) {
			statusThread.pauseThread();
		}
	}
	
	/**
	 * 恢复轮询
	 */
	public void resumePolling() {
		if (statusThread != null) {
			statusThread.resumeThread();
		}
	}
	
	/**
	 * 结束轮询
	 */
	public void finishPolling() {
		// 轮询不可能再开启了
		YDBaoLogger.e("PollingUpdateStockService", "finishPolling++++++++++++");
		if (statusThread != null) {
			statusThread.overSync();
		}
	}
	
	// 结束服务
	@Override
	public void onDestroy() {
		YDBaoLogger.e("PollingUpdateStockService", "onDestroy++++++++++++");
		// 销毁线程,结束轮询
		if (statusThread != null) {
			// Clearing the sync flag ends the loop at its next check. Setting pause as well makes
			// any tick that runs before then skip the request.
			statusThread.overSync();
			statusThread.pauseThread();
		}
		super.onDestroy();
	}
	
	// 重新绑定Activity
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		YDBaoLogger.e("PollingUpdateStockService", "onRebind---------------------");
		if (intent != null && intent.getExtras() != null && StringUtil.isNotBlank(intent.getExtras().getString(VISIT_ID))) {
			visitId = intent.getExtras().getString(VISIT_ID);
			statusThread = new StatusThread(volleyHttpManager, visitId);
			statusThread.start();
		}
	}
}
