/*
 * Loads one sales order by the "tid" passed in the launching Intent and shows its fields, goods,
 * presents and present cost. onCreate binds the views, wires clicks, reads tid and sends the
 * request. The reply comes back through onHttpResponse, which parses the JSON into a
 * SalesOrderDetail, fills the text views through setView, builds the goods and present lists for
 * two ListViews and totals the present cost. The loading dialog opened before the request is
 * dismissed when action 95 answers, when the request fails, or at once if no user is stored. The
 * detail field is shared with onClick: the phone and SMS buttons do nothing until a reply has set
 * it.
 */
package com.qualerix.ydbao.ui.activity.salesorder.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.salesorder.adapter.GoodsListAdapter;
import com.qualerix.ydbao.ui.activity.salesorder.adapter.PresentListAdapter;
import com.qualerix.ydbao.ui.activity.salesorder.bean.GoodsList;
import com.qualerix.ydbao.ui.activity.salesorder.bean.PresentList;
import com.qualerix.ydbao.ui.activity.salesorder.bean.SalesOrderDetail;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.qualerix.ydbao.utils.ProDialog;
import com.qualerix.ydbao.utils.StringUtil;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售订单详情
 *
 */
public class SalesOrderDetailActivity extends BaseActivity implements View.OnClickListener, HttpCommonListener {
    private ImageView back_ImageView;
    private TextView back_TextView;

    private LinearLayout moreLL;
    private TextView moreTextView;

    /**
     * 手机号码，详情信息
     */
    private ImageView tel, information;
    /**
     * Top-level scroll container of the page; set to y offset 20 once, in initView.
     */
    private ScrollView myScrollView;//总的ScrollView


    private ListView goodsListView, presentListView;
    /**
     * shensuoLL is the section that the "more" toggle shows and hides; presentLL and goodsLL are
     * hidden when their list in the reply is missing or empty.
     */
    private LinearLayout presentLL, goodsLL, shensuoLL;
    private View presentView, goodsView;
    /**
     * Text of the summed present cost, rebuilt on each detail reply; "0.00" when the order has no
     * presents.
     */
    private String presentValue;


    private TextView ddzt;//订单状态
    private TextView ddbh;//订单编号
    private TextView bz;//备注
    private TextView kdgs;//快递公司
    private TextView wldh;//物流单号
    private TextView mj;//买家昵称
    private TextView lxdh;//联系电话
    private TextView shr;//收货人
    private TextView dz;//地址
    private TextView sfje;//实付金额
    private TextView spcb;//商品成本
    private TextView zpcb;//赠品成本
    private TextView yj;//佣金
    private TextView xykfwf;//信用卡服务费
    private TextView sjyf;//实际邮费
    private TextView fdfksxf;//货到付款手续费
    private TextView tbyj;//淘宝客佣金
    private TextView zlr;//总利润


    /**
     * Null until an action-95 reply with state "200" is parsed; onClick checks it before dialing
     * or messaging.
     */
    SalesOrderDetail detail;//订单详情实体类
    /**
     * Order id read from the Intent extras in getExtra and sent with the detail request.
     */
    String tid;

    /**
     * The order of calls matters: initView must bind the views before initClickListening attaches
     * listeners to them, and getExtra must set tid before requestDetailByTid sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salesordermain);
        initView();
        initClickListening();
        getExtra();
        requestDetailByTid();
    }

    void initView() {
        //返回
        back_ImageView = (ImageView) findViewById(R.id.back_btn);
        back_TextView = (TextView) findViewById(R.id.back_text);
        myScrollView = (ScrollView) findViewById(R.id.myScrollView);
        myScrollView.smoothScrollTo(0, 20);

        ddzt = (TextView) findViewById(R.id.ddzt);
        ddbh = (TextView) findViewById(R.id.ddbh);
        bz = (TextView) findViewById(R.id.bz);
        kdgs = (TextView) findViewById(R.id.kdgs);
        wldh = (TextView) findViewById(R.id.wldh);
        mj = (TextView) findViewById(R.id.mj);
        lxdh = (TextView) findViewById(R.id.lxdh);
        shr = (TextView) findViewById(R.id.shr);
        dz = (TextView) findViewById(R.id.dz);
        sfje = (TextView) findViewById(R.id.sfje);
        spcb = (TextView) findViewById(R.id.spcb);
        zpcb = (TextView) findViewById(R.id.zpcb);
        yj = (TextView) findViewById(R.id.yj);
        xykfwf = (TextView) findViewById(R.id.xykfwf);
        sjyf = (TextView) findViewById(R.id.sjyf);
        fdfksxf = (TextView) findViewById(R.id.hdfksxf);
        tbyj = (TextView) findViewById(R.id.tbyj);
        zlr = (TextView) findViewById(R.id.zlr);

        tel = (ImageView) findViewById(R.id.tel);
        information = (ImageView) findViewById(R.id.information);

        goodsListView = (ListView) findViewById(R.id.goodsListView);
        presentListView = (ListView) findViewById(R.id.presentListView);
        presentLL = (LinearLayout) findViewById(R.id.presentLL);
        goodsLL = (LinearLayout) findViewById(R.id.goodsLL);
        presentView = findViewById(R.id.presengView);
        goodsView = findViewById(R.id.goodsView);


        moreLL = (LinearLayout) findViewById(R.id.moreLL);
        moreTextView = (TextView) findViewById(R.id.more_text);
        shensuoLL = (LinearLayout) findViewById(R.id.shensuo);

    }

    /**
     * The back icon and label, and the more container and label, share the single onClick handler,
     * which tells them apart by view id.
     */
    void initClickListening() {
        back_ImageView.setOnClickListener(this);
        back_TextView.setOnClickListener(this);
        tel.setOnClickListener(this);
        information.setOnClickListener(this);
        moreLL.setOnClickListener(this);
        moreTextView.setOnClickListener(this);
    }

    void getExtra() {
        // Precondition: the starting Intent must carry a "tid" string extra; it is read only here
        // and used once by requestDetailByTid.
        tid = getIntent().getExtras().getString("tid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn://返回
            case R.id.back_text://返回
                finish();
                break;
            case R.id.tel://手机
                // Before the detail reply arrives, a tap on the phone icon is ignored.
                if (detail == null) {
                    break;
                }
                // ACTION_DIAL opens the dialer with the receiver's mobile filled in but does not
                // place the call; the number is taken as parsed, unformatted.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getReceiver_mobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.information://信息
                if (detail == null) {
                    break;
                }
                // ACTION_SENDTO with an "smsto:" URI opens a messaging app addressed to the same
                // receiver mobile used by the phone button.
                Uri smsToUri = Uri.parse("smsto:" + detail.getReceiver_mobile());
                Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                startActivity(mIntent);
                break;
            case R.id.moreLL://更多
            case R.id.more_text://更多
                // The expanded or collapsed state lives only in the label text: the trimmed text
                // is compared with the two literal labels and swapped to the other, so both
                // strings must match the layout's initial text; a label matching neither does
                // nothing.
                String status = moreTextView.getText().toString().trim();
                switch (status) {
                    case "展开更多":
                        shensuoLL.setVisibility(View.VISIBLE);
                        moreTextView.setText("收起更多");
                        Drawable nav_up = getResources().getDrawable(R.mipmap.arrow_up);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; the arrow is placed on the right of the
                        // label.
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        moreTextView.setCompoundDrawables(null, null, nav_up, null);
                        break;
                    case "收起更多":
                        shensuoLL.setVisibility(View.GONE);
                        moreTextView.setText("展开更多");
                        Drawable nav_down = getResources().getDrawable(R.mipmap.arrow_down);
                        nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                        moreTextView.setCompoundDrawables(null, null, nav_down, null);
                        break;
                }
                break;
        }
    }

    /**
     * 根据订单号获取订单详情
     */
    private void requestDetailByTid() {
        // The dialog is shown before any branch so each outcome below, or the listener callbacks,
        // must dismiss it.
        ProDialog.showDialog(this, "正在加载...");
        // Registers this activity so the reply is delivered to onHttpResponse or
        // onHttpResponseFail.
        getHttpRequestManager().setmListener(this);
        User user = DataManager.getInstance(this).getUser();
        // With no stored user no request is sent: the dialog closes, the page keeps its layout
        // text and detail stays null.
        if (user != null) {
            getHttpRequestManager().requestDetailByTid(user.getVisit_id(), tid);
        } else {
            ProDialog.dismissDialog();
        }
    }

    @Override
    public void onHttpResponse(int rootAction, Object obj) {
        // Only action 95 is handled; a reply under any other code leaves the dialog open.
        switch (rootAction) {
            case 95://详情
                //1.解析数据
                try {
                    // getString throws JSONException when "state" is absent, which is caught
                    // below; any state other than "200" fills nothing and only closes the dialog.
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String state = jsonObject.getString("state");
                    if (state.equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // optString gives "" for a missing key, so every setter receives a string
                        // rather than null.
                        detail = new SalesOrderDetail();
                        detail.setStatus(data.optString("status"));
                        detail.setTid(data.optString("tid"));
                        detail.setBuyer_message(data.optString("buyer_message"));
                        detail.setLogistics_company(data.optString("logistics_company"));
                        detail.setSend_code(data.optString("send_code"));
                        detail.setBuyer_nick(data.optString("buyer_nick"));
                        detail.setReceiver_name(data.optString("receiver_name"));
                        detail.setReceiver_mobile(data.optString("receiver_mobile"));
                        detail.setReceiver_district(data.optString("receiver_district"));
                        detail.setPayment(data.optString("payment"));
                        detail.setCredit_card_fee(data.optString("credit_card_fee"));
                        detail.setPostage(data.optString("postage"));
                        detail.setCod_fee(data.optString("cod_fee"));
                        detail.setTaoke_fee(data.optString("taoke_fee"));
                        detail.setGoods_cost(data.optString("goods_cost"));
                        detail.setProfit(data.optString("profit"));
                        detail.setCommission_fee(data.optString("commission_fee"));

                        //2.设置页面显示
                        setView(detail);

                        // A missing or empty goods array hides the goods block and its divider
                        // view; an empty list is still given to the adapter below.
                        JSONArray goods_list = data.optJSONArray("goods_list");
                        List<GoodsList> goodsList = new ArrayList<>();
                        if(goods_list == null || goods_list.length()==0){
                            goodsLL.setVisibility(View.GONE);
                            goodsView.setVisibility(View.GONE);
                        }else {
                            for (int i = 0; i < goods_list.length(); i++) {
                                // Each element is read as an object; every field again defaults to
                                // "" when absent.
                                JSONObject jb = goods_list.optJSONObject(i);
                                GoodsList gl = new GoodsList();
                                gl.setTid(jb.optString("tid"));
                                gl.setNum_iid(jb.optString("num_iid"));
                                gl.setTitle(jb.optString("title"));
                                gl.setInput_str(jb.optString("input_str"));
                                gl.setNum(jb.optString("num"));
                                gl.setPayment(jb.optString("payment"));
                                gl.setSku_id(jb.optString("sku_id"));
                                gl.setPic_url(jb.optString("pic_url"));
                                gl.setProperties_name(jb.optString("properties_name"));
                                goodsList.add(gl);
                            }
                        }
                        // Same rule as the goods array: missing or empty hides the present block
                        // and its divider, and an empty list still reaches the adapter.
                        JSONArray present_list = data.optJSONArray("present_list");
                        List<PresentList> pl = new ArrayList<>();
                        if(present_list == null || present_list.length()==0){
                            presentLL.setVisibility(View.GONE);
                            presentView.setVisibility(View.GONE);
                        }else {
                            for (int i = 0; i < present_list.length(); i++) {
                                PresentList presentList = new PresentList();
                                JSONObject jsonObject1 = present_list.optJSONObject(i);
                                presentList.setInput_str(jsonObject1.optString("input_str"));
                                presentList.setNum_iid(jsonObject1.optString("num_iid"));
                                presentList.setPrices(jsonObject1.optString("prices"));
                                presentList.setQuantity(jsonObject1.optString("quantity"));
                                presentList.setTitle(jsonObject1.optString("title"));
                                presentList.setSku_id(jsonObject1.optString("sku_id"));
                                presentList.setProperties_name(jsonObject1.optString("properties_name"));
                                presentList.setPic_url(jsonObject1.optString("pic_url"));
                                pl.add(presentList);
                            }
                        }
                        //计算赠品成本
                        if (pl.size() == 0) {
                            presentValue = "0.00";

                        } else {
                            // Sums the value returned by getPrices for each present as a float
                            // and stores the result as plain text, e.g. 1.5 and 2 give "3.5",
                            // shown as "¥3.5", while an empty list gives the fixed "0.00". A
                            // missing or blank price counts as 0.
                            float sum = 0;
                            for (int i = 0; i < pl.size(); i++) {
                                String prices = pl.get(i).getPrices();
                                if (prices == null || prices.trim().length() == 0) {
                                    continue;
                                }
                                // A price that is not a number throws NumberFormatException,
                                // caught below; that skips the present cost and both adapters,
                                // while the fields already set by setView stay on screen.
                                float value = Float.parseFloat(prices);
                                sum += value;
                            }
                            // Concatenation uses the float's own string form, so a whole sum such
                            // as 10 shows as "10.0" rather than "10.00".
                            presentValue = sum + "";
                        }
                        zpcb.setText("¥" + StringUtil.stringIsNull(presentValue, ""));
                        //3.将数据添加到ListView
                        GoodsListAdapter goodsListAdapter = new GoodsListAdapter(this, goodsList);
                        goodsListView.setAdapter(goodsListAdapter);
                        // Called after setAdapter so the height is computed from the new goods
                        // items.
                        ListViewUtils.setListViewHeightBasedOnChildren(goodsListView);


                        PresentListAdapter presentListAdapter = new PresentListAdapter(this, pl);
                        presentListView.setAdapter(presentListAdapter);
                        // Same height step for the present list, again after its adapter is set.
                        ListViewUtils.setListViewHeightBasedOnChildren(presentListView);

                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // This dismiss is followed by the one after the catch, so a parse failure
                    // dismisses twice; a success dismisses once.
                    ProDialog.dismissDialog();
                }

                ProDialog.dismissDialog();
                break;

        }


    }

    @Override
    public void onHttpResponseFail(int rootAction, VolleyError error) {
        // A failed request only closes the dialog: no message is shown and detail stays null, so
        // the phone and SMS buttons stay inert.
        ProDialog.dismissDialog();
    }

    /**
     * 设置页面数据
     */
    public void setView(SalesOrderDetail detail) {
        // Each value passes through StringUtil.stringIsNull with "" as the fallback; the mobile is
        // first passed through PhoneFormate, and the money fields get a "¥" prefix.
        setState(detail.getStatus());//状态
        ddbh.setText(StringUtil.stringIsNull(detail.getTid(), ""));//交易编号
        bz.setText(StringUtil.stringIsNull(detail.getBuyer_message(), ""));//备注
        kdgs.setText(StringUtil.stringIsNull(detail.getLogistics_company(), ""));//快递公司
        wldh.setText(StringUtil.stringIsNull(detail.getSend_code(), ""));//物流单号
        mj.setText(StringUtil.stringIsNull(detail.getBuyer_nick(), ""));//买家昵称
        lxdh.setText(StringUtil.stringIsNull(StringUtil.PhoneFormate(detail.getReceiver_mobile()), ""));//联系电话
        shr.setText(StringUtil.stringIsNull(detail.getReceiver_name(), ""));//收货人
        dz.setText(StringUtil.stringIsNull(detail.getReceiver_district(), ""));//地址
        sfje.setText("¥" + StringUtil.stringIsNull(detail.getPayment(), ""));//实付金额
        spcb.setText("¥" + StringUtil.stringIsNull(detail.getGoods_cost(), ""));//商品成本
        yj.setText("¥" + StringUtil.stringIsNull(detail.getCommission_fee(), ""));//佣金
        xykfwf.setText("¥" + StringUtil.stringIsNull(detail.getCredit_card_fee(), ""));//信用卡服务费
        sjyf.setText("¥" + StringUtil.stringIsNull(detail.getPostage(), ""));//实际邮费
        fdfksxf.setText("¥" + StringUtil.stringIsNull(detail.getCod_fee(), ""));//货到付款手续费
        tbyj.setText("¥" + StringUtil.stringIsNull(detail.getTaoke_fee(), ""));//淘宝客佣金
        zlr.setText("¥" + StringUtil.stringIsNull(detail.getProfit(), ""));//总利润
    }

    /**
     * 设置订单状态
     */
    private void setState(String status) {
        // status comes from optString in onHttpResponse, so it is never null here. Both "1" and
        // "2" show 待付款; any code not listed, such as "3" or "6", leaves ddzt with whatever text it
        // already had.
        switch (status) {
            case "0":
                ddzt.setText("全部");
                break;
            case "1":
                ddzt.setText("待付款");
                break;
            case "2":
                ddzt.setText("待付款");
                break;
            case "4":
                ddzt.setText("待发货");
                break;
            case "5":
                ddzt.setText("已发货");
                break;
            case "7":
                ddzt.setText("交易成功");
                break;
            case "8":
                ddzt.setText("退款成功");
                break;
            case "9":
                ddzt.setText("交易关闭");
                break;
        }
    }

}
