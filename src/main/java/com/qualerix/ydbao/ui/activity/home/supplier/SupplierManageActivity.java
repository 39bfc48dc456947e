/*
 * Shows the supplier list with a letter side bar and a search box, loading suppliers over HTTP.
 * onStart and the tagged bus event each clear both lists and request data. A tag-38 reply parses
 * each supplier, tags it with its pinyin initial, sorts the shown list and builds a new adapter.
 * The reply also caches a copy of the full list. Typing in the search box resets SourceDateList to
 * the full list and filters it; clicks, the side bar and the adapter all read that filtered list.
 * onPause saves the first visible row and its offset, and later replies scroll back there.
 */
package com.qualerix.ydbao.ui.activity.home.supplier;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.SupplierManageAdapter;
import com.qualerix.ydbao.core.bean.SupplierDataBean;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.PinyinSupplierComparator;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.CharacterParser;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.utils.SPUtil;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.qualerix.ydbao.widget.view.SideBar;
import com.android.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * 供应商管理界面
 */
public class SupplierManageActivity extends BaseActivity implements CommonToolbarListener, HttpCommonListener, ClearEditText.OnDeleteKeyWordListening {

    /**
     * Also serves as the event-bus tag that triggers a reload in updateUserWithTag.
     */
    private static final String TAG = "SupplierManageActivity";


    @Bind(R.id.ec_common_toolbar)
    CommonToolBar myToolBar;
    @Bind(R.id.ll_supplier)
    LinearLayout linearLayout1;
    @Bind(R.id.ll_supplier_manage)
    LinearLayout linearLayoutBg;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SupplierManageAdapter adapter;
    private ClearEditText mClearEditText;

    /**
     * The rows currently in the adapter; item clicks index into it, so it must stay the same list
     * the adapter was last given.
     */
    private List<SupplierModel> SourceDateList = new ArrayList<SupplierModel>();
    /**
     * Every supplier from the latest reply, unfiltered; each search starts from it.
     */
    private List<SupplierModel> SourceDateList1 = new ArrayList<SupplierModel>();


    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinSupplierComparator pinyinSupplierComparator;
    private CharacterParser characterParser;

    private SupplierModel supplierModel;
    /**
     * True until the first onPause; while true, no saved scroll position is restored.
     */
    private boolean isFirst = true;

    /**
     * Recorded each time scrolling comes to rest.
     */
    private int scrollX;
    private int scrollY;

    /**
     * First visible row position and its pixel offset from the list's top, captured in saveXandY.
     */
    private int index;
    private int top;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread building
     * the activity; onStart uses it only for post.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens for the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_supplier_manage);
        ButterKnife.bind(this);
        initCommonToolBar();
        // The field bound by ButterKnife is replaced by the toolbar that the base class set up in
        // initCommonToolBar.
        myToolBar = getCommonToolBar();
        myToolBar.setTitle("供应商管理");
        myToolBar.replaceLeftImageView(R.mipmap.btn_back);
        myToolBar.showLeftImageView();
        myToolBar.setrightTitle("添加");
        myToolBar.showRightTextView();
        // Routes toolbar taps to the four on...Listener callbacks below.
        setCommListener(this);

        // Must run before the next two lines, since it assigns mClearEditText and the list views.
        initViews();
        // Closed by onHttpResponse, onHttpResponseFail, or requestSupplierListData when there is
        // no user; the request itself is sent from onStart.
        ProDialog.showDialog(this, "正在加载...");
        mClearEditText.setOnDeleteKeyWordListening(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化视图
     **/
    private void initViews() {

        linearLayoutBg.setBackgroundColor(getResources().getColor(R.color.my_store_bg));
        linearLayout1.setBackgroundColor(Color.WHITE);

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinSupplierComparator = new PinyinSupplierComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                sideBar.setBackgroundColor(getResources().getColor(R.color.transparents));
                // The adapter exists only after the first successful reply.
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row carries that letter, e.g. touching "Q" with no Q suppliers
                // leaves the list where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setBackgroundColor(Color.WHITE);

        // 设置listview事件
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent iSupplierDetails = new Intent(SupplierManageActivity.this, SupplierDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Valid because filterData and the reply both store in SourceDateList the list
                // they pass to the adapter.
                bundle.putSerializable("data", (Serializable) SourceDateList.get(position));
                iSupplierDetails.putExtras(bundle);
                startActivity(iSupplierDetails);
            }
        });

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searching always restarts from the full list, so removing characters widens the
                // result again. This assigns the same list object, so the empty-filter branch of
                // filterData sorts the full list in place.
                SourceDateList = SourceDateList1;
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Only updated once scrolling stops, not on every scroll frame.
                    scrollX = sortListView.getScrollX();
                    scrollY = sortListView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * 获取供应商数据列表
     */
    private void requestSupplierListData() {
        // Registered before each request so the reply reaches onHttpResponse or onHttpResponseFail
        // here.
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getSupplierListData(user.getVisit_id());
        } else {
            // With no user no request is sent, so no reply will close the loading dialog.
            ProDialog.dismissDialog();
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {

        List<SupplierModel> filterDateList = new ArrayList<SupplierModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter keeps the current list itself, which is then sorted in place rather
            // than copied.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SupplierModel sortModel : SourceDateList) {
                String name = sortModel.getProvider();
                // Case-insensitive: matches when the filter occurs anywhere in the name, or when
                // the name's pinyin starts with the filter, e.g. "zh" matches a name whose pinyin
                // begins "ZH".
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinSupplierComparator);
        // Keeps click positions in step with the filtered rows shown.
        SourceDateList = filterDateList;
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
            case 38:
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    Log.i("supplierList", jsonObject.toString());

                    // Any other state leaves the lists empty as onStart or the event cleared them,
                    // but the dialog below still closes.
                    if (jsonObject.getString("state").equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        // Each reply replaces both lists: the event and onStart can each ask for one.
                        SourceDateList = new ArrayList<SupplierModel>();
                        SourceDateList1.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            supplierModel = new SupplierModel();
                            // optInt gives 0 for a missing id, while each getString throws on a
                            // missing key. That ends the loop and skips the adapter rebuild,
                            // leaving the suppliers parsed so far in both lists.
                            supplierModel.setId(String.valueOf(jsonData.optInt("id")));
                            supplierModel.setVisit_id(jsonData.getString("visit_id"));
                            supplierModel.setProvider(jsonData.getString("provider"));
                            supplierModel.setLinkman_name(jsonData.getString("linkman_name"));
                            supplierModel.setPhone(jsonData.getString("phone"));
                            supplierModel.setAddress(jsonData.getString("address"));
                            supplierModel.setQq(jsonData.getString("qq"));
                            supplierModel.setTotal_num(jsonData.getString("total_num"));
                            supplierModel.setTotal_price(jsonData.getString("total_price"));

                            // 汉字转换成拼音
                            String sortString = characterParser.getSelling(String.valueOf(jsonData.getString("provider"))).substring(0, 1).toUpperCase();

                            // Any initial outside A to Z is grouped under "#".
                            if (sortString.matches("[A-Z]")) {
                                supplierModel.setSortLetters(sortString.toUpperCase());
                            } else {
                                supplierModel.setSortLetters("#");
                            }
                            // The same model object goes into both lists.
                            SourceDateList.add(supplierModel);
                            SourceDateList1.add(supplierModel);
                        }

                        // 根据a-z进行排序源数据
                        Collections.sort(SourceDateList, pinyinSupplierComparator);
                        // A new adapter on every reply, so the list view resets to the top unless
                        // the position is restored below.
                        adapter = new SupplierManageAdapter(this, SourceDateList);
                        sortListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        if (!isFirst) {
                            // Returns to the row and pixel offset captured at the last onPause.
                            sortListView.setSelectionFromTop(index, top);
                        }
                        // Runs only after a successful parse of every item.
                        saveSupplierInfo();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for every tag-38 reply, including one whose JSON failed to parse.
                ProDialog.dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        ProDialog.dismissDialog();
        // The lists were cleared before the request, so the screen stays empty after this message.
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新缓存中供应商列表数据
     */
    private void saveSupplierInfo() {
        // The cache is replaced only when the loaded list is non-empty.
        if (SourceDateList1.size() > 0) {
            DataManager.getInstance(this).getSupplierManager().setSupplier(new SupplierDataBean());
            SupplierDataBean supplierDataBean = new SupplierDataBean();
            // The cache gets its own ArrayList, so the clear() calls in onStart and the event
            // handler don't empty the cached list.
            supplierDataBean.addSupplierList(new ArrayList<SupplierModel>(SourceDateList1));
            DataManager.getInstance(this).getSupplierManager().setSupplier(supplierDataBean);
        }
    }

    @Override
    public boolean onLeftImageListener() {
        finish();
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After the first pause, each list reply restores the saved scroll position.
        isFirst = false;
        // Captured at pause so the position can be restored after returning.
        saveXandY();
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
        // Returning from this screen runs onStart, which reloads the list so the new supplier
        // appears.
        Intent iSupplierAdd = new Intent(SupplierManageActivity.this, AddSupplierActivity.class);
        startActivity(iSupplierAdd);
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on first display and on every return to this screen, so the list is always
        // refetched.
        SourceDateList.clear();
        SourceDateList1.clear();
        requestSupplierListData();
        String search = mClearEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            // Firing onTextChanged here resets SourceDateList to the full list and runs filterData
            // with an empty string.
            mClearEditText.setText("");
        }

        if (!isFirst) {
            // Posting to the main-thread handler defers this until onStart has returned. The lists
            // were just cleared, so the saved position is applied again when the reply arrives.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // On the first return before any reply, there is nothing to restore.
                    if (adapter == null) {
                        return;
                    }
                    adapter.updateListView(SourceDateList);
                    sortListView.setSelectionFromTop(index, top);
                }
            });

        }

    }

    @Override
    public void deleteKeyWordListening() {
        // Shows SourceDateList again as it stands after the last filter.
        if (adapter != null) {
            adapter.updateListView(SourceDateList);
        }
    }


    private void saveXandY() {
        index = sortListView.getFirstVisiblePosition();
        View childView = sortListView.getChildAt(0);
        // An empty list has no child, so top falls back to 0. A row scrolled 40px off the top
        // gives top -40, stored as "5,-40" when it is row 5.
        top = childView == null ? 0 : childView.getTop();
        // Saved as "index,top" under the "XY" group and "xy" key.
        SPUtil.setSPValue(this, "XY", "xy", index + "," + top);
    }


    /**
     * Any post with this tag triggers a full reload; the String payload is not read.
     */
    @Subcriber(tag = TAG)
    private void updateUserWithTag(String userName) {
        SourceDateList.clear();
        SourceDateList1.clear();
        requestSupplierListData();
    }


}
