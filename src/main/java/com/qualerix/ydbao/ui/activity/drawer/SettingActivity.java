/*
 * Shows the settings screen and sends taps on its rows to other pages. onCreate inflates the
 * layout, binds the annotated fields, sets up the shared toolbar with a back icon, registers the
 * activity as the click listener for five rows, and paints three containers white. onClick maps
 * the tapped view id to a target activity and starts it. Of the toolbar callbacks, the back icon
 * finishes the screen and the others do nothing. start is the entry point other screens use.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.CommonWebActivity;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * Description:设置页面
 */
public class SettingActivity extends BaseActivity implements CommonToolbarListener, View.OnClickListener {
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.setting_store_data_layout)
    RelativeLayout mStoreLayout;    //存储数据父布局
    @Bind(R.id.setting_could_warning_layout)
    RelativeLayout mCouldWarningLayout; //云预警父布局
    @Bind(R.id.setting_retrieve_password_layout)
    RelativeLayout mRetrieveLayout; //找回密码父布局
    @Bind(R.id.setting_version_history_layout)
    RelativeLayout mVersionHistoryLayout;   //版本记录父布局
    @Bind(R.id.setting_about_us_layout)
    RelativeLayout mAboutUsLayout;  //关于我们父布局
    @Bind(R.id.ll_setting_one)
    LinearLayout ll_setting_one;    //存储数据、云预警布局
    @Bind(R.id.ll_setting_two)
    LinearLayout ll_setting_two;    //版本记录布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, since the fields are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);
        initCommonToolBar();    //初始化title头
        // The toolbar reference bound above is replaced with the one BaseActivity hands back after
        // initCommonToolBar.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("设置");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        // Registering this activity sends toolbar taps to the four on...Listener methods below.
        setCommListener(this);
        mStoreLayout.setOnClickListener(this);
        mCouldWarningLayout.setOnClickListener(this);
        mRetrieveLayout.setOnClickListener(this);
        mVersionHistoryLayout.setOnClickListener(this);
        mAboutUsLayout.setOnClickListener(this);

        ll_setting_one.setBackgroundColor(Color.WHITE);
        mRetrieveLayout.setBackgroundColor(Color.WHITE);
        ll_setting_two.setBackgroundColor(Color.WHITE);
    }

    /**
     * 页面点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Only three ids lead to a page; the store and cloud warning rows also call here but reach
        // the default branch.
        switch (v.getId()) {
            case R.id.setting_retrieve_password_layout:// 找回密码
                intent.setClass(this, ChangePasswordActivity.class);
                break;
            case R.id.setting_about_us_layout:// 关于我们
                intent.setClass(this, NewAboutUsActivity.class);
                break;
            case R.id.setting_version_history_layout:// 版本记录
                intent.setClass(this, CommonWebActivity.class);
                bundle.putString("title", "版本记录");
                // The version page gets its title and a local asset folder URL as extras under the
                // keys title and url.
                bundle.putString("url", "file:///android_asset/www/");
                intent.putExtras(bundle);
                break;
            default:
                // no target page for this item
                return;
        }
        // Reached only when a case set a target class, so an intent is never started without one.
        startActivity(intent);
    }

    /**
     * 启动设置页面
     *
     * @param activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /**
     * 头部通用组件左边点击事件
     *
     * @return
     */
    @Override
    public boolean onLeftImageListener() {
        // Closing the screen returns to whichever activity launched it.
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
}
