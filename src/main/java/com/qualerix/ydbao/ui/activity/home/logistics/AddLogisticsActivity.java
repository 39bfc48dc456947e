/*
 * Collects a new logistics company's name, URL and remark with a list of its networks, then sends
 * everything to the server in one create request. Networks come from AddLogNetworkActivity, which
 * is started for a result from the add-network text. Each network is appended both to
 * mDetailListData, which backs the list view, and to arr, the maps sent as the request's network
 * payload, so the two lists grow in step. Saving is started from the toolbar's right text; a "300"
 * state in the reply clears the rows and returns to LogisticsManageActivity.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.LogisticsDetailsAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.LogisticsDetailListModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.widget.view.MyListView;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLogisticsActivity extends BaseActivity implements CommonToolbarListener, View.OnClickListener, HttpCommonListener {


    @Bind(R.id.rl_add_logistics)
    RelativeLayout relativeLayout;
    @Bind(R.id.ll_add_logistics1)
    LinearLayout linearLayout1;
    @Bind(R.id.ll_add_logistics2)
    LinearLayout linearLayout2;

    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.add_logistics_name)
    EditText logisticName;
    @Bind(R.id.add_logistics_URL)
    EditText logisticURL;
    @Bind(R.id.add_logistics_remark)
    EditText logisticRemark;
    @Bind(R.id.logistics_add)
    MyListView addLogisticListView;
    @Bind(R.id.tv_add_logistic_to_network)
    TextView tv_new_add_network;

    /**
     * Created in initViews over mDetailListData, so later additions to that list appear once
     * notifyDataSetChanged is called.
     */
    private LogisticsDetailsAdapter adapter;

    public static boolean addLogistic = true;

    /**
     * Matches the "logisticID" key that AddLogNetworkActivity.initData reads; ENTER likewise
     * matches the key that activity uses to choose its save path.
     */
    public static final String LOGISTIC_ID = "logisticID";
    public static final String ENTER = "name";
    public static final String FROM_ADD_NETWORK = "addNetwork";

    /**
     * Rows shown by the list; the item-click handler indexes it by the clicked position, so it
     * must stay in the adapter's order.
     */
    private ArrayList<LogisticsDetailListModel> mDetailListData = new ArrayList<LogisticsDetailListModel>();

    /**
     * Last row position reported through the adapter's delete callback.
     */
    private int mPosition;

    private String logisticID = "";
    private String addName = "";
    private String addPhone = "";
    private String addAddress = "";
    /**
     * Network maps sent with the create request, keyed "network_name", "phone" and "address", each
     * built alongside a model added to mDetailListData.
     */
    private ArrayList<Map<String, Object>> arr = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_logistics);
        ButterKnife.bind(this);
        initCommonToolBar();
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("添加物流");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("保存");
        myToolBar.showRightTextView();
        setCommListener(this);
        // initViews must come first: it creates adapter, and initData calls
        // adapter.notifyDataSetChanged, which would throw on a null adapter.
        initViews();
        initData(getIntent());
    }

    private void initData(Intent intent) {
        // Missing keys fall back to "", so a row is still added, with empty values, whenever the
        // intent carries any extras.
        if (intent != null && intent.getExtras() != null) {
            addName = intent.getExtras().getString("addName", "");
            addPhone = intent.getExtras().getString("addPhone", "");
            addAddress = intent.getExtras().getString("addAddress", "");

            LogisticsDetailListModel myData = new LogisticsDetailListModel();
            myData.setNetwork_name(addName);
            myData.setPhone(addPhone);
            myData.setAddress(addAddress);

            mDetailListData.add(myData);
            adapter.notifyDataSetChanged();
            Map<String, Object> map = new HashMap<>();
            map.put("network_name", addName);
            map.put("phone", addPhone);
            map.put("address", addAddress);
            arr.add(map);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        linearLayout1.setBackgroundColor(Color.WHITE);
        linearLayout2.setBackgroundColor(Color.WHITE);
        relativeLayout.setBackgroundColor(Color.WHITE);
        addLogisticListView.setBackgroundColor(Color.WHITE);
        // Opens the detail screen for the tapped row, passing its id, name, phone and address
        // looked up in mDetailListData by position.
        addLogisticListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(AddLogisticsActivity.this, NewLogNetInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("network_id", mDetailListData.get(position).getNetwork_id());
                bundle.putString("network_name", mDetailListData.get(position).getNetwork_name());
                bundle.putString("phone", mDetailListData.get(position).getPhone());
                bundle.putString("address", mDetailListData.get(position).getAddress());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_new_add_network.setOnClickListener(this);
        adapter = new LogisticsDetailsAdapter(this, mDetailListData);
        // Receives delete events from the adapter; only the reported position is kept, in
        // mPosition.
        adapter.setListenerForAdapter(new LogisticsDetailsAdapter.logisticDetailForAdapter() {
            @Override
            public void getDeleteData(LogisticsDetailListModel myData) {
            }

            @Override
            public void setupByDeleteListener(int position) {
                mPosition = position;
            }
        });
        addLogisticListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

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
        // No field is checked before sending, so blank inputs go to the server as "".
        requestCreateLogistics();
        return false;
    }

    private void requestCreateLogistics() {
        getHttpRequestManager().setmListener(this);
        DataManager dataManager = DataManager.getInstance(this);
        User mUser = dataManager.getUser();
        if (getIntent() != null && getIntent().getExtras() != null) {
        }
        // With no stored user, nothing is sent and nothing is shown. Note the argument order: the
        // remark comes before the URL.
        if (mUser != null) {
            getHttpRequestManager().getLogisticsCreate(mUser.getVisit_id(),
                    logisticName.getText().toString(), logisticRemark.getText().toString(),
                    logisticURL.getText().toString(), arr);

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_logistic_to_network:
                Intent intent = new Intent(AddLogisticsActivity.this, AddLogNetworkActivity.class);
                Bundle bundle = new Bundle();
                // FROM_TWO makes AddLogNetworkActivity return the entry as a result instead of
                // posting it; request code 0 is not checked when the result comes back.
                bundle.putString(ENTER, AddLogNetworkActivity.FROM_TWO);
                bundle.putString(LOGISTIC_ID, logisticID);
                intent.putExtras(bundle);
                // If an AddLogNetworkActivity is already in the task, CLEAR_TOP finishes the
                // activities above it and brings it forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent,0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any RESULT_OK from an activity started here appends
        // a row; leaving the form by back or finish without setResult yields RESULT_CANCELED and
        // adds nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Reads the keys AddLogNetworkActivity writes under ADD_NAME, ADD_PHONE and
                // ADD_ADDRESS; the returned network id is not read.
                addName = data.getExtras().getString("addName", "");
                addPhone = data.getExtras().getString("addPhone", "");
                addAddress = data.getExtras().getString("addAddress", "");
                LogisticsDetailListModel myData = new LogisticsDetailListModel();
                myData.setNetwork_name(addName);
                myData.setPhone(addPhone);
                myData.setAddress(addAddress);

                mDetailListData.add(myData);
                adapter.notifyDataSetChanged();
                Map<String, Object> map = new HashMap<>();
                map.put("network_name", addName);
                map.put("phone", addPhone);
                map.put("address", addAddress);
                arr.add(map);

                break;
        }
    }

    @Override
    public void onHttpResponse(int tag, Object o) {
        switch (tag) {
            // logistics creation response
            case 43:
                try {
                    Log.i("物流添加", o.toString());
                    JSONObject jo = new JSONObject(o.toString());
                    // Only a state of "300" succeeds: the rows are dropped and a toast confirms.
                    // If LogisticsManageActivity is already in the task, CLEAR_TOP returns to it
                    // by finishing the screens above it, this one included. Other states do
                    // nothing, and a non-JSON reply or one without "state" ends in the catch.
                    if (jo.getString("state").equals("300")) {
                        mDetailListData.clear();
                        Intent intent = new Intent(AddLogisticsActivity.this, LogisticsManageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        Toast.makeText(AddLogisticsActivity.this, "添加物流成功了", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError volleyError) {
        // A failed request keeps all fields and rows, so saving can simply be retried.
        if (tag == 43) {
            Toast.makeText(AddLogisticsActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

}
