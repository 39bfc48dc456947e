/*
 * Shows one message's web page under a transparent toolbar and always leaves toward the message
 * center. onCreate reads the URL and ID from the intent extras and loads the URL, or shows an
 * error toast if the intent, its extras or the URL is missing. The toolbar's left image and the
 * back button both open MessageCenterActivity with a slide animation and then finish this
 * activity.
 */
package com.qualerix.ydbao.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.WebBaseActivity;
import com.qualerix.ydbao.ui.activity.drawer.MessageCenterActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.YDBaoLogger;

public class MessageWebActivity extends WebBaseActivity implements CommonToolbarListener {

    private static final int BAR_ALPHA = 1;
    private static final int BAR_NORMAL = 2;

    /**
     * Intent extra keys; onCreate reads the values stored under MESSAGE_URL and MESSAGE_ID.
     */
    public static final String MESSAGE_URL = "message_url";
    public static final String MESSAGE_TITLE = "message_title";
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_BAR="message_type";
    private int FROM_HOME;
    //当前的状态
    private int mBarState = BAR_ALPHA;

    private String messageId = null;
    private String messageUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_common);
        initCommonToolBar();
        getCommonToolBar().setNaviBg(R.color.seed_zhi_transparent);
        getCommonToolBar().replaceLeftImageView(R.mipmap.time_pick_cancel);
        getCommonToolBar().showLeftImageView();
        getCommonToolBar().setNaviBg(getResources().getColor(R.color.transparent));
        // Registers this activity so the toolbar's taps reach the four listener methods below.
        getCommonToolBar().setmListener(this);
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                messageUrl = bundle.getString(MESSAGE_URL);
                messageId = bundle.getString(MESSAGE_ID);
                // A null URL and an empty URL are treated alike: nothing is loaded and the error
                // toast is shown.
                if(messageUrl != null && !"".equals(messageUrl)){
                    YDBaoLogger.e(TAG,messageUrl);
                    // The page loads through WebBaseActivity's loadUrl, after the URL is logged at
                    // error level.
                    loadUrl(messageUrl);
                }else{
                    Toast.makeText(this, getResources().getString(R.string.http_orther_error_text),Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, getResources().getString(R.string.http_orther_error_text),Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, getResources().getString(R.string.http_orther_error_text),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onLeftImageListener() {
        // Does the same navigation as onBackPressed, so the close icon and the back key always
        // lead to the message center.
        Intent intent = new Intent();
        intent.setClass(this, MessageCenterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
        // Finishing removes this page from the back stack, so backing out of the message center
        // does not reopen it.
        finish();
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish is replaced by opening the
        // message center first.
        Intent intent = new Intent();
        intent.setClass(this, MessageCenterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
        finish();
    }


}
