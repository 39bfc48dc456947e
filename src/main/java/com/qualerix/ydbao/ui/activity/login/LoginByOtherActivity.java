/*
 * Logs a shop user in with shop name, user name and password. The button handler runs the same
 * name checks as registration plus a password check without confirmation, then sends the login
 * request. The reply reaches onHttpResponse under request code 2. On state "100" the parsed User
 * is put in DataManager and saved through SaveObjToSPAndGetObjFromSp under a fixed file name and
 * key; MainActivity then opens and this screen finishes. A text link switches to phone login.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * 账号登录页面
 */
public class LoginByOtherActivity extends BaseActivity implements CommonToolbarListener,HttpCommonListener {
    @Bind(R.id.et_login_shop_name)
    EditText etShopName;
    @Bind(R.id.et_login_user_name)
    EditText etUserName;
    @Bind(R.id.et_login_password)
    EditText etPassword;
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.bt_login_account)
    Button btLoginAccount;
    /**
     * Not bound by Butter Knife; onCreate looks it up with findViewById after setContentView.
     */
    private TextView phoneLogin;

    /**
     * Sends nothing unless all three checks pass; the listener is registered on each submit so the
     * reply comes back to onHttpResponse.
     */
    @OnClick(R.id.bt_login_account)
    void setBtLoginAccount(){
        //登录
        if(checkContent()){
            getHttpRequestManager().setmListener(this);
            getHttpRequestManager().loginByOther(this,etShopName.getText().toString(),etUserName.getText().toString(),etPassword.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind and findViewById. The bound toolbar field
        // is then replaced by the base activity's toolbar, and its taps are routed to the
        // callbacks below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_other);
        ButterKnife.bind(this);
        //初始化标题栏，并添加监听事件
        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("账号登录");
        setCommListener(this);
        //点击跳往手机登录
        phoneLogin = (TextView)findViewById(R.id.phone_login);
        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginByOtherActivity.this, LoginByPhoneActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if LoginByPhoneActivity is already in the task,
                // the activities above it, this one included, are cleared so it ends up on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Called right after startActivity so the push animations replace the default
                // transition.
                overridePendingTransition(R.anim.activity_push_in, R.anim.activity_push_out);
            }
        });
    }
    //验证商家名称
    private boolean checkStoreName(){
        boolean flag = false;
        if (StringUtil.isEmpty(etShopName.getText().toString())){
            Toast toast = Toast.makeText(this, "商家名称未填写", Toast.LENGTH_SHORT);
            toast.show();
        } else if (etShopName.getText().toString().length()  < 2 || etShopName.getText().toString().length() > 20){
            Toast toast = Toast.makeText(this, "商家名称请控制在2-20个字符之间", Toast.LENGTH_SHORT);
            toast.show();
        } else if (!FilterUtil.hanAndNum(etShopName.getText().toString())) {
            Toast toast = Toast.makeText(this, "商家名称不能含特殊字符", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            flag = true;
        }
        return flag;
    }
    //验证用户名
    private boolean checkUserName(){
        boolean flag = false;
        if (StringUtil.isEmpty(etUserName.getText().toString())){
            Toast toast = Toast.makeText(this, "用户名称未填写", Toast.LENGTH_SHORT);
            toast.show();
        } else if (etUserName.getText().toString().length()  < 2 || etUserName.getText().toString().length() > 20){
            Toast toast = Toast.makeText(this, "用户名称请控制在2-20个字符之间", Toast.LENGTH_SHORT);
            toast.show();
        } else if (!FilterUtil.hanAndNum(etUserName.getText().toString())) {
            Toast toast = Toast.makeText(this, "用户名称不能含特殊字符", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            flag = true;
        }
        return flag;
    }
    //验证密码
    private boolean checkPassword(){
        boolean flag = false;
        if (StringUtil.isEmpty(etPassword.getText().toString())){
            Toast toast = Toast.makeText(this, "密码未填写", Toast.LENGTH_SHORT);
            toast.show();
        } else if (etPassword.getText().toString().length()  < 6 || etPassword.getText().toString().length() > 12){
            Toast toast = Toast.makeText(this, "密码长度请控制在6-12个字符之间", Toast.LENGTH_SHORT);
            toast.show();
        } else if (!FilterUtil.numAndAbc(etPassword.getText().toString())) {
            Toast toast = Toast.makeText(this, "密码不能含有特殊字符", Toast.LENGTH_SHORT);
            toast.show();
        } else {
           flag = true;
        }
        return flag;
    }
    //验证内容
    private boolean checkContent() {
        // Short-circuits, so at most one toast appears per tap and later fields wait until earlier
        // ones pass.
        return checkStoreName() && checkUserName() && checkPassword();
    }
    /**
     * Opens this activity from the given one without extras.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity, LoginByOtherActivity.class);
        activity.startActivity(intent);
    }
    /**
     * None of the four toolbar callbacks acts; each returns false, so the left image does not
     * close this screen as it does in account settings.
     */
    @Override
    public boolean onLeftImageListener() {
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
     * Only request code 2 is handled. A "state" of "100" means success; anything else shows the
     * server's "message".
     */
    @Override
    public void onHttpResponse(int requestCode, Object result) {
        //网络加载响应后回调函数
        switch (requestCode) {
            case 2:
                try {
                    JSONObject jo = new JSONObject(result.toString());
                    if(jo.getString("state").equals("100")){
                        Toast.makeText(LoginByOtherActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                        //解析json拿到用户信息
                        User user = JSONParser.parseJson2User(jo.getJSONObject("data").toString());
                        //用户信息全局存储
                        DataManager.getInstance(LoginByOtherActivity.this).setUser(user);
                        //文件缓存存储登入后用户信息
                        SaveObjToSPAndGetObjFromSp.saveObject(LoginByOtherActivity.this, "LOGINUSERFILENAME", "LOGINUSERKEY",user);
                          // finish removes the login screen from the back stack, so Back from
                          // MainActivity does not return here.
                          Intent intent = new Intent(LoginByOtherActivity.this,MainActivity.class);
                          startActivity(intent);
                          finish();
                    } else {
                        Toast.makeText(LoginByOtherActivity.this, jo.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing key only prints the stack trace; the user gets no
                    // toast.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Request failures are ignored, so nothing tells the user the login call failed.
     */
    @Override
    public void onHttpResponseFail(int requestCode, VolleyError error) {

    }
}
