/*
 * Shows a full-screen popup listing stores to import into a stocktake, letting the user toggle
 * each not-yet-imported store while keeping at least one selected. The constructor copies the
 * incoming list and seeds a parallel boolean array and a running count from each store's state,
 * then inflates the layout and wires the list. Row taps update the row view, the model and the
 * array together. The confirm button joins the selected stores' special ids and hands them to the
 * registered SelectMenuInterface. Every dismissal, including the one after confirm, then calls
 * choiceBack.
 */
package com.qualerix.ydbao.widget.popupwindow.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.ImportStoreAdapter;
import com.qualerix.ydbao.core.model.ImportStoreModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.base.BasePopWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 导入盘点的浮动弹出层
 */
public class ImportStoreInventPopupWindow extends BasePopWindow implements View.OnClickListener {

    public static HashMap<String, String> isSelected = null; // 用来记录是否选中该checkBox

    public static int indexStores = 0;
    private Context mContext;
    private LinearLayout store_menu;
    private LinearLayout select_menu_base;
    private Button mCancelBtn, mConfirmBtn, mSelectAll;
    private ImageView mStoreEmptyIv;
    private android.view.View mMenuView;
    private RelativeLayout mConfigmLayout;
    private TextView mSelectNumbersTV;
    private String special_id;
    private ListView mListView;
    private ImportStoreAdapter selectAdapter;
    private SelectMenuInterface menuInterface;
    /**
     * Parallel to mData by index; confirm reads only this array, so it must be kept in step with
     * each item's state.
     */
    private boolean[] mSelectStoreTags;//选中的店铺集合
    private ArrayList<ImportStoreModel> mData = new ArrayList<ImportStoreModel>();
    private SparseArray<Boolean> mSelect = new SparseArray<>();
    /**
     * Count of selected stores, used to refuse deselecting the last one; it starts from the
     * initial states, not zero.
     */
    private int mSelectNumbers = 0;
    private boolean selectAll = false;
    private User user;

    public ImportStoreInventPopupWindow(final Context context, ArrayList<ImportStoreModel> stores) {
        super(context);
        mContext = context;
        mData = new ArrayList<ImportStoreModel>();
        if (stores != null) {
            // ArrayList.clone is shallow, so the setState calls below change the caller's store
            // objects too, while adding or removing items here does not touch the caller's list.
            mData = (ArrayList<ImportStoreModel>) stores.clone();
            // With a null store list this array stays null and confirm goes to noSelectCallBack.
            mSelectStoreTags = new boolean[stores.size()];
            for (int i = 0; i < stores.size(); i++) {
                mSelectStoreTags[i] = stores.get(i).isState();
                if (stores.get(i).isState())
                    mSelectNumbers++;
            }
        }
        YDBaoLogger.e("SelectStoreMenuPopupWindow", String.valueOf(mData.size()));
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_invent_select_store, null);
        initView(mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.homePopupAnimation);
        // ARGB with alpha 0xb0 (176 of 255), a dark translucent background for the full-screen
        // window.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    private void initView(View parentView) {
        select_menu_base = (LinearLayout) mMenuView.findViewById(R.id.select_menu_base);
        store_menu = (LinearLayout) mMenuView.findViewById(R.id.store_menu);
        store_menu.setBackgroundColor(Color.WHITE);
        mConfirmBtn = (Button) mMenuView.findViewById(R.id.select_menu_confirm_btn);
        mSelectAll = (Button) mMenuView.findViewById(R.id.select_all_btn);
        mListView = (ListView) mMenuView.findViewById(R.id.select_menu_listview);
        mListView.setBackgroundColor(Color.WHITE);
        // The adapter is created here, so the refreshListView call below only notifies it.
        selectAdapter = new ImportStoreAdapter(context, mData);
        mListView.setAdapter(selectAdapter);
        mConfirmBtn.setOnClickListener(this);
        if (mData != null && mData.size() > 0) { //有数据
            refreshListView();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only is_deal 0 lets the row toggle; 1 shows a toast and any other value
                    // ignores the tap.
                    int temp = mData.get(i).getIs_deal();
                    if (temp == 0) {
                        View stateView = view.findViewById(R.id.import_store_state);
                        // Current selection is read from the visibility of the row's state icon,
                        // not from mData.
                        if (stateView.getVisibility() == View.VISIBLE) {
                            // Deselecting is refused when it would leave zero selected: with
                            // mSelectNumbers at 1, the test 1 - 1 > 0 is false and only the toast
                            // shows.
                            if (mSelectNumbers - 1 > 0) {
                                mSelectNumbers = mSelectNumbers - 1;
                                stateView.setVisibility(View.INVISIBLE);
                                mSelectStoreTags[i] = false;
                                mData.get(i).setState(false);
                            } else {
                                Toast.makeText(ImportStoreInventPopupWindow.this.context, "至少要选择一家店铺", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            stateView.setVisibility(View.VISIBLE);
                            mData.get(i).setState(true);
                            mSelectNumbers = mSelectNumbers + 1;
                            mSelectStoreTags[i] = true;
                        }
                    } else if (temp == 1) {
                        Toast.makeText(ImportStoreInventPopupWindow.this.context, "你已经导入了此店铺", Toast.LENGTH_LONG).show();
                    }
                }
            });
            selectAdapter.notifyDataSetChanged();
        } else {
            mListView.setVisibility(android.view.View.GONE);
        }
        // Registered once here, so choiceBack runs on every dismissal, including the one confirm
        // triggers after its own callback.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (menuInterface != null) {
                    menuInterface.choiceBack();
                }
            }
        });
    }

    /**
     * Builds the adapter only if none exists; otherwise just redraws rows from the current mData.
     */
    private void refreshListView() {
        if (selectAdapter == null) {
            selectAdapter = new ImportStoreAdapter(context, mData);
            mListView.setAdapter(selectAdapter);
        } else {
            selectAdapter.notifyDataSetChanged();
        }
    }

    public SelectMenuInterface getMenuInterface() {
        return menuInterface;
    }

    public void setMenuInterface(SelectMenuInterface menuInterface) {
        this.menuInterface = menuInterface;
    }

    /**
     * 点击接口
     */
    public static interface SelectMenuInterface {

        public void choiceBack();

        public void noSelectCallBack();

        public void enSelectCallBack(ArrayList<ImportStoreModel> list, String special_ids);

    }

    /**
     * Only the confirm button is registered with this listener; other ids fall to default.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_menu_confirm_btn: // 确定

                if (menuInterface != null) {
                    // A null or empty tag array means no stores were offered, so the caller gets
                    // noSelectCallBack and the popup closes.
                    if (mSelectStoreTags != null && mSelectStoreTags.length > 0) {
                        String StoreNames = "";
                        // Joins selected special ids with commas in list order: tags
                        // true,false,true over ids A,B,C give "A,C".
                        for (int i = 0; i < mSelectStoreTags.length; i++) {
                            if (mSelectStoreTags[i])
                                if ("".equals(StoreNames)) {
                                    StoreNames += mData.get(i).getSpecial_id();
                                } else {
                                    StoreNames = StoreNames + "," + mData.get(i).getSpecial_id();
                                }
                        }
                        if (!"".equals(StoreNames)) {
                            // Passes the whole list with every item's state, not only the selected
                            // items.
                            menuInterface.enSelectCallBack(mData, StoreNames);
                            refreshListView();
                            dismiss();
                        } else Toast.makeText(context, "掌柜的，至少要选择一家店铺", Toast.LENGTH_SHORT).show();
                    } else { //没有选项
                        menuInterface.noSelectCallBack();
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }

    }

}
