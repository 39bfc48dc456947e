/*
 * Phone-number login screen: the user enters a number and a password, setPhoneLogin checks both
 * locally and sends the login request, and onHttpResponse handles the reply for request code 1. On
 * success the parsed User is set in DataManager and saved through SaveObjToSPAndGetObjFromSp under
 * fixed file and key names. MainActivity is then opened, this screen finishes, and a post on the
 * closeGuideActivity tag goes out over EventBus. Text links open password retrieval, registration
 * or the other login screen, and a subscriber on tag "fff" lets another screen close this one.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.qualerix.ydbao.support.schema.SchemaManager;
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
import org.simple.eventbus.Subcriber;

public class LoginByPhoneActivity extends BaseActivity implements View.OnClickListener, CommonToolbarListener, HttpCommonListener {
    private TextView forgetPassword;
    private TextView registerAccount;
    private TextView accountLogin;
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.phone_number_et)
    EditText etPhoneNumber;
    @Bind(R.id.phone_password_et)
    EditText etPhonePassword;
    @Bind(R.id.phone_login_btn)
    Button phoneLogin;


    /**
     * The number check runs before the password check, and the first failure returns, so at most
     * one toast is shown. The listener is set on the shared request manager before the request so
     * that the reply comes back to onHttpResponse here.
     */
    @OnClick(R.id.phone_login_btn)
    void setPhoneLogin(){
        if (!checkedPhoneNumber())return;
        if (!checkPassword())return;
        getHttpRequestManager().setmListener(this);
        getHttpRequestManager().loginByPhone(this,etPhoneNumber.getText().toString(),etPhonePassword.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        EventBus.getDefault().register(this);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; the toolbar field it fills is then replaced by the one that getCommonToolBar
        // returns.
        ButterKnife.bind(this);
        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("手机号登录");
        setCommListener(this);
        forgetPassword = (TextView) findViewById(R.id.forget_password);
        registerAccount = (TextView) findViewById(R.id.register_account);
        accountLogin = (TextView) findViewById(R.id.account_login);
        forgetPassword.setOnClickListener(this);
        registerAccount.setOnClickListener(this);
        accountLogin.setOnClickListener(this);
        User user =  (User) SaveObjToSPAndGetObjFromSp.readObject(this,"LOGINUSERFILENAME","LOGINUSERKEY");

    }


    @Override
    public void onClick(View v) {
        // Each link starts its screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the
        // task is reused and the activities above it are cleared; only the switch to the other
        // login screen also finishes this one.
        switch (v.getId()) {
            case R.id.forget_password:
                Intent passwordRetrieveIntent = new Intent(this, PasswordRetrieveActivity.class);
                passwordRetrieveIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(passwordRetrieveIntent);
                overridePendingTransition(R.anim.dialog_enter, R.anim.fade_out);
                break;
            case R.id.register_account:
                Intent registerAccountIntent = new Intent(this, RegisterAccountActivity.class);
                registerAccountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(registerAccountIntent);
                overridePendingTransition(R.anim.dialog_enter, R.anim.fade_out);
                break;
            case R.id.account_login:
                Intent loginByOtherIntent = new Intent(this, LoginByOtherActivity.class);
                loginByOtherIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginByOtherIntent);
                overridePendingTransition(R.anim.activity_push_in, R.anim.activity_push_out);
                finish();
                break;

        }


    }

    /**
     * Shows a long toast and returns false for an empty number first, then for one that
     * FilterUtil.isPhoneNumber rejects; returns true only when both checks pass.
     */
    private boolean checkedPhoneNumber() {
        if (StringUtil.isEmpty(etPhoneNumber.getText().toString())) {
            Toast.makeText(this, "手机号码未填写", Toast.LENGTH_LONG).show();
            return false;
        } else if (!FilterUtil.isPhoneNumber(etPhoneNumber.getText().toString())) {
            Toast.makeText(this, "手机号码格式不对", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Both length bounds are inclusive: "abc12" (5 characters) fails, "abc123" (6) passes, and 13
     * characters fail. The FilterUtil.numAndAbc check runs only once the length has passed.
     */
    private boolean checkPassword() {
        if (StringUtil.isEmpty(etPhonePassword.getText().toString())) {
            Toast.makeText(this, "密码（6-12位）未填写", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etPhonePassword.getText().toString().length() < 6 || etPhonePassword.getText().toString().length() > 12) {
            Toast.makeText(this, "密码（6-12位）,密码长度请控制在（6-12位）", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!FilterUtil.numAndAbc(etPhonePassword.getText().toString())) {
            Toast.makeText(this, "密码（6-12位）,密码不能含有特殊字符", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public static void start(Activity context) {
        Intent starter = new Intent(context, LoginByPhoneActivity.class);
        context.startActivity(starter);
    }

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
     * The int argument, despite its name, selects the handler: only request code 1 is acted on,
     * and other codes fall through. A state other than the string "100" shows the server's own
     * message and stops. A missing key or a body that is not JSON throws; the exception is caught
     * and only printed, so the remaining steps are skipped.
     */
    @Override
    public void onHttpResponse(int ignored, Object response) {
        switch (ignored) {
            case 1:
                try {
                    JSONObject object = new JSONObject(response.toString());
                    if (!object.getString("state").equals("100")) {
                        Toast.makeText(LoginByPhoneActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(LoginByPhoneActivity.this, "登录成功", Toast.LENGTH_LONG).show();

                    // Only the "data" object is parsed into the User; if it is absent the call
                    // throws and the handler ends in the catch block.
                    User user = JSONParser.parseJson2User(object.getJSONObject("data").toString());
                    DataManager.getInstance(LoginByPhoneActivity.this).setUser(user);
                    //保存状态
                    SaveObjToSPAndGetObjFromSp.saveObject(this,"LOGINUSERFILENAME","LOGINUSERKEY",user);
                    Intent intent = new Intent(LoginByPhoneActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    EventBus.getDefault().post("1","closeGuideActivity");
                    // The "isfirst" flag is set to true with commit, which writes synchronously
                    // before returning.
                    SharedPreferences settings = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
                    SharedPreferences.Editor localEditor = settings.edit();
                    localEditor.putBoolean("isfirst", true);
                    localEditor.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int i, VolleyError volleyError) {

    }

    /**
     * Returns the current user's token. When the token is blank it instead sends the user back to
     * login through SchemaManager and returns an empty string. context must be an Activity because
     * of the cast, and DataManager must already hold a user.
     */
    public String getToken_2(Context context) {
        String token = DataManager.getInstance(context).getUser().getToken();
        if (StringUtil.isBlank(token)){
            SchemaManager.getInstance().returnToLogin((Activity) context);
            return "";
        }else{
            return  token;
        }

    }

    /**
     * EventBus calls this for posts on tag "fff"; only the value "1" finishes the screen, and that
     * is the value PasswordNewActivity sends after a successful change.
     */
    @Subcriber(tag = "fff")
    private void finishCurrentActivity(String s){
        if ("1".equals(s)){
            finish();
        }
    }
}
