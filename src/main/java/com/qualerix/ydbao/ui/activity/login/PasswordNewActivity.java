/*
 * Sets a new password. setSubNewPassword checks the new and confirmation entries, takes the phone
 * number and token from the launching Intent's extras, and sends the retrieve-password request.
 * onHttpResponse handles the reply for request code 5. On success the returned User is saved and
 * set in DataManager, MainActivity opens, and EventBus posts go out on tags "fff" and
 * "closeGuideActivity" before this screen finishes.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.JSONParser;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.FilterUtil;
import com.qualerix.ydbao.utils.SaveObjToSPAndGetObjFromSp;
import com.qualerix.ydbao.utils.StringUtil;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class PasswordNewActivity extends BaseActivity implements CommonToolbarListener,HttpCommonListener {


    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.et_new_pass)
    EditText newPassword;
    @Bind(R.id.et_confirm_pass)
    EditText confirmPassword;
    @Bind(R.id.bt_submit_new_pass)
    Button subNewPassword;

    private String token;
    private String phone;

    /**
     * Extras are read on each submit rather than in onCreate; if the Intent has none, token and
     * phone keep their previous values, which are null on the first submit.
     */
    @OnClick(R.id.bt_submit_new_pass)
    void setSubNewPassword(){
        if (!checkPassword()){
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            token = bundle.getString(AccountSettingsActivity.TOKEN);
            phone = bundle.getString(AccountSettingsActivity.PHONE);
        }
        getHttpRequestManager().setmListener(this);
        getHttpRequestManager().retrievePassWord(this,phone,newPassword.getText().toString(),token);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_new);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("新密码设置");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back)
                .showLeftImageView();
        setCommListener(this);


    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false: a blank
     * new password, a length outside 6 to 12 inclusive, characters that FilterUtil.numAndAbc
     * rejects, a blank confirmation, then a mismatch. So "abc123" with the confirmation "abc124"
     * passes the first four checks and fails the last.
     */
    private boolean checkPassword() {
        if (StringUtil.isBlank(newPassword.getText().toString())) {
            Toast.makeText(this,"密码未填写",Toast.LENGTH_SHORT).show();
            return false;
        } else if (newPassword.getText().toString().length()<6||newPassword.getText().toString().length()>12) {
            Toast.makeText(this,"密码长度请控制在6-12字符之间",Toast.LENGTH_SHORT).show();
            return false;
        }else if (!FilterUtil.numAndAbc(newPassword.getText().toString())){
            Toast.makeText(this,"密码不能含特殊字符",Toast.LENGTH_SHORT).show();
            return false;
        }else if (StringUtil.isBlank(confirmPassword.getText().toString())) {
            Toast.makeText(this,"确认密码未填写",Toast.LENGTH_SHORT).show();
            return false;
        } else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
            Toast.makeText(this,"两次密码不一致",Toast.LENGTH_SHORT).show();
            return false;
        }else
        return true;
    }



    public static void start(Activity context) {
        Intent intent = new Intent(context,PasswordNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * The left toolbar image is the back arrow set in onCreate, so tapping it closes this screen.
     */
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

    /**
     * Only request code 5 is handled. Success here means the string state "200"; any other state
     * shows a fixed failure toast, and parse errors are caught and printed.
     */
    @Override
    public void onHttpResponse(int ignored, Object response) {
        switch (ignored) {
            case 5:
                try {
                    JSONObject object = new JSONObject(response.toString());
                    if (!object.getString("state").equals("200")) {
                        Toast.makeText(this, "注册failed", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(this, "修改密码成功", Toast.LENGTH_LONG).show();
                    User user = JSONParser.parseJson2User(object.getJSONObject("data").toString());
                    SaveObjToSPAndGetObjFromSp.saveObject(this,"LOGINUSERFILENAME","LOGINUSERKEY",user);
                    DataManager.getInstance(this).setUser(user);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    // The "fff" post reaches LoginByPhoneActivity.finishCurrentActivity, which
                    // finishes on "1", so the phone login screen closes as well.
                    EventBus.getDefault().post("1","fff");
                    EventBus.getDefault().post("1","closeGuideActivity");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onHttpResponseFail(int i, VolleyError volleyError) {

    }
}
