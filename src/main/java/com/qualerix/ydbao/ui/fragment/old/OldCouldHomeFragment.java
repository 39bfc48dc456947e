/*
 * Workbench home screen. It shows sales, order and stock figures plus a grid of quick-entry
 * shortcuts. onCreateView loads the default entries, builds the grid and a transparent toolbar,
 * and then requests home data. A response with tag 10 is parsed: state 121 sends the user to
 * login, and state 200 fills the figures and stores the shop list. onResume switches the message
 * icon according to the stored message state. Grid taps map an entry id to an activity.
 */
package com.qualerix.ydbao.ui.fragment.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.QuickEntryGridAdapter;
import com.qualerix.ydbao.core.bean.StoreDataBean;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.JSONParser;
import com.qualerix.ydbao.core.model.HomeDataModel;
import com.qualerix.ydbao.core.model.QuickEntryModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.support.constants.StaticConstants;
import com.qualerix.ydbao.support.schema.SchemaManager;
import com.qualerix.ydbao.ui.activity.MainActivity;
import com.qualerix.ydbao.ui.activity.drawer.MessageCenterActivity;
import com.qualerix.ydbao.ui.activity.home.ReturnGoodsActivity;
import com.qualerix.ydbao.ui.activity.home.logistics.LogisticsManageActivity;
import com.qualerix.ydbao.ui.activity.home.supplier.SupplierManageActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.TextUtils;
import com.qualerix.ydbao.utils.TimeUtils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.dialog.UpdateEcbaoDialog;
import com.qualerix.ydbao.widget.view.LineGridView;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作台界面
 */
public class OldCouldHomeFragment extends BaseFragment implements HttpCommonListener, CommonToolbarListener {


    private CommonToolBar mToolbar;

    private TextView mSaleTV;
    private TextView mOrderTv;
    private TextView mCouldTv;
    private LineGridView mGridView;

    private QuickEntryGridAdapter mAdapter;

    // 快速入口图标和文字数据
    private ArrayList<QuickEntryModel> mEntryLists = new ArrayList<>();

    private HomeDataModel homeDataModel;

    private UpdateEcbaoDialog updateDialog;

    private boolean isOnUpdate = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_could_home_old, container, false);
        // Must come before initView, because the adapter is built over mEntryLists. A list
        // assigned later would not reach the adapter.
        initData();
        initView(view);
        mToolbar = initCommonToolBar(view);
        setCommonToolbarListener(this);
        DataManager.getInstance(getActivity()).getUser();
        // Alpha 0 makes the toolbar background fully transparent, while the navigation view is
        // painted in the home background color.
        mToolbar.getBackground().setAlpha(0);
        mToolbar.getNaviView().setBackgroundColor(getResources().getColor(R.color.home_bg));
        mToolbar.showLeftImageView();
        mToolbar.showRightImageView();
        mToolbar.replaceLeftImageView(R.mipmap.btn_personal_center_home);
        mToolbar.replaceRightImageView(R.mipmap.icon_message);
        // Runs after the text views exist, because the response handler writes into them.
        requestData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean message = DataManager.getInstance(getActivity()).getMessageManager().getMessageState();//消息状态
        // A true state shows the plain icon and false shows the badge icon. The check runs on
        // every resume, so a change in the stored state made elsewhere shows up on return.
        if(message){
            mToolbar.replaceRightImageView(R.mipmap.icon_message);
        }else{
            mToolbar.replaceRightImageView(R.mipmap.icon_message_badge);
        }
    }

    // 加载网络数据 请求home页面的数据
    private void requestData() {
        User user = DataManager.getInstance(getActivity()).getUser();
        // Without a stored user the screen sends the user to login and makes no request.
        if (user == null) {
            // 跳转到登陆界面
            SchemaManager.getInstance().returnToLogin(getActivity());
        } else {
            String hasMessageVersion = DataManager.getInstance(getActivity()).getMessageManager().getMessageVersion();//消息版本
            int homeData = 1;
            int synAll = 1;
            // The listener is set just before the request so that its response reaches
            // onHttpResponse with tag 10.
            getHttpRequestManager().setmListener(this);
            getHttpRequestManager().getHomeData(user.getVisit_id(), user.getUser_name(), homeData, synAll, hasMessageVersion);
        }
    }

    private void initData() {
        mEntryLists = StaticConstants.getDefaultQuickEntryArrayList(getActivity());
    }

    private void initView(View view) {
        mSaleTV = (TextView) view.findViewById(R.id.home_sale);
        mOrderTv = (TextView) view.findViewById(R.id.home_orders);
        mCouldTv = (TextView) view.findViewById(R.id.home_could_numbers);
        mGridView = (LineGridView) view.findViewById(R.id.home_gridview);
        mAdapter = new QuickEntryGridAdapter(getActivity(), mEntryLists);
        mGridView.setAdapter(mAdapter);
        mGridView.setBackgroundColor(getResources().getColor(R.color.white));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry id is a string parsed to an int. Integer.valueOf throws
                // NumberFormatException if it is not numeric.
                chooseJumpTarget(Integer.valueOf(mEntryLists.get(position).getId()));
            }
        });
    }

    //选择对应的跳转目标
    private void chooseJumpTarget(int id) {
        Intent intent = new Intent();
        // Only ids 1, 2 and 4 start an activity. Any other id, for example 3, does nothing.
        switch (id) {
            case 1:
                // 供应商管理界面
                intent.setClass(getActivity(), SupplierManageActivity.class);
                startActivity(intent);
                break;
            case 2:
                // 物流管理界面
                intent.setClass(getActivity(), LogisticsManageActivity.class);
                startActivity(intent);
                break;
            case 4:
                // 退货界面
                intent.setClass(getActivity(), ReturnGoodsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHttpResponse(int tag, Object object) {
        // Only tag 10 is handled, and responses with any other tag are ignored.
        switch (tag) {
            case 10:
                YDBaoLogger.e("首页数据：", object.toString());
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // States are compared as strings, and any state other than 121 or 200 is
                    // ignored. A missing state or data key throws JSONException, which the catch
                    // below turns into a toast.
                    if (jsonObject.getString("state").equals("121")) {
                        // 返回登录界面  fragment此次获取不到数据
                        SchemaManager.getInstance().returnToLogin(getActivity());
                    } else {
                        if (jsonObject.getString("state").equals("200")) {
                            // changeView and saveStoreLists both read the model assigned here, so
                            // it must be parsed first.
                            homeDataModel = JSONParser.parseJsonHomeContent(jsonObject.getJSONObject("data").toString());
                            changeView();
                            saveStoreLists();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getResources().getString(R.string.http_orther_error_text), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void changeView() {
        // The raw sale value is divided by 100. For example, a raw 12345600 gives 123456.0, which
        // is at least 100000, so the view shows 12.3456 passed through textCutFilter with 万
        // appended. A raw 5000000 gives 50000.0, which is shown without the suffix.
        double sale = homeDataModel.getSale() / 100.0;
        if (sale >= 100000.0) {
            mSaleTV.setText(TextUtils.textCutFilter(String.valueOf(sale / 10000.0)) + "万");
        } else {
            mSaleTV.setText("" + TextUtils.textCutFilter(String.valueOf(homeDataModel.getSale() / 100.0)));
        }
        String could;
        // At 100000 or more the stock value is divided by 10000 and marked with 万 before
        // filtering. Below that it is shown as is, without textCutFilter.
        if (homeDataModel.getStock_value() >= 100000) {
            could = String.valueOf(homeDataModel.getStock_value() / 10000) + "万";
            mCouldTv.setText(TextUtils.textCutFilter(could));
        } else {
            could = "" + homeDataModel.getStock_value();
            mCouldTv.setText(could);
        }
        // This threshold is strictly greater than 10000. So 10000 orders show as 10000, while
        // 12000 gives 1.2, filtered and shown with 万.
        if (homeDataModel.getAll_order() > 10000) {
            mOrderTv.setText(TextUtils.textCutFilter(String.valueOf(homeDataModel.getAll_order() / 10000.0)) + "万");
        } else {
            mOrderTv.setText("" + String.valueOf(homeDataModel.getAll_order()));
        }
        if (!homeDataModel.isMessage_flag()
                && DataManager.getInstance(getActivity()).getMessageManager().getMessageState()) {
        }
    }

    @Override
    public void onHttpResponseFail(int tag, VolleyError error) {
    }

    @Override
    public boolean onLeftImageListener() {
        ((MainActivity)getActivity()).openDrawer();
        return false;
    }

    @Override
    public boolean onRightImageListener() {
        MessageCenterActivity.start(getActivity());
        return false;
    }

    @Override
    public boolean onLeftTextListener() {
        return false;
    }

    @Override
    public boolean onRightTextListener() {
        return false;
    }

    private void saveStoreLists() {
        // Stores are replaced only when the shop list has entries. With a null or empty list the
        // saved stores stay untouched. The empty StoreDataBean set first is overwritten straight
        // away by the filled one.
        if (homeDataModel.getShop_list() != null && homeDataModel.getShop_list().size() > 0) {
            DataManager.getInstance(getActivity()).getStoreManager().setStores(new StoreDataBean());
            StoreDataBean storeDataBean = new StoreDataBean();
            storeDataBean.addStoreList(homeDataModel.getShop_list());
            DataManager.getInstance(getActivity()).getStoreManager().setStores(storeDataBean);
        }
    }

    private void checkShowGuide() {
    }

    /**
     * 判断距上次显示更新是否超过12小时，超过则记录当前时间
     */
    private boolean isShowUpdateTimeEnough() {
        long lastShowUpdateTime = DataManager.getInstance(getActivity()).getSystemSettingManager().getLastShowUpdate();
        long mills = TimeUtils.getMillsByHour(12);
        // Recording the current time when returning true means the next call within 12 hours
        // returns false. On first use a stored time of 0 makes the gap exceed 12 hours, so the
        // call returns true.
        if (System.currentTimeMillis() - lastShowUpdateTime > mills) {
            // 时间已经过去了12个小时
            DataManager.getInstance(getActivity()).getSystemSettingManager().setLastShowUpdate(System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Override
    protected void lazyLoad() {

    }
}
