/*
 * Shows one stocktake item passed in the launching intent: a header with its picture, title and
 * outer id, and a list of its SKUs drawn by ListStockTakeDetailAdapter. The toolbar switches
 * between view and edit mode, tracked both by isSave and by the adapter's static flag. In edit
 * mode a button opens a bottom dialog that asks the server for SKUs that can be added and lets the
 * user check some of them. The two adapters report back through the UpdateDataListening callbacks,
 * which fill checkedList, modifList and removeList for the dialog's confirm button to merge.
 * Leaving in view mode posts the item model on EventBus under the tag "listStockTakeModel".
 */
package com.qualerix.ydbao.ui.activity.stocktake;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.activity.stocktake.adapter.ListStockTakeDetailAdapter;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.widget.view.MyListView;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ListStockTakeDetailActivityNew extends BaseActivity implements
		CommonToolbarListener,
		ListStockTakeDetailAdapter.OnUpdateDataListening,
		StockTakeDialogAddSKUAdapter.OnGetDialogCheckedListListening,
		HttpCommonListener {

	private ImageView imageView;
	private TextView tvCommName;
	private TextView tvCommCode;
	private MyListView listView;
	private Dialog dialog;
	private Button dialogCancel;
	private Button dialogCancelChooseAll;

	private ListStockTakeModel listStockTakeModel;
	private TextView dialogComplete;
	private ListView dialogListView;
	private ListStockTakeDetailAdapter listStockTakeDetailAdapter;
	private ListStockTakeModel orginalModel;

	/**
	 * Rebuilt by the dialog adapter's callback to hold only the dialog rows whose isChecked is
	 * true; the confirm button appends it to modifList.
	 */
	List<ListStockTakeDetailModel> checkedList;
	List<ListStockTakeDetailModel> notCheckedList;
	/**
	 * The main adapter's current SKU list, set through the two-list callback; it must be set
	 * before the dialog's confirm button is pressed.
	 */
	ArrayList<ListStockTakeDetailModel> modifList;
	private int screenWidth;
	private int screenHeight;
	/**
	 * True in view mode; it changes together with ListStockTakeDetailAdapter.flag, and edit mode
	 * is entered only when isSave is true and the flag is false.
	 */
	private boolean isSave = true;
	/**
	 * Whether the dialog adapter is in its select-all state; it is reset to true each time a
	 * dialog is opened.
	 */
	private boolean mSelectAll = true;
	private StockTakeDialogAddSKUAdapter addSKUAdapter;
	private ImageButton ibAddSKU;
	List<ListStockTakeDetailModel> dialogFileterSkuList;
	private List<ListStockTakeDetailModel> originList = new ArrayList<>();
	/**
	 * SKUs the main adapter reports as removed during editing, replaced wholesale by the two-list
	 * callback.
	 */
	private List<ListStockTakeDetailModel> removeList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_stock_take_detail);

		// The screen width is kept so the add-SKU dialog can span the full width.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		initCommonToolBar();
		getCommonToolBar().setTitle("盘点单详情");
		getCommonToolBar().replaceLeftImageView(R.mipmap.btn_back);
		getCommonToolBar().showLeftImageView();
		getCommonToolBar().setrightTitle("编辑");
		getCommonToolBar().showRightTextView();
		setCommListener(this);
		initView();

		// The extra must be read before the header and list are filled, because both use
		// listStockTakeModel.
		getExtraData();
		showheaderView(listStockTakeModel);
		showListView(listStockTakeModel);
		// The listener can only be attached after showListView has created the adapter.
		listStockTakeDetailAdapter
				.setOnGetDataListening(ListStockTakeDetailActivityNew.this);
	}

	void getExtraData() {
		if (null != getIntent() && null != getIntent().getExtras()) {
			listStockTakeModel = (ListStockTakeModel) getIntent()
					.getSerializableExtra("obj");
		}
	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.list_detail_stock_take_circle_img);
		tvCommName = (TextView) findViewById(R.id.list_detail_stock_take_comm_name);
		tvCommCode = (TextView) findViewById(R.id.list_detail_stock_take_comm_code);
		listView = (MyListView) findViewById(R.id.list_detail_stock_take_list_view);
		ibAddSKU = (ImageButton) findViewById(R.id.ib_add_sku);
		ibAddSKU.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddSKUCom();
			}
		});
	}

	private void showAddSKUCom() {
		// A new dialog is built on every click. addSKUAdapter is cleared so the select-all button
		// does nothing until the server response creates a fresh adapter.
		dialog = new Dialog(ListStockTakeDetailActivityNew.this,
				R.style.Dialog_styles);
		dialog.setContentView(R.layout.dialog_bottom_stock_add_sku_com);
		mSelectAll = true;
		addSKUAdapter = null;
		dialogListView = (ListView) dialog
				.findViewById(R.id.stock_take_detail_add_sku);
		dialogCancel = (Button) dialog.findViewById(R.id.dialog_edit_cancel);
		dialogCancelChooseAll = (Button) dialog
				.findViewById(R.id.dialog_edit_choose_all);
		dialogComplete = (TextView) dialog
				.findViewById(R.id.stock_take_detail_add_sku_complete);
		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialogCancelChooseAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addSKUAdapter == null) {
					return;
				}

				// Each press flips between clearing and selecting every row, and the label shows
				// the opposite action.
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
		android.view.ViewGroup.LayoutParams linearParams = dialogListView
				.getLayoutParams();
		// Half the screen height keeps the bottom dialog's list from covering the whole screen.
		linearParams.height = Utils
				.getScreenHeightPixelsByDisplay(ListStockTakeDetailActivityNew.this) / 2;
		dialogListView.setLayoutParams(linearParams);
		dialogComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked dialog rows are appended to the main adapter's list, so they show up as
				// new SKU rows behind the closing dialog.
				modifList.addAll(checkedList);
				listStockTakeDetailAdapter.updateList(modifList);
				dialog.dismiss();
			}
		});

		// Anchors the dialog at the bottom edge with the full screen width.
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = screenWidth;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);
		// The request goes out before the dialog is shown, and the list fills in asynchronously
		// when onHttpResponse arrives.
		requestDialogFilterSkuList();
		dialog.show();

	}

	@Override
	public boolean onLeftImageListener() {
		// The model is posted right after finish(), so whichever screen subscribes to
		// "listStockTakeModel" gets the item as it was left here.
		finish();
		EventBus.getDefault().post(listStockTakeModel, "listStockTakeModel");
		return false;
	}

	@Override
	public boolean onRightImageListener() {
		return false;
	}

	@Override
	public boolean onLeftTextListener() {
		// Edit mode is entered only when both isSave and the adapter's static flag say view mode.
		// Otherwise this "取消" press leaves edit mode through cancleBtn, which brings back the SKUs
		// deleted since editing began; the right-hand button keeps the deletions through saveBtn.
		if (isSave && !ListStockTakeDetailAdapter.flag) {
			isSave = false;
			ListStockTakeDetailAdapter.flag = true;
			ibAddSKU.setVisibility(View.VISIBLE);
			getCommonToolBar().closeLeftImageView();
			getCommonToolBar().setLeftTitle("取消");
			getCommonToolBar().showLeftTextView();
			getCommonToolBar().setrightTitle("保存");
			getCommonToolBar().showRightTextView();
		} else {
			isSave = true;
			ListStockTakeDetailAdapter.flag = false;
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

	@Override
	public boolean onRightTextListener() {
		// Same switch as the left button, but in view mode it also redraws the rows for editing,
		// and in edit mode it keeps the changes through saveBtn instead of undoing them.
		if (isSave && !ListStockTakeDetailAdapter.flag) {
			isSave = false;
			ListStockTakeDetailAdapter.flag = true;
			listStockTakeDetailAdapter.notifyDataSetChanged();
			ibAddSKU.setVisibility(View.VISIBLE);
			getCommonToolBar().closeLeftImageView();
			getCommonToolBar().setLeftTitle("取消");
			getCommonToolBar().showLeftTextView();
			getCommonToolBar().setrightTitle("保存");
			getCommonToolBar().showRightTextView();

		} else {
			isSave = true;
			ListStockTakeDetailAdapter.flag = false;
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

	private void showheaderView(ListStockTakeModel stockTakeDetail) {
		ImageLoader.getInstance().displayImage(stockTakeDetail.getPic_url(),
				imageView, ImageLoaderUtils.WARE_ICON_OPTIONS);
		tvCommName.setText(stockTakeDetail.getTitle());
		tvCommCode.setText(stockTakeDetail.getOuter_id());
	}

	private void showListView(ListStockTakeModel stockTakeDetail) {

		// numList takes each SKU's num at load time and passes it to the adapter with the list;
		// originList holds the same SKU objects in load order.
		ArrayList<ListStockTakeDetailModel> sku_list = stockTakeDetail
				.getSku_list();
		List<String> numList = new ArrayList<String>();
		for (int i = 0; i < sku_list.size(); i++) {
			numList.add(sku_list.get(i).getNum());
		}
		for (int i = 0; i < sku_list.size(); i++) {
			originList.add(sku_list.get(i));
		}
		// The adapter is created only on the first call; later calls swap its data through
		// updateList.
		if (listStockTakeDetailAdapter == null) {
			listStockTakeDetailAdapter = new ListStockTakeDetailAdapter(
					ListStockTakeDetailActivityNew.this, sku_list, numList);
			listView.setAdapter(listStockTakeDetailAdapter);
		}else {
			listStockTakeDetailAdapter.updateList(sku_list);
		}
	}

	@Override
	public void UpdateDataListening(List<ListStockTakeDetailModel> list,
			List<ListStockTakeDetailModel> rList) {
		removeList = rList;
		// The cast requires the adapter to pass an ArrayList; any other List type throws
		// ClassCastException.
		modifList = (ArrayList<ListStockTakeDetailModel>) list;
	}

	@Override
	public void UpdateDataListening(List<ListStockTakeDetailModel> list) {
		// The list is rebuilt from scratch on every call, so it always mirrors the dialog's
		// current check state rather than adding to it.
		checkedList = new ArrayList<ListStockTakeDetailModel>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				checkedList.add(list.get(i));
			}
		}
	}

	/**
	 * For each checked SKU, drops only the first removeList entry with the same num_iid; for
	 * example, checked [A] against removeList [A, A, B] leaves [A, B]. Matching is by num_iid, not
	 * sku_id.
	 */
	public void modifMainAdapterRemoveList() {
		for (int i = 0; i < checkedList.size(); i++) {
			for (int j = 0; j < removeList.size(); j++) {
				if (checkedList.get(i).getNum_iid()
						.equals(removeList.get(j).getNum_iid())) {
					removeList.remove(j);
					break;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The log reads the SKU list size, so listStockTakeModel must be non-null for any key
		// press.
		Log.i("size", "" + listStockTakeModel.getSku_list().size());
		// KeyEvent.KEYCODE_BACK is 4. While the right label reads "保存" (edit mode), returning
		// false skips super, so Back does not close the screen. While it reads "编辑", the model is
		// posted for any key code before super handles it.
		if (((getCommonToolBar().getRightTextValue()).equals("保存"))
				&& 4 == keyCode) {
			return false;
		} else if (((getCommonToolBar().getRightTextValue()).equals("编辑"))) {

			EventBus.getDefault().post(listStockTakeModel,
					"listStockTakeModel");
		}
		return super.onKeyDown(keyCode, event);
	}

	private void requestDialogFilterSkuList() {
		getHttpRequestManager().setmListener(this);
		User user = DataManager.getInstance(this).getUser();
		// With no logged-in user, no request is sent, addSKUAdapter stays null and the dialog
		// stays empty.
		if (user != null) {
			// "0" is sent for an empty SKU list because getSkuIdList would cut one character off
			// an empty string and throw.
			if (listStockTakeModel.getSku_list().size() == 0) {
				getHttpRequestManager().getDialogFilterSkuList(
						user.getVisit_id(), listStockTakeModel.getNum_iid(),
						"0");
			}else {
				getHttpRequestManager().getDialogFilterSkuList(
						user.getVisit_id(), listStockTakeModel.getNum_iid(),
						getSkuIdList());
			}

		}
	}

	@Override
	public void onHttpResponse(int tag, Object obj) {
		switch (tag) {
			// Only responses under tag 68 are handled. Nothing is built unless "state" is the
			// string "200"; a JSONException is only printed, which leaves the dialog empty.
			case 68:
				Log.i("盘点单详情dialog", obj.toString());
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(obj.toString());
					if (jsonObject.getString("state").equals("200")) {
						dialogFileterSkuList = new ArrayList<ListStockTakeDetailModel>();
						JSONArray jsonArray = jsonObject.optJSONArray("data");
						int size = jsonArray.length();
						for (int i = 0; i < size; i++) {
							JSONObject jsonObject1 = jsonArray.optJSONObject(i);
							ListStockTakeDetailModel listStockTakeDetailModel = new ListStockTakeDetailModel();
							// optString returns "" for a missing key, so an incomplete entry still
							// becomes a row with blank fields.
							listStockTakeDetailModel.setNum_iid(jsonObject1.optString("num_iid"));
							listStockTakeDetailModel.setSku_id(jsonObject1.optString("sku_id"));
							listStockTakeDetailModel.setProperties_name(jsonObject1.optString("properties_name"));
							listStockTakeDetailModel.setNum(jsonObject1.optString("num"));
							listStockTakeDetailModel.setStock_num(jsonObject1.optString("stock_num"));
							listStockTakeDetailModel.setCheck_num(jsonObject1.optString("check_num"));
							dialogFileterSkuList.add(listStockTakeDetailModel);
						}
						// A new dialog adapter is created on each successful response, and its
						// callbacks must be wired again through initListening.
						addSKUAdapter = new StockTakeDialogAddSKUAdapter(
								ListStockTakeDetailActivityNew.this,
								dialogFileterSkuList);
						dialogListView.setAdapter(addSKUAdapter);
						initListening();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
		}
	}

	@Override
	public void onHttpResponseFail(int tag, VolleyError error) {
		// Every failed request shows the same network toast, whatever its tag.
		Toast.makeText(ListStockTakeDetailActivityNew.this, "加载失败，请检查网络",
				Toast.LENGTH_SHORT).show();
	}

	void initListening(){
		addSKUAdapter
				.setOnGetDialogDataListening(ListStockTakeDetailActivityNew.this);
		addSKUAdapter.setListener(
				new StockTakeDialogAddSKUAdapter.AddSKUCommAdapterListener() {
					@Override
					public void addSKUComm(int number) {
						// The confirm button can be clicked and is blue only when at least one row
						// is checked; for example, 3 checked rows give the label "确定添加(3)", while
						// 0 makes it grey and not clickable.
						if (number > 0){
							dialogComplete.setClickable(true);
							dialogComplete.setTextColor(getResources()
									.getColor(R.color.font_blue1));
							dialogComplete.setText("确定添加(" + number
									+ ")");
						}else {
							dialogComplete.setClickable(false);
							dialogComplete.setTextColor(getResources()
									.getColor(R.color.tab_edit_alpha_text3));
							dialogComplete.setText("确定添加");
						}
					}
				});
	}


	/**
	 * 获取skuList的id
	 */
	String getSkuIdList(){
		// Ids are joined with a trailing comma, and the last character is then removed; for
		// example, ids 11 and 12 give "11,12," and then "11,12". The list must not be empty.
		String idList = "";
		ArrayList<ListStockTakeDetailModel> skuList = listStockTakeModel.getSku_list();
		int size = skuList.size();
		for (int i = 0;i < size;i++){
			idList = idList + skuList.get(i).getSku_id() + ",";
		}
		idList = idList.substring(0,idList.length() - 1);
		return idList;
	}
}
