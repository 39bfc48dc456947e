/*
 * Opens a screen titled for recommending the app to friends, built on the activity_change_password
 * layout, with a toolbar whose back image only finishes the activity.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * 推荐给好友
 */
public class RecToFriendActivity extends BaseActivity implements CommonToolbarListener {
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // The bind has to come after setContentView so the toolbar view can be found. The field is
        // then overwritten with the base activity's toolbar.
        ButterKnife.bind(this);
        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("推荐给好友");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        setCommListener(this);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,RecToFriendActivity.class));
    }
    @Override
    public boolean onLeftImageListener() {
        // Finishes without an animation and without opening MainActivity; system back is not
        // overridden here.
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
