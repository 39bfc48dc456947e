/*
 * Background loop that issues a stock-update check for one id through HttpRequestManager, at most
 * once per second. Other threads steer it only through three volatile flags.
 */
package com.qualerix.ydbao.support.service;

import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.utils.YDBaoLogger;

/**
 * 请求状态的线程
 *
 */
public class StatusThread extends Thread {
    private static final String TAG = "StatusThread";

    private static final long   MILLTIME = 1000;
    private volatile boolean    isSync = true;
    private volatile boolean    isHttpFinished = true;
    private volatile boolean    isPause = false;

    private HttpRequestManager  volleyHttpManager;

    private String id;

    public StatusThread(HttpRequestManager volleyHttpManager, String id) {
        this.volleyHttpManager = volleyHttpManager;
        this.id = id;
    }

    @Override
    public void run() {
        super.run();
        // Each tick sends a request only if isHttpFinished is true. A sent request leaves the flag
        // false, so a run issues one request and then idles until resumeThread or
        // setHttpFinished(true) sets it again.
        while (isSync) {
            if (isHttpFinished) {
                isHttpFinished = false;
                getPollingStatus();
            }
            try {
                sleep(MILLTIME);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop continues until isSync becomes false.
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停线程
     */
    public void pauseThread() {
        YDBaoLogger.e(TAG, "暂停线程");
        isPause = true;
    }

    /**
     * 恢复线程
     */
    public void resumeThread() {
        YDBaoLogger.v(TAG, "恢复线程");
        isPause = false;
        isHttpFinished = true;
    }

    /**
     * 结束线程
     */
    public void overSync() {
        YDBaoLogger.v(TAG, "结束线程");
        isSync = false;
    }

    public void getPollingStatus() {
        if (isPause) {
            // While paused, no request goes out and the flag is restored. After resumeThread, the
            // next tick, within about a second, sends one.
            isHttpFinished = true;
        } else {
            volleyHttpManager.updateStockCheckSync(id);
        }
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public boolean isHttpFinished() {
        return isHttpFinished;
    }

    public void setHttpFinished(boolean httpFinished) {
        isHttpFinished = httpFinished;
    }
}
