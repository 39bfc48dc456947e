/*
 * Lists purchase orders page by page in a pull-to-refresh list, and opens the matching detail
 * screen for a tapped order. Page 1 is reloaded in onStart, so the list refreshes each time the
 * screen becomes visible again, and also on pull-down; pull-up fetches the next page. Responses
 * append to mList, which is cleared first when the current page is 1. The adapter is built once
 * and later given the updated list. A failed pull-up rolls the page number back.
 */
package com.qualerix.ydbao.ui.activity.buyer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.adapter.PurchaseOrdersListAdapter;
import com.qualerix.ydbao.ui.activity.buyer.model.Purase;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseOrdersListActivity extends BaseActivity implements
		CommonToolbarListener, HttpCommonListener {

	private CommonToolBar mToolBar;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private PurchaseOrdersListAdapter adapter;
	/**
	 * Next page to request. onStart and pull-down reset it to 1, and pull-up raises it.
	 */
	private int mCurrentPage = 1;
	/**
	 * Set right after each request is sent. The failure handler reads it to decide whether to roll
	 * the page back.
	 */
	private boolean mIsPullDown;
	private User user;
	private List<Purase> mList = new ArrayList<Purase>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_orders_list);
		initCommonToolBar();
		getCommonToolBar().setTitle("进货单列表");
		getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
		getCommonToolBar().showLeftImageView();
		setCommListener(this);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mCurrentPage = 1;
		getStockListData();
		mIsPullDown = true;
	}

	void initView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.purchase_orders_list_pulltorefresh);
		initPullToRefreshExpandableListView();
	}

	private void initPullToRefreshExpandableListView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.purchase_orders_list_pulltorefresh);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setBackgroundColor(Color.WHITE);

		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The list is cleared when the page-1 response arrives, so the rows shown
						// stay valid until then.
						mCurrentPage = 1;
						getStockListData();
						mIsPullDown = true;
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mCurrentPage++;
						getStockListData();
						mIsPullDown = false;
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View arg1,
					int position, long arg3) {
				// position includes the pull-to-refresh header row
				Intent intent;
				// optString renders a JSON null as the text "null", so an order without a
				// gmtStocked value opens NotStockedActivity and any other value opens
				// AleradyStockedActiviry. Both get the order id as the order_id extra.
				if ("null".equals(mList.get(position - 1).getGmtStocked())) {
					intent = new Intent(PurchaseOrdersListActivity.this,
							NotStockedActivity.class);
				} else {
					intent = new Intent(PurchaseOrdersListActivity.this,
							AleradyStockedActiviry.class);
				}
				Bundle b = new Bundle();
				b.putString("order_id", mList.get(position - 1).getId());
				intent.putExtras(b);
				startActivity(intent);

			}
		});
	}

	/**
	 * 访问网络获取采购单列表
	 */
	void getStockListData() {
		getHttpRequestManager().setmListener(this);
		user = DataManager.getInstance(this).getUser();
		// Without a logged-in user nothing is sent and the indicator is not cleared here.
		if (null != user) {
			getHttpRequestManager().getPurchaseListData(user.getVisit_id(),
					String.valueOf(mCurrentPage));
		}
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

	@Override
	public void onHttpResponse(int tag, Object obj) {
		JSONObject jsonObject;
		switch (tag) {
		case 70:
			try {
				Log.e("==采购单列表==", obj.toString());
				jsonObject = new JSONObject(obj.toString());
				if (jsonObject.getString("state").equals("200")) {
					// Rows are appended. A page-1 response first clears the list so it does not
					// double.
					if (mCurrentPage == 1) {
						mList.clear();
					}
					// Each array entry becomes a Purase holding its id, the creation and stocked
					// times, and the item and SKU counts, all kept as strings.
					JSONArray data = jsonObject.optJSONArray("data");
					int length = data.length();
					for (int i = 0; i < length; i++) {
						Purase p = new Purase();
						JSONObject jsonObject1 = data.optJSONObject(i);
						p.setId(jsonObject1.optString("id"));
						p.setGmtProcurementCreate(jsonObject1
								.optString("gmtProcurementCreate"));
						p.setGmtStocked(jsonObject1.optString("gmtStocked"));
						p.setTotal_item_num(jsonObject1
								.optString("total_item_num"));
						p.setTotal_sku_num(jsonObject1
								.optString("total_sku_num"));
						mList.add(p);
					}
					// The first response creates the adapter over mList; later ones pass the same
					// list to updateData.
					if (adapter == null) {
						adapter = new PurchaseOrdersListAdapter(PurchaseOrdersListActivity.this, mList);
						listView.setAdapter(adapter);
					} else {
						adapter.updateData(mList);
					}
					pullToRefreshListView.onRefreshComplete();
				} else {
					// For any other state, the indicator closes after half a second with a no-more
					// toast. The page number is not rolled back on this path.
					pullToRefreshListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							pullToRefreshListView.onRefreshComplete();
							Toast.makeText(PurchaseOrdersListActivity.this,
									"没有更多商品", Toast.LENGTH_LONG).show();
						}
					}, 500);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpResponseFail(int tag, VolleyError error) {
		if (tag == 70) {
			// Only a failed pull-up past page 1 steps back. For example, a failed page 3 returns
			// to 2 so the next pull-up asks for 3 again, while a failed page-1 load keeps 1.
			if (!mIsPullDown && mCurrentPage > 1) {
				mCurrentPage--;
			}
			pullToRefreshListView.onRefreshComplete();
		}
	}
}
