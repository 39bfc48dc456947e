/*
 * Home dashboard that fetches summary figures for a chosen period and shows them, along with a
 * grid of quick-entry shortcuts. requestData checks for a stored user and sends getHomeData with
 * the period held in dateTag. Replies come back through onHttpResponse or onHttpResponseFail, and
 * both end any running pull-to-refresh. A successful reply is parsed into homeDataModel, which
 * changeView renders and saveStoreLists copies into the store manager. Requests start from
 * onCreateView, a delayed auto-refresh, a pull, the period segment taps, and the
 * NotStockedActivity callback registered in onCreateView.
 */
package com.qualerix.ydbao.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.qualerix.ydbao.ui.activity.buyer.NotStockedActivity;
import com.qualerix.ydbao.ui.activity.buyer.StockActivity;
import com.qualerix.ydbao.ui.activity.drawer.MessageCenterActivity;
import com.qualerix.ydbao.ui.activity.home.ReturnGoodsActivity;
import com.qualerix.ydbao.ui.activity.home.logistics.LogisticsManageActivity;
import com.qualerix.ydbao.ui.activity.home.supplier.SupplierManageActivity;
import com.qualerix.ydbao.ui.activity.salesorder.activity.NewSalesOrderActivity;
import com.qualerix.ydbao.ui.fragment.base.BaseFragment;
import com.qualerix.ydbao.utils.TextUtils;
import com.qualerix.ydbao.utils.TimeUtils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.dialog.UpdateEcbaoDialog;
import com.qualerix.ydbao.widget.view.LineGridView;
import com.qualerix.ydbao.widget.view.SegmentView;
import com.qualerix.ydbao.widget.view.base.OnSegmentListenerClicker;
import com.android.volley.VolleyError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CouldHomeFragment extends BaseFragment implements HttpCommonListener ,NotStockedActivity.OnRefreshHomeDataListeneing {

	private LinearLayout llHomeData;            //首页数据
	private SegmentView showSegmentControl;     //时间选择器
	private QuickEntryGridAdapter mAdapter;     //首页功能
	
	private TextView mSaleTV;                   //销售额
	private TextView mOrderTv;                  //订单量
	private TextView mCouldTv;                  //在途量
	
	private ImageButton ibPersonalCenter;       //个人中心
	private ImageButton ibMessage;              //消息
	private LineGridView mGridView;             //功能列表
	
	private ImageView ivRise;                   //上升箭头
	private ImageView ivFall;                   //下降箭头
	private TextView tvCompareValue;            //同比
	private TextView tvWaiteOrders;             //待发订单
	private TextView tvPurchaseCostToday;       //进货总成本
	private TextView tvShipmentCostToday;       //出货总成本
	private RelativeLayout rlBuyer;             //进货商

	private PtrClassicFrameLayout mPtrFrame;    //刷新控件
	private HomeDataModel homeDataModel;        //首页数据

	private User user;                          //用户
	/**
	 * Message version read in requestData; the segment taps reuse the last value read.
	 */
	private String version;
	private ArrayList<QuickEntryModel> mEntryLists = new ArrayList<QuickEntryModel>();
	private int mSelectIndex = 0;
	//时间标示, 1--当日,2--周,3--月
	public static final int TODAY = 1;
	public static final int WEEKEND = 2;
	public static final int MONTH = 3;
	/**
	 * Period sent as the fourth argument of getHomeData. It starts at TODAY and only segment taps
	 * change it, so a pull refresh reloads whichever period is selected.
	 */
	public  int dateTag = TODAY;
    private UpdateEcbaoDialog updateDialog;
    private boolean isOnUpdate=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_fragment_could_home,container,false);
		// initData must run before initView: it replaces mEntryLists, and initView hands that list
		// to the adapter, so the reverse order would give the grid the initial empty list.
		initData();
		initView(view);
		requestData(true);
		// Registered through a static setter; NotStockedActivity later calls HomeRefreshListening
		// to reload this screen.
		NotStockedActivity.setOnRefreshHomeDataListeneing(this);
		Log.i("refresh", "11111111111");
        return view;
	}
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
	public void onResume() {
		super.onResume();
        DataManager.getInstance(getActivity()).getMessageManager().getMessageState();
        // The message icon is reset to the plain icon each time the fragment resumes.
        ibMessage.setImageResource(R.mipmap.icon_message);
	}

	/**
	 * 网络请求
	 */
	private void requestData(boolean requestType){
		user = DataManager.getInstance(getActivity()).getUser();
		// With no stored user the app returns to the login screen and sends no request; the third
		// argument to getHomeData is always 1.
		if (user ==null){
			SchemaManager.getInstance().returnToLogin(getActivity());
		}else {
			version=DataManager.getInstance(getActivity()).getMessageManager().getMessageVersion();
			getHttpRequestManager().setmListener(this);
			getHttpRequestManager().getHomeData(user.getVisit_id(),user.getUser_name(),1,dateTag,version);
		}
	}

    /**
     * 选择数据日期
     * @return 数据日期
     */
	private int chooseTimeItem(){
		// Maps mSelectIndex 0, 1 and 2 to 1, 2 and 3 (TODAY, WEEKEND, MONTH), so index 2 gives 3;
		// any other index falls back to 1.
		int dataItem = 1;
		switch (mSelectIndex){
			case 0:
				dataItem = 1;
				break;
			case 1:
				dataItem = 2;
				break;
			case 2:
				dataItem = 3;
				break;

		}
		return dataItem;
	}

    /*
    * 初始化数据
    * */
	private void initData() {
		mEntryLists = StaticConstants.getDefaultQuickEntryArrayList(getActivity());
	}

    /**
     * 初始化视图
     * @param v 根视图
     */
	@TargetApi(16)
	private void initView(View v) {
		ibPersonalCenter = (ImageButton)v.findViewById(R.id.ib_personal_center);
		ibPersonalCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((MainActivity)getActivity()).openDrawer();
			}
		});

		ibMessage = (ImageButton)v.findViewById(R.id.ib_message);
		ibMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MessageCenterActivity.start(getActivity());
			}
		});

		llHomeData = (LinearLayout)v.findViewById(R.id.ll_home_data);

		mPtrFrame = (PtrClassicFrameLayout) v.findViewById(R.id.home_pull_refresh_scrollView);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull may start only when the content can no longer scroll up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				requestData(true);
			}
		});

		// 参数
		mPtrFrame.setResistance(1.7f);
		// The pull must reach 1.2 times the header height to count as a refresh, with a drag
		// resistance of 1.7.
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(3000);
		// With pullToRefresh false, the refresh fires when the finger is released rather than when
		// the threshold is crossed, and the header stays shown while the request runs.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		// After one second autoRefresh shows the header and calls onRefreshBegin, so a second
		// request follows the one sent from onCreateView, this time with the header visible.
		mPtrFrame.postDelayed(new Runnable() {@Override public void run() {mPtrFrame.autoRefresh();}},1000);

		showSegmentControl = (SegmentView) v.findViewById(R.id.showsegmentcontrol);
		showSegmentControl.setOnsegmentlistenerclicker(new OnSegmentListenerClicker() {
			@Override
			public void setOnSegment(View v, int position) {
                // Positions 0, 1 and 2 set dateTag to 1, 2 and 3 and request straight away,
                // bypassing requestData's user check; they rely on the user and version set by the
                // last requestData call.
                switch (position){
                    case 0:
                        dateTag=TODAY;
                        getHttpRequestManager().getHomeData(user.getVisit_id(),user.getUser_name(),1,dateTag,version);
                        break;
                    case 1:
                        dateTag=WEEKEND;
                        getHttpRequestManager().getHomeData(user.getVisit_id(),user.getUser_name(),1,dateTag,version);
                        break;
                    case 2:
                        dateTag=MONTH;
                        getHttpRequestManager().getHomeData(user.getVisit_id(),user.getUser_name(),1,dateTag,version);
                        break;
                }
			}
		});

		mSaleTV = (TextView)v.findViewById(R.id.home_sale);
		mOrderTv = (TextView)v.findViewById(R.id.home_orders);
		mCouldTv = (TextView)v.findViewById(R.id.home_could_numbers);
		ivRise = (ImageView)v.findViewById(R.id.compare_rise);
		ivFall= (ImageView)v.findViewById(R.id.compare_fall);
		tvCompareValue = (TextView)v.findViewById(R.id.compare_value);
		tvWaiteOrders = (TextView)v.findViewById(R.id.waite_orders);
		tvPurchaseCostToday = (TextView)v.findViewById(R.id.purchase_cost_today);
		tvShipmentCostToday = (TextView)v.findViewById(R.id.shipment_cost_today);

		rlBuyer = (RelativeLayout)v.findViewById(R.id.rl_buyer);
		rlBuyer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),StockActivity.class);
				startActivity(intent);
			}
		});

		mGridView = (LineGridView)v.findViewById(R.id.home_gridview);
		mAdapter = new QuickEntryGridAdapter(getActivity(),mEntryLists);
		mGridView.setAdapter(mAdapter);
		mGridView.setBackgroundColor(getResources().getColor(R.color.white));
		mGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry id is a string parsed with Integer.valueOf, so a non-numeric id throws
                // NumberFormatException.
                chooseJumpTarget(Integer.valueOf(mEntryLists.get(position).getId()));
			}
		});
	}

    /**
     * 功能入口跳转
     * @param target 功能索引
     */
	private void chooseJumpTarget(int target) {
		Intent intent = new Intent();
		// Ids 1 to 4 open supplier, logistics, new sales order and return goods screens; any other
		// id does nothing.
		switch (target) {
			case 1:
				intent.setClass(getActivity(), SupplierManageActivity.class);
				startActivity(intent);
				break;
			case 2:
				intent.setClass(getActivity(), LogisticsManageActivity.class);
				startActivity(intent);
				break;
			case 3:
				intent.setClass(getActivity(), NewSalesOrderActivity.class);
				startActivity(intent);
				break;
			case 4:
				intent.setClass(getActivity(), ReturnGoodsActivity.class);
				startActivity(intent);
				break;
		}
    }

	/**
	 * 成功返回首页数据
	 *
	 */
	@Override
	public void onHttpResponse(int reType, Object responseInfo) {
		// Only reply type 10, the home data, is handled; other types are ignored.
		switch (reType){
			case 10:
                YDBaoLogger.e("首页数据：",responseInfo.toString());
                // Only a pull or an auto-refresh shows the header. Requests from onCreateView,
                // segment taps or the NotStockedActivity callback do not, so refreshComplete is
                // called only when a refresh is running, whatever the reply holds.
                if (mPtrFrame.isRefreshing()) {
                    mPtrFrame.refreshComplete();
                }
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.toString());
                    // State "121" sends the user to login, and "200" renders the data. Any other
                    // state leaves the screen unchanged with no message. A missing "state" key or
                    // malformed JSON ends in the catch block and its toast.
                    if(jsonObject.getString("state").equals("121")){
                        SchemaManager.getInstance().returnToLogin(getActivity());
                    }else if(jsonObject.getString("state").equals("200")){
                        // Only the "data" object is handed to the parser.
                        homeDataModel = JSONParser.parseJsonHomeContent(jsonObject.getJSONObject("data").toString());
                        changeView();
                        saveStoreLists();
                    }

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getActivity(),getResources().getString(R.string.http_orther_error_text),Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

    /**
     * 改变视图
     */
	private void changeView() {
			double saleNumber = homeDataModel.getSale();
			// The cast drops the fraction, so 1234.9 becomes "1234" before textByLength formats
			// it.
			String saleNumberStr = TextUtils.textByLength(""+(long) saleNumber);
			mSaleTV.setText(saleNumberStr);

			// The compare value arrives as a string. It is parsed only to pick the arrow and shown
			// as received with "%" added. For example, "-3.5" shows the fall arrow and "-3.5%",
			// while "0" counts as a rise.
			double compareNumber = Double.parseDouble(homeDataModel.getCompare());
			tvCompareValue.setText(homeDataModel.getCompare() + "%");
			if(compareNumber >= 0){
				ivRise.setVisibility(View.VISIBLE);
				ivFall.setVisibility(View.INVISIBLE);
			} else {
				ivRise.setVisibility(View.INVISIBLE);
				ivFall.setVisibility(View.VISIBLE);
			}
			long couldTime = homeDataModel.getStock_value();
			mCouldTv.setText(TextUtils.textByLength(""+couldTime));

			int orderNumber = homeDataModel.getAll_order();
			// Counts above 10000 are shown in units of 万 (ten thousand): 25000 becomes 2.5,
			// trimmed by textCutFilter, then suffixed. Exactly 10000 is still shown as "10000".
			if (orderNumber > 10000){
				double orderNumberDou = (double) orderNumber / 10000f;
				mOrderTv.setText(TextUtils.textCutFilter(String.valueOf(orderNumberDou))+"万");
			}else {
				mOrderTv.setText("" +String.valueOf(orderNumber));
			}

		int waiteOrdersNumber = homeDataModel.getWait_send_order();
		// Uses the same 万 rule as the order count, so 12000 pending orders gives 1.2 before
		// trimming.
		if (waiteOrdersNumber > 10000){
			double waiteOderNumberDou = (double) waiteOrdersNumber / 10000f;
			tvWaiteOrders.setText(TextUtils.textCutFilter(String.valueOf(waiteOderNumberDou))+"万");
		}else {
			tvWaiteOrders.setText("" +String.valueOf(waiteOrdersNumber));
		}

		String purchaseCostString = TextUtils.textByLength(""+homeDataModel.getStock_cost());
		tvPurchaseCostToday.setText(purchaseCostString);

		String shipmentCostString = TextUtils.textByLength(""+homeDataModel.getStock_ship());
		tvShipmentCostToday.setText(shipmentCostString);

        if (!homeDataModel.isMessage_flag()){
            if(DataManager.getInstance(getActivity()).getMessageManager().getMessageState()){
            }
        }
    }

	@Override
	public void onHttpResponseFail(int reType, VolleyError error) {
		// A failed request also ends a running refresh, so the header does not stay open, and then
		// the error toast is shown.
		if (mPtrFrame.isRefreshing()) {
			mPtrFrame.refreshComplete();
		}
		Toast.makeText(getActivity(),getResources().getString(R.string.http_orther_error_text),Toast.LENGTH_LONG).show();
	}

    /**
     * 保存门店列表
     */
    private void saveStoreLists(){
        // Stores are replaced only when the reply has a non-empty shop list; a null or empty list
        // keeps the stores saved earlier.
        if(homeDataModel.getShop_list() != null && homeDataModel.getShop_list().size() > 0){
            //先清空,再加入
            DataManager.getInstance(getActivity()).getStoreManager().setStores(new StoreDataBean());
            StoreDataBean storeDataBean = new StoreDataBean();
            storeDataBean.addStoreList(homeDataModel.getShop_list());
            DataManager.getInstance(getActivity()).getStoreManager().setStores(storeDataBean);
        }
    }

    private void checkShowGuide() {
    }

	/**
	 * 检查时间间隔是否符合规则
	 * @return true-满足更新条件;false--不满足更新条件
     */
	private boolean isShowUpdateTimeEnough() {
		//获取上次显示的时间
		long lastUpdate = DataManager.getInstance(getActivity()).getSystemSettingManager().getLastShowUpdate();
		//间隔的时间
		long spaceTime = TimeUtils.getMillsByHour(12);
		//设置当前更新时间为上一次更新时间
		if (System.currentTimeMillis() - lastUpdate > spaceTime) {
			DataManager.getInstance(getActivity()).getSystemSettingManager().setLastShowUpdate(System.currentTimeMillis());
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void HomeRefreshListening() {
        // Reloads using the currently selected period in dateTag.
        requestData(true);
	}

}
