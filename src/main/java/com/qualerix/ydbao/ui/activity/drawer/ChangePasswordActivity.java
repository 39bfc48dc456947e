/*
 * Lets the user change their password. Tapping submit validates the old, new and confirm fields,
 * then sends the stored visit id with the old and new passwords through the shared HTTP manager.
 * The reply returns to onHttpResponse or onHttpResponseFail under tag 9. A state of "300" counts
 * as success: it opens the login screen and closes this one. Validation stops at the first rule
 * that fails and shows one toast naming it.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.login.LoginByOtherActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.FilterUtil;
import com.qualerix.ydbao.utils.StringUtil;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements CommonToolbarListener,HttpCommonListener {

    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;

    @Bind(R.id.setting_old_pass)
    EditText mOldPassword;

    @Bind(R.id.setting_new_pass)
    EditText mNewPassword;

    @Bind(R.id.setting_confirm_pass)
    EditText mAgainPassword;

    @Bind(R.id.setting_bt_submit_new_pass)
    Button mConfirmBtn;
    @Bind(R.id.ll_change_pass)
    LinearLayout ll_change_pass;


    @OnClick(R.id.setting_bt_submit_new_pass)
    void setSubNewPassword() {
        if (checkContent()) {
            // Sets this activity as the manager's listener before sending, so the reply is
            // delivered to onHttpResponse or onHttpResponseFail here.
            getHttpRequestManager().setmListener(this);
            getHttpRequestManager().retrievePassWordForSetting(DataManager.getInstance(this).getUser().getVisit_id(),
                    mOldPassword.getText().toString(),
                    mNewPassword.getText().toString());
            // The login screen opens from onHttpResponse once the server confirms the change.
        }
    }

    //检测界面所有的输入
    private boolean checkContent() {
        // The && short-circuits: if the old password fails, the new-password checks and their
        // toasts are skipped, so only one message appears.
        return checkOldPass() && checkNewPass();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_retrieve_password);

        // ButterKnife.bind must follow setContentView because it looks up views in the inflated
        // layout. ll_change_pass is used at the end of this method and would be null without it.
        ButterKnife.bind(this);

        initCommonToolBar();

        // Replaces the bound toolbar reference with the base activity's toolbar, so the title and
        // icon setup below apply to that instance.
        myToolBar = getCommonToolBar();

        myToolBar.setTitle("修改密码");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();

        setCommListener(this);
        ll_change_pass.setBackgroundColor(Color.WHITE);
    }

    private boolean checkOldPass() {
        boolean pass = false;

        if (StringUtil.isBlank(mOldPassword.getText().toString())) {
            Toast.makeText(this, "原始密码未填写", Toast.LENGTH_SHORT).show();
        } else {
            // Length is counted in chars and must be 6 to 12 inclusive. For example, "abc12" (5)
            // fails, while "abc123" (6) and any 12-char value pass to the character check.
            if (mOldPassword.getText().toString().length() < 6 || mOldPassword.getText().toString().length() > 12) {
                Toast.makeText(this, "原始密码长度请控制在6-12字符之间", Toast.LENGTH_SHORT).show();
            } else {
                // The character rule is whatever FilterUtil.numAndAbc accepts; only then does pass
                // become true.
                if (FilterUtil.numAndAbc(mOldPassword.getText().toString())) {
                    pass = true;
                } else {
                    Toast.makeText(this, "原始密码不能含特殊字符", Toast.LENGTH_SHORT).show();
                }
            }

        }

        return pass;
    }

    private boolean checkNewPass() {
        boolean pass = false;

        if (StringUtil.isBlank(mNewPassword.getText().toString())) {
            Toast.makeText(this, "新密码未填写", Toast.LENGTH_SHORT).show();
        } else {
            if (mNewPassword.getText().toString().length() < 6 || mNewPassword.getText().toString().length() > 12) {
                Toast.makeText(this, "新密码长度请控制在6-12字符之间", Toast.LENGTH_SHORT).show();
            } else {
                if (FilterUtil.numAndAbc(mNewPassword.getText().toString())) {
                    // pass is set true at this point, then set back to false if the confirm field
                    // is blank or differs from the new password. Each path shows at most one
                    // toast.
                    pass = true;
                    if (StringUtil.isBlank(mAgainPassword.getText().toString())) {
                        pass = false;
                        Toast.makeText(this, "确认密码未填写", Toast.LENGTH_SHORT).show();
                    } else {
                        // Exact, case-sensitive comparison of the raw text, reached only after the
                        // new password passes its own rules. For example, new "abc123" with
                        // confirm "ABC123" fails here.
                        if (!mAgainPassword.getText().toString().equals(mNewPassword.getText().toString())) {
                            pass = false;
                            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    pass = false;
                    Toast.makeText(this, "密码不能含特殊字符", Toast.LENGTH_SHORT).show();
                }
            }

        }

        return pass;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
    }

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

    @Override
    public void onHttpResponse(int tag, Object response) {
        switch (tag) {
            // Only tag 9 is handled; replies with any other tag fall through to default and are
            // ignored.
            case 9:
                try {
                    // The reply is parsed from its string form. Malformed JSON or a missing
                    // "state" key throws, and the catch below swallows it, so the screen stays as
                    // it is and shows no toast.
                    JSONObject js = new JSONObject(response.toString());
                    String resultcode = js.getString("state");
                    // Any state other than "300" or "101" gives no feedback, and the form stays
                    // open.
                    if (resultcode.equals("300")) {
                        Toast.makeText(this, "修改密码成功", Toast.LENGTH_LONG).show();
                        // CLEAR_TOP drops activities above an existing login instance.
                        Intent intent = new Intent(this, LoginByOtherActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // finish removes this screen, so it is no longer on the back stack behind
                        // the login screen.
                        finish();
                    } else if (resultcode.equals("101")) {
                        Toast.makeText(this, "注册failed", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError response) {
        // Errors for tag 9 show a long toast. The form keeps its input, so the user can submit
        // again.
        if (tag == 9) {
            Toast.makeText(this, "修改密码失败", Toast.LENGTH_LONG).show();
        }
    }
}
