/*
 * Lets the user pick one supplier from the server's supplier list and returns it as the activity
 * result. onCreate shows a loading dialog and sends the list request. onHttpResponse parses the
 * reply into SupplierModel objects, gives each a sort letter, sorts the displayed copy by that
 * letter and binds a SupplierAdapter. The search box rebuilds the displayed list from the
 * unfiltered list on every keystroke, and the side bar jumps to a letter's first row. A tapped row
 * or the "all" button ends the activity with a providerName and providerId pair, while onPause and
 * onStart save and restore the scroll position.
 */
package com.qualerix.ydbao.ui.fragment.reportform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.bean.SupplierDataBean;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.PinyinSupplierComparator;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.fragment.reportform.adapter.SupplierAdapter;
import com.qualerix.ydbao.utils.CharacterParser;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.utils.SPUtil;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.qualerix.ydbao.widget.view.SideBar;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * Supplier picker: shows the suppliers sorted by their pinyin letter, with a side letter bar and a
 * search box. It returns the chosen supplier as the activity result; the filter that asked keeps
 * its id.
 */
public class SuppliersActivity extends BaseActivity implements HttpCommonListener, ClearEditText.OnDeleteKeyWordListening {
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private ClearEditText mClearEditText;
    private SupplierAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Must stay the very list the adapter shows, because item clicks read it by row position; if
     * the two differ, a click returns the wrong supplier.
     */
    private List<SupplierModel> SourceDateList = new ArrayList<SupplierModel>();  //当前显示的数据
    /**
     * Holds every parsed supplier in response order; each text change starts again from a copy of
     * it, so a new filter never narrows an already filtered list.
     */
    private List<SupplierModel> SourceDateList1 = new ArrayList<SupplierModel>();  //原数据
    private PinyinSupplierComparator pinyinSupplierComparator;
    /**
     * Holds the last supplier parsed by a response; saveSupplierInfo reads it.
     */
    private SupplierModel supplierModel;
    private int scrollX;
    private int scrollY;
    /**
     * Becomes false on the first onPause, so onStart redraws and restores the scroll position only
     * when the user comes back, not on the first start.
     */
    private boolean isFirst = true;
    public static int RESULTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//弹出输入法时平移窗口
        setContentView(R.layout.activity_supplier);
        ButterKnife.bind(this);
        initViews();
        // The loading dialog is dismissed when the tag 38 supplier-list response is handled, or
        // when the request fails.
        ProDialog.showDialog(this, "正在加载...");
        // Needs initViews to have run first, because mClearEditText is only assigned there.
        mClearEditText.setOnDeleteKeyWordListening(this);
        requestSupplierListData();
        findViewById(R.id.botton_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("providerName", "全部");
                // The id "0" marks "all suppliers".
                intent.putExtra("providerId", "0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Both back controls finish without setResult, so the caller gets RESULT_CANCELED and no
        // extras.
        this.findViewById(R.id.back_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        this.findViewById(R.id.back_text)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinSupplierComparator = new PinyinSupplierComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The bar can be touched before the response arrives; without an adapter there are
                // no sections to look up.
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no supplier sorts under that letter, so the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setBackgroundColor(Color.WHITE);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // Position indexes SourceDateList, which filterData keeps identical to the
                // adapter's list; with a filter that leaves two suppliers, tapping row 1 returns
                // the second of those two, not the second of all suppliers.
                intent.putExtra("providerName", SourceDateList.get(position).getProvider());
                intent.putExtra("providerId", SourceDateList.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                SourceDateList = new ArrayList<SupplierModel>(SourceDateList1);
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                             @Override
                                             public void onScrollStateChanged(AbsListView view, int scrollState) {
                                                 // Records the list's scroll offsets only once
                                                 // scrolling has stopped, not on every scroll event.
                                                 if (scrollState == SCROLL_STATE_IDLE) {
                                                     scrollX = sortListView.getScrollX();
                                                     scrollY = sortListView.getScrollY();
                                                 }
                                             }

                                             @Override
                                             public void onScroll(AbsListView view,
                                                                  int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                             }
                                         }
        );
    }

    private void requestSupplierListData() {
        // The listener is set before the call so the reply reaches onHttpResponse; with no stored
        // user no request is sent and no response callback follows.
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getSupplierListData(user.getVisit_id());
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<SupplierModel> filterDateList = new ArrayList<SupplierModel>();
        // An empty filter keeps every supplier; the list is still sorted below, so clearing the
        // box shows the full sorted list.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SupplierModel sortModel : SourceDateList) {
                String name = sortModel.getProvider();
                // A supplier matches when its name contains the text ignoring case, or when
                // characterParser's spelling of the name starts with it; for example "ltd" keeps
                // "Acme Ltd" by the first test.
                if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinSupplierComparator);
        SourceDateList = filterDateList;
        // Typing before the response arrives still filters the lists, but there is no adapter to
        // redraw yet.
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }


    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        switch (tag) {
            case 38:   //供应商列表
                try {
                    Log.i("supplierList", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // Any state other than "200" leaves the lists and adapter untouched; the
                    // dialog is still dismissed below.
                    if (jsonObject.getString("state").equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            supplierModel = new SupplierModel();
                            // optInt yields 0 for a missing or non-numeric id, which is stored as
                            // the string "0".
                            supplierModel.setId(String.valueOf(jsonData.optInt("id")));
                            supplierModel.setVisit_id(jsonData.getString("visit_id"));
                            supplierModel.setProvider(jsonData.getString("provider"));
                            supplierModel.setLinkman_name(jsonData.getString("linkman_name"));
                            supplierModel.setPhone(jsonData.getString("phone"));
                            supplierModel.setAddress(jsonData.getString("address"));
                            supplierModel.setQq(jsonData.getString("qq"));
                            supplierModel.setTotal_num(jsonData.getString("total_num"));
                            supplierModel.setTotal_num(jsonData.getString("total_price"));
                            String pinyin = characterParser.getSelling(String.valueOf(jsonData.getString("provider")));
                            // The sort letter is the upper-cased first character of the name's
                            // spelling; anything outside A–Z is grouped under "#".
                            String sortString = pinyin.substring(0, 1).toUpperCase();
                            if (sortString.matches("[A-Z]")) {
                                supplierModel.setSortLetters(sortString.toUpperCase());
                            } else {
                                supplierModel.setSortLetters("#");
                            }
                            // Both lists hold the same model objects; each response appends to
                            // them, so updateUserWithTag clears them before asking again.
                            SourceDateList.add(supplierModel);
                            SourceDateList1.add(supplierModel);
                        }
                        // Only the displayed list is sorted. SourceDateList1 keeps the response
                        // order; a filter sorts its own copy.
                        Collections.sort(SourceDateList, pinyinSupplierComparator);
                        // A new adapter is built on every successful response and bound to
                        // SourceDateList itself.
                        adapter = new SupplierAdapter(this, SourceDateList);
                        sortListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        saveSupplierInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog closes whether parsing succeeded or threw a
                // JSONException; entries parsed before an exception stay in both lists.
                ProDialog.dismissDialog();
                break;
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // Every failed request closes the dialog and shows a short toast; the lists keep whatever
        // they already held.
        ProDialog.dismissDialog();
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    private void saveSupplierInfo() {
        // Acts only on the last model parsed; when it carries a non-empty supplier list, the
        // stored suppliers are first replaced by an empty bean and then by one holding that list.
        if (supplierModel != null && supplierModel.getSupplier_list() != null && supplierModel.getSupplier_list().size() > 0) {
            // 删除数据库中原有supplier表中数据
            DataManager.getInstance(SuppliersActivity.this).getSupplierManager().setSupplier(new SupplierDataBean());
            SupplierDataBean supplierDataBean = new SupplierDataBean();
            supplierDataBean.addSupplierList(supplierModel.getSupplier_list());// 保存supplier_list 集合
            DataManager.getInstance(SuppliersActivity.this).getSupplierManager().setSupplier(supplierDataBean);// 保存供应商数据
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirst = false;
        saveXandY();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the text fires onTextChanged, which rebuilds SourceDateList as the full sorted
        // list before the runnable below redraws it.
        String trim = mClearEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            mClearEditText.setText("");
        }
        if (!isFirst) {
            // Posting to the main-thread queue makes the redraw and scroll restore run after
            // onStart returns.
            handler.post(new Runnable() {
                public void run() {
                    if (adapter == null) {
                        return;
                    }
                    adapter.updateListView(SourceDateList);
                    // index and top come from saveXandY in onPause; index 12 and top -30 put row
                    // 12 at the top, 30 pixels above the list's edge.
                    sortListView.setSelectionFromTop(index, top);
                }
            });

        }
    }

    @Override
    public void deleteKeyWordListening() {//处理删除事件
        // Redraws whatever SourceDateList holds at that moment; the list itself is not rebuilt
        // here.
        if (adapter != null) {
            adapter.updateListView(SourceDateList);
        }
    }

    /**
     * 保存最后的可视区域的第一个item的索引和第一个item的top值
     */
    private void saveXandY() {
        index = sortListView.getFirstVisiblePosition();
        View v = sortListView.getChildAt(0);
        // top is the first visible row's offset from the list's top edge, negative when that row
        // is partly scrolled off, and 0 when the list has no child views.
        top = (v == null) ? 0 : v.getTop();
        // Persisted as "index,top", for example "12,-30"; onStart here restores from the fields,
        // not from this stored value.
        SPUtil.setSPValue(SuppliersActivity.this, "XY", "xy", index + "," + top);
    }


    @Subcriber(tag = "SupplierManageActivity")
    private void updateUserWithTag(String tag) {
        // Reached through the event bus for the "SupplierManageActivity" tag; clearing both lists
        // first keeps the reloaded suppliers from being appended to the old ones. No loading
        // dialog is shown for this reload.
        SourceDateList.clear();
        SourceDateList1.clear();
        requestSupplierListData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private int index;//索引

    /**
     * Used only to post the restore runnable in onStart onto the main thread; handleMessage adds
     * no behaviour.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private int top;//保存的最后的可视区域的第一个item的top值

}
