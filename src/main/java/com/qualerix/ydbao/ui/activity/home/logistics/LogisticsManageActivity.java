/*
 * Loads the current user's list of logistics entries over HTTP and shows them in a ListView
 * through LogisticsManageAdapter. The adapter is built over mDataLists, so the activity changes
 * that list and then notifies the adapter. Each onResume clears the list and sends a new request.
 * A reply with flag 42 parses the entries, appends them and notifies the adapter. The toolbar's
 * back image closes the screen, and its "添加" text opens AddLogisticsActivity.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.LogisticsManageAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.LogisticsListModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ProDialog;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsManageActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    @Bind(R.id.logistics_manage)
    ListView logisticsListView;
    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;

    private LogisticsManageAdapter logisticsAdapter;

    /**
     * The adapter is constructed with this list, so changes made here appear after
     * notifyDataSetChanged. The list is emptied on every resume and refilled only from a flag 42
     * reply.
     */
    private ArrayList<LogisticsListModel> mDataLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_manage);
        ButterKnife.bind(this);
        initCommonToolBar();
        // Replaces the bound toolbar with the one getCommonToolBar returns, and all the toolbar
        // calls below go to that instance.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("物流管理");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("添加");
        myToolBar.showRightTextView();
        // Registers this activity as the toolbar listener for the four on...Listener callbacks
        // below.
        setCommListener(this);

        initViews();
        // Shown once at creation and dismissed after a flag 42 response or failure, or when no
        // request is sent.
        ProDialog.showDialog(this, "正在加载...");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reply handler only appends, so clearing first stops entries from an earlier visit,
        // such as one before AddLogisticsActivity, from appearing twice.
        mDataLists.clear();
        requestLogisticsListData();
        logisticsListView.setAdapter(logisticsAdapter);
        logisticsAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        logisticsListView.setBackgroundColor(Color.WHITE);
        logisticsAdapter = new LogisticsManageAdapter(LogisticsManageActivity.this, mDataLists);
        logisticsListView.setAdapter(logisticsAdapter);
        logisticsAdapter.notifyDataSetChanged();
    }

    /**
     * 请求物流品牌列表数据
     */
    private void requestLogisticsListData() {
        // Points replies at this activity's onHttpResponse and onHttpResponseFail before the
        // request is sent.
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(LogisticsManageActivity.this).getUser();
        if (user != null) {
            // The list is requested by the stored user's visit id. With no stored user, nothing is
            // sent and the dialog is closed at once.
            getHttpRequestManager().getLogisticsListData(user.getVisit_id());
        } else {
            ProDialog.dismissDialog();
        }
    }

    @Override
    public void onHttpResponse(int flag, Object response) {
        switch (flag) {
            case 42:
                try {
                    Log.i("LogisticsList", response.toString());
                    JSONObject jOb = new JSONObject(response.toString());
                    // Only state "200" is parsed. Any other state leaves the list as it is. data
                    // and list are read with getString and parsed again, so they may arrive either
                    // as nested JSON or as JSON text. For example, a data.list holding two
                    // objects, each with id and logistics_name, adds two models.
                    if (jOb.getString("state").equals("200")) {
                        JSONObject jobData = new JSONObject(jOb.getString("data"));
                        JSONArray jsonArray = new JSONArray(jobData.getString("list"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            LogisticsListModel listModel = new LogisticsListModel();
                            listModel.setId(jsonData.getString("id"));
                            listModel.setLogistics_name(jsonData.getString("logistics_name"));
                            mDataLists.add(listModel);
                        }
                        if (logisticsAdapter != null) {
                            logisticsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // A missing or malformed field stops parsing at that entry. Models added
                    // before it stay in the list, but the adapter is not notified.
                    e.printStackTrace();
                }
                // Runs whether parsing succeeded or threw.
                ProDialog.dismissDialog();
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int flag, VolleyError error) {
        // HttpRequestManager has already shown the network-error toast for flag 42.
        if (flag == 42) {
            ProDialog.dismissDialog();
        }
    }

    @Override
    public boolean onLeftImageListener() {
        // Closes the screen. Every toolbar callback here returns false.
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
        // Opens the add screen. When the user comes back, onResume reloads the list.
        Intent intent = new Intent(LogisticsManageActivity.this, AddLogisticsActivity.class);
        startActivity(intent);
        return false;
    }
}
