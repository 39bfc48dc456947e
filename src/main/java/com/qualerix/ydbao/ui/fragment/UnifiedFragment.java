/*
 * Shows a paged, pull-to-refresh list of unified goods and, in edit mode, lets the user unlink one
 * checked row from its child goods, delete it, or link it with goods checked on the not-unified
 * side. Each request goes through HttpRequestManager with this fragment set as listener, and each
 * reply comes back to onHttpResponse, which branches on an integer tag. Selection state lives in
 * static fields here (mod, uDialogCheckedGoods, unifiedAdapter) and in static fields of Utils,
 * NotUnifiedFragment and the dialog adapters, so that state is shared with those classes and
 * cleared in several places. Setup is lazy: lazyLoad builds the views and sends the first request
 * only once the view exists and is visible, and later visits only redraw or reload page 1.
 */
package com.qualerix.ydbao.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.NotUnifiedAdapter;
import com.qualerix.ydbao.adapter.ImportStoreAdapter;
import com.qualerix.ydbao.adapter.UnifiedAdapter;
import com.qualerix.ydbao.adapter.UnifiedDialogMatchAdapter;
import com.qualerix.ydbao.adapter.UnifiedDialogRemoveAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.AllDataListModel;
import com.qualerix.ydbao.core.model.ImportStoreModel;
import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.core.model.UnifiedListModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.InventManageActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.fragment.base.ChangeState;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * Receives edit, cancel-edit and input callbacks from ChangeState once lazyLoad registers it, row
 * check callbacks from UnifiedAdapter, and HTTP results through HttpCommonListener; clicks on the
 * two bottom-bar labels come in through View.OnClickListener.
 */
public class UnifiedFragment extends BaseFragment implements UnifiedAdapter.UnifiedCheckListener, HttpCommonListener, ChangeState.OnEditInventClickListener, View.OnClickListener, UnifiedAdapter.UnifiedUnCheckListener, ChangeState.OnImputListener {
    private static String TAG = "UnifiedFragment";
    private String title = "";
    private View parentView;
    private PullToRefreshListView pullToRefreshListView;
    private ListView unifiedListView;
    /**
     * Public and static, so it holds the bar found by the most recent initViews call and can be
     * reached without an instance; the dialog cancel and confirm handlers set it back to VISIBLE.
     */
    public static RelativeLayout rlUnifiedBottom;
    private TextView unifiedRemoveComm, unifiedMatchRepeat;
    private ClearEditText unifiedFilterEdit;

    /**
     * Holds the model parsed last; after a tag 55 reply it is the last row of that reply, and
     * showRemoveCommBindDialog hands exactly that object to the dialog adapter.
     */
    private UnifiedListModel unifiedModel;
    /**
     * Scratch model for each child parsed in the tag 55 branch.
     */
    private NotUnifiedListModel childListModel;

    /**
     * Rows in the order the server sent them, one page appended after another; it backs the
     * adapter made in initViews. It is emptied on a pull-down style reply and when a non-blank
     * search is started.
     */
    private ArrayList<UnifiedListModel> uDataLists = new ArrayList<>();
    /**
     * Scratch list rebuilt on every successful tag 51 reply with the loaded rows that are not in
     * mod, then passed to myHandler inside a Message.
     */
    private ArrayList<UnifiedListModel> uDataLists1 = new ArrayList<>();
    /**
     * Children parsed in the tag 55 branch; it is cleared once per reply, so every row with
     * children in one reply is given this same list object, which holds every child parsed so far.
     */
    private ArrayList<NotUnifiedListModel> childList = new ArrayList<>();

    private ArrayList<ImportStoreModel> storeData = new ArrayList<>();

    // 记录当前页
    private int mCurrentPage = 1;
    private int mIndexOnUpdate;
    /**
     * 判断是否是下拉操作
     */
    private boolean mIsPullDown;

    /**
     * Screen size read in onCreateView; only the width is used, as the full width of the bottom
     * dialogs.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Offsets saved by the scroll listener that onCancelEditInventClick installs, taken each time
     * scrolling goes idle.
     */
    private int scrolledX;//刷新不跳动
    private int scrolledY;

    private NotUnifiedAdapter notUnifiedAdapter;
    private ImportStoreAdapter importStoreAdapter;

    /**
     * Called from onClick when match is pressed while no not-unified goods are checked; set
     * through setListener and null until then.
     */
    private UnifiedListener unifiedListener;

    /**
     * Cast in onAttach, so the host activity must be an InventManageActivity; onCreateView reads
     * the display metrics through it.
     */
    private InventManageActivity mainActivity;
    /**
     * Gates for the two bottom-bar actions in onClick; onCheckListener sets both together, and
     * initText and setTextColorChangeAndNotClick clear both.
     */
    private boolean isURemove = false;
    private boolean isUMatch = false;

    /**
     * One field for all three dialogs: each show method replaces it, and the button handlers
     * dismiss whatever dialog the field holds when they are clicked.
     */
    private Dialog dialog;

    private TextView dialogUnifiedCompleteRemove;
    private TextView dialogUnifiedCompleteMatch;
    private TextView dialogDeletedComm;
    private TextView dialogDeletedCancel;
    private ListView dialogUnifiedRemoveListView;
    private ListView dialogUnifiedMatchListView;
    private Button dialogUnifiedTitleCancel, dialogUnifiedTitleCancelChooseAll;

    private TextView dialogDeletedContent;

    private UnifiedDialogRemoveAdapter dialogRemoveAdapter;
    private UnifiedDialogMatchAdapter dialogMatchAdapter;
    /**
     * Reset to true each time a dialog opens; the choose-all button flips it and its label shows
     * the action the next press will take.
     */
    private boolean mSelectAll = true;//判断是否全选
    private boolean isInit = false;

    private int pos;

    private User user;
    /**
     * Static and replaced on every initViews call; myHandler creates one only if it is still null.
     */
    public static UnifiedAdapter unifiedAdapter;
    /**
     * Made with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment; it only posts list scroll actions to run after the current message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    // 混合关联
    private ArrayList<NotUnifiedListModel> notMod = new ArrayList<>();
    /**
     * Data for the match dialog: after getMatchData, checked unified goods come first, each in
     * unifiedListModel, then checked not-unified goods, each in notUnifiedListModel.
     */
    private ArrayList<AllDataListModel> allMod = new ArrayList<>();

    // 已操作模型数据集合
    public static ArrayList<UnifiedListModel> mod = new ArrayList<>();
    // 取消关联操作对话框已勾选
    public static ArrayList<NotUnifiedListModel> uDialogCheckedGoods = new ArrayList<>();

    /**
     * The list actually shown after a tag 51 reply: entries of mod first, marked checked, then the
     * unchecked loaded rows from uDataLists1.
     */
    private ArrayList<UnifiedListModel> checkedList = new ArrayList<>();

    /**
     * Puts the title into the arguments Bundle under the key "title"; the fragment is built with
     * no other arguments.
     */
    public static UnifiedFragment newInstance(String title) {
        UnifiedFragment unifiedFragment = new UnifiedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        unifiedFragment.setArguments(bundle);
        return unifiedFragment;
    }

    /**
     * Builds the fragment with no arguments Bundle at all.
     */
    public static UnifiedFragment newInstance() {
        UnifiedFragment unifiedFragment = new UnifiedFragment();
        return unifiedFragment;
    }

    /**
     * Set in onCreateView just before lazyLoad runs, so lazyLoad never does first-time setup
     * before the view is inflated.
     */
    private boolean isPrepared;
    /**
     * Set by requestUnifiedListData, so once any list request has gone out lazyLoad no longer
     * takes the first-time branch.
     */
    private boolean mHasLoadedOnce;

    /**
     * Disables both bottom-bar actions and greys both labels, the same as
     * setTextColorChangeAndNotClick.
     */
    private void initText() {
        isURemove = false;
        isUMatch = false;

        unifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
        unifiedRemoveComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (InventManageActivity) activity;
    }

    /**
     * Takes the first-time branch only when the view is ready, the page is visible and nothing has
     * been loaded yet; every other call only redraws the list and may reload page 1.
     */
    @Override
    protected void lazyLoad() {
        //要确保isVisible为true，第一次不调用
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            // 第二次显示
            if (Utils.isEdit) {
                unifiedAdapter.notifyDataSetChanged();
            } else {
                // Outside edit mode the list is redrawn only if rows are already loaded.
                if (uDataLists.size() != 0) {
                    unifiedAdapter.notifyDataSetChanged();
                }
            }

            // The tag 58 branch sets this shared flag after a successful link; the next visit here
            // reloads page 1, greys the bar, and clears the flag so the reload happens once.
            if (mHasLoadedOnce && Utils.uClickConnectRepeatGoodsTag) {
                overRequest();
                Utils.uClickConnectRepeatGoodsTag = false;
                setTextColorChangeAndNotClick();
            }
        } else {
            // 第一次显示
            mIsPullDown = true;
            initViews(parentView);
            requestUnifiedListData();
            // Registers this fragment with ChangeState for edit mode and input callbacks; this is
            // done only on the first display.
            ChangeState.setOnEditInventClickListener(this);
            ChangeState.setOnImputListener(this);
            // Resets the bar only when no unified goods are checked, so a selection made earlier
            // keeps its enabled labels.
            if (Utils.unitCheck.size() == 0) {
                initText();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, LayoutInflater ignores the attach flag and returns the inflated layout
        // on its own, which becomes the fragment's view.
        parentView = inflater.inflate(R.layout.fragment_unified, null, true);

        // Display metrics are read from the activity because the dialogs are later sized to the
        // full screen width.
        DisplayMetrics dm = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        isPrepared = true;
        // When the view is rebuilt after data was loaded once, the views are set up again and the
        // adapter is pointed at checkedList from the last reply; lazyLoad then takes the redraw
        // branch and sends no first-time request.
        if (mHasLoadedOnce) {
            initViews(parentView);
            unifiedAdapter.updateListView(checkedList);
        }
        lazyLoad();
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化视图的一些设置以及事件
     *
     * @param view
     */
    private void initViews(View view) {
        // Must run first: it assigns unifiedListView, which the next lines and the adapter setup
        // use.
        initPullToRefreshExpandableListView(view);
        unifiedListView.setBackgroundResource(R.color.white);
        unifiedListView.setDivider(getResources().getDrawable(R.drawable.divider_13dp_0dp));
        unifiedListView.setDividerHeight(1);
        rlUnifiedBottom = (RelativeLayout) view.findViewById(R.id.rl_unified_bottom);

        // The bar follows the global edit flag; INVISIBLE keeps its space in the layout, unlike
        // GONE.
        if (Utils.isEdit) {
            rlUnifiedBottom.setVisibility(View.VISIBLE);
        } else {
            rlUnifiedBottom.setVisibility(View.INVISIBLE);
        }

        unifiedRemoveComm = (TextView) view.findViewById(R.id.unified_remove_comm);
        unifiedMatchRepeat = (TextView) view.findViewById(R.id.unified_match_repeat);

        unifiedFilterEdit = (ClearEditText) view.findViewById(R.id.unified_filter_edit);
        // Runs a search from the keyboard action or the Enter key.
        unifiedFilterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // A search starts on the IME search action or on an Enter key-down event; every
                // other action returns false so the default handling goes on.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        ) {
                    //关闭输入法
                    InputMethodManager imm = (InputMethodManager) unifiedFilterEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The rows are dropped only for a non-blank query; for a blank one
                    // requestSearchUnifiedListData just shows a toast and sends nothing.
                    if (StringUtil.isNotBlank(unifiedFilterEdit.getText().toString())) {
                        uDataLists.clear();
                    }
                    // A new search always starts from page 1.
                    mCurrentPage = 1;
                    requestSearchUnifiedListData();
                    return true;
                }

                return false;
            }
        });

        // Clearing the keyword reloads page 1 with whatever filter text is left; the flag is set
        // after the call, so it only takes effect if the reply is handled after this method
        // returns.
        unifiedFilterEdit.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                mCurrentPage = 1;
                requestUnifiedListData();
                mIsPullDown = true;
            }
        });

        // The adapter starts on uDataLists; successful tag 51 replies later switch it to
        // checkedList through updateListView.
        unifiedAdapter = new UnifiedAdapter(getActivity(), uDataLists);
        unifiedAdapter.setListener(this);
        unifiedAdapter.setUnCheckListener(this);
        unifiedListView.setAdapter(unifiedAdapter);

        unifiedRemoveComm.setOnClickListener(this);
        unifiedMatchRepeat.setOnClickListener(this);
    }

    /**
     * 条件查询
     */
    private void requestSearchUnifiedListData() {
        // 以获取监听
        getHttpRequestManager().setmListener(this);
        // The keyword is sent together with the current page as a string, for example page 1 as
        // "1".
        user = DataManager.getInstance(getActivity()).getUser();

        if (StringUtil.isNotBlank(unifiedFilterEdit.getText().toString())) {
            getHttpRequestManager().getUnifiedLists(user.getVisit_id(), String.valueOf(mCurrentPage), unifiedFilterEdit.getText().toString());
        } else {
            Toast.makeText(getActivity(), "搜索失败了，请输入有效的关键词", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 请求查询的数据
     * 在网络请求成功的回调函数onHttpResponse()中会restlist数据在刷新适配器显示
     */
    private void requestUnifiedListData() {
        // Marked as loaded before anything is sent, so it stays true even when no user is stored
        // and nothing goes out.
        mHasLoadedOnce = true;
        // 以获取监听
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        if (user != null) {
            getHttpRequestManager().getUnifiedLists(user.getVisit_id(), String.valueOf(mCurrentPage), unifiedFilterEdit.getText().toString());
        }
    }

    /**
     * 解除关联列表
     */
    private void requestRemoveCommBindList() {
        // Needs at least one entry in mod; onClick only gets here after onCheckListener has filled
        // it and set isURemove.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        httpRequestManager.getSelectRemoveList(user.getVisit_id(), mod.get(0).getNum_iid());
    }

    /**
     * 混合关联提交
     */
    private void getMatchComm() {
        // Sends the num_iid of the first allMod entry, the first checked unified row, plus the
        // list of selected not-unified ids built from the rest of allMod.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        httpRequestManager.getMatchCommBind(user.getVisit_id(), allMod.get(0).unifiedListModel.getNum_iid(), getRequestHasChildWareIds());
    }

    /**
     * 拼接keys
     *
     * @return
     */
    private String getRequestHasChildWareIdss() {
        // Builds the comma-separated ids sent for unlinking, using the static row and selection
        // map of UnifiedDialogRemoveAdapter. If the map has as many keys as the row has children,
        // it joins the keys marked true: children [a,b,c] with {a:true,b:false,c:true} give "a,c".
        // Otherwise it removes from the child list every child whose id is any key in the map,
        // whatever its value, and joins the rest: children [a,b,c] with {a:true} give "b,c". The
        // last step cuts off the trailing comma, so at least one id must have been joined.
        String types = "";
        String substring;
        UnifiedListModel data = UnifiedDialogRemoveAdapter.data;
        ArrayList<NotUnifiedListModel> child = data.getChild();

        LinkedHashMap<String, Boolean> mSelect = UnifiedDialogRemoveAdapter.mSelect;
        Set<String> keys = mSelect.keySet();
        List<String> keys1 = new ArrayList<>();

        for (String key : keys) {
            keys1.add(key);
        }
        if (child.size() == keys1.size()) {
            Set<String> keys3 = mSelect.keySet();
            for (String key : keys3) {
                // Unboxes the stored Boolean, so every key needs a non-null value here.
                if (mSelect.get(key)) types += key + ",";
            }
            substring = types.substring(0, types.length() - 1);
        } else {
            for (int i = 0; i < child.size(); i++) {
                for (int j = 0; j < keys1.size(); j++) {
                    if (child.get(i).getNum_iid().equals(keys1.get(j))) {
                        child.remove(i);
                        // Stepping back after a removal re-checks the child that moved into this
                        // index.
                        i--;
                        break;
                    }
                }
            }
            for (int i = 0; i < child.size(); i++) {
                types += child.get(i).getNum_iid() + ",";
            }
            substring = types.substring(0, types.length() - 1);
        }
        return substring;
    }

    /**
     * 获取请求的商品Id
     *
     * @return
     */
    private String getRequestHasChildWareIds() {
        String types = "";
        // Starts at index 1 because index 0 of allMod is the unified item that getMatchData adds
        // first; getMatchComm sends that item separately. Every later entry must carry a
        // notUnifiedListModel. Goods unticked in the dialog are left out. For example,
        // [U(a), N(b), N(c)] gives "b,c", and a list holding only index 0 gives "".
        for (int i = 1; i < allMod.size(); i++) {
            // Only an explicit FALSE skips a good: an id with no entry in the map (get returns
            // null) counts as selected.
            if (Boolean.FALSE.equals(dialogMatchAdapter.mSelect.get(allMod.get(i).notUnifiedListModel.getNum_iid()))) {
                continue;
            }
            if (!types.equals("")) {
                types += "," + allMod.get(i).notUnifiedListModel.getNum_iid();
            } else {
                types = allMod.get(i).notUnifiedListModel.getNum_iid();
            }
        }
        return types;
    }

    /**
     * 解除关联提交
     */
    private void getRemoveCommBind() {
        // Sends the ids from getRequestHasChildWareIdss; that method removes children from the
        // static row's child list as it works.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        httpRequestManager.getRemoveBind(user.getVisit_id(), getRequestHasChildWareIdss());
    }

    /**
     * 删除进销存中的该商品
     */
    private void getDeleteItemRemove() {
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        // Sends the num_iid of the first checked row; showBottomDeleteDialog reads its title from
        // the same entry.
        httpRequestManager.getRemoveDelete(user.getVisit_id(), mod.get(0).getNum_iid());
    }

    /**
     * 初始化异步加载数据对象
     */
    private void initPullToRefreshExpandableListView(View view) {
        // Pulling down reloads page 1; pulling up asks for the next page and appends it.
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.unified_ware_pull_view);
        // 设置可以上拉，或者下拉
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        unifiedListView = pullToRefreshListView.getRefreshableView();

        // 响应刷新事件
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mIsPullDown tells the tag 51 branch whether to clear the rows before adding the
                // reply.
                mCurrentPage = 1;
                requestUnifiedListData();
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; a failed or non-200 reply lowers it
                // again, so the next pull-up asks for the same page.
                mCurrentPage++;
                requestUnifiedListData();
                mIsPullDown = false;
            }
        });
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        // The refresh indicator is stopped for every reply, whatever its tag.
        pullToRefreshListView.onRefreshComplete();

        switch (tag) {
            // Rows are cleared before the state is checked, so a pull-down reply with a state
            // other than "200" still leaves the list empty.
            case 51:
                try {
                    if (mIsPullDown) {
                        // 清空全部数据
                        uDataLists.clear();
                    }
                    Log.i("云库存统一列表展示", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());

                    // The state is compared as the string "200".
                    if (jsonObject.getString("state").equals("200")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);

                            unifiedModel = new UnifiedListModel();
                            unifiedModel.setNum_iid(jsonData.getString("num_iid"));
                            unifiedModel.setTitle(jsonData.getString("title"));
                            unifiedModel.setAbbreviation(jsonData.getString("abbreviation"));
                            unifiedModel.setPic_url(jsonData.getString("pic_url"));
                            unifiedModel.setStock_num(jsonData.getString("stock_num"));
                            unifiedModel.setNum(jsonData.getString("num"));

                            uDataLists.add(unifiedModel);
                        }

                        /**
                         * 清除已勾选的商品，并将checkedList勾选状态修改为true
                         */
                        checkedList.clear();
                        // Rows in mod are marked checked and put first in checkedList, even when
                        // they are not part of the page just loaded.
                        for (int i = 0; i < mod.size(); i++) {
                            mod.get(i).setState(true);
                        }

                        checkedList.addAll(mod); // 已勾选的添加到checkedList中
                        uDataLists1.clear();

                        // 将未勾选的数据排在checkedList的后面
                        new Runnable() {
                            @Override
                            public void run() {
                                // Collects loaded rows whose num_iid matches no entry in mod: with
                                // rows [A,B,C] and mod [B], uDataLists1 becomes [A,C] and
                                // checkedList ends up [B,A,C]. Calling run() directly runs this on
                                // the current thread, with no new thread.
                                for (int i = 0; i < uDataLists.size(); i++) {
                                    UnifiedListModel notUnifiedListModel = uDataLists.get(i);
                                    int temp = 0;
                                    for (int j = 0; j < mod.size(); j++) {
                                        if (notUnifiedListModel.getNum_iid().equals(mod.get(j).getNum_iid())) {
                                            temp = 1;
                                        }
                                    }

                                    if (temp == 0) {
                                        uDataLists1.add(notUnifiedListModel);
                                    }
                                }

                                // The list still reaches checkedList only later, when myHandler
                                // handles the message; removeMessages(0) first drops any list
                                // message not yet handled, since a new Message has what 0.
                                Message msg = new Message();
                                msg.obj = uDataLists1;
                                myHandler.removeMessages(0);
                                myHandler.sendMessage(msg);
                            }
                        }.run();
                    } else if (!mIsPullDown && mCurrentPage > 1) {
                        // A failed page fetch on pull-up steps the page back, so the next pull-up
                        // requests it again.
                        mCurrentPage--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Parses the child goods of a checked row and opens the unlink dialog when the state
            // is "200".
            case 55:
                try {
                    Log.i("解除关联列表展示", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        childList.clear();
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            unifiedModel = new UnifiedListModel();
                            unifiedModel.setNum_iid(jsonData.getString("num_iid"));
                            unifiedModel.setTitle(jsonData.getString("title"));
                            unifiedModel.setAbbreviation(jsonData.getString("abbreviation"));
                            unifiedModel.setStock_num(jsonData.getString("stock_num"));
                            unifiedModel.setPic_url(jsonData.getString("pic_url"));
                            unifiedModel.setNum(jsonData.getString("num"));

                            // Only rows whose num is above 1 have a "child" array read; num must
                            // parse as an integer.
                            if (Integer.parseInt(jsonData.getString("num")) > 1) {
                                JSONArray jsonArrayChild = new JSONArray(jsonData.getString("child"));

                                for (int j = 0; j < jsonArrayChild.length(); j++) {
                                    JSONObject jsonDataChild = jsonArrayChild.getJSONObject(j);
                                    childListModel = new NotUnifiedListModel();
                                    childListModel.setNum_iid(jsonDataChild.getString("num_iid"));
                                    childListModel.setOuter_id(jsonDataChild.getString("outer_id"));
                                    childListModel.setInput_str(jsonDataChild.getString("input_str"));
                                    childListModel.setPic_url(jsonDataChild.getString("pic_url"));
                                    childListModel.setTitle(jsonDataChild.getString("title"));
                                    childListModel.setSpecial_id(jsonDataChild.getString("special_id"));
                                    childListModel.setPlat_from(jsonDataChild.getString("plat_from"));
                                    childListModel.setShop_name(jsonDataChild.getString("shop_name"));

                                    childList.add(childListModel);
                                }

                                unifiedModel.setChild(childList);
                            }

                            // Copies the parsed children into every loaded row with the same
                            // num_iid; that row's getChild() must not be null.
                            for (int k = 0; k < uDataLists.size(); k++) {
                                if (uDataLists.get(k).getNum_iid().equals(unifiedModel.getNum_iid())) {
                                    uDataLists.get(k).getChild().clear();
                                    uDataLists.get(k).getChild().addAll(childList);
                                }
                            }
                        }

                        // The dialog is shown only after the whole reply has been parsed, with
                        // unifiedModel holding the last row.
                        showRemoveCommBindDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // For this branch success is state "300", not "200".
            case 56:
                try {
                    Log.i("解除关联商品", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("300")) {
                        mod.clear();
                        Utils.unitCheck.clear();
                        Utils.unitCheckData.clear();

                        setTextColorChangeAndNotClick();
                        // Utils.uPosition must be a valid index into uDataLists. The row's num
                        // drops by the number of children chosen in the dialog: num "5" with 2
                        // chosen becomes "3"; the count is then reset to 0.
                        UnifiedListModel unifiedListModel = uDataLists.get(Utils.uPosition);
                        int num = Integer.parseInt(unifiedListModel.getNum());
                        unifiedListModel.setNum((num - Utils.dialogCheckedNum) + "");
                        Utils.dialogCheckedNum = 0;

                        // Points the adapter back at uDataLists, the full row list, rather than
                        // checkedList.
                        unifiedAdapter.updateListView(uDataLists);

                        // Clears the static dialog state so the next unlink dialog starts with
                        // nothing selected.
                        uDialogCheckedGoods.clear();
                        UnifiedDialogRemoveAdapter.mSelect.clear(); // 清空map集合
                        UnifiedDialogRemoveAdapter.data = null;

                        Log.i("threadName", Thread.currentThread().getName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Selections are cleared before the reply is parsed, so they are gone even when the
            // state is not "200" or the JSON cannot be read.
            case 57:
                try {
                    Log.i("解除关联删除", obj.toString());
                    mod.clear();
                    Utils.unitCheck.clear();
                    Utils.unitCheckData.clear();
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        // Reloads page 1 in replace mode while also removing the deleted row at
                        // Utils.uPosition, so the list shrinks at once before the reload arrives.
                        mIsPullDown = true;
                        overRequest();
                        setTextColorChangeAndNotClick();
                        uDataLists.remove(Utils.uPosition);
                        unifiedAdapter.updateListView(uDataLists);
                        overRequest();
                        // Posting puts the scroll to the top after the current message, once the
                        // adapter change has been applied.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                unifiedListView.setSelectionFromTop(0, 0);
                            }
                        });
                        setTextColorChangeAndNotClick();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Success is state "300"; the selections on both the unified and the not-unified side
            // are cleared, since the linked goods from both lists are now merged.
            case 58:
                try {
                    Log.i("关联重复商品(已+未)", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("300")) {
                        mod.clear();
                        Utils.unitCheck.clear();
                        Utils.unitCheckData.clear();
                        overRequest();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                unifiedListView.setSelectionFromTop(0, 0);
                            }
                        });
                        NotUnifiedFragment.mod.clear();
                        Utils.notUnitCheckData.clear();
                        Utils.notUnitCheck.clear();
                        // Makes lazyLoad reload page 1 and grey the bar the next time this
                        // fragment is shown; Utils.counts goes back to 0 along with the
                        // selections.
                        Utils.uClickConnectRepeatGoodsTag = true;
                        Utils.counts = 0;
                        setTextColorChangeAndNotClick();
                        // Puts the pull-to-refresh view into its refreshing state.
                        pullToRefreshListView.setRefreshing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reloads from page 1 in replace mode.
     */
    private void overRequest() {
        mCurrentPage = 1;
        requestUnifiedListData();
        mIsPullDown = true;
    }

    /**
     * Handles the Message that the tag 51 branch sends, on the looper of the thread that created
     * the fragment, and appends the unchecked rows after the checked ones.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<UnifiedListModel> checked = (ArrayList<UnifiedListModel>) msg.obj;
            checkedList.addAll(checked);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mod.size() == 0) {
                        // Lands the list near the end after a load: with 40 rows and no checked
                        // rows, row 25 goes to the top; with 2 checked rows and 42 rows, row 25
                        // too.
                        unifiedListView.setSelection(checkedList.size() - 15);
                    } else {
                        unifiedListView.setSelection(checkedList.size() - 15 - mod.size());
                    }
                }
            });

            // Reuses the adapter when one exists and swaps its data for checkedList; only if none
            // exists is a new one made and attached.
            if (unifiedAdapter != null) {
                unifiedAdapter.updateListView(checkedList);
            } else {
                unifiedAdapter = new UnifiedAdapter(getActivity(), checkedList);
                unifiedListView.setAdapter(unifiedAdapter);
            }
        }
    };

    /**
     * Stops the refresh indicator; for a failed page request on pull-up the page is stepped back,
     * so page 3 failing leaves 2 and the next pull-up asks for 3 again.
     */
    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        pullToRefreshListView.onRefreshComplete();
        if (tag == 51 && !mIsPullDown && mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * 封装混合关联数据 allMod
     */
    private void getMatchData() {
        mod.clear();
        notMod.clear();
        allMod.clear();

        for (Map.Entry<Integer, UnifiedListModel> entry : Utils.unitCheckData.entrySet()) {
            AllDataListModel allDataListModel = new AllDataListModel();
            allDataListModel.unifiedListModel = entry.getValue();
            allMod.add(allDataListModel);
            mod.add(entry.getValue());
        }

        for (Map.Entry<Integer, NotUnifiedListModel> entry : Utils.notUnitCheckData.entrySet()) {
            AllDataListModel allDataListModel = new AllDataListModel();
            allDataListModel.notUnifiedListModel = entry.getValue();
            allMod.add(allDataListModel);
        }
    }

    /**
     * 解除关联对话框显示
     */
    private void showRemoveCommBindDialog() {

        dialog = new Dialog(getActivity(), R.style.Dialog_styles);
        dialog.setContentView(R.layout.dialog_bottom_unified_remove);

        // Every dialog opens with everything selected, so the first press of choose-all clears the
        // selection.
        mSelectAll = true;
        dialogUnifiedRemoveListView = (ListView) dialog.findViewById(R.id.dialog_unified_remove_comm);
        dialogUnifiedTitleCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
        dialogUnifiedTitleCancelChooseAll = (Button) dialog.findViewById(R.id.dialog_edit_choose_all);
        dialogUnifiedCompleteRemove = (TextView) dialog.findViewById(R.id.dialog_unified_complete_remove_comm);
        // Cancel closes the dialog, shows the bar and both labels again, and hides the confirm
        // label.
        dialogUnifiedTitleCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                rlUnifiedBottom.setVisibility(View.VISIBLE);
                unifiedRemoveComm.setVisibility(View.VISIBLE);
                unifiedMatchRepeat.setVisibility(View.VISIBLE);
                dialogUnifiedCompleteRemove.setVisibility(View.GONE);
            }
        });

        // Toggles between select all and select none; the label shows what the next press will do.
        dialogUnifiedTitleCancelChooseAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSelectAll) {
                    dialogRemoveAdapter.setSelectAll(false);
                    mSelectAll = false;
                    dialogUnifiedTitleCancelChooseAll.setText("全选");
                } else {
                    dialogRemoveAdapter.setSelectAll(true);
                    mSelectAll = true;
                    dialogUnifiedTitleCancelChooseAll.setText("取消全选");
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = dialogUnifiedRemoveListView.getLayoutParams();
        // The list inside the dialog is fixed at half the screen height.
        layoutParams.height = Utils.getScreenHeightPixelsByDisplay(getActivity()) / 2;
        dialogUnifiedRemoveListView.setLayoutParams(layoutParams);

        dialogRemoveAdapter = new UnifiedDialogRemoveAdapter(getActivity(), unifiedModel);
        dialogUnifiedRemoveListView.setAdapter(dialogRemoveAdapter);
        //刷新数据
        dialogRemoveAdapter.notifyDataSetsChanged1();
        /**
         * 设置适配器监听(判断是否已选中,为确认关联提供判断依据)
         */
        dialogRemoveAdapter.setListener(new UnifiedDialogRemoveAdapter.RemoveBindAdapterListener() {
            // Receives the number of selected children each time the selection in the dialog
            // changes.
            @Override
            public void removeBindConfirm(int number) {
                // The confirm action is attached only while at least one child is selected. That
                // count is kept in Utils.dialogCheckedNum so that the tag 56 response can lower
                // the row's num by it.
                if (number > 0) {
                    dialogUnifiedCompleteRemove.setTextColor(getResources().getColor(R.color.tab_edit_text1));
                    dialogUnifiedCompleteRemove.setText("确认与其他商品解除关联(" + number + ")");
                    Utils.dialogCheckedNum = number;
                    dialogUnifiedCompleteRemove.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getRemoveCommBind();
                            dialog.dismiss();
                            // The request has been sent and the dialog closed; the bar labels go
                            // back to their grey colours.
                            rlUnifiedBottom.setVisibility(View.VISIBLE);
                            unifiedRemoveComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                            unifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                        }
                    });
                } else {
                    dialogUnifiedCompleteRemove.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                    dialogUnifiedCompleteRemove.setText("确认与其他商品解除关联");
                    dialogUnifiedCompleteRemove.setOnClickListener(null);
                }
            }
        });

        dialogRemoveAdapter.notifyDataSetChanged();
        // The dialog spans the full screen width and sits at the bottom of the window.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = screenWidth;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 显示解除关联，单条确认删除对话框
     */
    public void showBottomDeleteDialog() {
        dialog = new Dialog(getActivity(), R.style.ActionSheet);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_delete_remove);

        dialogDeletedContent = (TextView) dialog.findViewById(R.id.dialog_content_remove);
        dialogDeletedComm = (TextView) dialog.findViewById(R.id.dialog_delete_remove);
        dialogDeletedCancel = (TextView) dialog.findViewById(R.id.dialog_cancel_remove);

        dialogDeletedContent.setText("将" + mod.get(0).getTitle() + "供应商从示例云进销存中彻底删除，请谨慎操作");

        dialogDeletedComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete for the first entry in mod, then closes the dialog.
                getDeleteItemRemove();
                dialog.dismiss();
            }
        });

        dialogDeletedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = screenWidth; //宽度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * 混合关联对话框显示
     */
    private void showMatchCommDialog() {
        // Must run before the adapter is built so allMod holds the current selections.
        getMatchData();

        dialog = new Dialog(getActivity(), R.style.Dialog_styles);
        dialog.setContentView(R.layout.dialog_bottom_unified_match);

        mSelectAll = true;
        dialogUnifiedMatchListView = (ListView) dialog.findViewById(R.id.dialog_unified_match_comm);
        dialogUnifiedTitleCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
        dialogUnifiedTitleCancelChooseAll = (Button) dialog.findViewById(R.id.dialog_edit_choose_all);
        dialogUnifiedCompleteMatch = (TextView) dialog.findViewById(R.id.dialog_unified_complete_match_comm);

        dialogUnifiedTitleCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                rlUnifiedBottom.setVisibility(View.VISIBLE);
                unifiedRemoveComm.setVisibility(View.VISIBLE);
                unifiedMatchRepeat.setVisibility(View.VISIBLE);
                dialogUnifiedCompleteMatch.setVisibility(View.GONE);
            }
        });

        dialogUnifiedTitleCancelChooseAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSelectAll) {
                    dialogMatchAdapter.setSelectAll(false);
                    mSelectAll = false;
                    dialogUnifiedTitleCancelChooseAll.setText("全选");
                } else {
                    dialogMatchAdapter.setSelectAll(true);
                    mSelectAll = true;
                    dialogUnifiedTitleCancelChooseAll.setText("取消全选");
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = dialogUnifiedMatchListView.getLayoutParams();
        layoutParams.height = Utils.getScreenHeightPixelsByDisplay(getActivity()) / 2;
        dialogUnifiedMatchListView.setLayoutParams(layoutParams);

        // The adapter's mSelect map is read later by getRequestHasChildWareIds to leave out goods
        // unticked here.
        dialogMatchAdapter = new UnifiedDialogMatchAdapter(getActivity(), allMod);
        dialogUnifiedMatchListView.setAdapter(dialogMatchAdapter);

        dialogMatchAdapter.setListener(new UnifiedDialogMatchAdapter.MatchCommAdapterListener() {
            @Override
            public void matchCommConfirm(int number) {
                // The confirm action is attached only while at least one good is selected; at zero
                // its listener is removed, so taps do nothing.
                if (number > 0) {
                    dialogUnifiedCompleteMatch.setTextColor(getResources().getColor(R.color.tab_edit_text2));
                    dialogUnifiedCompleteMatch.setText("确定关联选中的商品(" + number + ")");
                    dialogUnifiedCompleteMatch.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getMatchComm();
                            dialog.dismiss();

                            rlUnifiedBottom.setVisibility(View.VISIBLE);
                            unifiedRemoveComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                            unifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                        }
                    });
                } else {
                    dialogUnifiedCompleteMatch.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                    dialogUnifiedCompleteMatch.setText("确定关联选中的商品");
                    dialogUnifiedCompleteMatch.setOnClickListener(null);
                }
            }
        });

        dialogMatchAdapter.notifyDataSetChanged();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = screenWidth; //宽度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Turns on the global edit flag, shows the bar and redraws the rows.
     */
    @Override
    public void onEditInventClick() {
        Utils.isEdit = true;
        rlUnifiedBottom.setVisibility(View.VISIBLE);
        unifiedAdapter.notifyDataSetChanged();
    }

    /**
     * Leaving edit mode clears the checks and counters on both the unified and the not-unified
     * side, hides the bar and greys its labels.
     */
    @Override
    public void onCancelEditInventClick() {
        Utils.unitCheck.clear();
        Utils.notUnitCheck.clear();
        Utils.unitCheckData.clear();
        Utils.notUnitCheckData.clear();

        Utils.isEdit = false;
        Utils.counts = 0;

        Utils.notCounts = 0;

        rlUnifiedBottom.setVisibility(View.INVISIBLE);
        unifiedAdapter.notifyDataSetChanged();
        initText();

        // After this, the list's scroll offsets are saved every time scrolling stops.
        unifiedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrolledX = unifiedListView.getScrollX();
                    scrolledY = unifiedListView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Remove acts on the num of the first checked row: 1 opens the delete dialog, above 1 fetches
     * the children for the unlink dialog, and any other value does nothing. Match with no
     * not-unified goods checked calls unifiedListener, which must be set; otherwise it opens the
     * link dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unified_remove_comm:
                if (isURemove) {
                    int tmp = Integer.parseInt(mod.get(0).getNum());
                    if (tmp == 1) {
                        Log.e("lls", "调用删除接口");
                        showBottomDeleteDialog();
                    } else if (tmp > 1) {
                        Log.e("lls", "调用解除关联接口");
                        requestRemoveCommBindList();
                    }
                }
                break;
            case R.id.unified_match_repeat:
                int notCount = Utils.notCounts;
                if (isUMatch) {
                    if (notCount == 0) {
                        unifiedListener.onUnifiedListener();
                    } else {
                        showMatchCommDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onUnCheckListener() {
    }

    /**
     * An input event from ChangeState reloads page 1 in replace mode.
     */
    @Override
    public void onImputListener() {
        mCurrentPage = 1;
        mIsPullDown = true;
        requestUnifiedListData();
    }

    /**
     * Sets the callback onClick uses when match is pressed with nothing checked on the not-unified
     * side.
     */
    public void setListener(UnifiedListener listener) {
        unifiedListener = listener;
    }

    /**
     * 判断复选框的状态
     *
     * @param isRemove  表示是否选中
     * @param position  listView 的索引值
     * @param isMatch   是否只选择一条
     * @param checkList 已被选中的条目
     */
    @Override
    public void onCheckListener(boolean isRemove, int position, boolean isMatch, UnifiedListModel checkList) {
        mod.clear();
        pos = position;
        mod.add(checkList);
        if (isRemove || isMatch) {
            if (isRemove) {
                isURemove = true;
                isUMatch = true;
                unifiedRemoveComm.setTextColor(getResources().getColor(R.color.tab_edit_text1));
                unifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_text2));
            } else {
                setTextColorChangeAndNotClick();
            }
        }
    }

    /**
     * Disables both actions and greys both labels, the same as initText.
     */
    void setTextColorChangeAndNotClick() {
        isURemove = false;
        isUMatch = false;
        unifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
        unifiedRemoveComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
    }

    void refresh() {

    }

    /**
     * Implemented by the host to react when match is pressed with no not-unified goods checked.
     */
    public interface UnifiedListener {
        void onUnifiedListener();
    }

    OnClickListening mOnClickListening = null;

    public interface OnClickListening {
        void onclick();
    }

    /**
     * Stores the callback in mOnClickListening.
     */
    public void setmOnClickListening(OnClickListening mOnClickListening) {
        this.mOnClickListening = mOnClickListening;
    }

    /**
     * Handles EventBus posts with the tag "uSaveDialogCheckedList" by appending the good to the
     * static list, which the tag 56 branch clears.
     */
    @Subcriber(tag = "uSaveDialogCheckedList")
    private void saveDialogCheckedList(NotUnifiedListModel model) {
        // EventBus消息获取
        uDialogCheckedGoods.add(model);
        Toast.makeText(getActivity(), "save", Toast.LENGTH_LONG).show();
    }

    /**
     * Handles EventBus posts with the tag "hhh" and only shows a toast.
     */
    @Subcriber(tag = "hhh")
    private void delDialogCheckedList(String str) {
        Toast.makeText(getActivity(), "del", Toast.LENGTH_LONG).show();
    }
}
