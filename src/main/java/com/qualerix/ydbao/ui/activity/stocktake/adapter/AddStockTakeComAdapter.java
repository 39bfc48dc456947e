package com.qualerix.ydbao.ui.activity.stocktake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

/**
 * 盘点选择器适配器
 */
public class AddStockTakeComAdapter extends BaseAdapter {

	/**
	 * Row checks live in the shared Utils state, not in this adapter: Utils.notUnitCheck (keyed by
	 * add_num_iid), Utils.notCounts and Utils.addStockTakeData (keyed by row position at check
	 * time, or the next free key after it). checkStateWord keeps all three in step.
	 */
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<ListStockTakeModel> mDataList = new ArrayList<ListStockTakeModel>();
	boolean allCheck;

	StockTakeCheckListener listener;

	public AddStockTakeComAdapter(Context context, ArrayList<ListStockTakeModel> mDataList) {
		this.context = context;
		this.mDataList = mDataList;
		mInflater = LayoutInflater.from(context);
	}


	/**
	 * 复选框选择回调
	 */
	public interface StockTakeCheckListener {
		/**
		 * On check, position is the addStockTakeData key used (the row index, or the next free key
		 * after it) and the model is passed. On uncheck, position is the
		 * addStockTakeData key that was removed and the model is null. notCount is Utils.notCounts
		 * after the change.
		 */
		void onCheckListener(int position, int notCount, ListStockTakeModel listStockTakeModel);
	}

	public interface StockTakeNoEditStateLLClickListener {
		void onNOEditStateListener();
	}

	StockTakeNoEditStateLLClickListener stockTakeNoEditStateLLClickListener = null;

	public void setStockTakeNoEditStateLLClickListener(StockTakeNoEditStateLLClickListener e) {
		stockTakeNoEditStateLLClickListener = e;
	}

	public StockTakeCheckListener getListener() {
		return listener;
	}

	public void setListener(StockTakeCheckListener listener) {
		this.listener = listener;
	}



	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int i) {
		return mDataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		final HandleView handleView;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_item_add_stock_take, null);
			handleView = new HandleView();
			view.setTag(handleView);
			// 商家图标
			handleView.addStockTakeCircleImg = (ImageView) view.findViewById(R.id.add_stock_take_circle_img);
			// 商品名称
			handleView.addStockTakeCommName = (TextView) view.findViewById(R.id.add_stock_take_comm_name);
			// 商品编号
			handleView.addStockTakeCommCode = (TextView) view.findViewById(R.id.add_stock_take_comm_code);
			// 库存
			handleView.addStockTakeCount = (TextView) view.findViewById(R.id.add_stock_take_count);
			// 选择
			handleView.addStockTakeCheck = (CheckBox) view.findViewById(R.id.add_stock_take_check);
			handleView.llAddStockTake = (LinearLayout) view.findViewById(R.id.ll_add_stock_take);
		} else {
			handleView = (HandleView) view.getTag();
		}
		// Visibility is set on every bind because a recycled view keeps whatever the previous row
		// left.
		if (Utils.isEdit) {
			handleView.addStockTakeCheck.setVisibility(View.VISIBLE);
		} else {
			handleView.addStockTakeCheck.setVisibility(View.GONE);
		}

		final ListStockTakeModel model = mDataList.get(i);

		setCheckInformation(handleView, i, model);

		ImageLoader.getInstance().displayImage(mDataList.get(i).getAdd_pic_url(), handleView.addStockTakeCircleImg, ImageLoaderUtils.WARE_ICON_OPTIONS);
		handleView.addStockTakeCommName.setText(StringUtil.textIsNull(mDataList.get(i).getAdd_title(), "..."));
		handleView.addStockTakeCommCode.setText(StringUtil.textIsNull(mDataList.get(i).getAdd_outer_id(), "..."));
		handleView.addStockTakeCount.setText(StringUtil.textIsNull(mDataList.get(i).getAdd_stock_num(), "..."));
		return view;
	}

	private void setCheckInformation(final HandleView handleView, final int i, final ListStockTakeModel model) {
		boolean res = false;
		// The null test guards the unboxing. Any id without an entry is stored as false, so
		// checkStateWord can unbox the entry for every row that has been bound.
		if (Utils.notUnitCheck.get(model.getAdd_num_iid()) != null && Utils.notUnitCheck.get(model.getAdd_num_iid())) {
			res = true;
		} else {        //将gone的状态置false
			Utils.notUnitCheck.put(model.getAdd_num_iid(), false);
		}
		// This always runs, so a recycled checkbox never shows the previous row's tick.
		handleView.addStockTakeCheck.setChecked(res);
		//checkbox的点击回调接口
		handleView.addStockTakeCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkStateWord(handleView, model, i);
			}
		});

		// Tapping anywhere on the row toggles exactly like tapping the checkbox.
		handleView.llAddStockTake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkStateWord(handleView, model, i);
			}
		});
	}

	/**
	 * Outside edit mode no toggling happens; the tap is only forwarded.
	 */
	private void checkStateWord(HandleView handleView, ListStockTakeModel model, int i) {

		if (Utils.isEdit) {
			boolean state = Utils.notUnitCheck.get(model.getAdd_num_iid());
			// This stays 0 if no entry in addStockTakeData matches the model.
			int iPos = 0;   //对应其值
			if (state) {  //选中状态
				handleView.addStockTakeCheck.setChecked(false);
				for (Map.Entry<Integer, ListStockTakeModel> entry : Utils.addStockTakeData.entrySet()) {
					// The map key is the position when the row was checked (or the next free key), so
					// it is looked up by matching add_num_iid.
					if (entry.getValue().getAdd_num_iid() == model.getAdd_num_iid()) {   //获取当前项的index值
						iPos = entry.getKey();
						break;
					}
				}
				Utils.notUnitCheck.put(model.getAdd_num_iid(), false);
				Utils.notCounts--;
				Utils.addStockTakeData.remove(iPos);
			} else {
				Utils.notUnitCheck.put(model.getAdd_num_iid(), true);
				Utils.notCounts++;
				iPos = i;
				while (Utils.addStockTakeData.containsKey(iPos)) {
					iPos++;
				}
				Utils.addStockTakeData.put(iPos, model);
				handleView.addStockTakeCheck.setChecked(true);
			}
			if (listener != null && (!state)) {
				listener.onCheckListener(iPos, Utils.notCounts, model);
			} else if (listener != null) {
				listener.onCheckListener(iPos, Utils.notCounts, null);
			}

		} else {
			// A no-edit listener must be set before rows can be tapped outside edit mode, since
			// this field starts null.
			stockTakeNoEditStateLLClickListener.onNOEditStateListener();
		}
	}

	/**
	 * Only true is stored; passing false leaves the field unchanged.
	 */
	public void setcheckAll(boolean allCheck) {
		if (allCheck) {
			this.allCheck = allCheck;
			notifyDataSetChanged();
		}
	}

	/**
	 * Cached in the view tag so findViewById runs only when a row is inflated.
	 */
	private class HandleView {
		// 商家图标
		ImageView addStockTakeCircleImg;
		// 商品名称
		TextView addStockTakeCommName;
		// 商品编号
		TextView addStockTakeCommCode;
		// 库存
		TextView addStockTakeCount;
		//是否选择
		CheckBox addStockTakeCheck;
		//item
		LinearLayout llAddStockTake;
	}

}
