/*
 * Shows the paged list of not-unified goods for the user's stores, lets the user check rows in
 * edit mode, and sends import or link requests for the checked rows. Every request goes through
 * HttpRequestManager with this fragment as listener, and onHttpResponse dispatches on identifiers
 * 52 (list page), 53 (import), 58 (link under a unified parent) and 61 (link among not-unified
 * goods). Checked rows are kept in recording and copied in check order into the static mod list.
 * The dialogs build comma-joined id strings from mod, allMod or Utils.notUnitCheck, leaving out
 * rows unticked in the dialog. List responses are filtered on a worker thread and applied on the
 * main thread through handler, and a sequence number makes sure only the newest response is shown.
 * Much state is shared through static fields of Utils, UnifiedFragment and ChangeState, so edit
 * mode and selection changes made here also reach the unified tab.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.NotUnifiedAdapter;
import com.qualerix.ydbao.adapter.NotUnifiedDialogImportAdapter;
import com.qualerix.ydbao.adapter.UnifiedAdapter;
import com.qualerix.ydbao.adapter.UnifiedDialogMatchAdapter;
import com.qualerix.ydbao.adapter.UnifiedDialogRemoveAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.AllDataListModel;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.core.model.UnifiedListModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.InventManageActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.fragment.base.ChangeState;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.common.SelectStoreNotUnifiedPopupWindow;
import com.qualerix.ydbao.widget.view.ClearEditText;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own HTTP listener, click listener, ChangeState edit and import listener, adapter
 * check listener and UnifiedFragment click target. Every callback below therefore runs on this one
 * instance and changes the same fields.
 */
public class NotUnifiedFragment extends BaseFragment implements HttpCommonListener, View.OnClickListener, ChangeState.OnEditInventClickListener, NotUnifiedAdapter.NotUnifiedCheckListener, NotUnifiedAdapter.NotUnifiedNoEditStateLLClickListener, ChangeState.OnImputListener,UnifiedFragment.OnClickListening{
    private static String TAG = "NotUnifiedFragment";
    private String title = "";

    /**
     * Set in onAttach by a cast, so the host activity must be an InventManageActivity or attaching
     * throws ClassCastException.
     */
    private InventManageActivity mainActivity;
    private View parentView;
    private ClearEditText notUnifiedFilterEdit;
    /**
     * Static so other classes can reach it. Each initView overwrites it, so it refers to the view
     * of whichever instance ran initView last.
     */
    public static PullToRefreshListView pullToRefreshListView;
    private ListView notUnifiedListView;
    /**
     * Static for the same reason as pullToRefreshListView, and also replaced on every initView.
     */
    public static NotUnifiedAdapter notUnifiedAdapter;
    /**
     * Rows parsed from list responses. A page-1 load clears it first and a load-more appends to
     * it, so it grows page by page.
     */
    private ArrayList<NotUnifiedListModel> notUDataLists = new ArrayList<>();
    private ArrayList<NotUnifiedListModel> notUDataLists1 = new ArrayList<>();
    /**
     * Checked rows in check order, rebuilt from recording on every check callback. Index 0 becomes
     * the parent in a not-unified link, and these rows are placed first in the displayed list.
     * Being static, it outlives any one fragment instance.
     */
    public static ArrayList<NotUnifiedListModel> mod = new ArrayList<>();
    private ArrayList<NotUnifiedListModel> tempod = new ArrayList<>();

    private ArrayList<UnifiedListModel> modHasFather = new ArrayList<>();
    private UnifiedListModel unifiedModel;
    private NotUnifiedListModel notUnifiedListModel;
    /**
     * Key is the key reported by onCheckListener (the row position, or the next free key after
     * it), value is the checked item. The LinkedHashMap keeps check order, which later decides
     * the parent item.
     */
    private LinkedHashMap<Integer, NotUnifiedListModel> recording = new LinkedHashMap<>();

    /**
     * Rows for the link-with-parent dialog, with checked unified items first and checked
     * not-unified items after them. getMatchComm sends index 0 as the parent.
     */
    private ArrayList<AllDataListModel> allMod = new ArrayList<>();


    private TextView notUnifiedStoreDown;
    private User user;
    /**
     * True while the pending list request is for page 1. Case 52 then replaces the rows instead of
     * appending, and a failure does not roll the page back.
     */
    private boolean mIsPullDown;
    /**
     * 1-based page sent with each list request. Pull-up increments it before asking, and a failed
     * or non-200 load-more decrements it again so the same page is asked for next time.
     */
    private int mCurrentPage = 1;
    /**
     * Comma-joined special_id of every store. It is built on the first unfiltered load while still
     * null and reused after that whenever no store subset is chosen.
     */
    private String mRequestStores;
    /**
     * Set in onCreateView once parentView exists. Until then lazyLoad skips the full setup.
     */
    private boolean isPrepared;

    /**
     * 门店
     */
    private ArrayList<MyStoreBean> mStoreData = new ArrayList<>();
    /**
     * Read by chooseSetupName. initStoreDownData resets it to 0.
     */
    private int mSetupSelectIndex = 0;
    private ArrayList<String> mSetupLists;


    private RelativeLayout rlNotUnifiedBottom;
    private Button dialogNotUnifiedTitleCancel;
    private Button dialogNotUnifiedTitleCancelChooseAll;
    private TextView dialogNotUnifiedCompleteImport;
    private TextView dialogNotUnifiedCompleteMatchHasFather;
    private ListView dialogNotUnifiedMatchHasFatherListView;
    private ListView dialogNotUnifiedMatchListView;
    private TextView dialogNotUnifiedCompleteMatch;
    private boolean isEdit = false;
    private ListView dialogNotUnifiedRemoveListView;
    private TextView notUnifiedImportComm;
    /**
     * Together with isNUMatch, gates the bottom buttons: onClick ignores a tap while the matching
     * flag is false. The text colors are always set in the same place as the flags.
     */
    private boolean isNUImport = false;
    private boolean isNUMatch = false;
    private TextView notUnifiedMatchRepeat;
    /**
     * Tracks the dialog's select-all toggle. It is reset to true each time a dialog opens, so the
     * toggle's first tap unticks all rows.
     */
    private boolean mSelectAll = true;
    private boolean isInit = false;

    private UnifiedAdapter unifiedAdapter;
    private NotUnifiedDialogImportAdapter dialogImportAdapter;
    private UnifiedDialogRemoveAdapter dialogRemoveAdapter;
    private UnifiedDialogMatchAdapter dialogMatchHasFatherAdapter;

    private ArrayList<UnifiedListModel> uDataLists = new ArrayList<>();
    /**
     * Rows actually handed to the adapter: mod first, then the page rows that are not already in
     * mod.
     */
    private ArrayList<NotUnifiedListModel> chenckedList = new ArrayList<>();
    /**
     * Store ids returned by the store popup. List requests send it instead of mRequestStores while
     * isChoose is true.
     */
    private String selectId;
    private boolean isChoose = false;
    /**
     * Set by every list request. lazyLoad uses it to tell a first showing from a later one.
     */
    private boolean mHasLoadedOnce;
    /**
     * Incremented for each list response. The worker result carries the value current when it
     * started, and handler drops any result that no longer matches. Example: responses 5 and 6
     * arrive before worker 5 finishes; its message has arg1 5 while the field is 6, so only 6 is
     * shown.
     */
    private int mListResponseSeq;

    /**
     * Created during instance construction, so it posts to that thread's looper. It is used only
     * to post scroll-to-top runnables, which run after the code that posted them has returned.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for window metrics in onCreateView.
        mainActivity = (InventManageActivity) activity;
    }

    @Override
    protected void lazyLoad() {
        // The full setup runs only once the view exists, the fragment is visible and nothing has
        // loaded yet. Otherwise, if a link under a unified parent succeeded (case 58 sets the
        // Utils tag), an already loaded list reloads page 1 and clears the tag so this happens
        // once.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            if(mHasLoadedOnce && Utils.uClickConnectRepeatGoodsTag){
                mCurrentPage = 1;
                requestNotUnifiedListData();
                // onHttpResponse reads this flag, so it must be true by the time the page-1
                // response is handled for the rows to be replaced.
                mIsPullDown = true;
                Utils.uClickConnectRepeatGoodsTag = false;
                isNUImport = false;
                isNUMatch = false;
                notUnifiedImportComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text3));
                notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
            }
            return;
        }
        mIsPullDown = true;
        isChoose = false;
        mCurrentPage = 1;
        // Must come before the other steps: initStoreDownData writes to the store label, and the
        // request reads the filter field, both of which are bound here.
        initView(parentView);
        initStoreDownData();
        requestNotUnifiedListData();
        // Registered through static setters of ChangeState, so edit-mode and import signals reach
        // this instance.
        ChangeState.setOnEditInventClickListener(this);
        ChangeState.setOnImputListener(this);
        // The buttons are reset only when Utils.notUnitCheck holds no entries, so a selection that
        // carries over keeps its enabled buttons.
        if (Utils.notUnitCheck.size() == 0) {
            initText();
        }
        // Outside edit mode no checks should survive, so the position-to-row map is dropped.
        if(!Utils.isEdit){
            recording.clear();
        }

    }

    /**
     * Disables both bottom buttons, using the same flags and colors as
     * setTextColorChangeAndNotClick.
     */
    private void initText() {
        isNUImport = false;
        isNUMatch = false;
        notUnifiedImportComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text3));
        notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once per view; parentView is later passed to initView by lazyLoad.
        parentView = inflater.inflate(R.layout.fragment_unified_not, null, true);
        DisplayMetrics dm = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width is later applied to each bottom dialog's window so the dialog spans the
        // screen.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        isPrepared = true;
        // A new view needs the full setup in lazyLoad.
        mHasLoadedOnce = false;
        lazyLoad();

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Rebinds every view this fragment uses. The adapter starts on notUnifiedListModel rows in
     * notUDataLists; later list responses pass chenckedList to updateListView instead.
     */
    private void initView(View parentView) {
        initPullToRefreshExpandableListView(parentView);

        notUnifiedAdapter = new NotUnifiedAdapter(getActivity(), notUDataLists);

        notUnifiedListView.setAdapter(notUnifiedAdapter);
        notUnifiedAdapter.setListener(this);
        notUnifiedAdapter.setNoEdiListener(this);
        notUnifiedAdapter.notifyDataSetChanged();
        notUnifiedListView.setBackgroundResource(R.color.white);

        notUnifiedListView.setDivider(getResources().getDrawable(R.drawable.divider_13dp_0dp));

        notUnifiedListView.setDividerHeight(1);
        //门店
        notUnifiedStoreDown = (TextView) parentView.findViewById(R.id.not_unified_store_down);
        rlNotUnifiedBottom = (RelativeLayout) parentView.findViewById(R.id.rl_not_unified_bottom);
        // INVISIBLE keeps the bar's layout space, so the list height does not change when edit
        // mode toggles.
        if (Utils.isEdit) {
            rlNotUnifiedBottom.setVisibility(View.VISIBLE);
        } else {
            rlNotUnifiedBottom.setVisibility(View.INVISIBLE);
        }
        notUnifiedImportComm = (TextView) parentView.findViewById(R.id.not_unified_import_comm);
        notUnifiedMatchRepeat = (TextView) parentView.findViewById(R.id.not_unified_match_repeat);

        notUnifiedFilterEdit = (ClearEditText) parentView.findViewById(R.id.not_unified_filter_edit);
        // Clearing the keyword reloads page 1, and that request reads the now-empty filter text.
        notUnifiedFilterEdit.setOnDeleteKeyWordListening(new ClearEditText.OnDeleteKeyWordListening() {
            @Override
            public void deleteKeyWordListening() {
                mCurrentPage = 1;
                requestNotUnifiedListData();
                mIsPullDown = true;
            }
        });
        notUnifiedFilterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true only when the action was handled as a search; any other action returns
            // false so normal handling continues.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter also arrives as a key-up event; only the key-down one acts.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) notUnifiedFilterEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    Toast.makeText(getActivity(), "开始搜索啦", Toast.LENGTH_LONG).show();
                    // requestSearchNotUnifiedListData leaves mIsPullDown unchanged, so clearing
                    // the rows here makes sure the search results start fresh even if case 52
                    // appends.
                    if (StringUtil.isNotBlank(notUnifiedFilterEdit.getText().toString())) {
                        notUDataLists.clear();
                    }

                    // 重新从0开始编号已选中的记录
                    LinkedHashMap<Integer, NotUnifiedListModel> temp = new LinkedHashMap<Integer, NotUnifiedListModel>();
                    // Keys are replaced by 0, 1, 2… in the map's existing order, so the check
                    // order is kept. Example: {7: a, 2: b} becomes {0: a, 1: b}.
                    Integer aa =0;
                    for (Map.Entry<Integer, NotUnifiedListModel> entry : recording.entrySet()) {
                        temp.put(aa,entry.getValue());
                        aa++;
                    }

                    recording.clear();
                    recording.putAll(temp);

                    // A search always starts from page 1.
                    mCurrentPage = 1;
                    requestSearchNotUnifiedListData();
                    isSearch = true;
                }
                return isSearch;
            }
        });

        notUnifiedStoreDown.setOnClickListener(this);
        notUnifiedImportComm.setOnClickListener(this);
        notUnifiedMatchRepeat.setOnClickListener(this);
    }

    /**
     * A non-blank keyword requests page mCurrentPage with that keyword, scoped to selectId when a
     * store subset is chosen and to mRequestStores otherwise.
     */
    private void requestSearchNotUnifiedListData() {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        if (StringUtil.isNotBlank(notUnifiedFilterEdit.getText().toString())){

            // Posted so the jump to the top runs after this method returns.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    notUnifiedListView.setSelectionFromTop(0,0);
                }
            });

            getHttpRequestManager().getNotUnifiedLists(user.getVisit_id(), isChoose ? selectId : mRequestStores, String.valueOf(mCurrentPage), notUnifiedFilterEdit.getText().toString());
        } else {
            // With a blank keyword the nested checks read the same blank text again, so no request
            // is sent and only toasts appear.
            Toast.makeText(getActivity(), "搜索失败了，请输入有效的关键词", Toast.LENGTH_LONG).show();
            if(!isChoose){
                if (StringUtil.isNotBlank(notUnifiedFilterEdit.getText().toString())){
                    getHttpRequestManager().getNotUnifiedLists(user.getVisit_id(), mRequestStores, String.valueOf(mCurrentPage), notUnifiedFilterEdit.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "搜索失败了，请输入有效的关键词", Toast.LENGTH_LONG).show();
                }
            } else{
                if (StringUtil.isNotBlank(notUnifiedFilterEdit.getText().toString())){
                    getHttpRequestManager().getNotUnifiedLists(user.getVisit_id(), selectId, String.valueOf(mCurrentPage), notUnifiedFilterEdit.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "搜索失败了，请输入有效的关键词", Toast.LENGTH_LONG).show();
                }
                if (StringUtil.isNotBlank(notUnifiedFilterEdit.getText().toString())){
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            notUnifiedListView.setSelectionFromTop(0,0);
                        }
                    });
                    getHttpRequestManager().getNotUnifiedLists(user.getVisit_id(), mRequestStores, String.valueOf(mCurrentPage), notUnifiedFilterEdit.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "搜索失败了，请输入有效的关键词", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Sends the current keyword with page mCurrentPage. mHasLoadedOnce is set first, even when
     * user is null and nothing is sent.
     */
    private void requestNotUnifiedListData() {
        mHasLoadedOnce = true;
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        if(!isChoose){        //判断是否选择完店铺
            if(mRequestStores == null){
                // Joins store ids with commas without a leading comma. Example: stores s1, s2, s3
                // give "s1", then "s1,s2", then "s1,s2,s3". With no stores the value stays null.
                for (int i = 0; i < DataManager.getInstance(getActivity()).getStoreManager().getStoreArrayList().size(); i++) {
                    mRequestStores = (mRequestStores == null ? "" : mRequestStores + ",") + DataManager.getInstance(getActivity()).getStoreManager().getStoreArrayList().get(i).getSpecial_id();
                }
            }
            if (user != null) {
                getHttpRequestManager().getNotUnifiedLists(user.getVisit_id(), mRequestStores, String.valueOf(mCurrentPage), notUnifiedFilterEdit.getText().toString());

            }
        } else{
            // A chosen store subset sends selectId, which is filled by the store popup's confirm
            // callback.
            if (user != null) {
                getHttpRequestManager().getNotUnifiedLists(user.getVisit_id(), selectId, String.valueOf(mCurrentPage), notUnifiedFilterEdit.getText().toString());
            }
        }

    }

    /**
     * 导入选中的商品
     */
    private void getImportComm() {
        // Response identifier 53 arrives in onHttpResponse.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        if (user != null) {
            // The ids come from Utils.notUnitCheck, not from mod, filtered by the import dialog's
            // ticks.
            getHttpRequestManager().getImportComm(user.getVisit_id(), getRequestWareId());
        }
    }

    /**
     * 关联商品，第一个已统一商品为父
     */
    private void getMatchComm() {
        // Response identifier 58 arrives here, and success is reported as state "300".
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        // allMod must not be empty. getMatchData() adds unified entries first, so index 0 carries
        // a unifiedListModel when Utils.unitCheckData has any entry; this dialog is opened only
        // when Utils.counts is non-zero.
        httpRequestManager.getMatchCommBind(user.getVisit_id(), allMod.get(0).unifiedListModel.getNum_iid(), getRequestHasChildWareIds());
    }

    /**
     * 关联未统一商品，不绑定
     */
    private void getMatchNoComm() {
        // Response identifier 61 arrives here.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        // mod.get(0) is the earliest checked row still in recording. It is sent as the parent and,
        // unlike the others, is not filtered by the dialog's ticks.
        httpRequestManager.getMatchCommNoBind(user.getVisit_id(), mod.get(0).getNum_iid(), getRequestHasChildWareId());
    }

    // 取除去第一次添加之外的其他ID  如：a   b   c    —— >b,c（弹框中取消勾选的除外）
    private String getRequestHasChildWareId() {
        String result = "";
        for (int i = 1; i < mod.size(); i++) {
            // mSelect is keyed by num_iid, and only an explicit FALSE drops a row, so a row
            // missing from the map is still sent. Example: mod [a, b, c] with c unticked gives
            // "b".
            if (Boolean.FALSE.equals(dialogImportAdapter.mSelect.get(mod.get(i).getNum_iid()))) {
                continue;
            }
            // The first kept id is assigned and later ones are prefixed with a comma, so the
            // result has no leading comma and is "" when nothing is kept.
            if (!result.equals("")) {
                result += "," + mod.get(i).getNum_iid();
            } else {
                result = mod.get(i).getNum_iid();
            }
        }
        return result;
    }

    // 取除去第一次添加之外的其他ID  如：a   b   c    —— >b,c（弹框中取消勾选的除外）
    private String getRequestHasChildWareIds() {
        String result = "";
        for (int i = 1; i < allMod.size(); i++) {
            // Every entry after index 0 is read through notUnifiedListModel, so those entries must
            // be not-unified rows. The dialog's untick state is looked up by their num_iid.
            if (Boolean.FALSE.equals(dialogMatchHasFatherAdapter.mSelect.get(allMod.get(i).notUnifiedListModel.getNum_iid()))) {
                continue;
            }
            if (!result.equals("")) {
                result += "," + allMod.get(i).notUnifiedListModel.getNum_iid();
            } else {
                result = allMod.get(i).notUnifiedListModel.getNum_iid();
            }
        }
        return result;
    }

    // 获取选中的ID，每个ID以逗号分隔
    private String getRequestWareId() {
        String result = "";
        // Utils.notUnitCheck is a HashMap, so the order of ids follows the hash order, not the
        // check order.
        HashMap<String, Boolean> states = Utils.notUnitCheck;
        Iterator iter = states.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // An id is kept when its value is true and the dialog has not unticked it. Values are
            // unboxed, so they must be non-null. Example: {a: true, b: false, c: true} with c
            // unticked gives "a".
            boolean values = (Boolean) entry.getValue() && !Boolean.FALSE.equals(dialogImportAdapter.mSelect.get(entry.getKey()));
            if (values) {
                if (!result.equals("")) {
                    result += "," + (String) entry.getKey();
                } else {
                    result = (String) entry.getKey();
                }
            }
        }
        return result;
    }


    private void initStoreDownData() {
        // Replaced with a fresh list rather than cleared, so a list handed earlier to a popup is
        // left as it was.
        mStoreData = new ArrayList<>();
        if (DataManager.getInstance(getActivity()).getStoreManager().getStoreArrayList() != null) {
            mStoreData.addAll(DataManager.getInstance(getActivity()).getStoreManager().getStoreArrayList());
        }
        for (int i = 0; i < mStoreData.size(); i++) {
            // Every store starts ticked, matching the unfiltered request that sends all stores.
            mStoreData.get(i).setState(true);
        }
        mSetupSelectIndex = 0;
        notUnifiedStoreDown.setText(chooseSetupName());
    }

    private String chooseSetupName() {
        String name;
        // initStoreDownData sets the index to 0, so the label reads the fixed store caption; the
        // other cases read mSetupLists.
        switch (mSetupSelectIndex) {
            case 0:
                name = "店铺";
                break;
            case 1:
                name = mSetupLists.get(mSetupSelectIndex);
                break;
            default:
                name = mSetupLists.get(0);
                break;
        }
        return name;
    }

    private void initPullToRefreshExpandableListView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.not_unified_ware_pull_view);
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        notUnifiedListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                requestNotUnifiedListData();
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request; onHttpResponseFail or a non-200
                // response takes it back.
                mCurrentPage++;
                requestNotUnifiedListData();
                mIsPullDown = false;
            }
        });

    }

    @Override
    public void onEditInventClick() {
        Utils.isEdit = true;
        rlNotUnifiedBottom.setVisibility(View.VISIBLE);
        UnifiedFragment.rlUnifiedBottom.setVisibility(View.VISIBLE);
        notUnifiedAdapter.notifyDataSetChanged();
        UnifiedFragment.unifiedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelEditInventClick() {
        // Clears the shared check state of both tabs, the counts and the local recording, so
        // leaving edit mode drops every selection.
        Utils.unitCheck.clear();
        Utils.notUnitCheck.clear();
        Utils.unitCheckData.clear();
        Utils.notUnitCheckData.clear();
        Utils.isEdit = false;
        Utils.counts = 0;
        Utils.notCounts = 0;
        recording.clear();
        rlNotUnifiedBottom.setVisibility(View.INVISIBLE);
        UnifiedFragment.rlUnifiedBottom.setVisibility(View.INVISIBLE);
        UnifiedFragment.unifiedAdapter.notifyDataSetChanged();
        notUnifiedAdapter.notifyDataSetChanged();
        initText();
    }

    @Override
    public void onNOEditStateListener() {

    }

    /**
     * Public entry for a page-1 reload, used after successful import and link responses and from
     * onclick.
     */
    public void getListview(){
        mCurrentPage = 1;
        requestNotUnifiedListData();
        mIsPullDown = true;

    }
    @Override
    public void onHttpResponse(int identifier, Object object) {
        // Stops the refresh header for every identifier, including import and link replies that
        // did not start a pull.
        pullToRefreshListView.onRefreshComplete();
        switch (identifier) {
            case 52:  //获取云库存未统一列表数据
                try {
                    // Page 1 replaces the rows; a load-more keeps them and appends.
                    if (mIsPullDown) {
                        notUDataLists.clear();
                    }
                    Log.i("云库存未统一列表展示", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String status = jsonObject.getString("state");
                    if (status.equals("200")) {
                        // getString throws JSONException when a field is missing. That leaves the
                        // rows parsed so far and jumps to the catch, so chenckedList is not
                        // rebuilt for that response.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            NotUnifiedListModel notUnifiedModel = new NotUnifiedListModel();
                            notUnifiedModel.setNum_iid(jsonData.getString("num_iid"));
                            notUnifiedModel.setOuter_id(jsonData.getString("outer_id"));
                            notUnifiedModel.setInput_str(jsonData.getString("input_str"));
                            notUnifiedModel.setPic_url(jsonData.getString("pic_url"));
                            notUnifiedModel.setTitle(jsonData.getString("title"));
                            notUnifiedModel.setSpecial_id(jsonData.getString("special_id"));
                            notUnifiedModel.setPlat_from(jsonData.getString("plat_from"));
                            notUnifiedModel.setShop_name(jsonData.getString("shop_name"));
                            notUDataLists.add(notUnifiedModel);
                        }
                    } else if (!mIsPullDown && mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                    // chenckedList starts with the checked rows, each marked with state true, and
                    // the worker's result is appended after them.
                    chenckedList.clear();
                    for (int i = 0; i <mod.size(); i++) {
                        mod.get(i).setState(true);
                    }
                    chenckedList.addAll(mod);
                    notUDataLists1.clear();
                    // Copies are taken on the main thread, so the worker reads lists that later
                    // clicks or responses cannot change under it.
                    final int seq = ++mListResponseSeq;
                    final ArrayList<NotUnifiedListModel> pageItems = new ArrayList<>(notUDataLists);
                    final ArrayList<NotUnifiedListModel> selected = new ArrayList<>(mod);
                    final ArrayList<NotUnifiedListModel> kept = new ArrayList<>();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                           // 去掉已选中的商品
                           for (int m = 0; m < pageItems.size(); m++) {
                                NotUnifiedListModel notUnifiedListModel = pageItems.get(m);
                                // Each page row is compared by num_iid with every selected row.
                                // Example: page [a, b, c] with selected [b] keeps [a, c].
                                int temp=0;
                                for (int j = 0; j <selected.size(); j++) {
                                    if(notUnifiedListModel.getNum_iid().equals(selected.get(j).getNum_iid())){
                                        temp=1;
                                    }
                                }
                                if(temp==0){
                                    kept.add(notUnifiedListModel);
                                }
                            }
                            // Sent to handler, which was created on the main thread, so the list
                            // and adapter are touched only there.
                            Message msg = new Message();
                            msg.obj = kept;
                            msg.arg1 = seq;
                            handler.sendMessage(msg);
                        }
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 53: //导入云库存未统一商品
                try {
                    Log.i("导入商品", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String status = jsonObject.getString("state");
                    if (status.equals("200")) {
                        // On success, the not-unified selection and recording are reset before the
                        // reload, so the next list shows nothing as checked.
                        mod.clear();
                        Utils.notUnitCheck.clear();
                        Utils.notCounts = 0;
                        Utils.notUnitCheckData.clear();
                        recording.clear();
                        setTextColorChangeAndNotClick();
                        // setRefreshing only shows the header; getListview reloads page 1, so
                        // the imported items drop out of the list.
                        pullToRefreshListView.setRefreshing();
                        getListview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 58://关联重复商品（已统一+未统一）
                try {
                    Log.i("关联重复商品(已+未)", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String status = jsonObject.getString("state");
                    // This reply reports success as "300", while the other replies use "200".
                    if (status.equals("300")) {
                        // handler1 does nothing in handleMessage, but a posted Runnable still runs
                        // on its looper.
                        handler1.post(new Runnable() {
                            @Override
                            public void run() {
                                notUnifiedListView.setSelectionFromTop(0,0);
                            }
                        });
                        mod.clear();
                        // A link under a parent consumes checks from both tabs, so the unified
                        // side's selection and Utils.counts are cleared too.
                        UnifiedFragment.mod.clear();
                        Utils.notUnitCheck.clear();
                        Utils.unitCheck.clear();
                        Utils.unitCheckData.clear();
                        Utils.notUnitCheckData.clear();
                        // lazyLoad reads this tag and reloads page 1 the next time it runs.
                        Utils.uClickConnectRepeatGoodsTag = true;
                        Utils.counts = 0;
                        recording.clear();
                        setTextColorChangeAndNotClick();
                        pullToRefreshListView.setRefreshing();
                        getListview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 61://关联未统一商品（关联重复商品）不绑定
                try {
                    Log.i("关联重复商品(未+未)", object.toString());
                    JSONObject jsonObject = new JSONObject(object.toString());
                    String status = jsonObject.getString("state");
                    if (status.equals("200")) {
                        // A posted Runnable is dispatched directly and never reaches
                        // handleMessage, so the sequence check there does not apply to it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notUnifiedListView.setSelectionFromTop(0,0);
                            }
                        });
                        mod.clear();
                        Utils.notUnitCheck.clear();
                        Utils.notUnitCheckData.clear();
                        recording.clear();
                        setTextColorChangeAndNotClick();
                        pullToRefreshListView.setRefreshing();
                        getListview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:

                break;
        }

    }
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Receives the worker's filtered rows; its handleMessage is the only place chenckedList gains
     * page rows.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the result for the latest list response is shown.
            if (msg.arg1 != mListResponseSeq) {
                return;
            }
            ArrayList<NotUnifiedListModel> mss =(ArrayList<NotUnifiedListModel>) msg.obj ;
            // Appends the kept page rows after the mod rows already in chenckedList.
            chenckedList.addAll(mss);
            // Posted, so it runs after this message is done, which is after updateListView below.
            // Example: 40 rows with 3 in mod select position 22; with mod empty, 25.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(mod.size()==0){
                        notUnifiedListView.setSelection(chenckedList.size()-15);
                    }else{
                        notUnifiedListView.setSelection(chenckedList.size()-15-mod.size());
                    }

                }
            });
            // The null branch creates an adapter over chenckedList itself and binds it to the
            // list.
            if(notUnifiedAdapter!= null){
                notUnifiedAdapter.updateListView(chenckedList);
            }else {
                notUnifiedAdapter = new NotUnifiedAdapter(getActivity(), chenckedList);
                notUnifiedListView.setAdapter(notUnifiedAdapter);

            }
        }
    };

    @Override
    public void onHttpResponseFail(int identifier, VolleyError volleyError) {
        // Stops the header for any failure. Only a failed load-more of the list (identifier 52)
        // steps the page back.
        pullToRefreshListView.onRefreshComplete();
        if (identifier == 52 && !mIsPullDown && mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    /**
     * Stores the title in the arguments bundle.
     */
    public static NotUnifiedFragment newInstance(String title) {
        NotUnifiedFragment notUnifiedFragment = new NotUnifiedFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        notUnifiedFragment.setArguments(args);
        return notUnifiedFragment;
    }

    public static NotUnifiedFragment newInstance() {
        NotUnifiedFragment notUnifiedFragment = new NotUnifiedFragment();
        return notUnifiedFragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_unified_store_down:
                // The store label toggles the popup: it opens when absent or hidden and is
                // dismissed when showing.
                if(selectMenuPopupWindow == null){
                    showSelectStorePop();
                }else {
                    if (!selectMenuPopupWindow.isShowing()) {
                        showSelectStorePop();
                    } else {
                        selectMenuPopupWindow.dismiss();
                    }
                }
                break;
            case R.id.not_unified_import_comm:
                // Ignored until a check callback enables import.
                if (isNUImport) {
                    isImport = true;
                    showImportCommDialog();
                }
                break;
            case R.id.not_unified_match_repeat:
                // Utils.counts at zero opens the dialog over mod only; any other value opens the
                // dialog that puts unified rows first.
                int isSelected = Utils.counts;
                if (isNUMatch) {
                    if (isSelected == 0) {
                        showMatchCommDialog();
                    } else {
                        showMatchHasFatherCommDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    private SelectStoreNotUnifiedPopupWindow selectMenuPopupWindow;

    /***
     * 店铺pop
     */
    private void showSelectStorePop() {
        YDBaoLogger.e("mStoreDatas",mStoreData.toString()+"");
        // A new popup is built on each opening from the current mStoreData, and the previous one
        // is replaced in selectMenuPopupWindow.
        if (mStoreData != null && mStoreData.size() > 0) {
            selectMenuPopupWindow = new SelectStoreNotUnifiedPopupWindow(getActivity(), mStoreData);
            selectMenuPopupWindow.setMenuInterface(new SelectStoreNotUnifiedPopupWindow.SelectMenuInterface() {
                @Override
                public void choiceBack() {
                    Log.e("choiceBack", "自主退出");
                }

                @Override
                public void noSelectCallBack() {
                    Log.e("noSelectCallBack", "没选择");
                }

                @Override
                public void onSelectAllItems() {
                    // Selecting all stores clears isChoose, so the request goes back to
                    // mRequestStores.
                    for (int i = 0; i < mStoreData.size(); i++) {
                        mStoreData.get(i).setState(true);
                    }
                    mCurrentPage = 1;
                    mIsPullDown = true;
                    isChoose = false;
                    requestNotUnifiedListData();
                    selectMenuPopupWindow.dismiss();
                }

                @Override
                public void onClearAllItems() {

                }

                @Override
                public int getTotalItemCount() {
                    return 0;
                }

                @Override
                public int getCheckedItemCount() {
                    return 0;
                }

                @Override
                public void enSelectCallBack(ArrayList<MyStoreBean> seletStores, String selectIds) {
                    // Counts ticked stores and builds a log line. The request itself uses only
                    // selectIds and the returned list.
                    String str = "";
                    int number = 0;
                    for (int i = 0; i < seletStores.size(); i++) {

                        if (seletStores.get(i).isState()) {
                            number++;
                        }
                        str += String.valueOf(seletStores.get(i)) + "!!!!!";
                    }
                    Log.e("enSelectdCallBack", str);
                    // mStoreData takes the popup's returned list, so the next opening shows these
                    // tick states.
                    mStoreData.clear();

                    mStoreData.addAll(seletStores);
                    mCurrentPage = 1;
                    isChoose = true;
                    mIsPullDown = true;
                    selectId =selectIds;
                    requestNotUnifiedListData();
                    selectMenuPopupWindow.dismiss();
                }
            });
            selectMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            selectMenuPopupWindow.showAsDropDown(notUnifiedStoreDown, 0, 0);
        } else {
            // With no stores loaded nothing opens, and a toast is shown.
            Toast.makeText(getActivity(), "请检查网络连接or添加店铺！", Toast.LENGTH_SHORT).show();
        }
    }


    private Dialog dialog;
    private int screenWidth;
    private int screenHeight;
    private boolean isImport;

    /**
     * 未统一 导入弹框
     */
    private void showImportCommDialog() {
        // Each opening builds a new Dialog and stores it in the shared dialog field, which the
        // cancel and confirm listeners below dismiss.
        dialog = new Dialog(getActivity(), R.style.Dialog_styles);
        dialog.setContentView(R.layout.dialog_bottom_not_unified_import);
        // The dialog opens with all rows ticked, so the toggle's first tap unticks all and
        // relabels itself.
        mSelectAll = true;
        dialogNotUnifiedRemoveListView = (ListView) dialog.findViewById(R.id.dialog_not_unified_import_comm);
        dialogNotUnifiedTitleCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
        dialogNotUnifiedTitleCancelChooseAll = (Button) dialog.findViewById(R.id.dialog_edit_choose_all);
        dialogNotUnifiedCompleteImport = (TextView) dialog.findViewById(R.id.dialog_not_unified_complete_import_comm);
        dialogNotUnifiedTitleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rlNotUnifiedBottom.setVisibility(View.VISIBLE);
                notUnifiedImportComm.setVisibility(View.VISIBLE);
                notUnifiedMatchRepeat.setVisibility(View.VISIBLE);
                dialogNotUnifiedCompleteImport.setVisibility(View.GONE);
            }
        });

        dialogNotUnifiedTitleCancelChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectAll) {
                    dialogImportAdapter.setSelectAll(false);
                    mSelectAll = false;
                    dialogNotUnifiedTitleCancelChooseAll.setText("全选");
                } else {
                    dialogImportAdapter.setSelectAll(true);
                    mSelectAll = true;
                    dialogNotUnifiedTitleCancelChooseAll.setText("取消全选");
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = dialogNotUnifiedRemoveListView.getLayoutParams();
        // The list takes half the screen height.
        layoutParams.height = Utils.getScreenHeightPixelsByDisplay(getActivity()) / 2;
        dialogNotUnifiedRemoveListView.setLayoutParams(layoutParams);
        // The adapter lists mod, and its mSelect is read later by getRequestWareId.
        dialogImportAdapter = new NotUnifiedDialogImportAdapter(getActivity(), mod);
        dialogNotUnifiedRemoveListView.setAdapter(dialogImportAdapter);
        dialogImportAdapter.setListener(new NotUnifiedDialogImportAdapter.ImportCommAdapterListener() {
            @Override
            public void importComm(int number) {

                // The confirm text is enabled only while at least one row is ticked; at zero its
                // click listener is removed.
                if (number > 0) {
                    dialogNotUnifiedCompleteImport.setTextColor(getResources().getColor(R.color.font_blue1));
                    dialogNotUnifiedCompleteImport.setText("确定导入选中的商品(" + number + ")");
                    dialogNotUnifiedCompleteImport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs before dismiss and reads dialogImportAdapter.mSelect for the
                            // ticks.
                            getImportComm();
                            dialog.dismiss();
                            rlNotUnifiedBottom.setVisibility(View.VISIBLE);
                            notUnifiedImportComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text3));
                            notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                        }
                    });
                } else {
                    dialogNotUnifiedCompleteImport.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text3));
                    dialogNotUnifiedCompleteImport.setText("确定导入选中的商品");
                    dialogNotUnifiedCompleteImport.setOnClickListener(null);
                }
            }
        });
        dialogImportAdapter.notifyDataSetChanged();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full-width window anchored at the bottom, using the width stored in onCreateView.
        lp.width = screenWidth;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 有匹配的父的商品  匹配商品弹框
     */
    private void showMatchHasFatherCommDialog() {
        // Rebuilds allMod from the shared check maps before the adapter is created over it.
        getMatchData();
        dialog = new Dialog(getActivity(), R.style.Dialog_styles);
        dialog.setContentView(R.layout.dialog_bottom_not_unified_match_has_father);
        mSelectAll = true;
        dialogNotUnifiedMatchHasFatherListView = (ListView) dialog.findViewById(R.id.dialog_not_unified_match_has_father);
        dialogNotUnifiedTitleCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
        dialogNotUnifiedTitleCancelChooseAll = (Button) dialog.findViewById(R.id.dialog_edit_choose_all);
        dialogNotUnifiedCompleteMatchHasFather = (TextView) dialog.findViewById(R.id.dialog_not_unified_complete_match_has_father);
        dialogNotUnifiedTitleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rlNotUnifiedBottom.setVisibility(View.VISIBLE);
                notUnifiedImportComm.setVisibility(View.VISIBLE);
                notUnifiedMatchRepeat.setVisibility(View.VISIBLE);
                dialogNotUnifiedCompleteMatchHasFather.setVisibility(View.GONE);
            }
        });
        dialogNotUnifiedTitleCancelChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectAll) {
                    dialogMatchHasFatherAdapter.setSelectAll(false);
                    mSelectAll = false;
                    dialogNotUnifiedTitleCancelChooseAll.setText("全选");
                } else {
                    dialogMatchHasFatherAdapter.setSelectAll(true);
                    mSelectAll = true;
                    dialogNotUnifiedTitleCancelChooseAll.setText("取消全选");
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = dialogNotUnifiedMatchHasFatherListView.getLayoutParams();
        layoutParams.height = Utils.getScreenHeightPixelsByDisplay(getActivity()) / 2;
        dialogNotUnifiedMatchHasFatherListView.setLayoutParams(layoutParams);
        // This dialog's ticks live in dialogMatchHasFatherAdapter, which getRequestHasChildWareIds
        // reads.
        dialogMatchHasFatherAdapter = new UnifiedDialogMatchAdapter(getActivity(), allMod);
        dialogNotUnifiedMatchHasFatherListView.setAdapter(dialogMatchHasFatherAdapter);
        dialogMatchHasFatherAdapter.setListener(new UnifiedDialogMatchAdapter.MatchCommAdapterListener() {
            @Override
            public void matchCommConfirm(int number) {
                // The confirm is enabled only with a positive ticked count and sends the link
                // under a parent.
                if (number > 0) {
                    dialogNotUnifiedCompleteMatchHasFather.setTextColor(getResources().getColor(R.color.tab_edit_text2));
                    dialogNotUnifiedCompleteMatchHasFather.setText("确定关联选中的商品(" + number + ")");
                    dialogNotUnifiedCompleteMatchHasFather.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMatchComm();
                            dialog.dismiss();
                            rlNotUnifiedBottom.setVisibility(View.VISIBLE);
                            notUnifiedImportComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text3));
                            notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                        }
                    });

                } else {
                    dialogNotUnifiedCompleteMatchHasFather.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                    dialogNotUnifiedCompleteMatchHasFather.setText("确定关联选中的商品");
                    dialogNotUnifiedCompleteMatchHasFather.setOnClickListener(null);
                }
            }
        });
        dialogMatchHasFatherAdapter.notifyDataSetChanged();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = screenWidth;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 无匹配的父的商品  匹配商品弹框
     */
    private void showMatchCommDialog() {
        // Opened only when Utils.counts is zero, so every row is a not-unified item taken from
        // mod.
        dialog = new Dialog(getActivity(), R.style.Dialog_styles);
        dialog.setContentView(R.layout.dialog_bottom_not_unified_match);
        mSelectAll = true;
        dialogNotUnifiedMatchListView = (ListView) dialog.findViewById(R.id.dialog_not_unified_match_comm);
        dialogNotUnifiedTitleCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
        dialogNotUnifiedTitleCancelChooseAll = (Button) dialog.findViewById(R.id.dialog_edit_choose_all);
        dialogNotUnifiedCompleteMatch = (TextView) dialog.findViewById(R.id.dialog_not_unified_complete_match_comm);
        dialogNotUnifiedTitleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rlNotUnifiedBottom.setVisibility(View.VISIBLE);
                notUnifiedImportComm.setVisibility(View.VISIBLE);
                notUnifiedMatchRepeat.setVisibility(View.VISIBLE);
                dialogNotUnifiedCompleteMatch.setVisibility(View.GONE);
            }
        });
        // The toggle uses dialogImportAdapter, which is assigned to this dialog's adapter below
        // before any tap can happen.
        dialogNotUnifiedTitleCancelChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectAll) {
                    dialogImportAdapter.setSelectAll(false);
                    mSelectAll = false;
                    dialogNotUnifiedTitleCancelChooseAll.setText("全选");
                } else {
                    dialogImportAdapter.setSelectAll(true);
                    mSelectAll = true;
                    dialogNotUnifiedTitleCancelChooseAll.setText("取消全选");
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = dialogNotUnifiedMatchListView.getLayoutParams();
        layoutParams.height = Utils.getScreenHeightPixelsByDisplay(getActivity()) / 2;
        dialogNotUnifiedMatchListView.setLayoutParams(layoutParams);
        // Reuses the import adapter type over mod; getRequestHasChildWareId reads its mSelect.
        dialogImportAdapter = new NotUnifiedDialogImportAdapter(getActivity(), mod);
        dialogNotUnifiedMatchListView.setAdapter(dialogImportAdapter);
        dialogImportAdapter.setListener(new NotUnifiedDialogImportAdapter.ImportCommAdapterListener() {
            @Override
            public void importComm(int number) {
                if (number > 0) {
                    dialogNotUnifiedCompleteMatch.setTextColor(getResources().getColor(R.color.tab_edit_text2));
                    dialogNotUnifiedCompleteMatch.setText("确定关联选中的商品(" + number + ")");
                    dialogNotUnifiedCompleteMatch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends mod's first row as parent and the ticked others as children.
                            getMatchNoComm();
                            dialog.dismiss();
                            rlNotUnifiedBottom.setVisibility(View.VISIBLE);
                            notUnifiedImportComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text3));
                            notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                        }
                    });
                } else {
                    dialogNotUnifiedCompleteMatch.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                    dialogNotUnifiedCompleteMatch.setText("确定关联选中的商品");
                    dialogNotUnifiedCompleteMatch.setOnClickListener(null);

                }
            }
        });
        dialogImportAdapter.notifyDataSetChanged();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = screenWidth;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 未统一 匹配数据
     *
     * @param mapHash 已选中的未统一商品
     */
    private void getMatchData(LinkedHashMap<Integer, NotUnifiedListModel> mapHash) {
        // Rebuilds the static mod list in the map's order; for recording that is the order in
        // which keys were first checked.
        mod.clear();
        Iterator iter = mapHash.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            NotUnifiedListModel mo = (NotUnifiedListModel) entry.getValue();
            mod.add(mo);
        }
    }

    private void getMatchData() {
        // Unified entries are added first, so index 0 is the parent getMatchComm sends whenever
        // any unified item is checked.
        allMod.clear();
        Iterator iter = Utils.unitCheckData.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            AllDataListModel mo = new AllDataListModel();
            mo.unifiedListModel = (UnifiedListModel) entry.getValue();
            allMod.add(mo);
        }
        // Not-unified entries come from the shared Utils map, not from recording.
        for (Map.Entry<Integer, NotUnifiedListModel> entrys : Utils.notUnitCheckData.entrySet()) {
            AllDataListModel mo = new AllDataListModel();
            mo.notUnifiedListModel = entrys.getValue();
            allMod.add(mo);
        }
    }


    private int pos;

    @Override
    public void onCheckListener(int position, int number, NotUnifiedListModel models) {
        // Stored but not read in the shown code.
        pos = position;
        // A null model means unchecked, so that key is removed; otherwise the model is stored.
        // Re-putting an existing key keeps its original place in the order.
        if (models == null) {
            recording.remove(position);
        } else {
            recording.put(position, models);
        }
        // Rebuilds mod on every callback, so mod always mirrors recording.
        getMatchData(recording);

        // number is the count reported by the adapter. Two or more enable both buttons, and zero
        // disables both.
        if (number > 1) {
            isNUImport = true;
            isNUMatch = true;
            notUnifiedImportComm.setTextColor(getResources().getColor(R.color.font_blue1));
            notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_text2));
        } else if (number == 1) {
            // A single not-unified check enables linking only when Utils.counts is exactly 1,
            // giving a pair. Example: one not-unified and two unified checks enable import only.
            if (1 != Utils.counts) {
                isNUImport = true;
                isNUMatch = false;
                notUnifiedImportComm.setTextColor(getResources().getColor(R.color.font_blue1));
                notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
            } else {
                isNUImport = true;
                isNUMatch = true;
                notUnifiedImportComm.setTextColor(getResources().getColor(R.color.font_blue1));
                notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_text2));
            }
        } else {
            setTextColorChangeAndNotClick();
        }
    }

    /**
     * Used after each successful import or link and when the reported count is zero.
     */
    void setTextColorChangeAndNotClick() {
        isNUImport = false;
        isNUMatch = false;
        notUnifiedImportComm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text3));
        notUnifiedMatchRepeat.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
    }

    @Override
    public void onImputListener() {
        // ChangeState's import signal reloads page 1 with the current keyword and store scope.
        mCurrentPage = 1;
        mIsPullDown = true;
        requestNotUnifiedListData();
    }

    /**
     * A signal from UnifiedFragment reloads this list under the pull-to-refresh header.
     */
    @Override
    public void onclick() {
        pullToRefreshListView.setRefreshing();
        getListview();
    }
}
