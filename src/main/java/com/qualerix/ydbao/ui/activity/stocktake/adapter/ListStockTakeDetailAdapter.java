/*
 * Shows the SKUs of a pending stocktake with their stock num, their counted check_num and the
 * difference between the two. It lets the user step check_num by one or mark rows for deletion.
 * Deleted rows move from list to removeList; cancleBtn puts them back at the end, saveBtn drops
 * them, and clearData also drops them while resetting each num from numList. The static flag
 * switches every row between delete mode (delete button shown, counter hidden) and count mode.
 * Each getView call reports the live list and removeList to onUpdateDataListening, so that
 * listener must be set before the list is drawn.
 */
package com.qualerix.ydbao.ui.activity.stocktake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 待盘点单的每个item布局
 */
public class ListStockTakeDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<ListStockTakeDetailModel> list = new ArrayList<ListStockTakeDetailModel>();
	//被删除的商品
	private List<ListStockTakeDetailModel> removeList = new ArrayList<ListStockTakeDetailModel>();
	/**
	 * Parallel to the original list: entry i is the num value that clearData restores to the item
	 * that was at position i when the adapter was created, so it needs at least list.size() entries.
	 */
	private List<String> numList;
	//原始数据
	private List<ListStockTakeDetailModel> orginList = new ArrayList<ListStockTakeDetailModel>();
	private String kuCun;
	OnUpdateDataListening onUpdateDataListening = null;

	private boolean ischeckRl;

	/**
	 * Static, so it is shared by all instances; disableDeleteMode clears it for all of them at
	 * once.
	 */
	public static boolean flag = false;

	public ListStockTakeDetailAdapter(Context context, List<ListStockTakeDetailModel> list, List<String> listnum) {
		this.context = context;
		this.list = list;
		// A new list holding the same items in their first order; the items are shared, so num
		// changes show through both lists, but removals from list do not.
		orginList = new ArrayList<ListStockTakeDetailModel>(list);
		mInflater = LayoutInflater.from(context);
		this.numList = listnum;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, final ViewGroup viewGroup) {
		final HandleView handleView;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_item_list_detail_stock_take, null);
			handleView = new HandleView();
			view.setTag(handleView);
			//商品名称
			handleView.skuDetailCommName = (TextView) view.findViewById(R.id.list_detail_stock_take_comm_name);
			//库存
			handleView.inventDetailCount = (TextView) view.findViewById(R.id.list_detail_stock_take_invent_count);
			//盈亏
			handleView.detailProfitAndLoss = (TextView) view.findViewById(R.id.list_detail_profit_and_loss);
			//删除
			handleView.detailStockTakeDelete = (ImageButton) view.findViewById(R.id.list_stock_take_delete);
			// 编辑框
			handleView.editTextForNum = (TextView) view.findViewById(R.id.count);
			//减号
			handleView.reduce = (ImageButton) view.findViewById(R.id.ib_reduce);
			//加好
			handleView.add = (ImageButton) view.findViewById(R.id.ib_add);

			handleView.rl_checkNum = (RelativeLayout) view.findViewById(R.id.rl_checkNum);
		} else {
			handleView = (HandleView) view.getTag();
		}
		final ListStockTakeDetailModel sku = list.get(i);
		handleView.skuDetailCommName.setText(sku.getProperties_name());
		handleView.inventDetailCount.setText(list.get(i).getNum());
		handleView.editTextForNum.setText(sku.getCheck_num());
		// Both fields must parse as integers or parseInt throws; for check_num "8" and num "10"
		// the shown profit and loss is -2.
		handleView.detailProfitAndLoss.setText(""+(Integer.parseInt(list.get(i).getCheck_num())-Integer.parseInt(list.get(i).getNum())));

		//减号
		final HandleView view1 = handleView;
		handleView.reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// check_num stops at 0: at 0 a toast is shown and nothing changes, so a click on 1
				// gives 0.
				if (Integer.parseInt(list.get(i).getCheck_num()) <= 0) {
					Toast.makeText(context, "数量不能小于0", Toast.LENGTH_LONG).show();
				} else {
					list.get(i).setCheck_num("" + (Integer.parseInt(list.get(i).getCheck_num()) - 1));
					view1.editTextForNum.setText("" + (Integer.parseInt(list.get(i).getCheck_num()) - 1));
					notifyDataSetChanged();
				}
			}
		});

		//加号
		handleView.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// There is no upper bound; each click adds one, and notifyDataSetChanged then
				// rebinds the row from check_num.
				list.get(i).setCheck_num("" + (Integer.parseInt(list.get(i).getCheck_num()) + 1));
				view1.editTextForNum.setText("" + (Integer.parseInt(list.get(i).getCheck_num()) + 1));
				notifyDataSetChanged();
			}
		});

		//删除键
		handleView.detailStockTakeDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// i is the position this row was bound with; notifyDataSetChanged rebinds the
				// rows, so later clicks use the shifted positions.
				removeList.add(list.get(i));
				list.remove(i);
				notifyDataSetChanged();
			}
		});

		if (flag) {
			handleView.detailStockTakeDelete.setVisibility(View.VISIBLE);
			handleView.rl_checkNum.setVisibility(View.GONE);
		} else {
			handleView.detailStockTakeDelete.setVisibility(View.GONE);
			handleView.rl_checkNum.setVisibility(View.VISIBLE);
		}
		
		// Runs on every row bind and passes the live lists, not copies, so after each redraw the
		// listener sees the changes made by the click handlers.
		onUpdateDataListening.UpdateDataListening(list, removeList);
		return view;
	}

	public void updateList(List<ListStockTakeDetailModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Adopts the caller's list as removeList, so later deletions are added to that list.
	 */
	public void updateRemoveList(List<ListStockTakeDetailModel> list) {
		removeList = list;
	}

	// ===========================初始化回调监听器===============================
	public void setOnGetDataListening(OnUpdateDataListening e) {
		onUpdateDataListening = e;
	}

	public interface OnUpdateDataListening {
		// 数据更新监听器
		void UpdateDataListening(List<ListStockTakeDetailModel> list, List<ListStockTakeDetailModel> removeList);
	}

	/**
	 * Resets num from numList by each row's original position and discards pending deletions without putting those
	 * rows back.
	 */
	public void clearData() {
		removeList.clear();
		for(int i = 0; i < list.size(); i++) {
			int j = orginList.indexOf(list.get(i));
			// indexOf uses equals; an item not found in orginList (j is -1) takes the entry at its
			// current index. Example: with orginList [A,B,C], list [A,C] and numList [5,7,9], A
			// gets 5 and C gets 9.
			list.get(i).setNum(numList.get(j < 0 ? i : j));
		}
		notifyDataSetChanged();
	}

	public void cancleBtn() {
		// Restored rows go to the end, not back to their old places: deleting B from [A,B,C]
		// leaves [A,C], and cancel then gives [A,C,B].
		list.addAll(removeList);
		removeList.clear();
		notifyDataSetChanged();
	}

	public void saveBtn() {
		removeList.clear();
		notifyDataSetChanged();
	}

	public void disableDeleteMode() {
		this.flag = false;
		notifyDataSetChanged();
	}

	private class HandleView {
		//商品名称
		TextView skuDetailCommName;
		//库存
		TextView inventDetailCount;
		//盈亏
		TextView detailProfitAndLoss;
		//删除
		ImageButton detailStockTakeDelete;
		// 编辑框
		TextView editTextForNum;
		//减号
		ImageButton reduce;
		//加好
		ImageButton add;
		RelativeLayout rl_checkNum;

	}

}
