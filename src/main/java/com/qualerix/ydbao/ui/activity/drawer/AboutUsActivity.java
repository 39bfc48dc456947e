/*
 * Shows an about page in the web view from WebBaseActivity. onCreate sets the layout, gives the
 * shared toolbar a title and a back icon, registers itself for toolbar callbacks, and loads a URL
 * from CouldApiConfig. Leaving goes through onLeftImageListener, which both the toolbar back icon
 * and the system back key reach, so every exit uses the same animation.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.http.CouldApiConfig;
import com.qualerix.ydbao.ui.activity.base.WebBaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

public class AboutUsActivity extends WebBaseActivity implements CommonToolbarListener,View.OnClickListener{
    private RelativeLayout mForTelLayout;
    private RelativeLayout mWeiXinLayout;
    private RelativeLayout mQQLayout;
    private TextView myVersionTV;
    private RelativeLayout mOfficialLayout;
    private LinearLayout mForPcLayout;
    private LinearLayout ll_about_us;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initCommonToolBar();
        getCommonToolBar().setTitle("关于我们");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        setCommListener(this);
        // The page address comes from CouldApiConfig.getAboutUs rather than a local asset, so its
        // content depends on what that address serves.
        loadUrl(CouldApiConfig.getAboutUs());
    }

    /**
     * Static launcher, so callers need not build the Intent themselves.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // The system back key is routed to the toolbar handler instead of the default behaviour,
        // so the custom exit animation plays in both cases.
        onLeftImageListener();
    }

    @Override
    public boolean onLeftImageListener() {
        finish();
        // overridePendingTransition must follow finish to replace the default closing animation
        // for this exit.
        overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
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
