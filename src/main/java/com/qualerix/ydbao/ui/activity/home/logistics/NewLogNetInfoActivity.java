/*
 * Shows a network point's name, phone and address passed in the launching intent's extras and lets
 * the user edit and save them. The isSave flag switches the toolbar between view mode, with a back
 * image and "编辑", and edit mode, with "取消" and "保存". Saving sends the network id and the current
 * text of the three fields in a change request. A flag 49 reply with state "300" closes the screen
 * with a success toast, and a failed request shows a failure toast.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLogNetInfoActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    @Bind(R.id.et_network_name)
    EditText etNetworkName;
    @Bind(R.id.et_network_phone)
    EditText etNetworkPhone;
    @Bind(R.id.et_network_address)
    EditText etNetworkAddress;
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.ll_new_log_network_info)
    LinearLayout linearLayout1;

    /**
     * These hold the values from the extras only. The save request reads the text fields instead,
     * so later edits never update these.
     */
    private String networkName;
    private String networkPhone;
    private String networkAddress;

    /**
     * Identifies the record in the change request. It stays null when the activity was started
     * without extras.
     */
    private String networkID;
    private int mPosition;

    /**
     * true means view mode, where the next right-text tap starts editing. false means edit mode,
     * where the next tap saves.
     */
    private boolean isSave = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_log_net_info);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the fields stay empty and networkID stays null.
        if (bundle != null) {
            networkID = bundle.getString("network_id");
            networkName = bundle.getString("network_name");
            networkPhone = bundle.getString("phone");
            networkAddress = bundle.getString("address");
            etNetworkName.setText(networkName);
            etNetworkPhone.setText(networkPhone);
            etNetworkAddress.setText(networkAddress);
        }

        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("网点信息");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("编辑");
        myToolBar.showRightTextView();
        setCommListener(this);
        initViews();
    }

    private void initViews() {
        linearLayout1.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onHttpResponse(int flag, Object response) {
        switch (flag) {
            case 49:
                try {
                    Log.i("物流网点更改", response.toString());
                    JSONObject jObNetworkChange = new JSONObject(response.toString());
                    // Success here is state "300", not "200". Any other state leaves the screen
                    // open and shows nothing.
                    if (jObNetworkChange.getString("state").equals("300")) {
                        finish();
                        Toast.makeText(NewLogNetInfoActivity.this, "更改网点信息成功", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int flag, VolleyError error) {
        // The toolbar has already returned to view mode, and the edited text stays in the fields.
        if (flag == 49) {
            Toast.makeText(NewLogNetInfoActivity.this, "更改网点信息失败", Toast.LENGTH_LONG).show();
        }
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
        // Cancel returns to view mode and disables the fields. It does not restore the text from
        // the extras, so the typed values stay visible.
        isSave = true;
        myToolBar.closeLeftTextView();
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("编辑");
        myToolBar.showRightTextView();
        editEnableFalse();
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        // Trace: the first tap finds isSave true and enables editing. The second tap finds it
        // false, sends the request and returns to view mode.
        if (isSave) {
            isSave = false;
            editEnableTrue();
            myToolBar.closeLeftImageView();
            myToolBar.setLeftTitle("取消");
            myToolBar.showLeftTextView();
            myToolBar.setrightTitle("保存");
            myToolBar.showRightTextView();
        } else {
            isSave = true;
            // The request goes out before any reply arrives, so the toolbar switches back to view
            // mode immediately, whatever the outcome.
            requestChangeNetInfo();
            editEnableFalse();
            myToolBar.closeLeftTextView();
            myToolBar.replaceLeftImageView(R.mipmap.btn_back);
            myToolBar.showLeftImageView();
            myToolBar.setrightTitle("编辑");
            myToolBar.showRightTextView();
        }
        return false;
    }

    /**
     * Returns true even when no user is stored and nothing is sent. The caller does not use the
     * result.
     */
    private boolean requestChangeNetInfo() {
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(NewLogNetInfoActivity.this).getUser();
        if (user != null) {
            // Sends the fields' current text, not the values received in the extras.
            getHttpRequestManager().getNetworkChange(user.getVisit_id(), networkID, etNetworkName.getText().toString(), etNetworkPhone.getText().toString(), etNetworkAddress.getText().toString());
        }
        return true;
    }

    private void editEnableTrue() {
        etNetworkName.setEnabled(true);
        etNetworkPhone.setEnabled(true);
        etNetworkAddress.setEnabled(true);
    }

    /**
     * Called after both save and cancel, so the fields cannot be edited in view mode.
     */
    private void editEnableFalse() {
        etNetworkName.setEnabled(false);
        etNetworkPhone.setEnabled(false);
        etNetworkAddress.setEnabled(false);
    }
}
