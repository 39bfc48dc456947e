/*
 * Shows the about-us screen, with a toolbar back image and two tappable rows. One row opens
 * WebGuanWangActivity, and the other opens the phone dialer with a fixed service number already
 * filled in. System back and the toolbar's back image both finish the activity with the same
 * slide-out animation.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * 关于我们
 */
public class NewAboutUsActivity extends BaseActivity implements CommonToolbarListener,View.OnClickListener {

    /**
     * 官网
     */
    RelativeLayout guanwangLL;
    /**
     * 客服电话
     */
     RelativeLayout au_telLL;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_about_us);
        initCommonToolBar();
        getCommonToolBar().setTitle("关于我们");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        setCommListener(this);
        initView();
        // Has to run after initView, because it sets listeners on the fields that initView fills,
        // and those fields are null before then.
        initClickListening();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,NewAboutUsActivity.class));
    }
    private void initView(){
        guanwangLL = (RelativeLayout) findViewById(R.id.guanwang);
        au_telLL = (RelativeLayout) findViewById(R.id.au_tel);
    }
    private void initClickListening(){
        guanwangLL.setOnClickListener(this);
        au_telLL.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.guanwang:
                Intent intent = new Intent(this, WebGuanWangActivity.class);
                startActivity(intent);
                break;
            case R.id.au_tel:
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+"000-0000000"));
                // FLAG_ACTIVITY_NEW_TASK makes the dialer start in its own task.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to the toolbar handler so both ways back behave the same.
        onLeftImageListener();
    }

    @Override
    public boolean onLeftImageListener() {
        finish();
        // Called right after finish, so this close uses the given exit animation.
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
