/*
 * Binds a list of stocktake models to rows that each show a name and a code. The name comes from
 * title, or from add_title when title is null, and the code comes from outer_id, or from
 * add_outer_id when outer_id is null. The static flag decides whether each row's delete button is
 * shown. A delete click animates the clicked button out and tells listenerForAdapter the position
 * and the item right away. The item is removed from mData only when the animation ends, so the
 * listener still finds it at its old index.
 */
package com.qualerix.ydbao.ui.activity.stocktake.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.ArrayList;

/**
 * 盘点商品列表适配器
 */
public class ListStockTakeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list itself, not a copy, so removals made in deleteItem also change the
	 * list the caller passed in.
	 */
	private ArrayList<ListStockTakeModel> mData = new ArrayList<ListStockTakeModel>();
	private Animation animation;
	/**
	 * Static, so setting it affects every instance of this adapter; rows pick it up on the next
	 * getView after notifyDataSetChanged.
	 */
	public static boolean flag = false;
	private listStockTakeForAdapter listenerForAdapter;

	public ListStockTakeAdapter(Context context, ArrayList<ListStockTakeModel> mData) {
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
		// deleteItem loads its own Animation per call, so each row keeps its own listener.
		animation = AnimationUtils.loadAnimation(context, R.anim.push_out);
	}


	public interface listStockTakeForAdapter {
		void setupByDeleteListener(int position);
		void getDeleteData(ListStockTakeModel model);
	}

	public listStockTakeForAdapter getListenerForAdapter() {
		return listenerForAdapter;
	}

	public void setListenerForAdapter(listStockTakeForAdapter e) {
		listenerForAdapter = e;
	}


	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are just positions, so they shift whenever an item is removed.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		final HandleView handleView;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_item_list_stock_take, null);
			handleView = new HandleView();
			view.setTag(handleView);
			//商品名称
			handleView.skuCommName = (TextView) view.findViewById(R.id.list_stock_take_comm_name);
			//库存
			handleView.inventCount = (TextView) view.findViewById(R.id.list_stock_take_invent_count);
			//删除按钮
			handleView.listStockTakeDelete = (ImageButton) view.findViewById(R.id.list_stock_take_delete);
		} else {
			handleView = (HandleView) view.getTag();
		}
		if(flag) {
			handleView.listStockTakeDelete.setVisibility(View.VISIBLE);
		}else {
			handleView.listStockTakeDelete.setVisibility(View.GONE);
		}
		if(mData.get(i).getTitle() != null) {
			handleView.skuCommName.setText(StringUtil.textIsNull(mData.get(i).getTitle(), "..."));
		}else {
			handleView.skuCommName.setText(StringUtil.textIsNull(mData.get(i).getAdd_title(), "..."));
		}
		
		if(mData.get(i).getOuter_id() != null) {
			handleView.inventCount.setText(StringUtil.textIsNull(mData.get(i).getOuter_id(), "..."));
		}else {
			handleView.inventCount.setText(StringUtil.textIsNull(mData.get(i).getAdd_outer_id(), "..."));
		}
		
		// The listener must be set before a delete is clicked, because it is called without a null
		// check.
		handleView.listStockTakeDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteItem(view, i);
				// Both listener calls run before the animation ends, so mData.get(i) still returns
				// the clicked item here.
				listenerForAdapter.setupByDeleteListener(i);
				listenerForAdapter.getDeleteData(mData.get(i));
				
			}
		});

		return view;
	}

	public void deleteItem(View view, final int pos) {
		final Animation anim = AnimationUtils.loadAnimation(context, R.anim.push_out);
		final ListStockTakeModel item = mData.get(pos);
		// The animation runs on the clicked delete button, not on the whole row.
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removes by the captured object rather than by pos, so the item taken at click
				// time is the one removed even if the list changed during the animation.
				mData.remove(item);
				notifyDataSetChanged();
			}
		});
	}


	/**
	 * Swaps in a new list reference; later deletes act on this list and the old one is no longer
	 * touched.
	 */
	public void updateData(ArrayList<ListStockTakeModel> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	private class HandleView {
		//商品名称
		TextView skuCommName ;
		//库存
		TextView inventCount;
		ImageButton listStockTakeDelete;
	}

}
