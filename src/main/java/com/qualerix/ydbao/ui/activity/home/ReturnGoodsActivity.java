/*
 * Shows a paged list of return orders in a pull-to-refresh list. onCreate sets up the toolbar,
 * requests page 1 and shows a loading dialog. Pulling down reloads from page 1, and pulling up
 * asks for the next page. Replies arrive in onHttpResponse under tag 60. There the JSON is parsed
 * into SaleOrdersFirst rows, each holding SaleOrdersSecond items, and added to uDataLists, which
 * the adapter shares. mCurrentPage and mIsPullDown are shared by the pull callbacks and both
 * response handlers: they decide whether a reply replaces or extends the list, and whether a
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
 * 退货订单
 */
public class ReturnGoodsActivity extends BaseActivity implements
		CommonToolbarListener, HttpCommonListener {

	private PullToRefreshListView pullToRefreshListView;
	private User user;
	/**
	 * Page number sent to the server. It starts at 1, is reset to 1 on pull-down, goes up by one
	 * on pull-up and goes back down if that load fails.
	 */
	private int mCurrentPage = 1;

	/**
	 * 是否下拉刷新，用以判断上拉加载更多PageNum的自加
	 */
	private boolean mIsPullDown = true;

	private CommonToolBar myToolBar;

	private SaleOrdersFirstAdapter adapter;

	/**
	 * The adapter is built on this same list, so it is cleared and appended in place and never
	 * replaced.
	 */
	private ArrayList<SaleOrdersFirst> uDataLists = new ArrayList<SaleOrdersFirst>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sale_order);

		myToolBar = (CommonToolBar) findViewById(R.id.ec_common_toolbar);
		myToolBar.setTitle("退货订单");
		myToolBar.replaceLeftImageView(R.mipmap.btn_back);
		myToolBar.showLeftImageView();
		// Must run after myToolBar is assigned, because setCommonToolbarListener dereferences it.
		setCommonToolbarListener(this);

		// initView must come before initData, because the response handler calls onRefreshComplete
		// on pullToRefreshListView.
		initView();
		initData();

		initPullToRefreshExpandableListView();

		ProDialog.showDialog(ReturnGoodsActivity.this, "正在加载...");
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
		// Stops the refresh animation for every tag, before any parsing.
		pullToRefreshListView.onRefreshComplete();
		switch (tag) {
		// 退货订单列表展示
		case 60:
			try {
				// The first load and every pull-down replace the list, since mIsPullDown starts
				// true. A pull-up appends to it.
				if (mIsPullDown) {
					uDataLists.clear();
				}
				Log.i("退货列表展示", obj.toString());
				JSONObject jsonObject = new JSONObject(obj.toString());
				// Only state "200" is parsed. If the state key is missing, getString throws a
				// JSONException, which the catch below logs.
				if (jsonObject.getString("state").equals("200")) {

					JSONArray jsonArray = new JSONArray(jsonObject
							.getString("data"));
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonData = jsonArray.getJSONObject(i);
						SaleOrdersFirst saleOrdersFirst = new SaleOrdersFirst();
						saleOrdersFirst.setTid(jsonData.optString("tid"));
						// Here the row's time is taken from the modified field.
						saleOrdersFirst.setPay_time(jsonData
								.optString("modified"));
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
						List<SaleOrdersSecond> list = new ArrayList<SaleOrdersSecond>();
						// A missing item array gives an empty item list, and the order is still
						// added.
						for (int j = 0; item != null && j < item.length(); j++) {
							SaleOrdersSecond saleOrdersSecond = new SaleOrdersSecond();
							JSONObject jb = (JSONObject) item.get(j);
							saleOrdersSecond.setTid(jb.optString("tid"));
							saleOrdersSecond.setOid(jb.optString("oid"));
							saleOrdersSecond.setNum(jb.optString("num"));
							saleOrdersSecond.setPrice(jb.optString("price"));
							saleOrdersSecond.setTitle(jb.optString("title"));
							saleOrdersSecond.setPic_url(jb.optString("pic_url"));
							saleOrdersSecond.setOuter_id(jb
									.optString("outer_id"));
							saleOrdersSecond.setProperties_name(jb
									.optString("properties_name"));
							list.add(saleOrdersSecond);
						}
						saleOrdersFirst.setSecondList(list);
						uDataLists.add(saleOrdersFirst);
					}

					// The adapter is created on the first successful parse and reused after that.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new SaleOrdersFirstAdapter(
								ReturnGoodsActivity.this, uDataLists);
						pullToRefreshListView.setAdapter(adapter);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Runs even after a JSON error or a state other than "200", so a list cleared above is
			// redrawn as empty.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			ProDialog.dismissDialog();
			break;
		}

	}

	@Override
	public void onHttpResponseFail(int tag, VolleyError error) {
		pullToRefreshListView.onRefreshComplete();
		if (tag == 60) {
			if (!mIsPullDown) {
				// Undoes the page step of a failed pull-up, so the next pull-up asks for the same
				// page again: page 2 becomes 3, the load fails, and the page goes back to 2.
				mCurrentPage--;
			}
			ProDialog.dismissDialog();
		}
	}

	// 请求退货订单列表数据
	private void requestSaleOrdersListData() {
		// Makes this activity the listener on the request manager again before each call.
		getHttpRequestManager().setmListener(this);
		// The user is read again on each request. Its visit id and the current page are the two
		// request parameters.
		user = DataManager.getInstance(ReturnGoodsActivity.this).getUser();
		getHttpRequestManager().getReturnGoodsLists(user.getVisit_id(),
				String.valueOf(mCurrentPage));
	}

	private void initPullToRefreshExpandableListView() {
		// BOTH turns on both pull-down and pull-up.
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
