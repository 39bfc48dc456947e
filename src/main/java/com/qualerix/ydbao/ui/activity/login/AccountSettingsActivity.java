/*
 * Registers a shop account. The button handler validates shop name, user name and the password
 * pair in that order, showing a toast only for the first failure. It then sends a registration
 * request carrying the phone and registration token read from the launching intent's extras. The
 * reply comes back through onHttpResponse with request code 7. State "100" stores the parsed User
 * in DataManager, opens MainActivity and posts a "closeGuideActivity" EventBus event; other states
 * show the server's message. The toolbar's left image closes the screen.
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
import com.qualerix.ydbao.utils.StringUtil;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 账号设置
 */
public class AccountSettingsActivity extends BaseActivity implements CommonToolbarListener,HttpCommonListener {
    /**
     * Filled by ButterKnife.bind in onCreate through the matching view binder and cleared by its
     * unbind, so these views are null until onCreate has bound them.
     */
    @Bind(R.id.et_shop_name)
    EditText etShopName;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_account_password)
            EditText etPassword;
    @Bind(R.id.et_account_password_again)
    EditText etPasswordAgain;
    @Bind(R.id.bt_account_info)
    Button btInfo;
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;

    /**
     * Both static fields start as the extra key names, but setBtInfo overwrites them with the
     * extra values, so they hold whatever the last submit of any instance read.
     */
    public static String TOKEN = "registerToken";  //注册令牌
    public static String PHONE = "phone";  //手机号

    /**
     * Runs only after checkContent passes; the launching intent must carry extras under
     * "registerToken" and "phone", which are read again on every submit.
     */
    @OnClick(R.id.bt_account_info)
    void setBtInfo(){
        if (checkContent()) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            TOKEN = bundle.getString("registerToken");
            PHONE = bundle.getString("phone");
            //通过请求注册的服务器注册
            getHttpRequestManager().setmListener(this);
            // The listener is set first so this request's reply is delivered to onHttpResponse;
            // arguments go in the order shop name, user name, phone, password, token.
            getHttpRequestManager().registerAccount(this,etShopName.getText().toString(),etUserName.getText().toString(),PHONE,etPassword.getText().toString(),TOKEN);
        }
    }
    /**
     * setContentView must come before ButterKnife.bind so the binder can find the views.
     * setCommListener then routes toolbar taps to the four toolbar callbacks below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        ButterKnife.bind(this);
        initCommonToolBar();
        // Overwrites the field Butter Knife bound with the toolbar the base class set up, so later
        // calls act on that instance.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("账号设置");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        setCommListener(this);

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
            Toast toast = Toast.makeText(this, "密码不能含特殊字符", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            if (StringUtil.isEmpty(etPasswordAgain.getText().toString())){
                Toast toast = Toast.makeText(this, "确认密码未填写", Toast.LENGTH_SHORT);
                toast.show();
            } else if (!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())) {
                Toast toast = Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT);
                toast.show();
            }else {
                flag = true;
            }
        }
        return flag;
    }
    //验证内容
    private boolean checkContent() {
        // && stops at the first false, so at most one toast appears per submit and later fields
        // are not checked until earlier ones pass.
        return checkStoreName() && checkUserName() && checkPassword();
    }
    /**
     * Opens RegisterAccountActivity with an intent that carries no extras.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity, RegisterAccountActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The left image closes this screen; the three other callbacks do nothing and also return
     * false.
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
     * Only request code 7 is handled; other codes fall through the switch. result is parsed as a
     * JSON object whose "state" of "100" means success.
     */
    @Override
    public void onHttpResponse(int requestCode, Object result) {
        switch (requestCode) {
            case 7:
                try {
                    // A null result, invalid JSON or a missing "state", "data" or "message" key
                    // throws and lands in the catch below, so the user sees no toast in that case.
                    JSONObject jo = new JSONObject(result.toString());
                    if(jo.getString("state").equals("100")){
                        Toast.makeText(AccountSettingsActivity.this, "登入成功", Toast.LENGTH_LONG).show();
                        //解析json拿到用户信息
                        User user = JSONParser.parseJson2User(jo.getJSONObject("data").toString());
                        //用户信息全局存储
                        DataManager.getInstance(AccountSettingsActivity.this).setUser(user);
                        // This screen is not finished here; the EventBus post sends payload "1" to
                        // subscribers registered under the "closeGuideActivity" tag.
                        Intent intent = new Intent(AccountSettingsActivity.this,MainActivity.class);
                        startActivity(intent);
                        EventBus.getDefault().post("1","closeGuideActivity");
                    }else {
                        Toast.makeText(AccountSettingsActivity.this, jo.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Network failures are ignored, so the button gives no feedback when the request fails.
     */
    @Override
    public void onHttpResponseFail(int requestCode, VolleyError error) {

    }
}
