/*
 * Start page and user manual in one screen. A launcher start skips the guide once the "isfirst"
 * flag is set and goes on at once to the home page or to login. Any other start shows the guide,
 * and its button runs the same choice. When login opens on top, the guide stays beneath it until
 * an event-bus "closeGuideActivity" message closes it.
 */
package com.qualerix.ydbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.login.LoginByPhoneActivity;
import com.qualerix.ydbao.utils.StringUtil;

import org.simple.eventbus.Subcriber;

/**
 * 引导页：启动入口与使用手册。登录过一次后启动时不再显示引导，直接进入登录或首页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a launcher-style intent (ACTION_MAIN) may skip the guide; opening it as a manual
        // always shows the layout.
        boolean launched = Intent.ACTION_MAIN.equals(getIntent().getAction());
        // The flag is read from preferences file "isFirst", key "isfirst", and defaults to false,
        // so a fresh install shows the guide.
        if (launched && getSharedPreferences("isFirst", MODE_PRIVATE).getBoolean("isfirst", false)) {
            next();
            // On the skip path the guide closes right away, even when login was opened, so it is
            // not left under login.
            finish();
            return;
        }
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        next();
    }

    /**
     * 已登录进入首页，否则进入手机号登录，引导页留在其下，登录成功后关闭
     */
    private void next() {
        User user = DataManager.getInstance(this).getUser();
        if (user != null && StringUtil.isNotBlank(user.getToken())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            // The guide is not finished here; it waits below login for the close event.
            LoginByPhoneActivity.start(this);
        }
    }

    /**
     * Reached through the event-bus registration in BaseActivity.onCreate; the String argument is
     * not used.
     */
    @Subcriber(tag = "closeGuideActivity")
    private void closeGuideActivity(String s) {
        finish();
    }
}
