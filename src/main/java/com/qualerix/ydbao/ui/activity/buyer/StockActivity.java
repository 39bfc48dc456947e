/*
 * Lets a buyer pick product variants from a paged, searchable stock list and pass the picked ones
 * to ListBuyerActivityNew. Each server page is parsed into Parent groups holding Children variants
 * and appended to parents. mergeParents is what the list actually shows, rebuilt from parents and
 * from selectedParents, a cloned snapshot of groups that had a checked child before the lists were
 * reset or paged. Search, clearing the search and pull-up all take that snapshot first, then
 * request a page through getStockListData, whose reply arrives in onHttpResponse. Every rebuild
 * ends by messaging handler, which builds the adapter the first time and refreshes it afterwards.
 */
package com.qualerix.ydbao.ui.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.adapter.ExpandListViewAdapter;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockActivity extends BaseActivity implements HttpCommonListener {

    private PullToRefreshExpandableListView listView;
    /**
     * Every group parsed from the pages fetched since the last reset; new pages are appended, and
     * it is cleared only before a new search or after the keyword is deleted.
     */
    private List<Parent> parents = new ArrayList<Parent>();
    /**
     * Clones of shown groups that had at least one checked child, taken by filterList2 before a
     * reset or page load so the checks survive the lists being cleared and refilled.
     */
    private List<Parent> selectedParents = new ArrayList<>();
    private ExpandListViewAdapter adapter;
    private TextView showNumTextView;
    /**
     * Count of checked children, moved by one on each child tap and shown in showNumTextView while
     * it is non-zero.
     */
    private int saveSelectedNum = 0;
    private ExpandableListView refreshableView;
    /**
     * The list the adapter displays: either all of parents, or the selected groups followed by the
     * unselected ones as built in globFilter.
     */
    private List<Parent> mergeParents = new ArrayList<>();
    private FrameLayout stockListContainer ;
    private User user;
    private ClearEditText clearEditText;
    /**
     * Page sent to the server; reset to 1 for a new or cleared search and raised by one on each
     * pull-up.
     */
    private int mCurrentPage = 1;
    private ImageView imageView;
    private boolean mIsPullDown;
    /**
     * Set when a search is sent and cleared on any 200 reply, so a non-200 search reply restores
     * the selected groups instead of showing the no-more-goods toast.
     */
    private boolean isSearch;
    private String search;
    /**
     * Scratch lists overwritten by every filterList call: parentsCopy holds all clones,
     * filteredParents the clones with a checked child.
     */
    private List<Parent> parentsCopy;
    List<Parent> filteredParents;

    /**
     * Single refresh point after mergeParents changes; the message value is never read.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // The first message builds the adapter around mergeParents and attaches it; later ones
            // push the list again and end any running pull animation.
            if (adapter == null) {
                adapter = new ExpandListViewAdapter(mergeParents, StockActivity.this, refreshableView);
                refreshableView.setAdapter(adapter);

                // Registered only once, together with the adapter, so ListBuyerActivityNew can
                // finish this screen through the callback.
                ListBuyerActivityNew.setOnTestListening(new ListBuyerActivityNew.OnCloseStockListening() {
                    @Override
                    public void closeStockListening() {
                        StockActivity.this.finish();
                    }
                });

            } else {
                adapter.updateList(mergeParents);
                listView.onRefreshComplete();
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);

        // refreshableView is assigned in initPullToRefreshExpandableListView, so that call must
        // come before the divider and child-click setup below use it.
        initView();
        initPullToRefreshExpandableListView();
        getStockListData();
        //不显示组中分割线
        refreshableView.setDivider(null);

        refreshableView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // 点击切换选中状态
                Children children = mergeParents.get(groupPosition).getChildList().get(childPosition);

                boolean isChedck = children.isChedck();
                if (isChedck) {
                    children.setChedck(false);
                    saveSelectedNum--;
                } else {
                    children.setChedck(true);
                    saveSelectedNum++;
                }
                adapter.updateList(parents);

                //显示选中数量
                if (saveSelectedNum == 0) {
                    showNumTextView.setVisibility(View.GONE);
                } else {
                    showNumTextView.setText("" + saveSelectedNum);
                    showNumTextView.setVisibility(View.VISIBLE);
                }
                //显示红点 判断
                List<Children> childList = mergeParents.get(groupPosition).getChildList();
                int size = childList.size();
                int temp = 0;
                for (int i = 0; i < size; i++) {
                    if (childList.get(i).isChedck()) {
                        temp = 1;
                    }
                }
                if (temp == 1) {
                    mergeParents.get(groupPosition).setShowRedPoint(true);
                } else {
                    mergeParents.get(groupPosition).setShowRedPoint(false);
                    for (int i = 0; i < parents.size(); i++) {
                        if (parents.get(i).getNum_iid().equals(mergeParents.get(groupPosition).getNum_iid())){
                            parents.get(i).setShowRedPoint(false);
                        }
                    }
                }
                adapter.updateList(mergeParents);

                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // filterList returns clones holding only the checked children; an empty result
                // means nothing is ticked anywhere in the shown list.
                List<Parent> ps = filterList();

                if (ps.size() == 0) {
                    Toast.makeText(StockActivity.this, "请选择出货商品", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(StockActivity.this, ListBuyerActivityNew.class);
                    Bundle b = new Bundle();
                    // ps is an ArrayList, which is Serializable, so the cast holds; it travels
                    // under the key obj.
                    b.putSerializable("obj", (Serializable) ps);
                    intent.putExtras(b);
                    startActivity(intent);
                    // This empties only the scratch list of clones; ps is the separate
                    // filteredParents list and keeps its contents.
                    parentsCopy.clear();
                }

            }
        });
        findViewById(R.id.stock_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockActivity.this.finish();
            }
        });

    }

    /**
     * Wires the two ways the keyword changes; both reset paging and snapshot the selection before
     * clearing lists, because the reply to getStockListData rebuilds them.
     */
    void initView() {
        showNumTextView = (TextView) findViewById(R.id.selectedNum);
        stockListContainer = (FrameLayout) findViewById(R.id.goToStoclList);
        imageView = (ImageView) findViewById(R.id.stock_title_right_imageView);
        clearEditText = (ClearEditText) findViewById(R.id.stock_activity_filter_editext);

        clearEditText.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                mCurrentPage = 1;
                search = null;
                // The snapshot must be taken before mergeParents is cleared on the next lines, or
                // every check would be lost.
                selectedParents = filterList2();
                parents.clear();
                mergeParents.clear();

                getStockListData();//清除重新获取数据
                mIsPullDown = true;
            }
        });

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (i == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏软键盘
                    InputMethodManager imm = ((InputMethodManager) clearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentPage = 1;
                    selectedParents = filterList2();
                    parents.clear();
                    mergeParents.clear();
                    search = clearEditText.getText().toString().trim();
                    // Marks the request so that a non-200 reply fills the now empty list with the
                    // saved selection.
                    isSearch = true;
                    getStockListData();

                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 初始化PullToRefreshExpandableListView控件
     */

    private void initPullToRefreshExpandableListView() {
        listView = (PullToRefreshExpandableListView) findViewById(R.id.expandList);
        // BOTH enables both callbacks below: pull-down re-sorts the data already held without a
        // request, and pull-up loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 获取ExpandableListView控件
        refreshableView = listView.getRefreshableView();
        refreshableView.setGroupIndicator(null);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

                // After a one-second delay, pull-down snapshots the checked groups and reruns
                // globFilter, moving them to the top, then refreshes the adapter.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        selectedParents = filterList2();
                        globFilter();
                        // sendEmptyMessage receives arg1 of a fresh Message, which is 0.
                        handler.sendEmptyMessage(msg.arg1);
                        listView.onRefreshComplete();
                    }
                }, 1000);

                mIsPullDown = true;

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

                // The next page's groups are appended to parents in onHttpResponse; the snapshot
                // taken here lets globFilter keep checked groups first.
                mCurrentPage++;
                selectedParents.clear();
                selectedParents.addAll(filterList2());
                getStockListData();
                mIsPullDown = false;
            }
        });
    }

    void initData() {

    }

    /**
     * 发送网络请求
     */
    void getStockListData() {

        // The listener is set again on each call; when no user is stored nothing is sent and no
        // dialog is shown.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null) {
            ProDialog.showDialog(this, "正在加载...");
            // Sends the user's visit id, the current page as text, and the keyword, which is null
            // when no search is active.
            getHttpRequestManager().getStockListData(user.getVisit_id(), String.valueOf(mCurrentPage), search);
        }
    }


    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Only tag 69 is handled here; the loading dialog is dismissed after the switch for every
        // tag.
        switch (tag) {
            case 69:
                try {
                    if (mIsPullDown) {

                    }
                    Log.i("getStockListData", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        isSearch = false;
                        // Each item becomes a Parent with one Children per sku_list entry, and the
                        // new groups are appended to parents.
                        JSONArray data = jsonObject.optJSONArray("data");
                        int length = data.length();
                        for (int i = 0; i < length; i++) {
                            Parent p = new Parent();
                            JSONObject jsonObject1 = data.optJSONObject(i);
                            p.setTitle(jsonObject1.optString("title"));
                            p.setNum_iid(jsonObject1.optString("num_iid"));
                            p.setPic_url(jsonObject1.optString("pic_url"));
                            p.setOuter_id(jsonObject1.optString("outer_id"));
                            List<Children> cL = new ArrayList<>();
                            JSONArray sku_list = jsonObject1.optJSONArray("sku_list");

                            // An item with no sku_list array is never added to parents.
                            if (sku_list != null) {
                                int length1 = sku_list.length();
                                for (int j = 0; j < length1; j++) {
                                    Children c = new Children();
                                    JSONObject jsonObject2 = sku_list.optJSONObject(j);
                                    c.setSku_id(jsonObject2.optString("sku_id"));
                                    c.setProperties_name(jsonObject2.optString("properties_name"));
                                    c.setNum_iid(jsonObject2.optString("num_iid"));
                                    c.setOuter_id(jsonObject2.optString("outer_id"));
                                    c.setNumber(jsonObject2.optString("number"));
                                    cL.add(c);
                                }
                                p.setChildList(cL);
                                parents.add(p);

                            }
                        }

                        // With no saved selection the shown list is simply parents; otherwise
                        // globFilter puts the saved groups first.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mergeParents.clear();
                                Message msg = new Message();
                                if (selectedParents.size() == 0) {
                                    mergeParents.addAll(parents);
                                } else {
                                    globFilter();
                                }
                                handler.sendEmptyMessage(msg.arg1);
                            }
                        });
                    } else {

                        // mergeParents was cleared before the search, so a non-200 search reply
                        // leaves the list showing only the previously checked groups.
                        if (isSearch) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    mergeParents.addAll(selectedParents);
                                    handler.sendEmptyMessage(msg.arg1);
                                }
                            });
                            isSearch = false;
                        } else {
                            // Any other non-200 reply ends the pull animation and shows a
                            // no-more-goods toast after half a second; mCurrentPage keeps its
                            // raised value.
                            listView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listView.onRefreshComplete();
                                    Toast.makeText(StockActivity.this, "没有更多商品", Toast.LENGTH_LONG).show();
                                }
                            }, 500);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure, such as a missing state key or data array, only logs and
                    // ends the pull animation; lists built so far stay as they are.
                    e.printStackTrace();
                    listView.onRefreshComplete();
                }

        }
        ProDialog.dismissDialog();

    }

    /**
     * Any request failure closes the dialog and pull animation and shows a load-failed toast;
     * lists and page number are left unchanged.
     */
    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        ProDialog.dismissDialog();
        listView.onRefreshComplete();
        Toast.makeText(StockActivity.this, "加载失败", Toast.LENGTH_LONG).show();
    }


    /**
     * Builds what is passed to the next screen: each shown group is cloned, groups with no checked
     * child are dropped, and each remaining clone gets a new list of only its checked children.
     * For example, a group with x checked and y unchecked yields a clone holding [x], and a group
     * with neither checked is left out.
     */
    private List<Parent> filterList() {

        int size = mergeParents.size();
        parentsCopy = new ArrayList<>(size);
        for (Parent parent : mergeParents) {
            parentsCopy.add(parent.clone());
        }

        filteredParents = new ArrayList<>();
        for (int i = 0; i < parentsCopy.size(); i++) {
            List<Children> childList = parentsCopy.get(i).getChildList();
            int temp = 0;
            for (int j = 0; j < childList.size(); j++) {
                if (childList.get(j).isChedck()) {
                    temp = 1;
                    break;
                }
            }
            if (temp == 1) {
                filteredParents.add(parentsCopy.get(i));
            }
        }
        for (int i = 0; i < filteredParents.size(); i++) {
            List<Children> childList = filteredParents.get(i).getChildList();
            // A new list is built instead of removing entries, so unchecked children are never
            // removed from a list the shown group may share with its clone.
            List<Children> ll = new ArrayList<>();
            for (int j = 0; j < childList.size(); j++) {
                int temp = 0;
                if (childList.get(j).isChedck()) {
                    temp = 1;
                }
                if (temp == 1) {
                    ll.add(childList.get(j));
                }
            }
            filteredParents.get(i).setChildList(ll);
        }

        return filteredParents;
    }


    /**
     * Same group filter as filterList2 but over every fetched group in parents; child lists are
     * not trimmed.
     */
    private List<Parent> filterList1() {
        int size = parents.size();
        parentsCopy = new ArrayList<>(size);
        for (Parent parent : parents) {
            parentsCopy.add(parent.clone());
        }
        filteredParents = new ArrayList<>();
        for (int i = 0; i < parentsCopy.size(); i++) {
            List<Children> childList = parentsCopy.get(i).getChildList();
            int temp = 0;
            for (int j = 0; j < childList.size(); j++) {
                if (childList.get(j).isChedck()) {
                    temp = 1;
                    break;
                }
            }
            if (temp == 1) {
                filteredParents.add(parentsCopy.get(i));
            }
        }
        return filteredParents;
    }

    /**
     * Clones of the shown groups having at least one checked child, with full child lists; callers
     * store the result in selectedParents before clearing or paging.
     */
    private List<Parent> filterList2() {
        int size = mergeParents.size();
        parentsCopy = new ArrayList<>(size);
        for (Parent parent : mergeParents) {
            parentsCopy.add(parent.clone());
        }
        filteredParents = new ArrayList<>();
        for (int i = 0; i < parentsCopy.size(); i++) {
            List<Children> childList = parentsCopy.get(i).getChildList();
            int temp = 0;
            for (int j = 0; j < childList.size(); j++) {
                if (childList.get(j).isChedck()) {
                    temp = 1;
                    break;
                }
            }
            if (temp == 1) {
                filteredParents.add(parentsCopy.get(i));
            }
        }
        return filteredParents;
    }

    /**
     * Rebuilds mergeParents as selectedParents followed by each group in parents whose num_iid
     * matches none of them, so a selected group appears once, at the top. Example: selected [B]
     * and parents [A, B, C] give [B, A, C], where B is the snapshot copy carrying its checks.
     */
    void globFilter(){
        mergeParents.clear();
        mergeParents.addAll(selectedParents);
        List<Parent> list = new ArrayList<>();
        for (int m = 0; m < parents.size(); m++) {
            Parent parent = parents.get(m);
            int temp = 0;
            for (int j = 0; j < selectedParents.size(); j++) {
                if (parent.getNum_iid().equals(selectedParents.get(j).getNum_iid())) {
                    temp = 1;
                }
            }
            if (temp == 0) {
                list.add(parent);
            }
        }
        mergeParents.addAll(list);
    }



}
