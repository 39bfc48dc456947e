/*
 * Fragment-capable network base activity that creates a per-screen HttpRequestManager in onCreate.
 * Before the superclass pause, it cancels all requests of the manager that
 * HttpRequestManager.getInstance returns for this activity. Unlike the AppCompat variant, it
 * leaves the soft input mode unchanged.
 */
package com.qualerix.ydbao.ui.activity.base.fragment;

import android.os.Bundle;

import com.qualerix.ydbao.core.http.HttpRequestManager;

/**
 * 继承FYDClientActivity,具有Http请求功能
 */
public abstract class FYDNetWorkActivity extends FYDClientActivity {

    private HttpRequestManager httpRequestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpRequestManager = new HttpRequestManager(this);
    }

    public HttpRequestManager getHttpRequestManager() {
        return httpRequestManager;
    }

    public void setHttpRequestManager(HttpRequestManager httpRequestManager) {
        this.httpRequestManager = httpRequestManager;
    }

    @Override
    protected void onPause() {
        HttpRequestManager.getInstance(this).cancelAll();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
