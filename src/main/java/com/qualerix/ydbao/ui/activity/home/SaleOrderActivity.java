/*
 * Shows a paged list of sale orders in a pull-to-refresh list. The first request goes out from
 * onCreate. A pull-down resets to page 1, and a pull-up asks for the next page. Replies under tag
 * 59 are parsed into SaleOrdersFirst rows with nested SaleOrdersSecond items and added to
 * uDataLists, which the adapter shares. mCurrentPage and mIsPullDown link the pull callbacks to
 * the response handlers: they decide whether a reply replaces or extends the list, and whether a
 * failure steps the page back.
 */
package com.qualerix.ydbao.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.adapter.SaleOrdersFirstAdapter;
import com.qualerix.ydbao.core.bean.SaleOrdersFirst;
import com.qualerix.ydbao.core.bean.SaleOrdersSecond;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ProDialog;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售订单
 */
public class SaleOrderActivity extends BaseActivity implements
		CommonToolbarListener, HttpCommonListener {

	private PullToRefreshListView pullToRefreshListView;
	private User user;
	/**
	 * Page number sent to the server. It starts at 1, is reset to 1 on pull-down, goes up on
	 * pull-up and goes back down when a load fails.
	 */
	private int mCurrentPage = 1;

	/**
	 * 是否下拉刷新，用以判断上拉加载更多PageNum的自加
	 */
	private boolean mIsPullDown = true;

	private CommonToolBar myToolBar;

	private SaleOrdersFirstAdapter adapter;

	/**
	 * The adapter is built on this same list, so changes to it show up after notifyDataSetChanged.
	 */
	private ArrayList<SaleOrdersFirst> uDataLists = new ArrayList<SaleOrdersFirst>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sale_order);

		myToolBar = (CommonToolBar) findViewById(R.id.ec_common_toolbar);
		myToolBar.setTitle("销售订单");
		myToolBar.replaceLeftImageView(R.mipmap.btn_back);
		myToolBar.showLeftImageView();
		// Needs myToolBar to be assigned first, because setCommonToolbarListener dereferences it.
		setCommonToolbarListener(this);

		// initView must come before initData, because the response handler uses
		// pullToRefreshListView.
		initView();
		initData();

		initPullToRefreshExpandableListView();

		ProDialog.showDialog(SaleOrderActivity.this, "正在加载...");
	}

	void initView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
	}

	void initData() {
		requestSaleOrdersListData();
	}

	@Override
	public boolean onLeftImageListener() {
		finish();
		return false;
	}

	@Override
	public boolean onRightImageListener() {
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

	public void setCommonToolbarListener(
			CommonToolbarListener commListener) {
		myToolBar.setmListener(commListener);
	}

	@Override
	public void onHttpResponse(int tag, Object obj) {
		// Stops the refresh animation for every tag.
		pullToRefreshListView.onRefreshComplete();
		switch (tag) {
		// 销售订单(1 一列表)展示
		case 59:
			try {
				// The first load and every pull-down replace the list. Here the adapter is told at
				// once, so the list shows as empty even if parsing fails later.
				if (mIsPullDown) {
					uDataLists.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				Log.i("销售订单一列表展示", obj.toString());
				JSONObject jsonObject = new JSONObject(obj.toString());
				// Only state "200" is parsed. A missing state key throws a JSONException, which is
				// logged below.
				if (jsonObject.getString("state").equals("200")) {

					JSONArray jsonArray = new JSONArray(jsonObject
							.getString("data"));
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonData = jsonArray.getJSONObject(i);
						SaleOrdersFirst saleOrdersFirst = new SaleOrdersFirst();
						saleOrdersFirst.setTid(jsonData.optString("tid"));
						saleOrdersFirst.setPay_time(jsonData
								.optString("pay_time"));
						
						saleOrdersFirst.setShop_name(jsonData
								.optString("all_name"));
						saleOrdersFirst.setAll_num(jsonData
								.optString("all_num"));
						saleOrdersFirst.setAll_price(jsonData
								.optString("all_price"));
						// Replaces the all_name value set above, so the row keeps shop_name.
						saleOrdersFirst.setShop_name(jsonData
								.optString("shop_name"));

						// 里面的item遍历
						
						JSONArray item = jsonData.optJSONArray("item");
						// An order with no item array is left out of the list. Only orders that
						// have one are added.
						if (item != null) {
							List<SaleOrdersSecond> list = new ArrayList<SaleOrdersSecond>();
							for (int j = 0; j < item.length(); j++) {
								SaleOrdersSecond saleOrdersSecond = new SaleOrdersSecond();
								// If an element is not a JSON object, this cast throws
								// ClassCastException, which the JSONException catch does not
								// handle.
								JSONObject jb = (JSONObject) item.get(j);
								saleOrdersSecond.setTid(jb.optString("tid"));
								saleOrdersSecond.setOid(jb.optString("oid"));
								saleOrdersSecond.setNum(jb.optString("num"));
								saleOrdersSecond.setPrice(jb.optString("price"));
								saleOrdersSecond.setTitle(jb.optString("title"));
								saleOrdersSecond
										.setPic_url(jb.optString("pic_url"));
								saleOrdersSecond.setOuter_id(jb
										.optString("outer_id"));
								saleOrdersSecond.setProperties_name(jb
										.optString("properties_name"));
								list.add(saleOrdersSecond);
							}
							saleOrdersFirst.setSecondList(list);
							uDataLists.add(saleOrdersFirst);
						}
					}

					// The adapter is created on the first successful parse and reused after that.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new SaleOrdersFirstAdapter(
								SaleOrderActivity.this, uDataLists);
						pullToRefreshListView.setAdapter(adapter);
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ProDialog.dismissDialog();
			break;
		}

	}

	@Override
	public void onHttpResponseFail(int tag, VolleyError error) {
		pullToRefreshListView.onRefreshComplete();
		// Runs for every tag, not only tag 59, so any failed request dismisses the dialog.
		ProDialog.dismissDialog();
		if (!mIsPullDown) {
			// Undoes a failed pull-up's page step, so retrying asks for the same page: page 3
			// fails and the page goes back to 2.
			mCurrentPage--;
		}
	}

	// 请求销售订单列表数据
	private void requestSaleOrdersListData() {
		// Makes this activity the listener again before each call, because the request manager is
		// reached through getHttpRequestManager.
		getHttpRequestManager().setmListener(this);
		user = DataManager.getInstance(SaleOrderActivity.this).getUser();
		// Sends the stored user's visit id and the current page as a string.
		getHttpRequestManager().getSaleOrdersLists(user.getVisit_id(),
				String.valueOf(mCurrentPage));
	}

	private void initPullToRefreshExpandableListView() {
		// BOTH turns on both pull-down refresh and pull-up loading.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置回调函数
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mCurrentPage = 1;
						requestSaleOrdersListData();
						mIsPullDown = true;
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mCurrentPage++;
						requestSaleOrdersListData();
						mIsPullDown = false;
					}
				});
	}

}
