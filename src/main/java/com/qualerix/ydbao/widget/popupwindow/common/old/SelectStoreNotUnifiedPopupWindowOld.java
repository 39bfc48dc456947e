/*
 * Shows a full-screen popup that lists stores with one checkbox each, lets the user change which
 * stores are checked while keeping at least one checked, and reports the result through a
 * SelectMenuInterface callback. The constructor copies the incoming list and seeds a per-position
 * boolean array and a running count from each bean's state, then inflates the layout and wires the
 * views in initView. The adapter's checkbox listeners update the bean state, the array and the
 * count together. On confirm, onClick reads the array to build a comma-separated id string. Every
 * dismissal ends with choiceBack on the callback.
 */
package com.qualerix.ydbao.widget.popupwindow.common.old;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * 选择非统一编码的店铺
 */
public class SelectStoreNotUnifiedPopupWindowOld extends BasePopWindow implements View.OnClickListener {
    /**
     * Static, so every instance shares it; the adapter only hands it out through getIsSelected.
     */
    public static HashMap<String, String> isSelected;
    /**
     * Static; getView overwrites it with the position of each row it builds, so it holds the last
     * rendered position, not a selection.
     */
    public static int indexStores = 0;
    private Context mContext;
    private View mMenuView;
    private RelativeLayout mConfigmLayout;
    private Button mConfirmBtn;
    private Button mCancelBtn;
    private ListView mListView;
    private SelectAdapter selectAdapter;
    private TextView mSelectNumbersTV;
    private SelectMenuInterface menuInterface;
    private ImageView mStoreEmptyIv;
    private ArrayList<MyStoreBean> mData = new ArrayList<MyStoreBean>();
    /**
     * Parallel to mData by position: entry i is true when store i is checked; it stays null when
     * the constructor gets a null list.
     */
    private boolean mSelectStoreTags[];
    private SparseArray<Boolean> mSelect = new SparseArray<Boolean>();
    /**
     * Running count of checked stores, seeded in the constructor and kept in step with
     * mSelectStoreTags by the checkbox listener; it is what enforces the one-store minimum.
     */
    private int mSelectNumbers = 0;
    private Button mSelectAll;
    private boolean selectAll = false;
    private LinearLayout select_menu_base;
    private LinearLayout store_menu;

    /**
     * mDropDownBeen may be null, which leaves an empty list and no tag array.
     */
    public SelectStoreNotUnifiedPopupWindowOld(Context context, ArrayList<MyStoreBean> mDropDownBeen) {
        super(context);
        this.mContext = context;

        mData = new ArrayList<MyStoreBean>();
        if (mDropDownBeen != null) {
            // ArrayList.clone is shallow: the new list holds the same MyStoreBean objects, so
            // setState calls from the list rows also change the caller's beans.
            mData = (ArrayList<MyStoreBean>) mDropDownBeen.clone();
            mSelectStoreTags = new boolean[mDropDownBeen.size()];
            // For example, three beans with states true, false, true give tags [true, false, true]
            // and mSelectNumbers 2.
            for (int i = 0; i < mDropDownBeen.size(); i++) {
                mSelectStoreTags[i] = mDropDownBeen.get(i).isState();
                if (mDropDownBeen.get(i).isState())
                    mSelectNumbers++;
            }
        }
        YDBaoLogger.e("SelectStoreMenuPopupWindow", String.valueOf(mData.size()));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_not_unified_select_store, null);

        initView(mMenuView);

        setContentView(mMenuView);
        // FILL_PARENT on both axes makes the popup cover the whole window, and setFocusable lets
        // it take input while it is shown.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        setFocusable(true);
        setAnimationStyle(R.style.homePopupAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Must run after mData is set, because it uses mData's size to choose between building the
     * adapter and hiding the list.
     */
    private void initView(View mMenuView) {
        select_menu_base = (LinearLayout) mMenuView.findViewById(R.id.select_menu_base);
        store_menu = (LinearLayout) mMenuView.findViewById(R.id.store_menu);
        store_menu.setBackgroundColor(Color.WHITE);
        mConfirmBtn = (Button) mMenuView.findViewById(R.id.select_menu_confirm_btn);
        mSelectAll = (Button) mMenuView.findViewById(R.id.select_all_btn);
        mListView = (ListView) mMenuView.findViewById(R.id.select_menu_listview);
        mListView.setBackgroundColor(Color.WHITE);
        mConfirmBtn.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);

        if (mData != null && mData.size() > 0)
        {
            // The first call creates and attaches the adapter, so selectAdapter is non-null for
            // the notify that follows.
            refreshListView();
            selectAdapter.notifyDataSetChanged();
        } else {
            // With no stores the list is hidden; mSelectStoreTags is then null or empty, so
            // confirm takes the noSelectCallBack branch.
            mListView.setVisibility(View.GONE);
        }

        // 消失时响应
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, including those triggered from onClick, so choiceBack
                // follows enSelectCallBack, noSelectCallBack or onSelectAllItems.
                if (menuInterface != null) {
                    menuInterface.choiceBack();
                }
            }
        });
    }

    /**
     * Creates and attaches the adapter once; later calls only tell the existing adapter to redraw
     * from mData.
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
     * Implemented by the owner of the popup; each call site checks for null, so none of these
     * methods runs until an interface has been set.
     */
    public interface SelectMenuInterface {
        void enSelectCallBack(ArrayList<MyStoreBean> mDropDownBeen, String selectCount);

        void noSelectCallBack();

        void choiceBack();

        /**
         * 选择单个得到所有选中的项目数量
         * @return 总共选中的项目
         */
        int getCheckedItemCount();

        /**
         * 总共的项目数
         * @return 总共的项目数
         */
        int getTotalItemCount();

        /**
         * 当选中的项目和总共的项目相同时，调用的点击全选后的方法
         */
        void onSelectAllItems();

        /**
         * 当选中的项目非相同，调用的点击全选后的方法
         */
        void onClearAllItems();
    }

    /**
     * Neither button does anything until a SelectMenuInterface has been set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_menu_confirm_btn:
                if (menuInterface != null) {
                    if (mSelectStoreTags != null && mSelectStoreTags.length > 0)
                    {
                        // Joins the special ids of checked positions with commas. For example, ids
                        // 11 and 13 checked with 12 unchecked give "11,13"; the empty-string test
                        // decides whether a comma is needed.
                        String storeId = "";
                        for (int i = 0; i < mSelectStoreTags.length; i++)
                        {
                            if (mSelectStoreTags[i])
                            {
                                if ("".equals(storeId))
                                    storeId += mData.get(i).getSpecial_id();
                                else
                                    storeId += "," + mData.get(i).getSpecial_id();
                            }
                        }
                        // An empty id string means nothing is checked; the popup then stays open
                        // and shows a toast instead of calling back.
                        if (!"".equals(storeId))
                        {
                            // Passes the whole list, with each bean's state already updated by the
                            // checkboxes, together with the joined ids.
                            menuInterface.enSelectCallBack(mData, storeId);
                            refreshListView();
                            dismiss();
                        } else {
                            Toast.makeText(context, "掌柜的，至少要选择一家店铺", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null or empty tag array means there were no stores, so the owner is
                        // told nothing was selected and the popup closes.
                        menuInterface.noSelectCallBack();
                        dismiss();
                    }
                }
                break;
            case R.id.select_all_btn:
                selectAll = false;
                if (selectAdapter != null)
                    selectAdapter.setmAll(selectAll);
                if (menuInterface != null) {
                    // The counts come from the owner, not from mSelectNumbers. When they are
                    // equal, e.g. 5 of 5, the owner is asked to select all and the popup closes;
                    // otherwise it is asked to clear and the popup stays open.
                    int checkedItem = menuInterface.getCheckedItemCount();
                    int itemCount = menuInterface.getTotalItemCount();

                    if (checkedItem != itemCount) {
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
     * 选择框
     */
    public class SelectAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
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

        /**
         * Rows map one-to-one onto mData by position, and getItemId returns that position
         * unchanged.
         */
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

        /**
         * Inflates a fresh row on every call and ignores convertView, so no recycled row carries
         * an old listener. The checkbox is set from the bean before the listener is attached, so
         * that setChecked does not change the count.
         */
        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            //提供列表项的视图对象
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_store_select_not_unified_popupwindow_old, null);
            ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);

            vh.mStoreIconIv.setImageResource(LogoEnum.getLogoForCorner(mData.get(i).getPlat_from()));
            vh.mStoreNameTv.setText(StringUtil.textIsNull(mData.get(i).getShop_name(), "..."));
            if (mData.get(i).isState()) {
                vh.mTogBtn.setChecked(true);
            } else {
                vh.mTogBtn.setChecked(false);
            }
            // The listener captures position i, so each row updates its own bean, its own tag
            // entry and the shared count.
            vh.mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b)
                    {
                            mData.get(i).setState(true);
                            mSelectNumbers++;
                            mSelectStoreTags[i] = true;
                    } else {
                        // Unchecking is refused when it would leave no store checked: with
                        // mSelectNumbers at 1, z is 0, so the box is re-checked and the count
                        // stays 1.
                        int z = mSelectNumbers - 1;
                        if (z <= 0)
                        {
                            Toast.makeText(mContext, "至少选择一家店铺", Toast.LENGTH_SHORT).show();
                            // The listener is detached around setChecked(true) so the revert does
                            // not re-enter this method and count the store again; the same
                            // listener is then reattached.
                            compoundButton.setOnCheckedChangeListener(null);
                            compoundButton.setChecked(true);
                            compoundButton.setOnCheckedChangeListener(this);
                            return;
                        } else {
                            mSelectNumbers--;
                            mSelectStoreTags[i] = false;
                            mData.get(i).setState(false);
                        }
                    }

                }
            });
            indexStores = i;
            return view;
        }
    }

    /**
     * Holds the checkbox, name and icon views of one row; getView stores it as the row's tag but
     * builds a new holder for every row.
     */
    private class ViewHolder {
        public CheckBox mTogBtn;
        public TextView mStoreNameTv;
        public ImageView mStoreIconIv;

        public ViewHolder(View v) {
            initView(v);
        }

        public void initView(View view) {
            mTogBtn = (CheckBox) view.findViewById(R.id.mTogBtn);
            mStoreNameTv = (TextView) view.findViewById(R.id.select_store_name_tv);
            mStoreIconIv = (ImageView) view.findViewById(R.id.select_store_icon_iv);
        }
    }
}
