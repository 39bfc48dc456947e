/*
 * Shows a full-screen popup for choosing stores, rendering rows through its own inner adapter and
 * keeping at least one store selected during row taps. The constructor copies the list and seeds a
 * parallel boolean array and a selected count from each store's state. It then inflates the layout
 * and wires the list and both buttons. Row taps update the row view, the model and the array
 * together, and confirm joins the selected stores' special ids for the registered
 * SelectMenuInterface. The select-all button asks that interface for checked and total counts and
 * calls it back, and every dismissal ends in choiceBack.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.base.BasePopWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 未统一的结算选择店铺
 */
public class SelectStoreNotUnifiedPopupWindow extends BasePopWindow implements View.OnClickListener {

    /**
     * Static, so one map is shared by all instances; the adapter exposes it through getIsSelected.
     */
    public static HashMap<String, String> isSelected = null; // 用来记录是否选中该checkBox

    /**
     * Static and shared across instances; getView overwrites it with each position it binds.
     */
    public static int indexStores = 0;
    private Context mContext;
    private LinearLayout store_menu;
    private LinearLayout select_menu_base;
    private Button mCancelBtn, mConfirmBtn, mSelectAll;
    private ImageView mStoreEmptyIv;
    private android.view.View mMenuView;
    private RelativeLayout mConfigmLayout;
    private TextView mSelectNumbersTV;
    private ListView mListView;
    private SelectAdapter selectAdapter;
    private SelectMenuInterface menuInterface;
    /**
     * Parallel to mData by index and the only source confirm reads.
     */
    private boolean[] mSelectStoreTags;//选中的店铺集合
    private ArrayList<MyStoreBean> mData = new ArrayList<MyStoreBean>();
    private SparseArray<Boolean> mSelect = new SparseArray<>();
    /**
     * Starts from the number of stores already in state true and blocks deselecting the last
     * selected one.
     */
    private int mSelectNumbers = 0;
    private boolean selectAll = false;

    public SelectStoreNotUnifiedPopupWindow(final Context context, ArrayList<MyStoreBean> stores) {
        super(context);
        mContext = context;
        mData = new ArrayList<MyStoreBean>();
        if (stores != null) {
            // Shallow copy: the list is new but the store objects are the caller's, so state
            // changes here reach them.
            mData = (ArrayList<MyStoreBean>) stores.clone();
            // Stays null for a null list, which sends confirm to noSelectCallBack.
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
        mMenuView = inflater.inflate(R.layout.popupwindow_not_unified_select_store, null);
        initView(mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.homePopupAnimation);
        // ARGB with alpha 0xb0 (176 of 255), a dark translucent window background.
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
        mConfirmBtn.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        // With no stores the list is hidden and selectAdapter stays null, so the notify below is
        // kept inside this branch.
        if (mData != null && mData.size() > 0) { //有数据
            // selectAdapter is still null here, so this call creates the SelectAdapter and
            // attaches it.
            refreshListView();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    View stateView = view.findViewById(R.id.select_store_state);
                    // Selection is read from the row's icon visibility, which getView sets from
                    // the item's state.
                    if (stateView.getVisibility() == View.VISIBLE) {
                        // Refuses to drop the last selection: at a count of 1 the test 0 > 0 fails
                        // and only the toast shows.
                        if (mSelectNumbers - 1 > 0) {
                            mSelectNumbers = mSelectNumbers - 1;
                            stateView.setVisibility(View.INVISIBLE);
                            mSelectStoreTags[i] = false;
                            mData.get(i).setState(false);
                        } else {
                            Toast.makeText(SelectStoreNotUnifiedPopupWindow.this.context, "至少要选择一家店铺", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        stateView.setVisibility(View.VISIBLE);
                        mData.get(i).setState(true);
                        mSelectNumbers = mSelectNumbers + 1;
                        mSelectStoreTags[i] = true;
                    }
                }
            });
            selectAdapter.notifyDataSetChanged();
        } else {
            mListView.setVisibility(android.view.View.GONE);
        }
        // choiceBack runs on every dismissal, after enSelectCallBack or onSelectAllItems when
        // those close the popup.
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
     * Creates and attaches the adapter on first use; later calls only redraw rows from mData.
     */
    private void refreshListView() {
        if (selectAdapter == null) {
            selectAdapter = new SelectAdapter();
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

        public void enSelectCallBack(ArrayList<MyStoreBean> list, String special_ids);

        public void onSelectAllItems();

        public void onClearAllItems();

        public int getTotalItemCount();

        public int getCheckedItemCount();
    }

    /**
     * Handles the confirm and select-all buttons, the two views given this listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_menu_confirm_btn: // 确定

                if (menuInterface != null) {
                    // A null or zero-length tag array takes the noSelectCallBack path and closes
                    // the popup without a toast.
                    if (mSelectStoreTags != null && mSelectStoreTags.length > 0) {
                        String StoreNames = "";
                        // Comma-joins selected special ids in list order; tags true,false,true
                        // over A,B,C give "A,C".
                        for (int i = 0; i < mSelectStoreTags.length; i++) {
                            if (mSelectStoreTags[i])
                                if ("".equals(StoreNames)) {
                                    StoreNames += mData.get(i).getSpecial_id();
                                } else {
                                    StoreNames = StoreNames + "," + mData.get(i).getSpecial_id();
                                }
                        }
                        if (!"".equals(StoreNames)) {
                            // Hands over the full list with each item's state, not only the
                            // selected items.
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
            // Resets the adapter's mAll flag, then compares the interface's checked and total
            // counts: when they differ it calls onClearAllItems and stays open, when equal it
            // calls onSelectAllItems and closes.
            case R.id.select_all_btn:
                selectAll = false;
                if (selectAdapter != null) {
                    selectAdapter.setmAll(selectAll);
                }
                if (menuInterface != null) {
                    int selectedCount = menuInterface.getCheckedItemCount();
                    int totalCount = menuInterface.getTotalItemCount();
                    if (selectedCount != totalCount) {
                        menuInterface.onClearAllItems();
                    } else {
                        menuInterface.onSelectAllItems();
                        dismiss();
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Looks up the three row views of one store item once per inflated row.
     */
    private class ViewHolder {
        public ImageView mTogBtn;
        public TextView mStoreNameTv;
        public ImageView mStoreIconIv;

        public ViewHolder(View view) {
            this.initView(view);
        }

        public void initView(View view) {
            mTogBtn = (ImageView) view.findViewById(R.id.select_store_state);
            mStoreNameTv = (TextView) view.findViewById(R.id.select_store_name_tv);
            mStoreIconIv = (ImageView) view.findViewById(R.id.select_store_icon_iv);
        }
    }

    /**
     * Inner adapter reading the outer mData directly, so row count and contents follow that list
     * and its items' states.
     */
    public class SelectAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;
        private boolean mAll;

        public boolean ismAll() {
            return mAll;
        }

        public void setmAll(boolean mAll) {
            this.mAll = mAll;
        }

        public HashMap<String, String> getIsSelected() {
            return isSelected;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View containView = null;
            ViewHolder holder;
            // getView ignores the passed-in view and inflates a new row on each call, with a fresh
            // holder.
            containView = LayoutInflater.from(mContext).inflate(R.layout.list_item_store_select_not_unified_popupwindow, null);
            holder = new ViewHolder(containView);
            containView.setTag(holder);
            // Icon comes from the store's platform via LogoEnum; alpha 255 makes the drawable
            // fully opaque.
            holder.mStoreIconIv.setImageResource(LogoEnum.getLogoForCorner(mData.get(i).getPlat_from()));
            holder.mStoreIconIv.getDrawable().setAlpha(255);
            // Name goes through StringUtil.textIsNull with "..." as its fallback text.
            holder.mStoreNameTv.setText(StringUtil.textIsNull(mData.get(i).getShop_name(), "..."));
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the store
            // is selected.
            if (!mData.get(i).isState())
                holder.mTogBtn.setVisibility(android.view.View.INVISIBLE);
            else holder.mTogBtn.setVisibility(android.view.View.VISIBLE);
            indexStores = i;
            return containView;
        }
    }
}
