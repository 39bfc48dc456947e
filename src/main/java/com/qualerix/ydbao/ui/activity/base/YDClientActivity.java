/*
 * Base activity that finds the shared header toolbar in the current layout and lets subclasses
 * register a toolbar listener on it. Subclasses must call initCommonToolBar after setContentView;
 * before that getCommonToolBar returns null and setCommListener throws a NullPointerException.
 */
package com.qualerix.ydbao.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * Activity基类
 */
public abstract class YDClientActivity extends AppCompatActivity {

    private CommonToolBar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化通用头部Toolbar
     */
    protected void initCommonToolBar() {
        // Stays null if the inflated layout has no view with this id.
        mToolBar = (CommonToolBar) findViewById(R.id.ec_common_toolbar);
    }

    /**
     * 获取CommonToolBar(即层级关系中的根view)
     *
     * @return CommonToolBar
     */
    protected CommonToolBar getCommonToolBar() {
        return mToolBar;
    }

    /**
     * 给CommonToolBar注册监听
     *
     * @param commListener CommonToolbarListener
     */
    public void setCommListener(CommonToolbarListener commListener) {
        mToolBar.setmListener(commListener);
    }
}
