/*
 * Shows a help page bundled with the app in the web view from WebBaseActivity. onCreate inflates
 * the layout, binds the toolbar field, and then swaps in the shared toolbar with a title and back
 * icon. It registers itself for toolbar callbacks and loads a local HTML asset. The back icon
 * simply finishes the activity.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.WebBaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

public class HelpCenterActivity extends WebBaseActivity implements CommonToolbarListener, View.OnClickListener {


    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        ButterKnife.bind(this);

        initCommonToolBar();

        // Replaces the reference set by ButterKnife with the base activity's toolbar, so the setup
        // that follows goes to that instance.
        myToolBar = getCommonToolBar();

        myToolBar.setTitle("帮助中心");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        setCommListener(this);

        loadUrl("file:///android_asset/www/help_center.html");

    }


    @Override
    public void onClick(View v) {

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpCenterActivity.class));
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
