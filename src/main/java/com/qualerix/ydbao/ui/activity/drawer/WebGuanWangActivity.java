/*
 * Shows the site page in a web view inside a toolbar screen. onCreate inflates the layout, sets up
 * the shared toolbar with a title and back icon, and registers itself for toolbar taps. It then
 * hands the address from CouldApiConfig.getGuanWang to loadUrl from WebBaseActivity. The back icon
 * finishes the activity; the other toolbar callbacks do nothing.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.http.CouldApiConfig;
import com.qualerix.ydbao.ui.activity.base.WebBaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

public class WebGuanWangActivity extends WebBaseActivity implements CommonToolbarListener {
    CommonToolBar myToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_guan_wang);
        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("官网");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        setCommListener(this);
        loadUrl(CouldApiConfig.getGuanWang());
    }

    /**
     * 启动官网活动
     *
     * @param activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WebGuanWangActivity.class));
    }

    /**
     * 监听回退键的点击
     *
     * @return
     */
    @Override
    public boolean onLeftImageListener() {
        // The toolbar back icon closes the whole screen directly, without consulting the web view.
        this.finish();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }

    /**
     * 监听web中回退按钮的点击
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is passed unchanged to WebBaseActivity, so any in-page back navigation
        // depends on that class.
        return super.onKeyDown(keyCode, event);
    }
}
