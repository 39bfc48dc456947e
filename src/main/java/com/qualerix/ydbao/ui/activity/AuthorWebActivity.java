/*
 * Web screen that loads a store authorization page and detects completion by polling. onCreate
 * reads the url and check extras, loads the url in the base web view, then always starts
 * AuthorStoreThread, which posts message 1 to a main-thread Handler every second. The handler
 * checks whether the view's current URL contains the check string. The first match ends the
 * thread's loop, shows a success toast and returns to AddStoresActivity. The handler, the toolbar
 * and the back key share mHasGetResult and the thread's flag to stop polling.
 */
package com.qualerix.ydbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.WebBaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 *  授权WebView界面
 */
public class AuthorWebActivity extends WebBaseActivity implements CommonToolbarListener {
    /**TAG*/
    private static final String TAG = "AuthorWebActivity";

    /** URL */
    public static final String URL = "url";
    public static final String CHECK = "check";
    /** URL */
    private String mRrl;
    private String mCheckUrl;
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;

    private Handler mHandler = null;
    private AuthorStoreThread mThread = null;
    /**
     * Set on success, on the left button or on back, so tick messages still queued after that are
     * ignored.
     */
    private boolean mHasGetResult = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_author);
        ButterKnife.bind(this);
        initCommonToolBar();
        // Replaces the ButterKnife-bound toolbar with the one from initCommonToolBar before
        // configuring it.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("店铺授权");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        setCommListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                mRrl = b.getString(URL);
                mCheckUrl = b.getString(CHECK);
                Log.e(TAG,String.valueOf(mRrl));
                if (mRrl != null && !"".equals(mRrl)) {
                    Log.e("ASD",mRrl);
                    loadUrl(mRrl);
                } else {
                    Toast.makeText(AuthorWebActivity.this, "网络异常，请稍候重试！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AuthorWebActivity.this, "网络异常，请稍候重试！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(AuthorWebActivity.this, "网络异常，请稍候重试！", Toast.LENGTH_SHORT).show();
        }

        // Runs even when no URL was loaded; polling then continues until the user leaves.
        doRequest();
    }

    private void doRequest() {
        // Created on onCreate's thread, the main thread, so handleMessage runs there and can read
        // the web view.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case 1:
                        if(mHasGetResult){
                            return;
                        }
                        // Substring match: success is detected once the check string appears
                        // anywhere in the current URL. A null check URL never matches.
                        if(mCheckUrl != null&&appView.getEngine().getUrl().contains(mCheckUrl)){
                            mHasGetResult = true;
                            mThread.setIsContinueRequest(false);
                            Toast.makeText(AuthorWebActivity.this,"授权成功！",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AuthorWebActivity.this, AddStoresActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
                            finish();
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

        mThread = new AuthorStoreThread();
        mThread.start();
    }

    /**
     * Toolbar上的监听
     */
    @Override
    public boolean onLeftImageListener() {
        // Unlike onBackPressed, the left button closes without starting AddStoresActivity.
        mThread.setIsContinueRequest(false);
        mHasGetResult = true;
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

    @Override
    public void onBackPressed() {

        // Stopping the loop and setting mHasGetResult before finishing means the handler drops any
        // tick still in flight.
        if(mThread.isAlive()){
            mThread.setIsContinueRequest(false);
        }
        mHasGetResult = true;
        Intent intent = new Intent();
        intent.setClass(AuthorWebActivity.this, AddStoresActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
        finish();

    }


    private class AuthorStoreThread extends Thread {

        private boolean isContinueRequest = true;


        @Override
        public void run() {
            while(isContinueRequest){
                try {
                    // The message is sent after the sleep, so clearing the flag mid-sleep still
                    // lets one more tick through before the loop exits.
                    sleep(1000);
                    Message message = new Message();
                    message.what = 1 ;
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void setIsContinueRequest(boolean flag){
            isContinueRequest = flag;
        }
    }

}
