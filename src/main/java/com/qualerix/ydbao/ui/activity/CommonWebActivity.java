/*
 * Generic web page screen. It reads a url and an optional title from the Intent extras and sets
 * the title, falling back to a fixed app name when blank. It loads the url through the base web
 * activity and shows an error toast when the url or extras are absent. Back and the toolbar's left
 * button both close the screen with the same exit animation.
 */
package com.qualerix.ydbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.WebBaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.YDBaoLogger;

/**
 * 通用的 界面
 * 
 *
 */
public class CommonWebActivity extends WebBaseActivity implements CommonToolbarListener {

    /** 标题 */
    public static final String WEB_TITLE = "title";

    private CommonToolBar      commonToolBar;

    private String             mUrl      = null;
    private String             mTitle    = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_common);

        initCommonToolBar();
        // Keeps the toolbar created by initCommonToolBar for the setup below.
        commonToolBar = getCommonToolBar();
        commonToolBar.showLeftImageView();
        commonToolBar.setNaviBg(getResources().getColor(R.color.white));
        // Registers this activity so the left button reaches onLeftImageListener.
        commonToolBar.setmListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                mUrl = b.getString("url");
                mTitle = b.getString(WEB_TITLE);

                if (StringUtil.isNotBlank(mTitle)) {
                    setTitle(mTitle);
                } else {
                    setTitle("云店宝");
                }

                // A null or empty url loads nothing and shows the error toast; the screen stays
                // open with its toolbar.
                if (mUrl != null && !"".equals(mUrl)) {
                    YDBaoLogger.e(TAG, mUrl);
                    loadUrl(mUrl);
                } else {
                    Toast.makeText(CommonWebActivity.this, getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(CommonWebActivity.this, getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(CommonWebActivity.this, getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_SHORT).show();
        }
    }

    // 后退的时候要结束当前activity
    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the slide-out animation applies to this screen's exit.
        overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
    }

    /**
     * Toolbar上的监听
     */
    @Override
    public boolean onLeftImageListener() {
        // Same close path as onBackPressed, so both exits animate alike.
        finish();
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
