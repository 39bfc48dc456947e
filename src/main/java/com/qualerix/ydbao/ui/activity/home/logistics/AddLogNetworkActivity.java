/*
 * Lets the user enter a logistics network's name, phone and address and save it in one of two
 * ways, chosen by the "name" extra. With "new", a valid entry is handed back to the caller as an
 * activity result; with "detial", it is posted to the server through the shared HTTP request
 * manager, and the screen closes when the reply's state is "300". Saving is started from the
 * toolbar's right text. Both paths apply the same check: the name must be non-blank, and the phone
 * must be empty or accepted by TelNumMatch.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.app.Activity;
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
import com.qualerix.ydbao.utils.TelNumMatch;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 新增网点页面
 */
public class AddLogNetworkActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {


    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.ll_new_log_network)
    LinearLayout linearLayout1;
    @Bind(R.id.add_network_name)
    EditText addNetworkName;
    @Bind(R.id.add_network_phone)
    EditText addNetworkPhone;
    @Bind(R.id.add_network_address)
    EditText addNetworkAddress;

    /**
     * Extra key whose value selects the save path in onRightTextListener; saveValue reuses it to
     * tag its result with AddLogisticsActivity.FROM_ADD_NETWORK.
     */
    public static final String ENTER = "name";
    public static final String FROM_ONE = "detial";
    public static final String FROM_TWO = "new";

    /**
     * Keys of the result bundle built by saveValue; AddLogisticsActivity reads the name, phone and
     * address back under these same strings.
     */
    public static final String ADD_NETWORK_ID = "addNetworkID";
    public static final String ADD_NAME = "addName";
    public static final String ADD_PHONE = "addPhone";
    public static final String ADD_ADDRESS = "addAddress";

    /**
     * Start empty and are filled from the launching intent by initData. logisticID goes into the
     * server request and addNetworkID into the returned result; the other three are snapshots of
     * the fields taken in saveValue.
     */
    private String logisticID = "";
    private String addNetworkID = "";
    private String addName = "";
    private String addPhone = "";
    private String addAddress = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_log_network);
        ButterKnife.bind(this);
        initCommonToolBar();
        // Replaces the reference bound above with the toolbar the base activity set up in
        // initCommonToolBar, so the title and buttons below are configured on that instance.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("新增网点");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("保存");
        myToolBar.showRightTextView();
        // Registers this activity as the CommonToolbarListener whose callbacks below handle
        // toolbar taps.
        setCommListener(this);
        initViews();
        initData();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Missing keys fall back to "", so a launch without them still sends and returns empty
            // ids.
            logisticID = getIntent().getExtras().getString("logisticID", "");
            addNetworkID = getIntent().getExtras().getString("networkID", "");
        }
    }

    private void initViews() {
        linearLayout1.setBackgroundColor(Color.WHITE);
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
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras the tap does nothing; a "name" value matching neither constant also falls
        // through without action.
        if (bundle != null) {
            String name = bundle.getString(ENTER);
            // Example: name "  Depot " and phone "" trim to "Depot" and "", so saveValue runs with
            // no phone check; a name of "   " trims to "" and only the prompt toast is shown.
            if (name.equals(FROM_TWO)) {
                String name1 = addNetworkName.getText().toString().trim();
                String phone = addNetworkPhone.getText().toString().trim();
                if (name1.length() == 0) {
                    Toast.makeText(AddLogNetworkActivity.this, "请输入名称", Toast.LENGTH_LONG).show();
                } else {
                    if (phone.length() == 0) {
                        saveValue();
                    } else {
                        if (!TelNumMatch.isValidPhoneNumber(phone)) {
                            Toast.makeText(AddLogNetworkActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        } else {
                            saveValue();
                        }
                    }
                }
            } else if (name.equals(FROM_ONE)) {
                String name1 = addNetworkName.getText().toString().trim();
                String phone = addNetworkPhone.getText().toString().trim();

                if (name1.length() == 0) {
                    Toast.makeText(AddLogNetworkActivity.this, "请输入名称", Toast.LENGTH_LONG).show();
                } else {

                    if (phone.length() == 0) {
                        requestCreateNetwork();
                    } else {
                        if (!TelNumMatch.isValidPhoneNumber(phone)) {
                            Toast.makeText(AddLogNetworkActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                        } else {
                            requestCreateNetwork();
                        }
                    }
                }
            }
        }

        return false;
    }

    private void requestCreateNetwork() {
        // Points the shared request manager's callbacks at this activity so the reply reaches
        // onHttpResponse or onHttpResponseFail here.
        getHttpRequestManager().setmListener(this);
        DataManager dataManager = DataManager.getInstance(this);
        User mUser = dataManager.getUser();
        // Without a stored user, no request is sent and no message is shown.
        if (mUser != null) {
            getHttpRequestManager().getNetworkCreate(mUser.getVisit_id(),
                    logisticID, addNetworkName.getText().toString(),
                    addNetworkPhone.getText().toString(), addNetworkAddress.getText().toString());
        }
    }

    /**
     * setResult reaches only an activity that started this one for a result; the class set on the
     * intent travels with the data but does not choose the receiver. The fields are read
     * untrimmed, and finish lets the caller's onActivityResult see RESULT_OK.
     */
    public void saveValue() {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        addName = addNetworkName.getText().toString();
        addPhone = addNetworkPhone.getText().toString();
        addAddress = addNetworkAddress.getText().toString();
        intent.setClass(AddLogNetworkActivity.this,
                AddLogisticsActivity.class);
        bundle.putString(ENTER, AddLogisticsActivity.FROM_ADD_NETWORK);
        bundle.putString(ADD_NETWORK_ID, addNetworkID);
        bundle.putString(ADD_NAME, addName);
        bundle.putString(ADD_PHONE, addPhone);
        bundle.putString(ADD_ADDRESS, addAddress);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onHttpResponse(int tag, Object o) {
        switch (tag) {
            // network creation response
            case 48:
                try {
                    Log.i("物流网点添加", o.toString());
                    JSONObject jo = new JSONObject(o.toString());
                    // Only a state of "300" closes the screen. Any other state leaves it open
                    // silently, and a reply that is not JSON or lacks "state" ends in the catch
                    // below.
                    if (jo.getString("state").equals("300")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError volleyError) {
        // The screen stays open on failure, so the typed entry is kept for another try.
        if (tag == 48) {
            Toast.makeText(AddLogNetworkActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
