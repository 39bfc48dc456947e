/*
 * Shows the search screen under a common toolbar that has a search title and a back image on the
 * left. The activity registers itself as the toolbar listener. Only the left image does anything,
 * and it closes the screen.
 */
package com.qualerix.ydbao.ui.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity implements CommonToolbarListener{
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        initCommonToolBar();
        // Replaces the field that ButterKnife bound with the toolbar the base class returns after
        // initCommonToolBar, so the later setup calls act on that instance.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("搜索");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        setCommListener(this);
    }

    /**
     * Finishes and returns false; the other three handlers do nothing and also return false.
     */
    @Override
    public boolean onLeftImageListener() {
        finish();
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
}
