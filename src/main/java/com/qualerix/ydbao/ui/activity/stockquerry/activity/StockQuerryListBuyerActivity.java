/*
 * Shows a purchase order built from product rows passed in through the intent. The user assigns a
 * supplier to each row, enters quantities and prices, and submits the whole order to the server.
 * Startup reads the rows, writes their price total and requests the visitor's supplier list; the
 * list adapter is created only when that response arrives, with or without suppliers depending on
 * its state. The row list mFirstData is shared with the adapter and changes through supplier
 * selection and through event-bus messages that remove a row or ask for the total again. Tapping
 * the total bar checks every item, serializes the order as JSON and posts it, and a "300" reply
 * closes the screen.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.SupplierManageAdapter;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.adapter.ListBuyerFirstAdapterNew;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.utils.ListViewUtils;
import com.qualerix.ydbao.utils.Utils;
import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * 进货单
 */
public class StockQuerryListBuyerActivity extends BaseActivity implements CommonToolbarListener,
        HttpCommonListener,
        View.OnClickListener,
        ListBuyerFirstAdapterNew.OnSelectSuppliersListening
{
    /**
     * True while the screen is not in edit mode; both toolbar text handlers flip it together with
     * the static Utils.isEdit.
     */
    private boolean isSave = true;

    private TextView tvTotal;//合计
    private RelativeLayout rlTotal;//合计布局

    private ListView myListView;

    private ListBuyerFirstAdapterNew firstAdapter;
    private SupplierManageAdapter adapter;

    private int mCurrentPage = 1;
    private boolean mIsPullDown = true;
    /**
     * Parent rows, each holding a child list; the same list feeds the adapter, the total,
     * validation and the request body, so removing or changing entries here changes all of them.
     */
    private ArrayList<Parent> mFirstData = new ArrayList<>();
    /**
     * Filled from the supplier-list response; onClick refuses submission while it is empty.
     */
    private List<SupplierModel> supplierData = new ArrayList<>();
    /**
     * Set from DataManager before each request; getGoodsJsonStirng reads its visit id when it
     * builds the body.
     */
    private User user;
    private SupplierModel supplierModel;
    private ArrayList<Map<String, Object>> arr = new ArrayList<>();

    private Parent parentModel;
    private int pos;
    /**
     * Refers to the same tv_total view as tvTotal; every getSum result is written through this
     * field.
     */
    private TextView sum;

    /**
     * Order matters here: the rows must be read and the views found before the total is written.
     * The adapter is not created here but in the supplier-list response handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_buyer);

        initCommonToolBar();
        getCommonToolBar().setTitle("进货单");
        getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
        getCommonToolBar().showLeftImageView();
        setCommListener(this);

        /**获取传过来的参数_一级菜单数据*/
        getExtraData();
        /**初始化控件*/
        initView();
        /** 初始化合计 */
        sum.setText(getSum());
        /** 请求供应商管理列表数据 */
        requestSupplierListData();
    }

    private void initView()
    {
        myListView = (ListView) findViewById(R.id.list_buyer_listView);

        tvTotal = (TextView) findViewById(R.id.tv_total);
        rlTotal = (RelativeLayout) findViewById(R.id.rl_total);
        sum = (TextView) findViewById(R.id.tv_total);

        // Only the total bar gets a click listener, and it acts as the submit control for the
        // order.
        rlTotal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_total:
                // With no suppliers loaded, submission is refused and the user is pointed to
                // supplier management instead.
                if (supplierData.size() == 0)
                {
                    Toast.makeText(StockQuerryListBuyerActivity.this, "请到供应商管理界面添加供应商", Toast.LENGTH_LONG).show();
                } else
                {
                    // Lets the total bar take focus from touch, which the focus requests below
                    // need.
                    rlTotal.setFocusable(true);
                    rlTotal.setFocusableInTouchMode(true);
                    // Requesting focus here takes it away from whichever view in the list had
                    // focus, so its value is saved before the goods are checked and serialized.
                    rlTotal.requestFocus();
                    rlTotal.requestFocusFromTouch();
                    String judgeHaveNull = judgeHaveNull();
                    // Only a fully filled order is posted; when the result is "0", judgeHaveNull
                    // has already shown a toast naming the product.
                    if ("1".equals(judgeHaveNull))
                    {
                        getBuildListBuyer(getGoodsJsonStirng());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**获取传过来的参数_一级菜单数据*/
    private void getExtraData()
    {
        // Without extras, mFirstData keeps its initial empty list, so the total shows 0.00.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            mFirstData = (ArrayList<Parent>) getIntent()
                    .getSerializableExtra("parentList");
        }
    }

    /** 请求供应商管理列表数据 */
    private void requestSupplierListData()
    {
        // The listener is set before the request so the reply reaches onHttpResponse. With no
        // stored user, no request is made and no adapter is ever attached.
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null)
        {
            getHttpRequestManager().getSupplierListData(user.getVisit_id());
        }
    }


    private String getGoodsJson()
    {
        String result = "";
        for (int i = 0; i < mFirstData.size(); i++)
        {
            String num_title = mFirstData.get(i).getTitle();
            String skuJson = parseListToJson((ArrayList<Children>) mFirstData
                    .get(i).getChildList());

            result += num_title + ":" + skuJson + ",";
        }
        String substring = result.substring(0, result.length() - 1);
        return "{" + substring + "}";
    }

    /**
     * Turns each child into a five-key map before JsonUtils serializes the list; getGoodsJson
     * reaches this overload through its ArrayList cast.
     */
    private String parseListToJson(ArrayList<Children> sku_list)
    {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < sku_list.size(); i++)
        {
            Children lm = sku_list.get(i);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sku_id", lm.getSku_id());
            map.put("properties_name", lm.getProperties_name());
            map.put("provider_id_uncertain", lm.getProvider_id_certain());
            map.put("num_uncertain", lm.getNumber());
            map.put("total_price_uncertain",
                    lm.getTotal_price_certain());
            list.add(map);
        }
        String jsonString = JsonUtils.toJson(list);
        return jsonString;
    }

    @Override
    public void onHttpResponse(int tag, Object obj)
    {
        // The tag tells which request a reply belongs to; as the parsing below shows, 38 is read
        // as the supplier list and 85 as the result of submitting the order.
        switch (tag)
        {
            case 38:
                try
                {
                    Log.i("supplierBuyerList", obj.toString());
                    JSONObject object = new JSONObject(obj.toString());
                    String string = object.getString("state");
                    // Each element's id and provider are appended to supplierData. For example,
                    // data [{"id":"5","provider":"X"}] adds one supplier, and that alone lets the
                    // total bar submit.
                    if (string.equals("200"))
                    {
                        JSONArray supplierArr = new JSONArray(object.getString("data"));
                        for (int i = 0; i < supplierArr.length(); i++)
                        {
                            JSONObject object1 = supplierArr.getJSONObject(i);
                            supplierModel = new SupplierModel();
                            supplierModel.setId(object1.getString("id"));
                            supplierModel.setProvider(object1.getString("provider"));
                            supplierData.add(supplierModel);
                        }
                        // The adapter is built once; if this reply comes again, suppliers are
                        // appended to the shared list but no new adapter is made. Only this branch
                        // registers the supplier-selection callback.
                        if (firstAdapter == null)
                        {
                            firstAdapter = new ListBuyerFirstAdapterNew(
                                    StockQuerryListBuyerActivity.this, mFirstData, supplierData);
                            myListView.setAdapter(firstAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(myListView);
                            firstAdapter.setOnSelectSuppliersListening(StockQuerryListBuyerActivity.this);
                        }
                    } else
                    {
                        // Any state other than "200" shows the rows without suppliers and leaves
                        // supplierData empty, so submission stays refused.
                        if (firstAdapter == null)
                        {
                            firstAdapter = new ListBuyerFirstAdapterNew(
                                    StockQuerryListBuyerActivity.this, mFirstData);
                            myListView.setAdapter(firstAdapter);
                            ListViewUtils.setListViewHeightBasedOnChildren(myListView);
                        }
                    }

                } catch (JSONException e)
                {
                    // Malformed JSON is only printed; on the first reply this leaves the list
                    // without an adapter.
                    e.printStackTrace();
                }
                break;
            case 85:
                try
                {
                    Log.i("getBuildListBuyer", obj.toString());
                    JSONObject object = new JSONObject(obj.toString());
                    String state = object.getString("state");
                    // Only state "300" closes the screen; any other state leaves it open with no
                    // message.
                    if (state.equals("300"))
                    {
                        finish();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failed requests are ignored: there is no toast, and a failed supplier-list request leaves no
     * adapter.
     */
    @Override
    public void onHttpResponseFail(int tag, VolleyError error)
    {
    }

    @Override
    public boolean onLeftImageListener()
    {
        finish();
        return false;
    }

    @Override
    public boolean onRightImageListener()
    {
        return false;
    }

    @Override
    public boolean onLeftTextListener()
    {
        // Enters edit mode only when neither this screen's flag nor the shared Utils.isEdit says
        // editing is on; otherwise any press leaves edit mode. Entering swaps the back icon for a
        // 取消 text button and shows 保存, and leaving restores the back icon and 编辑.
        if (isSave && Utils.isEdit == false)
        {
            isSave = false;
            Utils.isEdit = true;
            // Redraws the rows after the flag changes.
            firstAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else
        {
            isSave = true;
            Utils.isEdit = false;
            firstAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }

    @Override
    public boolean onRightTextListener()
    {
        // Same toggle as onLeftTextListener, so pressing 保存 or 取消 simply leaves edit mode; nothing
        // is sent from here.
        if (isSave && Utils.isEdit == false)
        {
            isSave = false;
            Utils.isEdit = true;
            firstAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftImageView();
            getCommonToolBar().setLeftTitle("取消");
            getCommonToolBar().showLeftTextView();
            getCommonToolBar().setrightTitle("保存");
            getCommonToolBar().showRightTextView();
        } else
        {
            isSave = true;
            Utils.isEdit = false;
            firstAdapter.notifyDataSetChanged();
            getCommonToolBar().closeLeftTextView();
            getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
            getCommonToolBar().showLeftImageView();
            getCommonToolBar().setrightTitle("编辑");
            getCommonToolBar().showRightTextView();
        }
        return false;
    }


    /**
     * The argument is a row index as text, except "10000", which only hands the list to the
     * adapter again. For "2" the third parent row is removed and the total recomputed before the
     * adapter gets the list.
     */
    @Subcriber(tag = "notifyParentList")
    private void notifyParentList(String arg)
    {
        if (!"10000".equals(arg))
        {
            mFirstData.remove(Integer.parseInt(arg));
            sum.setText(getSum());
        }
        firstAdapter.updateData(mFirstData);
    }

    /**
     * The User payload is not read; any event posted under this tag just recomputes the shown
     * total.
     */
    @Subcriber(tag = "asdf")
    private void refreshTotalSum(User user)
    {
        sum.setText(getSum());
    }

    /**
     * Adds total_price_certain over every child and skips null and empty prices. An unparseable
     * price throws NumberFormatException. The "##0.00" pattern always gives two decimals and at least one
     * integer digit: 12.5 and 3 give "15.50", and an empty list gives "0.00".
     */
    String getSum()
    {
        float sum = 0;
        for (int i = 0; i < mFirstData.size(); i++)
        {
            List<Children> childList = mFirstData.get(i).getChildList();
            for (int j = 0; j < childList.size(); j++)
            {
                Children children = childList.get(j);
                if (children.getTotal_price_certain() != null
                        && children.getTotal_price_certain().length() != 0)
                {
                    String total_price_certain = children.getTotal_price_certain();
                    sum += Float.parseFloat(total_price_certain);
                }
            }
        }
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(sum);
        return dd;
    }

    /**判断一级列表是否有空项*/
    public String judgeHaveNull()
    {
        // Walks the children in order, testing quantity before price for each one, and stops at
        // the first gap, so at most one toast appears. An order with no rows returns "1".
        for (int i = 0; i < mFirstData.size(); i++)
        {
            Parent parent = mFirstData.get(i);
            List<Children> childList = parent.getChildList();
            for (int j = 0; j < childList.size(); j++)
            {
                Children children = childList.get(j);
                if (children.getNum_certain() == null || children.getNum_certain().length() == 0)
                {
                    Toast.makeText(StockQuerryListBuyerActivity.this,
                            parent.getTitle() + "下有商品未填写进货数量未填写", Toast.LENGTH_LONG).show();
                    return "0";
                } else if (children.getTotal_price_certain() == null
                        || children.getTotal_price_certain().length() == 0)
                {
                    Toast.makeText(StockQuerryListBuyerActivity.this, parent.getTitle()
                            + "下有商品进货总价未填写", Toast.LENGTH_LONG).show();
                    return "0";
                }
            }
        }
        return "1";
    }

    @Override
    public void selectSuppliersListening(String positionInfo)
    {
        // positionInfo is "index,provider name,provider id", e.g. "1,X,5" gives provider X with id
        // 5 to every child of mFirstData[1]. The name is everything between the first and last comma.
        String[] spl = positionInfo.split(",");
        String position_ = spl[0];
        int position = Integer.parseInt(position_);
        String content = positionInfo.substring(positionInfo.indexOf(',') + 1, positionInfo.lastIndexOf(','));
        String pro_id = positionInfo.substring(positionInfo.lastIndexOf(',') + 1);
        // Both the certain and the uncertain provider fields get the chosen supplier.
        int size = mFirstData.get(position).getChildList().size();
        for (int i = 0; i < size; i++)
        {
            mFirstData.get(position).getChildList().get(i).setProvider_id_certain(pro_id);
            mFirstData.get(position).getChildList().get(i)
                    .setProvider_name_certain(content);

            mFirstData.get(position).getChildList().get(i)
                    .setProvider_id_uncertain(pro_id);
            mFirstData.get(position).getChildList().get(i)
                    .setProvider_name_uncertain(content);
        }
        // Hands the changed list back so the rows redraw with the new supplier.
        firstAdapter.updateData(mFirstData);
    }

    private String getGoodsJsonStirng()
    {
        String goods = "";
            // Each parent becomes one goods object. String.valueOf turns a null field into the
            // text null before quoting, so every key is always present.
            for (int i = 0; i < mFirstData.size(); i++)
            {
                Parent parent = mFirstData.get(i);
                String num_iid = parent.getNum_iid();
                String title = parent.getTitle();
                String pic_url = parent.getPic_url();
                List<Children> childList = parent.getChildList();
                String sku_list = parseListToJson(childList);
                // values are quoted and escaped so that they cannot break the JSON
                String result = "{" + "\"num_iid\":" + JSONObject.quote(String.valueOf(num_iid)) + ","
                        + "\"title\":" + JSONObject.quote(String.valueOf(title)) + ","
                        + "\"pic_url\":" + JSONObject.quote(String.valueOf(pic_url)) + ","
                        + "\"sku_list\":" + sku_list + "}" + ",";
                goods += result;
            }
        // strip the trailing comma, if any
        String substring = goods.isEmpty() ? goods : goods.substring(0, goods.length() - 1);
        // Example with one parent and visit id 7:
        // {"visit_id":"7","goods":[{"num_iid":...,"title":...,"pic_url":...,"sku_list":[...]}]};
        // with no parents, goods is an empty array.
        substring = "\"visit_id\":" + "\"" + user.getVisit_id() + "\"" + "," + "\"goods\":[" + substring
                + "]";

        return "{" + substring + "}";
    }

    /**
     * Serializes the Children objects whole with JsonUtils; getGoodsJsonStirng reaches this
     * overload because its argument is typed List, not ArrayList.
     */
    private String parseListToJson(List<Children> sku_list)
    {
        String sku_listJson = JsonUtils.toJson(sku_list);
        return sku_listJson;
    }

    /**
     * Reads the user again and resets the listener so the reply reaches onHttpResponse; with no
     * stored user, nothing is sent.
     */
    void getBuildListBuyer(String json)
    {
        getHttpRequestManager().setmListener(this);
        user = DataManager.getInstance(this).getUser();
        if (user != null)
        {
            getHttpRequestManager().getBuildListBuyer(user.getVisit_id(), json);
        }
    }

    /**
     * Static, so every instance of this screen shares one listener.
     */
    static OnCloseStockListening mListening = null;

    public interface OnCloseStockListening
    {
        void closeStockListening();
    }

    /**
     * Each call replaces the stored listener, and passing null clears it.
     */
    public static void setOnTestListening(OnCloseStockListening listening)
    {
        mListening = listening;
    }
}
