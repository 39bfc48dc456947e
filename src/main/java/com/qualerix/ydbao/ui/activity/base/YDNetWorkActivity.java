/*
 * Base activity that gives each screen its own HttpRequestManager, created in onCreate and exposed
 * through a getter and setter to subclasses that send requests. On pause, pending requests are
 * cancelled through the instance that HttpRequestManager.getInstance returns for this activity,
 * not through the field.
 */
package com.qualerix.ydbao.ui.activity.base;

import android.os.Bundle;
import android.view.WindowManager;

import com.qualerix.ydbao.core.http.HttpRequestManager;

/**
 * 继承YDClientActivity,具有Http请求功能
 */
public abstract class YDNetWorkActivity extends YDClientActivity {

    private HttpRequestManager httpRequestManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused field stays above the soft keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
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
