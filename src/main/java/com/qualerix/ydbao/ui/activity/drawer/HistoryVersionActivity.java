/*
 * Displays a fixed version-notes screen. onCreate inflates the layout, binds the image view, and
 * sets up the shared toolbar with a title and a back icon whose tap finishes the activity. It
 * makes no network requests.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

public class HistoryVersionActivity extends BaseActivity implements CommonToolbarListener {

    @Bind(R.id.iamgeView)
    ImageView iamgeView;
    /**
     * Not bound by ButterKnife; it is filled from getCommonToolBar in onCreate and stays null
     * before that.
     */
    CommonToolBar myToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_version);
        // Binding after setContentView is required so iamgeView is found in the inflated layout.
        ButterKnife.bind(this);
        initCommonToolBar();
        myToolBar = getCommonToolBar();

        myToolBar.setTitle("版本说明");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        setCommListener(this);

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HistoryVersionActivity.class));
    }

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
