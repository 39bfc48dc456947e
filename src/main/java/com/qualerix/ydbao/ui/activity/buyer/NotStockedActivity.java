/*
 * Shows the goods of one purchase order, chosen by the order_id extra, as parent items with SKU
 * children. The user can edit quantities, totals and suppliers, and the screen submits them as a
 * stock-in entry. Startup requests only the supplier list, and its success handler then requests
 * the goods page, so the adapter is built with supplierData already filled. Goods pages append to
 * mList, which the adapter, the running total, the validator and the JSON builder all read. Edit
 * mode is held in isSave together with the static Utils.isEdit; both toolbar text buttons and the
 * back key flip or reset the pair.
 */
package com.qualerix.ydbao.ui.activity.buyer;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.buyer.adapter.ListBuyerFirstAdapterNew1;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.utils.Utils;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * 进入未入库
 *
 */
public class NotStockedActivity extends BaseActivity implements
		HttpCommonListener, CommonToolbarListener {

	/**
	 * Page number sent with each goods request. Pull-up raises it before requesting, and a failed
	 * goods request lowers it again.
	 */
	private int mCurrentPage = 1;
	private PullToRefreshListView pullToRefreshListView;
	ListBuyerFirstAdapterNew1 adapter;
	private boolean mIsPullDown;
	ListView listview;
	private RelativeLayout totalRl;
	private TextView total;
	private SupplierModel supplierModel;
	private String order_id;
	/**
	 * Always changed together with the static Utils.isEdit. True here with isEdit false is view
	 * mode, and the toggles set the opposite pair.
	 */
	private boolean isSave = true;
	private User user;
	/**
	 * Grows across pages and loses rows by index in notifyParentList. The adapter is given this
	 * same list instance, and each change is pushed to it with updateData.
	 */
	private List<Parent> mList = new ArrayList<Parent>();
	/**
	 * Filled from the supplier response before the first goods request is sent, then handed to the
	 * adapter when it is created.
	 */
	private List<SupplierModel> supplierData = new ArrayList<SupplierModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_stocked);
		initCommonToolBar();
		getCommonToolBar().setTitle("入库单");
		getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
		getCommonToolBar().showLeftImageView();
		getCommonToolBar().setrightTitle("编辑");
		getCommonToolBar().showRightTextView();
		setCommListener(this);
		initView();
		initPullToRefreshExpandableListView();
		getExtra();
		// The goods page is not requested here; the supplier response handler requests it after a
		// "200" state.
		requestSupplierListData();
	}

	void initView() {
		totalRl = (RelativeLayout) findViewById(R.id.rl_total);
		totalRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves focus onto the total row, away from whichever view held it, before the
				// list is read, so a box being edited saves its value first.
				totalRl.setFocusable(true);
				totalRl.setFocusableInTouchMode(true);
				totalRl.requestFocus();
				totalRl.requestFocusFromTouch();
				// judgeHaveNull shows its own toast at the first gap, so a "0" result needs no
				// message here.
				String judgeCode = judgeHaveNull();
				if ("1".equals(judgeCode)) {
					isSave = true;
					Utils.isEdit = false;
					// An order with no rows is closed instead of submitted, which also keeps
					// getGoodsJsonStirng from running on an empty list.
					if (mList.size() == 0) {
						Toast.makeText(NotStockedActivity.this,
								"进货单无商品,请重新选择进货单", Toast.LENGTH_LONG).show();
						finish();
					} else {
						requestPurchaseList(getGoodsJsonStirng());
					}
				}
			}
		});
		total = (TextView) findViewById(R.id.tv_total);
	}

	void getExtra() {
		order_id = getIntent().getStringExtra("order_id");
	}

	private void initPullToRefreshExpandableListView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.notStockdPulltoRefresh);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listview = pullToRefreshListView.getRefreshableView();

		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down does not reload anything. It only clears the indicator after
						// one second, and the loaded rows stay.
						pullToRefreshListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullToRefreshListView.onRefreshComplete();
							}
						}, 1000);
						mIsPullDown = true;
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request so requestData sends the next
						// page. onHttpResponseFail undoes this if that request fails.
						mCurrentPage++;
						requestData();
						mIsPullDown = false;
					}
				});
	}

	void requestData() {
		getHttpRequestManager().setmListener(this);
		// Without a logged-in user no request is sent, and the refresh indicator is not cleared
		// here.
		User user = DataManager.getInstance(this).getUser();
		if (null != user) {
			getHttpRequestManager().getAleradyPurchaseListData(
					user.getVisit_id(), String.valueOf(mCurrentPage), order_id);
		}
	}

	@Override
	public void onHttpResponse(int tag, Object obj) {
		JSONArray jsonArray;
		JSONObject jsonObject;
		switch (tag) {
		// Builds one SupplierModel per entry with its id and provider name. It then requests the
		// goods page, so the two requests always run in this order.
		case 38: {
			try {
				Log.i("supplierBuyerList", obj.toString());
				jsonObject = new JSONObject(obj.toString());
				if (jsonObject.getString("state").equals("200")) {
					jsonArray = new JSONArray(jsonObject.getString("data"));
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonData = jsonArray.getJSONObject(i);
						supplierModel = new SupplierModel();
						supplierModel.setId(jsonData.getString("id"));
						supplierModel.setProvider(jsonData
								.getString("provider"));
						supplierData.add(supplierModel);
					}
					requestData();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		}
		// The goods page arrives as an object. Each of its values becomes a Parent, with its
		// sku_list entries as Children, appended to mList.
		case 71: {
			if (mIsPullDown) {
			}
			try {
				Log.i("getStockListData", obj.toString());
				jsonObject = new JSONObject(obj.toString());
				if (jsonObject.getString("state").equals("200")) {
					JSONObject data = jsonObject.optJSONObject("data");
					Iterator<String> keys = data.keys();
					List<String> list = new ArrayList<String>();
					while (keys.hasNext()) {
						list.add(keys.next());
					}
					for (int i = 0; i < list.size(); i++) {
						JSONObject jb = data.optJSONObject(list.get(i));
						Parent p = new Parent();
						p.setNum_iid(jb.optString("num_iid"));
						p.setTitle(jb.optString("title"));
						p.setPic_url(jb.optString("pic_url"));
						p.setProcurement_id(jb.optString("procurement_id"));
						JSONArray sku_list = jb.optJSONArray("sku_list");
						// If sku_list is absent, optJSONArray gives null and length() throws. The
						// catch below only ends the refresh, and Parents already added from this
						// page stay in mList.
						int length = sku_list.length();
						List<Children> cL = new ArrayList<Children>();
						for (int j = 0; j < length; j++) {
							JSONObject jb2 = sku_list.optJSONObject(j);
							Children c = new Children();
							c.setId(jb2.optString("id"));
							c.setSku_id(jb2.optString("sku_id"));
							c.setNum_iid(jb2.optString("num_iid"));
							c.setOuter_id(jb2.optString("outer_id"));
							c.setProperties_name(jb2
									.optString("properties_name"));
							c.setNum_certain(jb2.optString("num_certain"));
							c.setTotal_price_certain(jb2
									.optString("total_price_certain"));
							c.setProvider_id_certain(jb2
									.optString("provider_id_certain"));
							c.setProvider_name_certain(jb2
									.optString("provider_name_certain"));
							cL.add(c);
						}
						p.setChildList(cL);
						mList.add(p);
					}
					// The adapter and its supplier listener are created once, on the first page.
					// Later pages only push the grown list.
					if (adapter == null) {
						adapter = new ListBuyerFirstAdapterNew1(
								NotStockedActivity.this, mList, supplierData);
						listview.setAdapter(adapter);
						adapter.setOnSelectSuppliersListening(new ListBuyerFirstAdapterNew1.OnSelectSuppliersListening() {
							@Override
							public void selectSuppliersListening(String info) {
								// info: "position,supplier name,supplier id"
								String[] split = info.split(",");
								String positionStr = split[0];
								int position = Integer.parseInt(positionStr);
								// Takes the text between the first and last comma, so a supplier
								// name that contains commas stays whole. For example, "2,North
								// Hall,17" gives position 2, name "North Hall" and id "17".
								String content = info.substring(info.indexOf(',') + 1, info.lastIndexOf(','));
								String pro_id = info.substring(info.lastIndexOf(',') + 1);
								int size = mList.get(position).getChildList()
										.size();
								// The chosen supplier is written to every SKU of that parent, in
								// both the certain and the uncertain fields.
								for (int j = 0; j < size; j++) {
									mList.get(position).getChildList().get(j)
											.setProvider_id_certain(pro_id);
									mList.get(position).getChildList().get(j)
											.setProvider_name_certain(content);
									mList.get(position).getChildList().get(j)
											.setProvider_id_uncertain(pro_id);
									mList.get(position).getChildList().get(j)
											.setProvider_name_uncertain(content);
								}
								adapter.updateData(mList);
							}
						});
					} else {
						adapter.updateData(mList);
					}
					// The total is recomputed over all loaded rows, not just this page.
					total.setText(getSum());
					pullToRefreshListView.onRefreshComplete();
				} else {
					// For any state other than "200", the indicator closes after half a second
					// with a no-more-goods toast. mCurrentPage is not lowered on this path.
					pullToRefreshListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							pullToRefreshListView.onRefreshComplete();
							Toast.makeText(NotStockedActivity.this, "没有更多商品",
									Toast.LENGTH_LONG).show();
						}
					}, 500);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				pullToRefreshListView.onRefreshComplete();
			}
			break;
		}
		case 72: {
			Log.i("生成入库单", obj.toString());
			try {
				JSONObject jObjResult = new JSONObject(obj.toString());
				// On state "300" the screen closes and the static home-refresh listener, if set,
				// is called. Other states leave the screen open.
				if (jObjResult.getString("state").equals("300")) {
					finish();
					if (mOnRefreshHomeDataListeneing != null)
						mOnRefreshHomeDataListeneing.HomeRefreshListening();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onHttpResponseFail(int tag, VolleyError error) {
		// Only a failed goods request undoes the page increment; failures for other tags change
		// nothing.
		if (tag == 71) {
			mCurrentPage = mCurrentPage - 1;
			pullToRefreshListView.onRefreshComplete();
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
		// In view mode this enters edit mode: the back icon becomes a cancel text and the right
		// text becomes save. Otherwise it leaves edit mode and restores the back icon and the edit
		// text.
		if (isSave && !Utils.isEdit) {
			isSave = false;
			Utils.isEdit = true;
			adapter.updateData(mList);
			getCommonToolBar().closeLeftImageView();
			getCommonToolBar().setLeftTitle("取消");
			getCommonToolBar().showLeftTextView();
			getCommonToolBar().setrightTitle("保存");
			getCommonToolBar().showRightTextView();
		} else {
			isSave = true;
			Utils.isEdit = false;
			adapter.updateData(mList);
			getCommonToolBar().closeLeftTextView();
			getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
			getCommonToolBar().showLeftImageView();
			getCommonToolBar().setrightTitle("编辑");
			getCommonToolBar().showRightTextView();
		}
		return false;
	}

	@Override
	public boolean onRightTextListener() {
		// Until the first goods page arrives there is no adapter, so the toggle does nothing.
		if (adapter == null) {
			return false;
		}
		// Same toggle as the left text button, but the list is redrawn with notifyDataSetChanged
		// instead of updateData.
		if (isSave && !Utils.isEdit) {
			isSave = false;
			Utils.isEdit = true;
			adapter.notifyDataSetChanged();
			getCommonToolBar().closeLeftImageView();
			getCommonToolBar().setLeftTitle("取消");
			getCommonToolBar().showLeftTextView();
			getCommonToolBar().setrightTitle("保存");
			getCommonToolBar().showRightTextView();
		} else {
			isSave = true;
			Utils.isEdit = false;
			adapter.notifyDataSetChanged();
			getCommonToolBar().closeLeftTextView();
			getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
			getCommonToolBar().showLeftImageView();
			getCommonToolBar().setrightTitle("编辑");
			getCommonToolBar().showRightTextView();
		}
		return false;
	}

	void requestPurchaseList(String data) {
		getHttpRequestManager().setmListener(this);
		user = DataManager.getInstance(this).getUser();
		if (null != user) {
			getHttpRequestManager().requestPurchaseList(user.getVisit_id(),
					data);
		}
	}

	/**
	 *
	 * <p>
	 * Title: getGoodsJsonStirng
	 * </p>
	 * <p>
	 * Description: 拼接已采购商品的json数据
	 * </p>
	 */
	private String getGoodsJsonStirng() {
		// Builds an object keyed by each quoted num_iid. Each value repeats the parent fields,
		// escaped by JSONObject.quote, plus sku_list as JsonUtils.toJson renders the children.
		// Each entry ends in a comma.
		String json = "";
		for (int i = 0; i < mList.size(); i++) {
			Parent parent = mList.get(i);
			String num_iid = parent.getNum_iid();
			String title = parent.getTitle();
			String pic_url = parent.getPic_url();
			String procurement_id = parent.getProcurement_id();
			List<Children> childList = parent.getChildList();
			String sku_list = JsonUtils.toJson(childList);
			String json2 = "{\"num_iid\":" + JSONObject.quote(num_iid) + ",\"title\":" + JSONObject.quote(title) + ",\"pic_url\":" + JSONObject.quote(pic_url) + ",\"procurement_id\":" + JSONObject.quote(procurement_id) + ",\"sku_list\":" + sku_list + "},";
			json = json + JSONObject.quote(num_iid) + ":" + json2;
		}
		// Cuts the final comma. With an empty mList, json is empty and substring(0, -1) throws, so
		// the caller checks the size first.
		String substring = json.substring(0, json.length() - 1);
		String result = "{" + substring + "}";
		return result;
	}

	/**
	 *
	 * <p>
	 * Title: requestSupplierListData
	 * </p>
	 * <p>
	 * Description: 获取供应商接口
	 * </p>
	 */
	private void requestSupplierListData() {
		getHttpRequestManager().setmListener(this);
		user = DataManager.getInstance(this).getUser();
		if (null != user) {
			getHttpRequestManager().getSupplierListData(user.getVisit_id());
		}
	}

	/**
	 * Static, so it is shared by every instance and outlives them. Outside code sets it through
	 * the setter below, and it is called only after a "300" submit response.
	 */
	static OnRefreshHomeDataListeneing mOnRefreshHomeDataListeneing = null;

	public interface OnRefreshHomeDataListeneing {
		public void HomeRefreshListening();
	}

	public static void setOnRefreshHomeDataListeneing(
			OnRefreshHomeDataListeneing listner) {
		mOnRefreshHomeDataListeneing = listner;
	}

	/**
	 * "5000" only refreshes the total and "10000" skips removal. Any other value is parsed as an
	 * mList index and that row is removed. The total and the adapter are refreshed in every case.
	 */
	@Subcriber(tag = "notifyParentList")
	private void notifyParentList(String position) {
		if ("5000".equals(position)) {
			total.setText(getSum());
		} else if (!"10000".equals(position)) {
			mList.remove(Integer.parseInt(position));
		}
		total.setText(getSum());
		adapter.updateData(mList);
	}

	/**
	 * 刷新总价
	 */
	@Subcriber(tag = "asdf")
	private void asdf(User user) {
		// The User argument is not read; the event only triggers a total refresh.
		total.setText(getSum());
	}

	String getSum() {
		// Sums every SKU's total_price_certain across all parents, skipping null or empty values.
		// For example, "12.5" and "3" give "15.50", and no rows give "0.00".
		float sum = 0;
		for (int i = 0; i < mList.size(); i++) {
			List<Children> childList = mList.get(i).getChildList();
			for (int j = 0; j < childList.size(); j++) {
				Children children = childList.get(j);
				if (children.getTotal_price_certain() != null
						&& children.getTotal_price_certain().length() != 0) {
					String total_price_certain = children
							.getTotal_price_certain();
					sum += Float.parseFloat(total_price_certain);
				}

			}
		}
		/**
		 * 保存两位小数
		 */
		DecimalFormat fnum = new DecimalFormat("##0.00");
		String dd = fnum.format(sum);
		return dd;
	}

	/**
	 *
	 * <p>
	 * Title: judgeHaveNull
	 * </p>
	 * <p>
	 * Description: 判断数据完整性
	 * </p>
	 */
	public String judgeHaveNull() {
		// Returns "1" only when every SKU of every parent passes all three checks, and "0" at the
		// first gap found.
		for (int i = 0; i < mList.size(); i++) {
			Parent parent = mList.get(i);
			List<Children> childList = parent.getChildList();
			for (int j = 0; j < childList.size(); j++) {
				Children children = childList.get(j);
				// Null and empty values are rejected for quantity, price and provider name.
				if (children.getNum_certain() == null
						|| children.getNum_certain().length() == 0) {
					Toast.makeText(this, parent.getTitle() + "下有商品未填写进货数量未填写",
							Toast.LENGTH_LONG).show();
					return "0";
				}
				if (children.getTotal_price_certain() == null
						|| children.getTotal_price_certain().length() == 0) {
					Toast.makeText(this, parent.getTitle() + "下有商品进货总价未填写",
							Toast.LENGTH_LONG).show();
					return "0";
				}
				if (children.getProvider_name_certain() == null
						|| children.getProvider_name_certain().length() == 0) {
					Toast.makeText(this, parent.getTitle() + "下有供货商未填写",
							Toast.LENGTH_LONG).show();
					return "0";
				}
			}
		}
		return "1";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves edit mode before the default handling closes the screen, so the static
		// Utils.isEdit does not stay true afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isSave = true;
			Utils.isEdit = false;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
