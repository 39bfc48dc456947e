/*
 * Shows one item's picture, title and code together with its SKU rows, all taken from a
 * ListStockTakeModel passed as the serializable extra "obj", and switches between a view mode and
 * an edit mode from the toolbar. In edit mode the list adapter reports its edited rows and the
 * rows removed from the list through the two-argument UpdateDataListening. The add button opens a
 * bottom dialog over those removed rows, and the dialog adapter reports its check states through
 * the one-argument UpdateDataListening. Confirming the dialog moves the checked rows back into the
 * main list and drops them from removeList. Edit mode is tracked twice, in isSave and in the
 * adapter's public flag, and both are always changed together. Leaving through the back icon, or
 * the back key in view mode, posts listStockTakeModel on EventBus under the tag
 * "listStockTakeModel".
 */
package com.qualerix.ydbao.ui.activity.stocktake;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.StockTakeDialogAddSKUAdapter;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.ListStockTakeDetailAdapter;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.widget.view.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选中商品的盘点单的详情页
 */
public class ListStockTakeDetailActivity extends BaseActivity implements CommonToolbarListener, ListStockTakeDetailAdapter.OnUpdateDataListening, StockTakeDialogAddSKUAdapter.OnGetDialogCheckedListListening {

    /**
     * 编辑保存标识
     */
    private boolean isSave = true;
    private ImageView imageView;

    //添加sku的dialog
    private ListView dialogListView;
    /**
     * Rebuilt on every tap of the add button, together with a fresh StockTakeDialogAddSKUAdapter,
     * so no dialog state survives between openings.
     */
    private Dialog dialog;
    private Button dialogCancel, dialogCancelChooseAll;
    private TextView dialogComplete;
    //dialog对应的适配器
    private StockTakeDialogAddSKUAdapter addSKUAdapter;
    //标记 是否处于全选状态
    private boolean mSelectAll = true;

    private TextView tvCommName, tvCommCode;
    private MyListView listView;
    private List<String> list;
    /**
     * Used as the dialog window width so the bottom sheet spans the whole screen.
     */
    private int screenWidth;
    private int screenHeight;
    private ListStockTakeModel orginalModel;
    private ListStockTakeDetailAdapter listStockTakeDetailAdapter;
    /**
     * 保存下来的数据
     */
    private ListStockTakeModel listStockTakeModel;
    /**
     * 添加sku的button
     */
    private ImageButton ibAddSKU;
    /**
     * 所有商品列表数据的集合
     */
    private List<ListStockTakeDetailModel> originList = new ArrayList<>();
    /**
     * 主页面移除的数据的集合
     */
    private List<ListStockTakeDetailModel> removeList = new ArrayList<>();

    /**
     * 下方dialog 选中的经过编辑修改过的数据的集合
     */
    List<ListStockTakeDetailModel> checkedList;

    /**
     * 下方dialog 未选中的经过编辑修改过的数据的集合
     */
    List<ListStockTakeDetailModel> notCheckedList;

    /**
     * 主页面 编辑修改过的数据的集合
     */
    ArrayList<ListStockTakeDetailModel> modifList;

    String status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before the header and list are filled, and the list
        // adapter exists only after showListView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_stock_take_detail);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //初始化标题
        initCommonToolBar();
        getCommonToolBar().setTitle("盘点单详情");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        getCommonToolBar().setrightTitle("编辑");
        getCommonToolBar().showRightTextView();
        setCommListener(this);
        initView();
        //接受数据
        getExtraData();
        //设置头部显示
        showheaderView(listStockTakeModel);
        //加载数据
        showListView(listStockTakeModel);
        // This must stay after showListView, because the adapter field is null until that call
        // creates it.
        listStockTakeDetailAdapter.setOnGetDataListening(this);
    }

    /**
     * 接受数据
     */
    void getExtraData() {
        // When the intent carries no extras, both models stay null.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            ListStockTakeModel Modle = (ListStockTakeModel) this.getIntent().getSerializableExtra("obj");
            // Copies the five header and SKU fields into a fresh model that the screen displays
            // and later posts; orginalModel receives the same values.
            listStockTakeModel = new ListStockTakeModel();
            listStockTakeModel.setSku_list(Modle.getSku_list());
            listStockTakeModel.setNum_iid(Modle.getNum_iid());
            listStockTakeModel.setTitle(Modle.getTitle());
            listStockTakeModel.setPic_url(Modle.getPic_url());
            listStockTakeModel.setOuter_id(Modle.getOuter_id());

            orginalModel = new ListStockTakeModel();
            orginalModel.setSku_list(Modle.getSku_list());
            orginalModel.setNum_iid(Modle.getNum_iid());
            orginalModel.setTitle(Modle.getTitle());
            orginalModel.setPic_url(Modle.getPic_url());
            orginalModel.setOuter_id(Modle.getOuter_id());
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        imageView = (ImageView) findViewById(R.id.list_detail_stock_take_circle_img);
        tvCommName = (TextView) findViewById(R.id.list_detail_stock_take_comm_name);
        tvCommCode = (TextView) findViewById(R.id.list_detail_stock_take_comm_code);
        listView = (MyListView) findViewById(R.id.list_detail_stock_take_list_view);
        ibAddSKU = (ImageButton) findViewById(R.id.ib_add_sku);
        ibAddSKU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removeList starts empty and is replaced only when the list adapter reports
                // removed rows, so nothing can be added back until some row has been removed in
                // edit mode.
                if (removeList.size() == 0) {
                    Toast.makeText(ListStockTakeDetailActivity.this, "无关联sku商品", Toast.LENGTH_LONG).show();
                } else {
                    showAddSKUCom();
                }
            }
        });
    }

    /**
     * 加载dialog
     */
    private void showAddSKUCom() {
        dialog = new Dialog(this, R.style.Dialog_styles);
        dialog.setContentView(R.layout.dialog_bottom_stock_add_sku_com);
        // Each new dialog starts in the all-selected state, so the first tap on the toggle clears
        // every selection.
        mSelectAll = true;
        dialogListView = (ListView) dialog.findViewById(R.id
                .stock_take_detail_add_sku);
        dialogCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
        dialogCancelChooseAll = (Button) dialog.findViewById(R.id
                .dialog_edit_choose_all);

        dialogComplete = (TextView) dialog.findViewById(R.id
                .stock_take_detail_add_sku_complete);

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogCancelChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the next action: while everything is selected it reads
                // "取消全选", and after clearing it reads "全选".
                if (mSelectAll) {
                    addSKUAdapter.setSelectAll(false);
                    mSelectAll = false;
                    dialogCancelChooseAll.setText("全选");
                } else {
                    addSKUAdapter.setSelectAll(true);
                    mSelectAll = true;
                    dialogCancelChooseAll.setText("取消全选");
                }
            }
        });
        //代码动态设置dialog列表高度为屏幕的二分之一
        ViewGroup.LayoutParams layoutParams = dialogListView.getLayoutParams();
        // Half of the display height, for example 1920 px gives a 960 px list, so a long list
        // scrolls inside the dialog.
        layoutParams.height = com.qualerix.ydbao.utils.Utils.getScreenHeightPixelsByDisplay(this) / 2;
        dialogListView.setLayoutParams(layoutParams);
        // The dialog lists the current removeList, which holds the rows the main adapter reported
        // as removed.
        addSKUAdapter = new StockTakeDialogAddSKUAdapter(ListStockTakeDetailActivity.this, removeList);
        dialogListView.setAdapter(addSKUAdapter);
        addSKUAdapter.setOnGetDialogDataListening(this);
        //监听统计选了多少个商品
        addSKUAdapter.setListener(new StockTakeDialogAddSKUAdapter.AddSKUCommAdapterListener() {

            @Override
            public void addSKUComm(int number) {
                // The count comes from the dialog adapter. For example, 3 checked rows enable the
                // button with the text "确定添加(3)", and 0 disables it with the plain label.
                if (number > 0) {//选中一个及以上商品
                    dialogComplete.setClickable(true);
                    dialogComplete.setTextColor(getResources().getColor(R.color.font_blue1));
                    dialogComplete.setText("确定添加" + "(" + number + ")");
                } else {//未选中商品
                    dialogComplete.setClickable(false);
                    dialogComplete.setTextColor(getResources().getColor(R.color.tab_edit_alpha_text3));
                    dialogComplete.setText("确定添加");
                }

            }
        });
        dialogComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps run in this order. Checked rows are appended to the edited main list
                // and shown, the dialog shrinks to the unchecked rows, and then the same checked
                // rows are taken out of removeList by identity before it is pushed back to the
                // main adapter. checkedList and notCheckedList hold whatever the dialog adapter
                // last reported.
                modifList.addAll(checkedList);
                listStockTakeDetailAdapter.updateList(modifList);
                addSKUAdapter.updateListData(notCheckedList);
                modifMainAdapterRemoveList();
                listStockTakeDetailAdapter.updateRemoveList(removeList);
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = screenWidth;
        // The dialog window is pinned to the bottom edge at full screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public boolean onLeftImageListener() {
        finish();
        // The edited model is posted even though finish was called first, because finish only
        // schedules the close.
        EventBus.getDefault().post(listStockTakeModel, "listStockTakeModel");
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        return false;
    }

    /**
     * 左侧文字按钮（取消）
     *
     * @return
     */
    @Override
    public boolean onLeftTextListener() {
        // The left text appears only in edit mode as "取消", so a tap normally takes the else
        // branch. That branch calls cancleBtn on the adapter and restores the view toolbar. The
        // first branch repeats the enter-edit setup from onRightTextListener but does not refresh
        // the rows.
        if (isSave && !listStockTakeDetailAdapter.flag) {
            isSave = false;
            listStockTakeDetailAdapter.flag = true;
            ibAddSKU.setVisibility(View.VISIBLE);
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            listStockTakeDetailAdapter.flag = false;
            listStockTakeDetailAdapter.cancleBtn();
            ibAddSKU.setVisibility(View.INVISIBLE);
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }

    /**
     * 右上角文字按钮（编辑/保存）
     *
     * @return
     */
    @Override
    public boolean onRightTextListener() {
        // The first tap enters edit mode and calls notifyDataSetChanged so the rows redraw with
        // the adapter flag set. The next tap calls saveBtn and returns to view mode.
        if (isSave && !listStockTakeDetailAdapter.flag) {
            isSave = false;
            listStockTakeDetailAdapter.flag = true;
            listStockTakeDetailAdapter.notifyDataSetChanged();
            ibAddSKU.setVisibility(View.VISIBLE);
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else {
            isSave = true;
            listStockTakeDetailAdapter.flag = false;
            listStockTakeDetailAdapter.saveBtn();
            ibAddSKU.setVisibility(View.INVISIBLE);
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }

    /**
     * 显示头部商品图片、名字、编号
     *
     * @param stockTakeDetail 接受的盘点详情列表实体类
     */
    private void showheaderView(ListStockTakeModel stockTakeDetail) {
        ImageLoader.getInstance().displayImage(stockTakeDetail.getPic_url(), imageView, ImageLoaderUtils.WARE_ICON_OPTIONS);
        tvCommName.setText(stockTakeDetail.getTitle());
        tvCommCode.setText(stockTakeDetail.getOuter_id());
    }

    /**
     * 显示listview
     *
     * @param stockTakeDetail 接受的盘点详情列表实体类
     */
    private void showListView(ListStockTakeModel stockTakeDetail) {
        //接受stockTakeDetail 获取商品list
        ArrayList<ListStockTakeDetailModel> sku_list = stockTakeDetail.getSku_list();
        // numList runs parallel to sku_list, so index i holds the num of SKU i. For example, 3
        // SKUs give 3 strings, which go to the adapter alongside the rows.
        List<String> numList = new ArrayList<>();
        for (int i = 0; i < sku_list.size(); i++) {
            numList.add(sku_list.get(i).getNum());
        }
        //数据缓存
        for (int i = 0; i < sku_list.size(); i++) {
            originList.add(sku_list.get(i));
        }
        // The adapter is created on the first call and then reused, and later calls only swap its
        // list.
        if (listStockTakeDetailAdapter == null) {
            listStockTakeDetailAdapter = new ListStockTakeDetailAdapter(this, sku_list, numList);
            listView.setAdapter(listStockTakeDetailAdapter);
        } else {
            listStockTakeDetailAdapter.updateList(sku_list);
        }
    }

    /**
     * 接受以下两个集合数据
     *
     * @param list
     * @param rList
     */
    @Override
    public void UpdateDataListening(List<ListStockTakeDetailModel> list, List<ListStockTakeDetailModel> rList) {
        // Both fields now point at the adapter's own lists, so the add dialog and
        // modifMainAdapterRemoveList work on exactly what the adapter reported.
        this.removeList = rList;
        // The adapter must pass an ArrayList here, or the cast throws ClassCastException.
        this.modifList = (ArrayList<ListStockTakeDetailModel>) list;
    }

    /**
     * 接受dialog集合
     *
     * @param list
     */
    @Override
    public void UpdateDataListening(List<ListStockTakeDetailModel> list) {
        //处理被选中和未被选中的两个集合
        this.checkedList = new ArrayList<>();
        // Two passes split the dialog rows by isChecked and keep their order. For example, 5 rows
        // with rows 1 and 4 checked give checkedList [1, 4] and notCheckedList [0, 2, 3].
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                checkedList.add(list.get(i));
            }
        }
        this.notCheckedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isChecked()) {
                notCheckedList.add(list.get(i));
            }
        }
    }

    /**
     * dialog确认按钮 更新removeList集合 将两个集合中相同元素移除removeList
     */
    public void modifMainAdapterRemoveList() {
        // Matches each checked item to the same object in removeList and removes at most one
        // entry per checked item. The break stops the scan at the shifted index. For example, two
        // checked items remove exactly those two entries.
        for (int i = 0; i < checkedList.size(); i++) {
            for (int j = 0; j < removeList.size(); j++) {
                // The match uses ==, so only the very same instances that came from removeList are
                // removed, never rows that are merely equal.
                if (checkedList.get(i) == removeList.get(j)) {
                    removeList.remove(j);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("size", listStockTakeModel.getSku_list().size() + "");
        String rightTextValue = getCommonToolBar().getRightTextValue();
        // The mode is read from the right toolbar label, where "保存" means edit mode and "编辑" means
        // view mode.
        if (rightTextValue.equals("保存")) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Returning false without calling super keeps the back key from reaching the
                    // default handling, so back does not leave the screen while editing. Other
                    // keys fall through to super.
                    return false;
            }
        } else if (rightTextValue.equals("编辑")) {
            // In view mode the model is posted before the default back handling runs, the same way
            // the back icon posts it.
            EventBus.getDefault().post(listStockTakeModel, "listStockTakeModel");
        }
        return super.onKeyDown(keyCode, event);

    }
}
