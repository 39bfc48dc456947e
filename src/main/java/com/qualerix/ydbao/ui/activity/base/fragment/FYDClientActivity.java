/*
 * Toolbar base class built on FragmentActivity. initCommonToolBar must run after setContentView,
 * because it looks the toolbar up in the inflated layout. Until then getCommonToolBar returns null
 * and setCommListener throws a NullPointerException.
 */
package com.qualerix.ydbao.ui.activity.base.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * Activity基类
 */
public abstract class FYDClientActivity extends FragmentActivity {

    private CommonToolBar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化通用头部Toolbar
     */
    protected void initCommonToolBar() {
        // Stays null if the layout lacks this id.
        mToolBar = (CommonToolBar) findViewById(R.id.ec_common_toolbar);
    }

    /**
     * 获得CommonToolBar(即层级关系中的根view)
     *
     * @return CommonToolBar
     */
    protected CommonToolBar getCommonToolBar() {
        return mToolBar;
    }

    /**
     * 给CommonToolBar注册监听
     *
     * @param commListener
     */
    public void setCommListener(CommonToolbarListener commListener) {
        mToolBar.setmListener(commListener);
    }
}
