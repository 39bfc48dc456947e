/*
 * Shows a paged, pull-to-refresh list of cloud inventory items, filtered by store and by link
 * state, and lets the user select rows to link duplicate items or to unlink bound items through
 * dialogs at the bottom of the screen. Every request goes through the shared HttpRequestManager
 * with this fragment as its listener, and onHttpResponse dispatches on a numeric tag to fill
 * mDataLists, to patch child lists, or to refresh after a link or unlink succeeds. Row selection
 * lives in the adapter's isSelected map, keyed by position strings with "0" or "1" values. Each
 * checkbox tap posts a message to handler, which recolors and rewires the bottom buttons. The
 * store and link-state popups change the request filters, clear the list and start a pull-view
 * refresh.
 */
package com.qualerix.ydbao.ui.fragment.old;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.DialogMatchRepeatCommAdapter;
import com.qualerix.ydbao.adapter.DialogRemoveCommBindAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.model.CouldHasChildModel;
import com.qualerix.ydbao.core.model.CouldInvHomeListModel;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.InventDetailActivity;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.SearchActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.common.old.SelectCommMenuPopupWindowOld;
import com.qualerix.ydbao.widget.popupwindow.common.old.SelectStoreNotUnifiedPopupWindowOld;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云库存
 */
public class OldOneVersionCouldInvent extends BaseFragment implements View.OnClickListener, HttpCommonListener, CommonToolbarListener {

    /**
     * Link-state filter code sent when mSetupSelectIndex is 1, as chooseSetupItem maps it.
     */
    public static final String NOT_SETUP = "1";

    /**
     * Link-state filter code sent when mSetupSelectIndex is 2.
     */
    public static final String AREADY_SETUP = "2";

    /**
     * Serves both as the link-state code for index 0 and as the all-stores value of
     * mRequestStores.
     */
    public static final String SETUP_ALL = "0";

    public static final String SPECIAL_TAG = "special_id_tag";

    //控件
    private LinearLayout mAllStoreLayout, mNormLayout;
    /**
     * Container for the list; response tag 8 makes it visible once at least one row has arrived.
     */
    private LinearLayout ll_could_inv_data;
    /**
     * Empty-state view, shown by response tag 8 when mDataLists ends up with no rows.
     */
    private RelativeLayout rl_could_inv_no_data;

    private TextView mStateTv, mStoreTv, mSetupTv;

    /**
     * Read from the host's display in onCreateView; screenWidth later sets the width of both
     * bottom dialogs.
     */
    private int screenWidth, screenHeight;
    //底部按钮状态
    public static final int BTN_SELECT_REMOVE = 1;   //左下角按钮取消关联


    /**
     * Posted by a checkbox tap when more than one row is checked, which enables the
     * link-duplicates label.
     */
    public static final int BTN_SELECT_MATCH = 2;      //左下角按钮关联重复商品

    /**
     * Posted when no row is checked, or when exactly one row is checked and that row is not a main
     * item.
     */
    public static final int BTN_SELECT_DISABLE = 3; //左下角按钮不可点

    /**
     * Handler has no case for this code or for BTN_NO_CONFIRM, so posting either one falls through
     * to default and does nothing.
     */
    public static final int BTN_CONFIRM = 4;                //弹出框中确认关联选中商家

    public static final int BTN_NO_CONFIRM = 5;

    /**
     * Wraps couldInvListView; mode BOTH lets a pull down reload the list and a pull up load the
     * next page.
     */
    private PullToRefreshListView pullToRefreshListView;

    //本地可绑订商品控件;
    private ListView couldInvListView;
    /**
     * Holds the same ArrayList object as mDataLists, so clearing or appending to mDataLists
     * changes what the list shows.
     */
    private CouldInvAdapter normComAdapter;

    /**
     * Rebuilt each time the link dialog opens, over the rows that are checked at that moment.
     */
    private DialogMatchRepeatCommAdapter dialogAdapter;

    /**
     * Rebuilt each time the unlink dialog opens; getRequestHasChildWareId and response tag 20 both
     * use it, so they need that dialog to have been built first.
     */
    private DialogRemoveCommBindAdapter dialogRemoveAdapter;

    private ListView dialogListView, dialogRemoveListView;
    private Button bt_edit_cancel, bt_edit_choose_all;
    private LinearLayout ll_could_inv_head;
    private RelativeLayout rl_could_inv_bottom;
    private TextView tvAllStore, tvNorm, tvEdit;
    private Dialog dialog;
    private Button dialogBtCancel, dialogBtRemoveChooseAll;
    private TextView complete_repeat_comm, complete_remove_comm;
    private TextView remove_match, match_repeat_comm;

    /**
     * Snapshot of the user's stores; every entry is marked selected at start to match the
     * all-stores filter "0".
     */
    private ArrayList<MyStoreBean> mStoreData = new ArrayList<MyStoreBean>();
    /**
     * Filled only by response tag 8, which clears it first on a pull down and appends to it on a
     * pull up.
     */
    private ArrayList<CouldInvHomeListModel> mDataLists = new ArrayList<>();

    /**
     * Store filter sent with the list request: "0" for all stores, otherwise the id string
     * returned by the store popup; while it is null, no list request is sent.
     */
    private String mRequestStores = "0";

    /**
     * Select-all toggle shared by both dialogs; each dialog resets it to true when it opens.
     */
    private boolean mSelectall = true;

    /**
     * Page number starting at 1; a pull down resets it and a pull up increments it before the
     * request is sent.
     */
    private int mCurrentPage = 1;
    /**
     * Tells response tag 8 whether to clear mDataLists before adding rows, replacing the list for
     * a pull down and appending for a pull up.
     */
    private boolean mIsPullDown = true;
    private SelectStoreNotUnifiedPopupWindowOld selectMenuPopupWindow;
    private SelectCommMenuPopupWindowOld mSetupMenuPopupWindow;
    private int mStoreSelectIndex = 0;  //store分类选择的item索引

    /**
     * 0 means all items, 1 and 2 are link states; chooseSetupItem turns it into the request code.
     */
    private int mSetupSelectIndex = 0;  //优化未优化下选择的item索引
    /**
     * Built on first use in showSetupMenuPopou; until then it is null, so only index 0 may be
     * passed to chooseSetupName.
     */
    private ArrayList<String> mSetupLists;

    private CommonToolBar myToolBar;

    private MainActivity mainActivity;
    private User user;
    private int checkNum;  //选中item的数量
    private int cbSelectIndex;   //选中item的编号
    private boolean isCompleted = false;

    private TextView dialogCommName,dialogPlatName,dialogShopName,dialogCommNumber,dialogBindCount;
    private ImageView dialogHeader;


    private boolean isChecked =false;

    /**
     * 根据列表选中状态更新底部按钮
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what is chosen by the checkbox listener in CouldInvAdapter from the number of
            // checked rows and their is_main values.
            switch (msg.what) {
                // Exactly one row is checked and it is a main item: the unlink label is
                // highlighted and starts the unlink dialog, while the link label is dimmed.
                case BTN_SELECT_REMOVE:
                    remove_match.setTextColor(getResources().getColor(R.color.tab_edit_text1));
                    match_repeat_comm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                    remove_match.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rl_could_inv_bottom.setVisibility(View.GONE);
                            // The dialog is built from the row's current child list before the
                            // child request below is sent; response tag 20 then updates that same
                            // model in place and refreshes the dialog adapter.
                            removeCommBindDialog();

                            getCouldInvAndChildListData();

                        }
                    });
                    break;
                // Two or more rows are checked: the link label is highlighted and opens the link
                // dialog over the checked rows.
                case BTN_SELECT_MATCH:
                    remove_match.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                    match_repeat_comm.setTextColor(getResources().getColor(R.color.tab_edit_text2));
                    match_repeat_comm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rl_could_inv_bottom.setVisibility(View.GONE);
                            matchRepeatCommDialog();//弹出框布局 关联重复商品
                        }
                    });
                    break;
                // Only the unlink label's listener is removed here; both labels go back to their
                // dimmed colors.
                case BTN_SELECT_DISABLE:
                    remove_match.setOnClickListener(null);
                    remove_match.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                    match_repeat_comm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity, whose drawer and bottom-tab methods the
        // toolbar and edit mode call later.
        mainActivity = (MainActivity) activity;
    }

    /**
     * Loading happens in onCreateView, so this hook does nothing.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_could_invent_old_version, container, false);

        //获取手机屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is read once, when the view is created; a later rotation does not update it.
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The toolbar starts in browse mode with the personal-center icon on the left;
        // onLeftTextListener puts back this same state when edit mode ends.
        myToolBar = initCommonToolBar(view);
        myToolBar.setTitle("云库存");
        myToolBar.replaceLeftImageView(R.mipmap.btn_personal_center);
        myToolBar.showLeftImageView();
        setCommonToolbarListener(this);
        // Views and the adapter must exist before initData writes to tvNorm and before the first
        // list request, whose response updates the adapter and the empty-state views.
        initViewData(view);

        initData();

        getCouldInvListData();

        return view;
    }

    private void initViewData(View view) {
        // This call must come first because it assigns couldInvListView, which the lines below
        // use.
        initPullToRefreshExpandableListView(view);
        ll_could_inv_data = (LinearLayout) view.findViewById(R.id.ll_could_inv_data);
        rl_could_inv_no_data = (RelativeLayout) view.findViewById(R.id.rl_could_inv_no_data);
        // Replaces the adapter created inside initPullToRefreshExpandableListView; both wrap
        // mDataLists.
        normComAdapter = new CouldInvAdapter(getActivity(), mDataLists);
        couldInvListView.setAdapter(normComAdapter);
        // The overridden notifyDataSetChanged also rebuilds the selection map with every row
        // unchecked.
        normComAdapter.notifyDataSetChanged();


        couldInvListView.setBackgroundResource(R.color.white);
        couldInvListView.setDivider(getResources().getDrawable(R.drawable.divider_13dp_0dp));
        couldInvListView.setDividerHeight(1);


        couldInvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position runs one ahead of mDataLists, so i - 1 is the data index; rows
                // whose is_main is "0" do not open the detail screen, and every other row opens it
                // keyed by num_iid.
                if (!mDataLists.get(i - 1).getIs_main().equals("0")) {
                    Intent intent = new Intent(getActivity(), InventDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(InventDetailActivity.NUM_IID, mDataLists.get(i - 1).getNum_iid());
                    intent.putExtras(bundle);
                    // CLEAR_TOP brings an existing detail activity to the front and closes the
                    // activities above it, instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        // 控件初始化
        tvNorm = (TextView) view.findViewById(R.id.main_norm);
        mAllStoreLayout = (LinearLayout) view.findViewById(R.id.main_all_store_layout);
        mNormLayout = (LinearLayout) view.findViewById(R.id.main_norm_layout);

        rl_could_inv_bottom = (RelativeLayout) view.findViewById(R.id.rl_could_inv_bottom);
        remove_match = (TextView) view.findViewById(R.id.remove_match);
        match_repeat_comm = (TextView) view.findViewById(R.id.match_repeat_comm);


        ll_could_inv_head = (LinearLayout) view.findViewById(R.id.ll_could_inv_head);

        tvAllStore = (TextView) view.findViewById(R.id.main_all_store);
        tvNorm = (TextView) view.findViewById(R.id.main_norm);
        tvEdit = (TextView) view.findViewById(R.id.main_edit);


        // 控件监听器
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myToolBar.setTitle("云库存");
                myToolBar.setLeftTitle("取消");
                myToolBar.showLeftTextView();
                myToolBar.closeLeftImageView();
                myToolBar.closeRightImageView();

                mainActivity.closeBottomTab();
                ll_could_inv_head.setVisibility(View.GONE);
                rl_could_inv_bottom.setVisibility(View.VISIBLE);

                // The flag is toggled rather than set, which pairs with the toggle in
                // onLeftTextListener; true shows the row checkboxes.
                if (normComAdapter.flag) {
                    normComAdapter.flag = false;
                } else {
                    normComAdapter.flag = true;
                }

                // Redrawing also clears every selection, because the adapter's
                // notifyDataSetChanged calls initHash.
                normComAdapter.notifyDataSetChanged();
            }
        });


        // Both filter bars are handled by the onClick switch below.
        mAllStoreLayout.setOnClickListener(this);
        mNormLayout.setOnClickListener(this);

    }

    /**
     * Pull下拉刷新控件
     */
    private void initPullToRefreshExpandableListView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ware_pull_view);
        // In BOTH mode the list accepts pulls from either end, which reach the two callbacks of
        // OnRefreshListener2.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        couldInvListView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset before the request, so the request carries page 1 and
                // mIsPullDown then makes response tag 8 replace the list.
                mCurrentPage = 1;
                getCouldInvListData();
                mIsPullDown = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request; for example, from page 2 a pull up
                // requests page 3 and the rows are appended.
                mCurrentPage += 1;
                getCouldInvListData();
                mIsPullDown = false;
            }
        });
        // This adapter is replaced by the one set in initViewData right after this method returns.
        normComAdapter = new CouldInvAdapter(getActivity(), mDataLists);
        couldInvListView.setAdapter(normComAdapter);

    }

    //查询云库存商品接口
    private void getCouldInvListData() {
        // While mRequestStores is null, no request is sent and the refresh spinner is not stopped
        // by any response.
        if (mRequestStores != null) {
            // Converts mSetupSelectIndex into the link-state code; for example, index 1 sends "1".
            String setupSate = chooseSetupItem();
            HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
            httpRequestManager.setmListener(this);
            // The user is fetched again on every call, so the visit id and token sent reflect the
            // current login.
            user = DataManager.getInstance(getActivity()).getUser();
            httpRequestManager.getCouldInvHomeLists(user.getVisit_id(), mRequestStores, setupSate, String.valueOf(mCurrentPage), user.getToken());
        }
    }

    //获取云库存弹出框列表数据
    private void getCouldInvAndChildListData() {
        // Requests the child lists for the checked rows, using the comma-joined ids from
        // getRequestWareId.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        httpRequestManager.getCouldDialogLists(user.getVisit_id(), getRequestWareId());
    }

    //关联已选中的重复商品
    private void getCouldCommMatchData() {
        // Sends the ids of the checked main-list rows to be linked together; the reply is handled
        // in onHttpResponse.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        httpRequestManager.getCouldCommMatch(user.getVisit_id(), getRequestWareId());
    }

    //解除关联重复商品
    private void getCouldRemoveCommBind() {
        // Sends the child ids checked in the unlink dialog, so dialogRemoveAdapter must be the
        // adapter of the dialog that is open.
        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance(getActivity());
        httpRequestManager.setmListener(this);
        user = DataManager.getInstance(getActivity()).getUser();
        httpRequestManager.getCouldRemoveCommBind(user.getVisit_id(), getRequestHasChildWareId());
    }

    /**
     * 获取所有选中数据
     */
    private String getRequestHasChildWareId() {
        // Joins the num_iid of each child whose state is "1", separated by commas; each key is an
        // index into the child list. For example, states {"0":"1","1":"0","2":"1"} over children
        // A, B, C give "A,C" or "C,A", because HashMap order is unspecified. Returns "" when
        // nothing is checked.
        String result = "";
        Map<String, String> states = dialogRemoveAdapter.getSelecteds();
        List<CouldHasChildModel> lists = dialogRemoveAdapter.getData().getChild();
        for (Iterator itera = states.entrySet().iterator(); itera.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) itera.next();
            if (entry.getValue().equals("1")) {
                if (!result.equals("")) {
                    result += ("," + lists.get(Integer.valueOf(entry.getKey())).getNum_iid());
                } else {
                    result = lists.get(Integer.valueOf(entry.getKey())).getNum_iid();
                }
            }
        }
        return result;
    }

    /**
     * 云库存查询接口参数
     */
    private String getRequestWareId() {
        // Same joining over the main list: each key indexes mDataLists, and "" is returned when no
        // row is checked. The map is rebuilt all "0" by every adapter refresh.
        String result = "";
        Map<String, String> states = normComAdapter.getIsSelected();

        for (Iterator itera = states.entrySet().iterator(); itera.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) itera.next();
            if (entry.getValue().equals("1")) {
                if (!result.equals("")) {
                    result += ("," + mDataLists.get(Integer.valueOf(entry.getKey())).getNum_iid());

                } else {
                    result = mDataLists.get(Integer.valueOf(entry.getKey())).getNum_iid();
                }
            }
        }
        return result;
    }

    public static OldOneVersionCouldInvent newInstance() {
        OldOneVersionCouldInvent loginFragment = new OldOneVersionCouldInvent();
        return loginFragment;
    }

    private void initData() {
        //初始化店铺数据
        mStoreData = new ArrayList<MyStoreBean>();
        // The store list is copied only when the store manager has one; otherwise mStoreData stays
        // empty and the store popup shows a toast instead.
        if (DataManager.getInstance(getActivity()).getStoreManager().getStoreArrayList() != null) {
            mStoreData.addAll(DataManager.getInstance(getActivity()).getStoreManager().getStoreArrayList());
        }
        for (int i = 0; i < mStoreData.size(); i++) {
            mStoreData.get(i).setState(true);
        }

        // Index 0 returns a fixed label without reading mSetupLists, which is still null at this
        // point.
        mSetupSelectIndex = 0;
        tvNorm.setText(chooseSetupName());
    }

    /**
     * 分析选择状态
     */
    private String chooseSetupItem() {
        // Maps the index to the request code: 0 gives "0", 1 gives "1", 2 gives "2", and any other
        // value falls back to "0".
        String s = "";
        switch (mSetupSelectIndex) {
            case 0:
                s = SETUP_ALL;
                break;
            case 1:
                s = NOT_SETUP;
                break;
            case 2:
                s = AREADY_SETUP;
                break;
            default:
                s = SETUP_ALL;
                break;
        }
        return s;
    }

    /**
     * 分析选择item
     */
    private String chooseSetupName() {
        // Index 0 gives the fixed all-items label, 1 reads mSetupLists.get(1), and any other index
        // reads mSetupLists.get(0); only initData calls it, and always with index 0.
        String s = "";
        switch (mSetupSelectIndex) {
            case 0:
                s = "全部商品";

                break;
            case 1:
                s = mSetupLists.get(mSetupSelectIndex);

                break;
            default:
                s = mSetupLists.get(0);

                break;
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        // Each filter bar works as a toggle: it shows its popup when none exists or none is
        // showing, and otherwise dismisses the open one.
        switch (v.getId()) {
            case R.id.main_all_store_layout:
                if (selectMenuPopupWindow == null) {
                    showSelectStorePopou();
                } else {
                    if (!selectMenuPopupWindow.isShowing()) {
                        showSelectStorePopou();
                    } else {
                        selectMenuPopupWindow.dismiss();
                    }
                }
                break;
            case R.id.main_norm_layout:
                if (mSetupMenuPopupWindow == null) {
                    showSetupMenuPopou();
                } else {
                    if (!mSetupMenuPopupWindow.isShowing()) {
                        showSetupMenuPopou();
                    } else {
                        mSetupMenuPopupWindow.dismiss();
                    }
                }
                break;

        }
    }

    /**
     * 初始化店铺选择
     */
    private void showSelectStorePopou() {
        // A new popup is built on each open from the current mStoreData, so the selection state
        // stored in the beans carries over between opens.
        YDBaoLogger.e("mStoreDatas", mStoreData.toString());

        if (mStoreData != null && mStoreData.size() > 0) {
            selectMenuPopupWindow = new SelectStoreNotUnifiedPopupWindowOld(getActivity(), mStoreData);
            selectMenuPopupWindow.setMenuInterface(new SelectStoreNotUnifiedPopupWindowOld.SelectMenuInterface() {

                @Override
                public void onSelectAllItems() { // 点击了全选回调
                    // Select-all marks every store, sets the filter back to "0" and starts a
                    // refresh; unlike a partial choice, it does not clear the list first.
                    for (int i = 0; i < mStoreData.size(); i++) {
                        mStoreData.get(i).setState(true);
                    }
                    mRequestStores = SETUP_ALL;
                    tvAllStore.setText("全选店铺");
                    //执行查询获取数据
                    pullToRefreshListView.setRefreshing();
                    selectMenuPopupWindow.dismiss();
                }

                @Override
                public void onClearAllItems() {

                }

                @Override
                public void noSelectCallBack() {   // 没有选择任何item回调
                    Log.e("noSelectCallBack", "没选择");
                }

                @Override
                public void choiceBack() {         // 自主退出回调
                    Log.e("choiceBack", "自主退出");
                }

                // Both count callbacks report zero to the popup.
                @Override
                public int getTotalItemCount() {
                    return 0;
                }

                @Override
                public int getCheckedItemCount() {
                    return 0;
                }

                @Override
                public void enSelectCallBack(ArrayList<MyStoreBean> seletStores, String selectIds) {  // 部分选择回调
                    // Counts the stores whose state is true for the label; for example, 3 checked
                    // out of 5 gives "已选3家店铺". The joined string is only logged.
                    int number = 0;
                    String result = "";
                    for (int i = 0; i < seletStores.size(); i++) {

                        if (seletStores.get(i).isState()) {
                            number += 1;
                        }
                        result += String.valueOf(seletStores.get(i)) + "!!!!!";
                    }
                    Log.e("enSelectdCallBack", result);

                    // The popup's list replaces mStoreData, so the next popup opens with these
                    // choices; the id string becomes the request filter and the list is emptied
                    // before the refresh.
                    mStoreData.clear();
                    mStoreData.addAll(seletStores);
                    mRequestStores = selectIds;
                    mDataLists.clear();
                    normComAdapter.notifyDataSetChanged();
                    //执行查询获取数据
                    pullToRefreshListView.setRefreshing();
                    selectMenuPopupWindow.dismiss();
                    tvAllStore.setText("已选" + String.valueOf(number) + "家店铺");
                }
            });
            selectMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // The popup opens directly below the store filter bar.
            selectMenuPopupWindow.showAsDropDown(mAllStoreLayout, 0, 0);
        } else {
            Toast.makeText(getActivity(), "请检查网络连接or添加店铺！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化左下角数据选择
     */
    private void showSetupMenuPopou() {
        // The two labels are created once and reused; popup index 0 stands for all items, so index
        // n shows label n - 1.
        if (mSetupLists == null || mSetupLists.size() <= 0) {
            mSetupLists = new ArrayList<String>();
            mSetupLists.add(0, "已关联商品");
            mSetupLists.add(1, "未关联商品");
        }

        // Built again on each open, with the current index passed in so the popup can mark the
        // chosen entry.
        mSetupMenuPopupWindow = new SelectCommMenuPopupWindowOld(getActivity(), mSetupLists, mSetupSelectIndex);
        mSetupMenuPopupWindow.setCallback(new SelectCommMenuPopupWindowOld.SelectMenuInterface() {
            @Override
            public void choiceBack() {
                mSetupMenuPopupWindow.dismiss();
            }

            @Override
            public void noSelectCallBack() {
                mSetupMenuPopupWindow.dismiss();
            }

            @Override
            public void callbackForResult(String select, int index) {
                // The new index is what chooseSetupItem reads on the next request; for example,
                // index 2 shows mSetupLists.get(1).
                mSetupSelectIndex = index;
                if (index == 0) {
                    tvNorm.setText("全部商品");
                } else {
                    tvNorm.setText(mSetupLists.get(index - 1));
                }
                // Clearing and redrawing before the refresh empties the list and resets selections
                // while the request is running.
                mDataLists.clear();
                normComAdapter.notifyDataSetChanged();
                //执行查询获取数据
                pullToRefreshListView.setRefreshing();
                mSetupMenuPopupWindow.dismiss();
            }
        });
        mSetupMenuPopupWindow.showAsDropDown(mNormLayout, 0, 0);
    }

    /**
     * 弹出框匹配数据
     */
    private ArrayList<CouldInvHomeListModel> getMacthDatas() {
        // Collects the checked rows of mDataLists in map order, giving the data that the link
        // dialog lists.
        Map<String, String> states = normComAdapter.getIsSelected();
        ArrayList<CouldInvHomeListModel> lists = new ArrayList<>();
        for (Iterator itera = states.entrySet().iterator(); itera.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) itera.next();
            if (entry.getValue().equals("1")) {
                lists.add(mDataLists.get(Integer.valueOf(entry.getKey())));
            }
        }
        return lists;
    }

    private ArrayList<CouldInvHomeListModel> getMatchHasChildData() {
        // Returns the model objects themselves and not copies, so the child lists that response
        // tag 20 replaces in place show up in the unlink dialog.
        Map<String, String> states = normComAdapter.getIsSelected();
        ArrayList<CouldInvHomeListModel> lists = new ArrayList<>();
        for (Iterator itera = states.entrySet().iterator(); itera.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) itera.next();
            if (entry.getValue().equals("1")) {
                lists.add(mDataLists.get(Integer.valueOf(entry.getKey())));
            }
        }
        if (lists.get(0).getChild() != null && lists.get(0).getChild().size() < 0) {
            lists.get(0).getChild().addAll(lists.get(0).getChild());
        }

        return lists;
    }

    /**
     * 关联重复商品弹出框
     */
    private void matchRepeatCommDialog() {
        // A full-width dialog pinned to the bottom, listing the checked rows, with cancel,
        // select-all and confirm controls.
        dialog = new Dialog(getActivity(), R.style.Dialog_styles); // 实例化Dialog
        //自定义布局应该在这里添加，要在dialog.show()的前面
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        dialog.setContentView(R.layout.dialog_bottom_could_inv); //注意：一定要在dialog.show()前面加上这句话
        mSelectall = true;

        dialogListView = (ListView) dialog.findViewById(R.id.dialog_could_inv_content);
        dialogBtCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
        dialogBtRemoveChooseAll = (Button) dialog.findViewById(R.id.dialog_edit_choose_all);
        complete_repeat_comm = (TextView) dialog.findViewById(R.id.dialog_complete_repeat_comm);


        // Cancel closes the dialog and brings back the bottom bar and both of its labels.
        dialogBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rl_could_inv_bottom.setVisibility(View.VISIBLE);
                remove_match.setVisibility(View.VISIBLE);
                match_repeat_comm.setVisibility(View.VISIBLE);
                complete_repeat_comm.setVisibility(View.GONE);
            }
        });

        // Switches the adapter between all checked and none checked; mSelectall starts as true on
        // each open.
        dialogBtRemoveChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectall) {
                    dialogAdapter.setAllSelect(false);
                    mSelectall = false;
                    dialogBtRemoveChooseAll.setText("全选");
                } else {
                    dialogAdapter.setAllSelect(true);
                    mSelectall = true;
                    dialogBtRemoveChooseAll.setText("取消全选");
                }
            }
        });


        ViewGroup.LayoutParams layoutParams = dialogListView.getLayoutParams();
        // The list height is set to half the screen height, so a long list scrolls inside the
        // dialog.
        layoutParams.height = Utils.getScreenHeightPixelsByDisplay(getActivity()) / 2;
        dialogListView.setLayoutParams(layoutParams);

        // The dialog lists only the rows that were checked when it opened.
        dialogAdapter = new DialogMatchRepeatCommAdapter(getActivity(), getMacthDatas());
        dialogListView.setAdapter(dialogAdapter);
        dialogAdapter.setListener(new DialogMatchRepeatCommAdapter.MatchBindAdapterListener() {
            @Override
            public void matchBindConfirm(int number) {
                // The confirm listener is attached only while at least one row is chosen.
                if (number > 0) {
                    // The label shows the count; for example, 3 chosen rows give "确认关联选中的商品(3)".
                    complete_repeat_comm.setTextColor(getResources().getColor(R.color.tab_edit_text2));
                    complete_repeat_comm.setText("确认关联选中的商品(" + number + ")");
                    complete_repeat_comm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link request is sent before the dialog closes; the server's
                            // reply then reaches onHttpResponse.
                            getCouldCommMatchData();
                            dialog.dismiss();
                            rl_could_inv_bottom.setVisibility(View.VISIBLE);
                            remove_match.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                            match_repeat_comm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));

                        }
                    });

                } else {
                    //对不起，没有选择商品，不能进行关联
                    complete_repeat_comm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                    complete_repeat_comm.setText("确认关联选中的商品");
                    complete_repeat_comm.setOnClickListener(null);
                }
            }
        });


        dialogAdapter.notifyDataSetChanged();


        // The window is stretched to screenWidth and pinned to the bottom; the attributes must be
        // set before show.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = screenWidth; // 宽度与屏幕同宽

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();// 显示对话框
    }

    private void removeCommBindDialog() {

        // Same layout rules as the link dialog, but it lists the children of one main row for
        // unlinking.
        dialog = new Dialog(getActivity(), R.style.Dialog_styles); // 实例化Dialog
        //自定义布局应该在这里添加，要在dialog.show()的前面
        dialog.setContentView(R.layout.dialog_bottom_remove_comm); //注意：一定要在dialog.show()前面加上这句话
        mSelectall = true;
        dialogRemoveListView = (ListView) dialog.findViewById(R.id.dialog_could_remove_comm);
        dialogBtCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
        dialogBtRemoveChooseAll = (Button) dialog.findViewById(R.id.dialog_edit_choose_all);
        complete_remove_comm = (TextView) dialog.findViewById(R.id.dialog_complete_remove_comm);


        dialogBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rl_could_inv_bottom.setVisibility(View.VISIBLE);
                remove_match.setVisibility(View.VISIBLE);
                match_repeat_comm.setVisibility(View.VISIBLE);
                complete_remove_comm.setVisibility(View.GONE);
            }
        });

        dialogBtRemoveChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectall) {
                    dialogRemoveAdapter.setSelectAll(false);
                    mSelectall = false;
                    dialogBtRemoveChooseAll.setText("全选");
                } else {
                    dialogRemoveAdapter.setSelectAll(true);
                    mSelectall = true;

                    dialogBtRemoveChooseAll.setText("取消全选");
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = dialogRemoveListView.getLayoutParams();
        layoutParams.height = Utils.getScreenHeightPixelsByDisplay(getActivity()) / 2;
        dialogRemoveListView.setLayoutParams(layoutParams);

        // Handler only opens this dialog when exactly one checked row has is_main "1", so get(0)
        // is that main row.
        dialogRemoveAdapter = new DialogRemoveCommBindAdapter(getActivity(), getMatchHasChildData().get(0));


        dialogRemoveListView.setAdapter(dialogRemoveAdapter);
        dialogRemoveAdapter.setListener(new DialogRemoveCommBindAdapter.RemoveBindAdapterListener() {
            @Override
            public void removeBindConfirm(int selectNumber) {

                // The label shows the count; for example, 2 chosen children give "确认与其他商品解除关联(2)".
                if (selectNumber > 0) {
                    complete_remove_comm.setTextColor(getResources().getColor(R.color.tab_edit_text1));
                    complete_remove_comm.setText("确认与其他商品解除关联(" + selectNumber + ")");
                    complete_remove_comm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checked child ids are read from dialogRemoveAdapter before the
                            // dialog is dismissed.
                            getCouldRemoveCommBind();
                            dialog.dismiss();
                            rl_could_inv_bottom.setVisibility(View.VISIBLE);
                            remove_match.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                            match_repeat_comm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text2));
                        }
                    });

                } else {
                    //对不起，没有选择商品，不能解除关联
                    complete_remove_comm.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text1));
                    complete_remove_comm.setText("确认与其他商品解除关联");
                    complete_remove_comm.setOnClickListener(null);
                }

            }

            @Override
            public void selectAllState(boolean tag) {

            }
        });

        dialogRemoveAdapter.notifyDataSetChanged();


        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = screenWidth; // 宽度与屏幕同宽

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();// 显示对话框
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Every reply stops the pull view's spinner first, whatever the tag.
        pullToRefreshListView.onRefreshComplete();
        switch (tag) {

            // Parses data.list into models that start unchecked; the list is cleared first only on
            // a pull down, and replies whose state is not "200" are ignored.
            case 8:    //云库存匹配列表数据
                try {
                    Log.i("==CouldInvData==", obj.toString());
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        Toast.makeText(getActivity(), "请求数据成功", Toast.LENGTH_LONG).show();
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        if (json != null) {
                            if (mIsPullDown) {
                                mDataLists.clear();
                            }
                            json.getString("num");
                            JSONArray jsonArray = new JSONArray(json.getString("list"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonData = jsonArray.getJSONObject(i);
                                CouldInvHomeListModel homeListModel = new CouldInvHomeListModel();
                                homeListModel.setTitle(jsonData.getString("title"));
                                homeListModel.setNum_iid(jsonData.getString("num_iid"));
                                homeListModel.setInput_str(jsonData.getString("input_str"));
                                homeListModel.setPic_url(jsonData.getString("pic_url"));
                                homeListModel.setOuter_id(jsonData.getString("outer_id"));
                                homeListModel.setSpecial_id(jsonData.getString("special_id"));
                                homeListModel.setPlat_from(jsonData.getString("plat_from"));
                                homeListModel.setShop_name(jsonData.getString("shop_name"));
                                homeListModel.setBind_num(jsonData.getString("bind_num"));
                                homeListModel.setIs_main(jsonData.getString("is_main"));
                                homeListModel.setState(false);
                                mDataLists.add(homeListModel);
                            }
                        }
                        // With no rows the empty-state view is shown; otherwise the data container
                        // is shown and the empty view is hidden.
                        if(mDataLists.size()==0){
                            rl_could_inv_no_data.setVisibility(View.VISIBLE);
                        }else{
                            rl_could_inv_no_data.setVisibility(View.GONE);
                            ll_could_inv_data.setVisibility(View.VISIBLE);
                            normComAdapter.notifyDataSetChanged();
                        }
                        // Redraws the list, which also resets every selection to unchecked.
                        normComAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // For each returned item, children are parsed only when is_main is "1". Any mDataLists
            // row with the same num_iid then has its child list replaced, in place, by the parsed
            // list, which is empty for items that are not main.
            case 20:  //弹出框，左下角按钮触发事件返回接口数据

                YDBaoLogger.e("-------------", obj.toString());

                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        Toast.makeText(getActivity(), "请求数据成功", Toast.LENGTH_LONG).show();
                        JSONObject json = new JSONObject(jsonObject.getString("data"));
                        JSONArray jsonArray = new JSONArray(json.getString("list"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);
                            CouldInvHomeListModel homeListModel = new CouldInvHomeListModel();
                            homeListModel.setTitle(jsonData.getString("title"));
                            homeListModel.setNum_iid(jsonData.getString("num_iid"));
                            homeListModel.setInput_str(jsonData.getString("input_str"));
                            homeListModel.setPic_url(jsonData.getString("pic_url"));
                            homeListModel.setOuter_id(jsonData.getString("outer_id"));
                            homeListModel.setSpecial_id(jsonData.getString("special_id"));
                            homeListModel.setPlat_from(jsonData.getString("plat_from"));
                            homeListModel.setShop_name(jsonData.getString("shop_name"));
                            homeListModel.setBind_num(jsonData.getString("bind_num"));
                            homeListModel.setIs_main(jsonData.getString("is_main"));
                            ArrayList<CouldHasChildModel> listss = new ArrayList<>();

                            if (jsonData.getString("is_main").equals("1")) {
                                JSONArray jsonArrayChild = new JSONArray(jsonData.getString("child"));
                                for (int j = 0; j < jsonArrayChild.length(); j++) {
                                    JSONObject jsonDataChild = jsonArrayChild.getJSONObject(j);
                                    CouldHasChildModel childListModel = new CouldHasChildModel();
                                    childListModel.setTitle(jsonDataChild.getString("title"));
                                    childListModel.setNum_iid(jsonDataChild.getString("num_iid"));

                                    childListModel.setInput_str(jsonDataChild.getString("input_str"));
                                    childListModel.setPic_url(jsonDataChild.getString("pic_url"));
                                    childListModel.setOuter_id(jsonDataChild.getString("outer_id"));
                                    childListModel.setSpecial_id(jsonDataChild.getString("special_id"));
                                    childListModel.setPlat_from(jsonDataChild.getString("plat_from"));
                                    childListModel.setShop_name(jsonDataChild.getString("shop_name"));
                                    childListModel.setIs_main(jsonDataChild.getString("is_main"));
                                    listss.add(childListModel);
                                }
                                homeListModel.setChild(listss);
                            }
                            for (int k = 0; k < mDataLists.size(); k++) {
                                if (mDataLists.get(k).getNum_iid().equals(homeListModel.getNum_iid())) {
                                    // This replacement requires the matching row's getChild() to
                                    // be non-null.
                                    mDataLists.get(k).getChild().clear();
                                    mDataLists.get(k).getChild().addAll(listss);
                                }
                            }
                            // Refreshes the unlink dialog's adapter once per item; this reply
                            // follows the unlink button, which builds that adapter first.
                            dialogRemoveAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // The unlink request succeeded: a toast is shown and a refresh reloads the list.
            case 22:

                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        Toast.makeText(getActivity(), "解除关联成功", Toast.LENGTH_LONG).show();
                        pullToRefreshListView.setRefreshing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The link request succeeded: a toast is shown and a refresh reloads the list.
            case 23:
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    if (jsonObject.getString("state").equals("200")) {
                        Toast.makeText(getActivity(), "关联重复商品成功", Toast.LENGTH_LONG).show();
                        pullToRefreshListView.setRefreshing();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        pullToRefreshListView.onRefreshComplete();

    }

    @Override
    public boolean onLeftImageListener() {
        // The left icon opens the host's navigation drawer.
        mainActivity.openDrawer();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        // Opens search with a custom transition and then finishes the host activity, so this
        // screen is closed rather than kept underneath.
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.tarnslate_int_from_left, R.anim.push_out);
        getActivity().finish();
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        // Leaves edit mode by restoring the toolbar, the bottom tab and the filter header, and
        // hiding the link/unlink bar, in the reverse order of the edit click.
        myToolBar.setTitle("云库存");
        myToolBar.replaceLeftImageView(R.mipmap.btn_personal_center);
        myToolBar.showLeftImageView();
        myToolBar.closeLeftTextView();
        myToolBar.closeRightTextView();

        mainActivity.showBottomTab();
        ll_could_inv_head.setVisibility(View.VISIBLE);
        rl_could_inv_bottom.setVisibility(View.GONE);

        // The flag is toggled to match the edit click; redrawing also clears all selections.
        if (!normComAdapter.flag) {
            normComAdapter.flag = true;
        } else {
            normComAdapter.flag = false;
        }
        normComAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }

    /**
     * View holder for one list row, stored as the row view's tag so that recycled rows skip
     * findViewById.
     */
    private class HandleView {
        ImageView normImageView;
        TextView platName;
        ImageView platNamePic;
        TextView normName;
        TextView normNumber;
        TextView couldShopName;
        TextView bindCount;
        TextView bindColon;
        LinearLayout llShopName;
        ImageView bindCountPic;
        ImageButton cb;
    }

    private int positions;

    /**
     * 云库存匹配适配器
     */
    class CouldInvAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        private CouldInvAdapter listenerForAdapter;
        private ArrayList<CouldInvHomeListModel> mData = new ArrayList<CouldInvHomeListModel>();
        /**
         * Keys are "0" up to size - 1 and values are "0" or "1"; initHash rebuilds it with every
         * key set to "0".
         */
        private HashMap<String, String> isSelected = null;
        public boolean flag = false;

        public CouldInvAdapter(Context context, ArrayList<CouldInvHomeListModel> mDataList) {
            this.context = context;  //上下文
            // Stores the caller's list itself, so for this fragment mData and mDataLists are the
            // same object.
            this.mData = mDataList;  //数据源
            mInflater = LayoutInflater.from(context);
        }

        public HashMap<String, String> getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(HashMap<String, String> isSelected) {
            this.listenerForAdapter.isSelected = isSelected;
        }

        /**
         * Counts the "1" values over indexes 0 to size - 1; this requires a key for every index,
         * which initHash provides.
         */
        private int countChecked() {
            int checkedCounts = 0;
            for (int i = 0; i < mData.size(); i++) {
                if (isSelected.get(String.valueOf(i)).equals("1")) {
                    checkedCounts += 1;
                }
            }
            return checkedCounts;
        }

        private void initHash() {
            isSelected = new HashMap<String, String>();
            for (int i = 0; i < mData.size(); i++) {
                isSelected.put(String.valueOf(i), "0");
            }
        }

        public void setListenerForAdapter(CouldInvAdapter listenerForAdapter) {
            this.listenerForAdapter = listenerForAdapter;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HandleView handleView;
            // A row is inflated only when there is no view to recycle; otherwise the holder is
            // read back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_could_inv_old, null);
                handleView = new HandleView();
                convertView.setTag(handleView);
                handleView.normImageView = (ImageView) convertView.findViewById(R.id.circle_img_my_comm);
                handleView.platName = (TextView) convertView.findViewById(R.id.plat_name);
                handleView.platNamePic = (ImageView) convertView.findViewById(R.id.plat_name_pic);
                handleView.normName = (TextView) convertView.findViewById(R.id.my_comm_name);
                handleView.normNumber = (TextView) convertView.findViewById(R.id.my_comm_number);
                handleView.llShopName = (LinearLayout) convertView.findViewById(R.id.ll_shop_name);
                handleView.couldShopName = (TextView) convertView.findViewById(R.id.could_shop_name);
                handleView.bindCount = (TextView) convertView.findViewById(R.id.bind_count);
                handleView.bindColon = (TextView) convertView.findViewById(R.id.bind_colon);
                handleView.bindCountPic = (ImageView) convertView.findViewById(R.id.bind_count_pic);

                handleView.cb = (ImageButton) convertView.findViewById(R.id.cb_box1);

                convertView.setTag(handleView);

            } else {
                handleView = (HandleView) convertView.getTag();
            }

                // Checkboxes are visible only while flag is true, that is, in edit mode.
                if (flag) {
                    handleView.cb.setVisibility(View.VISIBLE);
                } else {
                    handleView.cb.setVisibility(View.GONE);
                }

            ImageLoader.getInstance().displayImage(mData.get(position).getPic_url(), handleView.normImageView, ImageLoaderUtils.WARE_ICON_OPTIONS);

            handleView.normName.setText(StringUtil.textIsNull(mData.get(position).getTitle(), "..."));

            String temp = mData.get(position).getIs_main();
            // is_main "1" shows the linked icon and hides the platform and shop; "0" shows the
            // shop and platform name with plain colors. Any other value leaves the recycled row's
            // visibility as it was.
            if (temp.equals("1")) {  //若是多绑定标识为1
                handleView.platNamePic.setVisibility(View.VISIBLE);
                handleView.platName.setVisibility(View.GONE);
                handleView.llShopName.setVisibility(View.GONE);
                handleView.bindCount.setText(StringUtil.textIsNull(mData.get(position).getBind_num(), "..."));
                handleView.bindCount.setTextColor(getResources().getColor(R.color.font_register));
                handleView.bindColon.setTextColor(getResources().getColor(R.color.font_register));
                handleView.bindCountPic.setImageResource(R.mipmap.icon_relate);
            } else if (temp.equals("0")) { //若是多绑定标识为0
                handleView.llShopName.setVisibility(View.VISIBLE);
                handleView.couldShopName.setText(mData.get(position).getShop_name());
                handleView.platNamePic.setVisibility(View.GONE);
                handleView.platName.setVisibility(View.VISIBLE);
                // The platform code is turned into a name through LogoEnum, with "..." as the
                // fallback.
                handleView.platName.setText(StringUtil.textIsNull(LogoEnum.getPlatName(mData.get(position).getPlat_from()), "..."));  //平台名称
                handleView.bindCount.setText(StringUtil.textIsNull(mData.get(position).getBind_num(), "..."));
                handleView.bindCount.setTextColor(getResources().getColor(R.color.store_detail_font));
                handleView.bindColon.setTextColor(getResources().getColor(R.color.store_detail_font));
                handleView.bindCountPic.setImageResource(R.mipmap.icon_no_relate);
            }
            handleView.normNumber.setText(StringUtil.textIsNull(mData.get(position).getOuter_id(), "..."));


            //为每一个checkbox设置状态
            if (isSelected == null || isSelected.size() != mDataLists.size()) {
                initHash();
            }
            String checked = isSelected.get(String.valueOf(position));
            // The checked state is drawn through the activated state of the image button.
            if (StringUtil.isNotBlank(checked) && checked.equals("1")) {
                handleView.cb.setActivated(true);

            } else {
                handleView.cb.setActivated(false);
            }

            /**
             * checkbox的监听
             */

            handleView.cb.setTag(position);
            final HandleView view1 = handleView;
            handleView.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    if (view1.cb.isActivated()) {
                        view1.cb.setActivated(false);
                    } else {
                        view1.cb.setActivated(true);
                    }
                    int pos = (int) v.getTag();
                    // Flips this position between "0" and "1", then scans all checked rows to see
                    // whether any of them is a main item.
                    isSelected.put(String.valueOf(pos), isSelected.get(String.valueOf(pos)).equals("0") ? "1" : "0");
                    String is_main="0";
                    for (String key: isSelected.keySet()){
                        if (isSelected.get(key).equals("1")) {
                           String tmp = mData.get(Integer.valueOf(key)).getIs_main();
                           if (tmp.equals("1")){
                               is_main = tmp;
                           }
                        }

                    }
                    // More than one checked row gives MATCH, none gives DISABLE, and exactly one
                    // gives REMOVE only when it is a main item. For example, one checked main row
                    // gives REMOVE, and any two checked rows give MATCH.
                    msg.what = (countChecked()>1)? BTN_SELECT_MATCH:((countChecked()==0)?BTN_SELECT_DISABLE:((is_main.equals("1"))?BTN_SELECT_REMOVE:BTN_SELECT_DISABLE));
                    handler.sendMessage(msg);
                }
            });

            positions = position;
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            initHash();
            super.notifyDataSetChanged();
        }
    }

}
