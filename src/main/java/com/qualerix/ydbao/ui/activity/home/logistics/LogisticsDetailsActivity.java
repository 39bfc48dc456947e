/*
 * Shows one logistics company's details and lets the user edit, save or delete them: its name, a
 * url, a freight text and a list of network outlets. The id and name come from the launching
 * Intent's extras. The rest is requested from the server on each resume and arrives in
 * onHttpResponse, which parses the tag-45 reply into mDetailListData for the adapter to display.
 * The toolbar text taps toggle an edit mode held jointly in isSave and the adapter's flag. 保存
 * sends the queued row deletions and the edited fields, while 取消 discards them and reloads.
 * Deleting the whole company goes through a bottom dialog and, on a 300 reply, returns to
 * LogisticsManageActivity.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsDetailsActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener {

    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.ll_new_log_network_detail1)
    LinearLayout linearLayout1;
    @Bind(R.id.ll_new_log_network_detail2)
    LinearLayout linearLayout2;
    @Bind(R.id.rl_detail_logistics_detail)
    RelativeLayout relativeLayout;
    @Bind(R.id.logistics_detail)
    MyListView logisticsDetailsListView;
    @Bind(R.id.et_logistics_detail_name)
    EditText logisticsDetailName;
    @Bind(R.id.et_logistics_detail_network)
    EditText logisticsDetailNetwork;
    @Bind(R.id.tv_new_add_network_detail)
    TextView tv_new_add_network_detail;
    @Bind(R.id.et_logistics_detail_remark)
    EditText logisticsDetailRemark;
    @Bind(R.id.logistics_detail_delete)
    TextView logisticDetailDelete;

    /**
     * Display width in pixels, read in initListener. showBottomDialog uses it as the dialog
     * window's width.
     */
    private int screenWidth;
    private TextView dialogContent, dialogDeletedStore, dialogCancel;
    private int mPosition;
    private String logisticName;
    private String logisticFreight;
    private String logisticURL;
    private Dialog dialog;
    /**
     * Rows the user removed while editing, queued until 保存. requestDeletedNetWorkData sends and
     * empties the queue, and 取消 empties it without sending.
     */
    private ArrayList<LogisticsDetailListModel> deletedNetworks = new ArrayList<>();
    private LogisticsDetailsAdapter logisticsDetailsAdapter;
    /**
     * Reassigned to a fresh model for every parsed row, so each list entry is a distinct object.
     */
    private LogisticsDetailListModel detailListModel;
    public static final String LOGISTIC_ID = "logisticID";
    public static final String NETWORK_ID = "networkID";
    // 传参数物流ID;
    private String logisticID="";
    private String networkID="";
    // 将物流详情加入到集合中显示
    private ArrayList<LogisticsDetailListModel> mDetailListData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_details);
        ButterKnife.bind(this);

        // getData must run before initListener, because initListener writes logisticName into the
        // name field. Both initView and initListener rely on the views ButterKnife.bind just
        // filled.
        getData();
        initView();
        initListener();




    }
    /**
     * Requires the launching Intent to carry extras under "id" and "logistics_name". getExtras
     * returns null when there are none, and the next line would then throw.
     */
    private void getData(){
        Intent intent = getIntent();
        Bundle bundle =intent.getExtras();
        // 物流ID
        logisticID = bundle.getString("id");
        // 物流名字
        logisticName = bundle.getString("logistics_name");
    }
    /**
     * Puts the toolbar in its view state, with a back arrow on the left and 编辑 on the right. The
     * toolbar text handlers rebuild this same state when leaving edit mode.
     */
    private void initView(){
        initCommonToolBar();
        // From here on, myToolBar refers to the instance getCommonToolBar returns, not only the
        // bound view, and every later toolbar call goes through it.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("物流详情");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("编辑");
        myToolBar.showRightTextView();
    }
    /**
     * True while viewing. Edit mode is entered only when this is true and the adapter's flag is
     * false, and both toolbar text handlers switch the two values together.
     */
    private boolean isSave = true;
    private void initListener(){
        // Registers this activity for the toolbar callbacks, including the left and right image
        // and text taps handled below.
        setCommListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        logisticsDetailsListView.setBackgroundColor(Color.WHITE);
        // position indexes mDetailListData directly, so this relies on the adapter showing that
        // list in order. The tapped row's four fields are passed to NewLogNetInfoActivity.
        logisticsDetailsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LogisticsDetailsActivity.this, NewLogNetInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("network_id", mDetailListData.get(position).getNetwork_id());
                bundle.putString("network_name", mDetailListData.get(position).getNetwork_name());
                bundle.putString("phone", mDetailListData.get(position).getPhone());
                bundle.putString("address", mDetailListData.get(position).getAddress());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 3.设置 颜色
        linearLayout1.setBackgroundColor(Color.WHITE);
        linearLayout2.setBackgroundColor(Color.WHITE);
        relativeLayout.setBackgroundColor(Color.WHITE);

        // 4.添加网点信息
        tv_new_add_network_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(LogisticsDetailsActivity.this, AddLogNetworkActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("name","detial");
               bundle1.putString("logisticID", logisticID);
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });

        logisticsDetailName.setText(logisticName);
        // The activity later refreshes rows by changing mDetailListData and calling
        // notifyDataSetChanged on this adapter.
        logisticsDetailsAdapter = new LogisticsDetailsAdapter(LogisticsDetailsActivity.this, mDetailListData);
        // Each row's delete control reports its position and model here. requestDeletedNetWorkData
        // later deletes the stored models.
        logisticsDetailsAdapter.setListenerForAdapter(new LogisticsDetailsAdapter.logisticDetailForAdapter() {
            @Override
            public void setupByDeleteListener(int position) {
                mPosition = position;
            }

            @Override
            public void getDeleteData(LogisticsDetailListModel myData) {
                deletedNetworks.add(myData);


            }
        });
        logisticsDetailsListView.setAdapter(logisticsDetailsAdapter);
        logisticsDetailsAdapter.notifyDataSetChanged();

        // 物流删除的监听事件

        logisticDetailDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // 防止listView重复加载数据
        mDetailListData.clear();
        // 去加载物流详情信息
        requestLogisticsDetailsListData();
        // 直接刷新数据
        logisticsDetailsListView.setAdapter(logisticsDetailsAdapter);
        // The list is redrawn empty straight away. Rows return only when the tag-45 reply parses
        // and notifies again.
        logisticsDetailsAdapter.notifyDataSetChanged();


    }


    @Override
    protected void onPause() {
        // A further detail request is sent as the screen goes to the background. Its reply still
        // goes to onHttpResponse, since this activity remains the registered listener.
        super.onPause();
        // 重新请求物流详情数据
        requestLogisticsDetailsListData();
    }


    /**
     * Each request method re-registers this activity as the manager's listener before sending, so
     * replies reach onHttpResponse. With no stored user, nothing is sent and the list stays as it
     * is.
     */
    public void requestLogisticsDetailsListData() {
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getLogisticsDetailsData(user.getVisit_id(),logisticID);
        }
    }
    // 物流保存
    private void requestChangeLogistics() {
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getLogisticsChange(user.getVisit_id(), logisticsDetailName.getText().toString(),
                    logisticsDetailRemark.getText().toString(), logisticsDetailNetwork.getText().toString(),logisticID);
        }
    }
    // 网点删除
    private void requestDeletedNetWorkData(){
        getHttpRequestManager().setmListener(this);
        User user =DataManager.getInstance(this).getUser();
        for (int i = 0; user != null && i < deletedNetworks.size(); i++) {
            getHttpRequestManager().getNetworkDelete(user.getVisit_id(), deletedNetworks.get(i).getNetwork_id());
        }
        deletedNetworks.clear();
    }
    // 物流的删除
    private void requestDeletedData(){
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user !=null){
            getHttpRequestManager().getLogisticsDelete(user.getVisit_id(),logisticID);
        }
    }


    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Dispatches on the request tag. Every branch parses obj's string form as JSON and reads
        // "state". A JSONException is only printed, so fields set before the failure keep their
        // new values.
        JSONObject jsonObject = null;
        switch (tag) {
            case 45:
                // 物流详情列表
                try {
                    Log.i("物流详情页",obj.toString());
                    jsonObject = new JSONObject(obj.toString());
                    String code = jsonObject.getString("state");
                    // Here 200 marks a good detail reply. "data" holds a JSON string that is
                    // parsed again, and so is "network_list" inside it.
                    if (code.equals("200")) {
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        logisticFreight = json.getString("freight");
                        logisticURL= json.getString("url");
                        // url fills the network field and freight fills the remark field. These
                        // are the same fields requestChangeLogistics later sends back.
                        logisticsDetailNetwork.setText(logisticURL);
                        logisticsDetailRemark.setText(logisticFreight);


                        JSONArray jsonArray = new JSONArray(json.getString("network_list"));
                        // Clearing here stops rows from doubling when two detail replies arrive
                        // back to back. For example, a reply to the onPause request followed by
                        // one to the onResume request would otherwise append the list twice.
                        mDetailListData.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            detailListModel = new LogisticsDetailListModel();
                            detailListModel.setNetwork_id(jsonData.getString("network_id"));
                            detailListModel.setNetwork_name(jsonData.getString("network_name"));
                            detailListModel.setPhone(jsonData.getString("phone"));
                            detailListModel.setAddress(jsonData.getString("address"));
                            mDetailListData.add(detailListModel);
                        }
                        // The adapter is created in initListener during onCreate, so it exists
                        // before any reply can arrive.
                        if (logisticsDetailsAdapter != null) {
                            logisticsDetailsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 46:
                // 物流数据更新后，关闭当前界面
                try {
                    Log.i("物流详情页更新",obj.toString());
                    jsonObject = new JSONObject(obj.toString());
                    String code = jsonObject.getString("state");
                    // 300成功，关闭界面; a refusal says why
                    if (code.equals("300")){
                        finish();
                    } else {
                        Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 50:
                // 网点删除
                try {
                    Log.i("删除网点信息",obj.toString());
                    jsonObject = new JSONObject(obj.toString());
                    String code = jsonObject.getString("state");
                    if (code.equals("300")){

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 47:
                // 物流删除
                try{
                    Log.i("删除物流",obj.toString());
                    jsonObject = new JSONObject(obj.toString());
                    String code = jsonObject.getString("state");
                    // 300刷新界面
                    if (code.equals("300")){
                        // 将集合数据移除,数据重新加载刷新
                        mDetailListData.clear();
                        logisticsDetailsAdapter.notifyDataSetChanged();
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing LogisticsManageActivity
                        // forward and finishes the activities above it, this one included. The
                        // deleted company's screen is therefore not left on the back stack.
                        Intent intent = new Intent(LogisticsDetailsActivity.this,LogisticsManageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }catch (JSONException e){e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError obj) {
        // 50 is a network row's delete, sent by 保存 with 46.
        if (tag == 46 || tag == 47 || tag == 50) {
            Toast.makeText(LogisticsDetailsActivity.this, tag == 47 ? "删除失败，请检查网络" : "保存失败，请检查网络",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 弹出底部框
     */
    public void showBottomDialog() {

        // A new Dialog is built on every tap and replaces the field. requestWindowFeature has to
        // precede setContentView, or the window rejects the feature request.
        dialog = new Dialog(this, R.style.ActionSheet);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_delete_logistics);

        dialogContent = (TextView) dialog.findViewById(R.id.dialog_content);
        dialogDeletedStore = (TextView) dialog.findViewById(R.id.dialog_delete_store);
        dialogCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);

        // Names the company from logisticName, the value taken from the Intent.
        dialogContent.setText("将" + logisticName + "从示例应用中彻底删除，请谨慎操作");

        dialogDeletedStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去进行网络请求
                requestDeletedData();
                // Dismisses right after sending. The result arrives later through tag 47.
                dialog.dismiss();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        // Sets the width to screenWidth and gravity to bottom, so the sheet spans the screen along
        // its lower edge. initListener sets screenWidth before it wires the delete button, so the
        // value is always in place here.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度为屏幕宽度
        lp.width = screenWidth;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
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

    /**
     * The left text is shown only while editing, as 取消, so a tap normally reaches the reset path
     * below. The first block enters edit mode the same way onRightTextListener does.
     */
    @Override
    public boolean onLeftTextListener() {
        if (isSave) {
            // If isSave and the flag disagree, the tap falls through to leaving edit mode, which
            // sets both back to matching values.
            if (!logisticsDetailsAdapter.flag) {
                // 是否编辑状态
                isSave = false;
                logisticsDetailsAdapter.flag = true;
                logisticsDetailsAdapter.notifyDataSetChanged();
                editEnableTrue();
                myToolBar.closeLeftImageView();
                myToolBar.setLeftTitle("取消");
                myToolBar.showLeftTextView();
                myToolBar.setrightTitle("保存");
                myToolBar.showRightTextView();
                return false;
            }
        }

        // Leaving edit mode through the left "取消" text drops the edits and the rows marked for
        // deletion, and reloads the saved values.
        isSave = true;
        logisticsDetailsAdapter.flag = false;
        logisticsDetailsAdapter.notifyDataSetChanged();
        deletedNetworks.clear();
        mDetailListData.clear();
        logisticsDetailName.setText(logisticName);
        // Reloads the saved url, freight and outlet rows, undoing the edits. The name is restored
        // from logisticName just above.
        requestLogisticsDetailsListData();
        editEnableFalse();
        myToolBar.closeLeftTextView();
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("编辑");
        myToolBar.showRightTextView();
        return false;
    }

    /**
     * 编辑 enters edit mode. A tap on 保存 sends the queued outlet deletions first and the field
     * changes second. The toolbar then returns to view state without waiting for either reply.
     */
    @Override
    public boolean onRightTextListener() {
        if (isSave) {
            if (!logisticsDetailsAdapter.flag) {
                isSave = false;
                logisticsDetailsAdapter.flag = true;
                logisticsDetailsAdapter.notifyDataSetChanged();
                editEnableTrue();
                myToolBar.closeLeftImageView();
                myToolBar.setLeftTitle("取消");
                myToolBar.showLeftTextView();
                myToolBar.setrightTitle("保存");
                myToolBar.showRightTextView();
                return false;
            }
        }

        isSave = true;
        logisticsDetailsAdapter.flag = false;
        logisticsDetailsAdapter.notifyDataSetChanged();
        // Runs before editEnableFalse. The field values are read inside requestChangeLogistics and
        // do not depend on whether the fields are enabled.
        requestDeletedNetWorkData();
        requestChangeLogistics();
        editEnableFalse();
        myToolBar.closeLeftTextView();
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("编辑");
        myToolBar.showRightTextView();
        return false;
    }
    /**
     * Only the three text fields are toggled here. The rows' own edit state follows the adapter's
     * flag.
     */
    private void editEnableTrue() {
        logisticsDetailName.setEnabled(true);
        logisticsDetailNetwork.setEnabled(true);
        logisticsDetailRemark.setEnabled(true);
    }

    private void editEnableFalse() {
        logisticsDetailName.setEnabled(false);
        logisticsDetailNetwork.setEnabled(false);
        logisticsDetailRemark.setEnabled(false);
    }


}
