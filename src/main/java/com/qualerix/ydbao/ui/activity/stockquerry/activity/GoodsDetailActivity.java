/*
 * Shows one stock item's header (picture, title, code text, stock count and value) from the
 * Intent's serialized StockQuerryBean, then loads that item's SKU rows over HTTP into the shared
 * list field shown by a GoodsDetailAdapter. Tapping the "进货" toggle enters a selection mode in
 * which single rows and the header can be checked; the header works as select-all or select-none,
 * and its icon is kept in step with the adapter through the TestListening callback. The action
 * sheets behind addStock and addCheck turn the checked SKUs into one parent record for a purchase
 * order or a stock-take and pass it as the "parentList" extra to the chosen screen. onPause leaves
 * selection mode and clears every check.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.adorkable.iosdialog.ActionSheetDialog;
import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.stockquerry.adapter.GoodsDetailAdapter;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.GoodsDetailBean;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.StockQuerryBean;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.ProDialog;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：库存查询详情页面
 */

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, HttpCommonListener, GoodsDetailAdapter.OnTestListening {
    private ListView listView;
    private ImageView back_btn, headImage;
    private ImageView head_Image;
    private TextView back_text, addStock, addCheck, goodsName, hh, stockNum, stockValue, stock_check;
    private FrameLayout header;
    private LinearLayout addRl;
    /**
     * Item id read from the "num_iid" Intent extra in onCreate and sent with the detail request.
     */
    private String num_iid;
    /**
     * Stays null until the first successful response with state "200", which is why the toggle and
     * onPause test it before use.
     */
    GoodsDetailAdapter adapter;
    private int mCurrentPage = 1;
    private boolean mIsPullDown = true;
    /**
     * Set in setHeaderMessage; its num_iid, title and pic_url become the parent fields of every
     * record built for the next screen.
     */
    private StockQuerryBean stockQuerryBean;
    /**
     * SKU rows from the response; it is passed to the adapter's constructor and to updateData, and
     * the checked flags set on its beans are what getCheckedSkuList reads.
     */
    List<GoodsDetailBean> list = new ArrayList<>();

    /**
     * Views must be bound before setHeaderMessage fills them, and num_iid must be read before
     * requestStockQuerryDetailData sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        initView();
        num_iid = getIntent().getStringExtra("num_iid");
        setHeaderMessage();
        requestStockQuerryDetailData();
        // The listener is registered through the adapter class itself, so TestListening calls
        // reach the activity instance that registered last.
        GoodsDetailAdapter.setOnTestListening(this);
    }

    void initView() {
        listView = (ListView) findViewById(R.id.report_form_pullToRefresh);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_text = (TextView) findViewById(R.id.back_text);
        addStock = (TextView) findViewById(R.id.addStock);
        addCheck = (TextView) findViewById(R.id.addCheck);
        stock_check = (TextView) findViewById(R.id.stock_check);
        addRl = (LinearLayout) findViewById(R.id.addRl);
        header = (FrameLayout) findViewById(R.id.header);
        head_Image = (ImageView) findViewById(R.id.head_Image);
        headImage = (ImageView) findViewById(R.id.headerImageView);
        goodsName = (TextView) findViewById(R.id.goodsName);
        hh = (TextView) findViewById(R.id.hh);
        stockNum = (TextView) findViewById(R.id.stockNum);
        stockValue = (TextView) findViewById(R.id.stockValue);
        back_text.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        addStock.setOnClickListener(this);
        addCheck.setOnClickListener(this);
        stock_check.setOnClickListener(this);
        // The header gets its listener here, but setHeaderMessage makes it unclickable until
        // selection mode is entered.
        header.setOnClickListener(this);
    }

    private void setHeaderMessage() {
        // The "bean" extra must be present; its fields fill the header now and the parent records
        // later.
        stockQuerryBean = (StockQuerryBean) getIntent().getSerializableExtra("bean");
        // 设置图片
        ImageLoader.getInstance().displayImage(stockQuerryBean.getPic_url(), headImage, ImageLoaderUtils.WARE_ICON_OPTIONS);
        goodsName.setText(stockQuerryBean.getTitle());
        hh.setText(stockQuerryBean.getInput_str());
        stockNum.setText(stockQuerryBean.getStock_number());
        stockValue.setText(stockQuerryBean.getStock_price());
        // Keeping the header unclickable stops select-all from running before selection mode, and
        // with it a loaded adapter, exists.
        header.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_text:
                finish();
                break;
            case R.id.stock_check: // 进货‘取消’
                String checkStr = stock_check.getText().toString().trim();
                // Selection mode is entered only once the adapter exists, that is after data has
                // loaded; before that the tap does nothing. Every check is cleared and the header
                // is reset to the round icon with headerTag 0, so the mode always starts with
                // nothing selected.
                if ("进货".equals(checkStr) && adapter != null) {
                    stock_check.setText("取消");
                    addRl.setVisibility(View.VISIBLE);
                    adapter.showOrHideImageView(1);
                    head_Image.setVisibility(View.VISIBLE);
                    adapter.setClickState(true);
                    header.setClickable(true);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChecked(false);
                    }
                    head_Image.setImageResource(R.mipmap.round);
                    headerTag = 0;
                    adapter.notifyDataSetChanged();
                } else if ("取消".equals(checkStr)) {
                    stock_check.setText("进货");
                    addRl.setVisibility(View.GONE);
                    adapter.showOrHideImageView(0);
                    head_Image.setVisibility(View.GONE);
                    adapter.setClickState(false);
                    header.setClickable(false);
                }
                break;
            case R.id.header:
                // The header toggles select-all. With headerTag 0 it checks every row, shows the
                // check icon and sets the tag to 1; with 1 it unchecks every row, shows the round
                // icon and goes back to 0.
                if (headerTag == 0) {
                    head_Image.setImageResource(R.mipmap.icon_check);
                    setImageViewState(0);
                    headerTag = 1;
                } else if (headerTag == 1) {
                    head_Image.setImageResource(R.mipmap.round);
                    setImageViewState(1);
                    headerTag = 0;
                }
                break;
            case R.id.addStock:
                // 弹出对话框
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("创建新进货单", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The intent is built before the count check but used only when at
                                // least one SKU is checked.
                                Intent intent = new Intent(GoodsDetailActivity.this, StockQuerryListBuyerActivity.class);
                                if (judgeCheckedItemSize() == 0) {
                                    Toast.makeText(GoodsDetailActivity.this, "请至少选择一种商品规格", Toast.LENGTH_LONG).show();
                                } else {
                                    Bundle b = new Bundle();
                                    // The new-order screen receives buyer.model.Parent records
                                    // from getParent2ForStockList, while the existing-order screen
                                    // below receives stockquerry Parent1 records from
                                    // getParent1ForStockList.
                                    b.putSerializable("parentList", (Serializable)getParent2ForStockList());
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            }
                        })
                        .addSheetItem("添加到现有进货单", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (judgeCheckedItemSize() == 0) {
                                    Toast.makeText(GoodsDetailActivity.this, "请至少选择一种商品规格", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(GoodsDetailActivity.this, StockQuerryPurchaseOrdersListActivity.class);
                                    Bundle b = new Bundle();
                                    b.putSerializable("parentList", (Serializable)getParent1ForStockList());
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            }
                        }).show();
                break;
            case R.id.addCheck:
                // 弹出对话框
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("创建新盘点单", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (judgeCheckedItemSize() == 0) {
                                    Toast.makeText(GoodsDetailActivity.this, "请至少选择一种商品规格", Toast.LENGTH_LONG).show();
                                } else {
                                    Intent intent = new Intent(GoodsDetailActivity.this, StockQuerryListStockTakeActivityNew.class);
                                    Bundle b = new Bundle();
                                    // Both stock-take items send the same getParent1ForStockTake
                                    // payload and differ only in the target activity.
                                    b.putSerializable("parentList", (Serializable)getParent1ForStockTake());
                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            }
                        }).addSheetItem("添加到现有盘点单", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (judgeCheckedItemSize() == 0) {
                            Toast.makeText(GoodsDetailActivity.this, "请至少选择一种商品规格", Toast.LENGTH_LONG).show();
                        } else {
                            Intent intent = new Intent(GoodsDetailActivity.this, StockQuerryStockTakeActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("parentList", (Serializable)getParent1ForStockTake());
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * 0 means the header shows the round (nothing selected) icon, 1 means the check (all selected)
     * icon; TestListening and the header click keep it matched to the icon.
     */
    private int headerTag = 0;

    /**
     * Tag 0 checks every row and tag 1 unchecks every row; any other value changes no flag but
     * still notifies the adapter. The adapter is used without a null test because the method is
     * reached only from the header, which is clickable only after the adapter exists.
     */
    public void setImageViewState(int tag) {
        if (tag == 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(true);
            }
        } else if (tag == 1) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    // 请求网络数据-----------------------------------------------------
    /**
     * 获取库存详情数据
     */
    private void requestStockQuerryDetailData() {
        // The loading dialog is dismissed in onHttpResponse or onHttpResponseFail. The listener is
        // set first so the result is delivered to this activity, and the request goes out only
        // when a user is stored.
        ProDialog.showDialog(this, "正在加载...");
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        if (user != null) {
            getHttpRequestManager().getStockQuerryDetailData(user.getVisit_id(), num_iid);
        }
    }

    @Override
    public void onHttpResponse(int tag, Object obj) {
        // Only tag 91, the detail request, is handled here.
        switch (tag) {
            case 91:
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    // The state is compared as the string "200"; any other state adds no rows, and
                    // the dialog is still dismissed below.
                    if (jsonObject.getString("state").equals("200")) {
                        JSONObject jsa = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = jsa.optJSONArray("sku_list");
                        // Each element of sku_list becomes one bean appended to list; for example,
                        // a response with two SKUs grows list by two.
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            GoodsDetailBean bean = new GoodsDetailBean();
                            JSONObject j = jsonArray.optJSONObject(i);
                            bean.setSku_id(j.optString("sku_id"));
                            bean.setSku_name(j.optString("sku_name"));
                            bean.setNum_iid(j.optString("num_iid"));
                            bean.setOuter_id(j.optString("outer_id"));
                            bean.setStock_number(j.optString("stock_number"));
                            bean.setStock_price(j.optString("stock_price"));
                            // The same stock_price value is stored twice, once in stock_price and
                            // once in stock_price_copy.
                            bean.setStock_price_copy(j.optString("stock_price"));
                            bean.setAvg_purchases_price(j.optString("avg_purchases_price"));
                            list.add(bean);
                        }
                        // The first response creates the adapter and attaches it to the ListView;
                        // any later one hands the list to updateData.
                        if (adapter == null) {
                            adapter = new GoodsDetailAdapter(this, list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.updateData(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProDialog.dismissDialog();
                }
                ProDialog.dismissDialog();
                break;
        }
    }

    // 判断请求网络失败的回调
    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
        // On failure the dialog is closed and a short toast is shown; list and adapter are left
        // unchanged.
        ProDialog.dismissDialog();
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 功能描述：获取选中的SKU列表
     */
    public List<GoodsDetailBean> getCheckedSkuList() {
        // Builds a new list holding the checked beans in list order; the beans themselves are the
        // same objects, not copies. It is empty when nothing is checked.
        List<GoodsDetailBean> ll = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).isChecked()) {
                ll.add(list.get(i));
            }
        }
        return ll;
    }

    /**
     * 功能描述：判断选中item的数量
     */
    public int judgeCheckedItemSize() {
        // This count gates every action-sheet item: zero shows the "select at least one" toast.
        List<GoodsDetailBean> checkedSkuList = getCheckedSkuList();
        return checkedSkuList.size();
    }

    /**
     * 功能描述：回传到入库列表
     */
    public List<com.qualerix.ydbao.ui.activity.stockquerry.bean.Parent1> getParent1ForStockList() {
        // Always returns a one-element list whose parent comes from stockQuerryBean, with one
        // Children per checked SKU. Each child carries the SKU name as properties_name plus sku_id
        // and outer_id, while quantities, totals and both provider names are set to "0". For
        // example, with three SKUs and two checked, the result is one parent with two children.
        List<com.qualerix.ydbao.ui.activity.stockquerry.bean.Parent1> Lp = new ArrayList<>();
        com.qualerix.ydbao.ui.activity.stockquerry.bean.Parent1 parent = new com.qualerix.ydbao.ui.activity.stockquerry.bean.Parent1();
        parent.setNum_iid(stockQuerryBean.getNum_iid());
        parent.setTitle(stockQuerryBean.getTitle());
        parent.setPic_url(stockQuerryBean.getPic_url());
        List<Children> l = new ArrayList<>();
        List<GoodsDetailBean> checkedSkuList = getCheckedSkuList();
        int size = checkedSkuList.size();
        for (int i = 0; i < size; i++) {
            Children children = new Children();
            GoodsDetailBean goodsDetailBean = checkedSkuList.get(i);
            children.setProperties_name(goodsDetailBean.getSku_name());
            children.setNum_uncertain("0");
            children.setNum_certain("0");
            children.setTotal_price_uncertain("0");
            children.setTotal_price_certain("0");
            children.setProvider_name_certain("0");
            children.setProvider_name_uncertain("0");
            children.setSku_id(goodsDetailBean.getSku_id());
            children.setOuter_id(goodsDetailBean.getOuter_id());
            l.add(children);
        }
        parent.setSku_list(l);
        Lp.add(parent);
        return Lp;
    }

    /**
     * 功能描述：回传到入库列表
     */
    public List<com.qualerix.ydbao.ui.activity.buyer.model.Parent> getParent2ForStockList() {
        // Same shape as getParent1ForStockList but built from buyer.model classes, stored through
        // setChildList, and without provider names.
        List<com.qualerix.ydbao.ui.activity.buyer.model.Parent> Lp = new ArrayList<>();
        com.qualerix.ydbao.ui.activity.buyer.model.Parent parent = new com.qualerix.ydbao.ui.activity.buyer.model.Parent();
        parent.setNum_iid(stockQuerryBean.getNum_iid());
        parent.setTitle(stockQuerryBean.getTitle());
        parent.setPic_url(stockQuerryBean.getPic_url());
        List<com.qualerix.ydbao.ui.activity.buyer.model.Children> l = new ArrayList<>();
        List<GoodsDetailBean> checkedSkuList = getCheckedSkuList();
        int size = checkedSkuList.size();
        for (int i = 0; i < size; i++) {
            com.qualerix.ydbao.ui.activity.buyer.model.Children children = new com.qualerix.ydbao.ui.activity.buyer.model.Children();
            GoodsDetailBean goodsDetailBean = checkedSkuList.get(i);
            children.setProperties_name(goodsDetailBean.getSku_name());
            children.setNum_uncertain("0");
            children.setNum_certain("0");
            children.setTotal_price_uncertain("0");
            children.setTotal_price_certain("0");
            children.setSku_id(goodsDetailBean.getSku_id());
            children.setOuter_id(goodsDetailBean.getOuter_id());
            l.add(children);
        }
        parent.setChildList(l);
        Lp.add(parent);
        return Lp;
    }

    /**
     * 功能描述：回传到盘点列表
     */
    public List<ListStockTakeModel> getParent1ForStockTake() {
        // One ListStockTakeModel for the item, with one ListStockTakeDetailModel per checked SKU
        // whose check_num and num start at "0"; outer_id is not copied here.
        List<ListStockTakeModel> Lp = new ArrayList<>();
        ListStockTakeModel parent = new ListStockTakeModel();
        parent.setNum_iid(stockQuerryBean.getNum_iid());
        parent.setTitle(stockQuerryBean.getTitle());
        parent.setPic_url(stockQuerryBean.getPic_url());
        ArrayList<ListStockTakeDetailModel> l = new ArrayList<>();
        List<GoodsDetailBean> checkedSkuList = getCheckedSkuList();
        int size = checkedSkuList.size();
        for (int i = 0; i < size; i++) {
            ListStockTakeDetailModel children = new ListStockTakeDetailModel();
            GoodsDetailBean goodsDetailBean = checkedSkuList.get(i);
            children.setProperties_name(goodsDetailBean.getSku_name());
            children.setCheck_num("0");
            children.setNum("0");
            children.setSku_id(goodsDetailBean.getSku_id());
            l.add(children);
        }
        parent.setSku_list(l);
        Lp.add(parent);
        return Lp;
    }

    @Override
    protected void onPause() {
        // This also runs when an action-sheet item opens another activity, so on return the screen
        // is back in normal mode with nothing checked. headerTag is not reset here; the next entry
        // into selection mode resets it.
        super.onPause();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
        stock_check.setText("进货");
        addRl.setVisibility(View.GONE);
        // 数据未加载完成时适配器尚未创建
        if (adapter != null) {
            adapter.showOrHideImageView(0);
        }
        head_Image.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setClickState(false);
        }
        header.setClickable(false);
    }

    @Override
    public void TestListening(int i) {
        if (i == 0) {
            head_Image.setImageResource(R.mipmap.round);
            headerTag = 0;
        } else if (i == 1) {
            head_Image.setImageResource(R.mipmap.icon_check);
            headerTag = 1;
        }
    }
}
