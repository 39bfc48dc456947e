/*
 * Lists the second-level items (Children) of one category, each with a spec label, count and total
 * fields, a supplier selector and a delete button. getView looks up each row's widgets into shared
 * fields rather than a holder. It fills the supplier text and total from the static supp and
 * setUpTotal, which every instance shares, and rebuilds a supplier picker from the supplier
 * models. A delete animates the row, calls the registered listBuyerForAdapter, and removes the
 * child once the animation ends. Choosing a supplier stores its name in the static field and
 * redraws.
 */
package com.qualerix.ydbao.ui.activity.buyer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加物品类别界面二级分类adapter
 * 
 */
public class ListBuyerSecondAdapter extends BaseAdapter {
	private Context context;
	private List<Children> secondList; // 数据
	private LayoutInflater mInflater;

	/**
	 * These widget fields are reassigned to the current row on each getView, so after a layout
	 * pass they point at the row bound last.
	 */
	private TextView selectSupplier; // 选择供应商
	private EditText mTotal, mCount; // 总价、数量
	private TextView mFormat; // 规格
	private ImageButton mDelete; // 删除按钮

	private OptionsPopupWindow pwOptions; // 自定义弹出

	private List<SupplierModel> mSupplierModelArrayList; // 供应商
	private ArrayList<String> supplierDatas = new ArrayList<String>();
	private String content = null;
	private ArrayList<ListBuyerSecondAdapter> adapterDat = new ArrayList<>();

	private Animation animation; // 动画
	private listBuyerForAdapter listenerForAdapter;
	/**
	 * Static, so a supplier chosen through one adapter shows in every row of every instance on its
	 * next redraw. While it is null, getView leaves the row's supplier text as it is.
	 */
	public static String supp; // 供应商name
	/**
	 * Static like supp. Once it is set, the total field of every bound row is overwritten with it.
	 */
	public static String setUpTotal; // object修改后的总价

	// 构造函数
	public ListBuyerSecondAdapter(Context context, List<Children> secondList,
			List<SupplierModel> mSupplierModelArrayList) {
		this.context = context;
		this.secondList = secondList;
		this.mSupplierModelArrayList = mSupplierModelArrayList;
		mInflater = LayoutInflater.from(context);

		animation = AnimationUtils.loadAnimation(context, R.anim.push_out);
	}

	public listBuyerForAdapter getListenerForAdapter() {
		return listenerForAdapter;
	}

	public void setListenerForAdapter(listBuyerForAdapter listenerForAdapter) {
		this.listenerForAdapter = listenerForAdapter;
	}

	public static void setSupp(String name) {
		supp = name;
	}

	public static void setSetUpTotal(String total) {
		setUpTotal = total;
	}

	@Override
	public int getCount() {
		return secondList.size();
	}

	@Override
	public Object getItem(int position) {
		return secondList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_buyer_second,
					null);

		}

		// Cleared before the loop below refills it. Without the clear each bind would append the
		// names again: with three suppliers, the second bind would leave six entries.
		supplierDatas.clear();

		mDelete = (ImageButton) convertView
				.findViewById(R.id.item_buyer_delete);
		mFormat = (TextView) convertView.findViewById(R.id.item_buyer_format);
		mCount = (EditText) convertView.findViewById(R.id.item_buyer_count);
		selectSupplier = (TextView) convertView
				.findViewById(R.id.item_buyer_select_supplier);
		mTotal = (EditText) convertView.findViewById(R.id.item_buyer_total);

		// 二级分类规格
		mFormat.setText(StringUtil.textIsNull(
				secondList.get(position).getProperties_name(), "..."));

		if (supp != null) {
			selectSupplier.setText(supp);
		}

		if (setUpTotal != null) {
			mTotal.setText(setUpTotal);

		}

		/**
		 * 静态变量，判断是否是编辑状态
		 */
		if (Utils.isEdit) {
			mDelete.setVisibility(View.VISIBLE);
		} else {
			mDelete.setVisibility(View.GONE);

		}

		/**
		 *  监听
		 */
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteItem(v, position);
				// Both callbacks run right after the animation starts, while the child at position
				// is still in the list, so getDeleteData receives the item that is about to be
				// removed.
				listenerForAdapter.setupByDeleteListener(position);
				listenerForAdapter.getDeleteData(secondList.get(position));

			}
		});

		// 编写相关点击事件
		selectSupplier.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pwOptions is whichever picker the latest getView created, because the field is
				// replaced on every bind. The select listener is attached only after the picker is
				// shown.
				pwOptions.showAtLocation(selectSupplier, Gravity.BOTTOM, 0, 0);
				setOnOptionsSelect(pwOptions, position, supplierDatas);

			}
		});

		// Created after the click handlers are set. Those handlers read the field only when
		// tapped, by which time it holds a built picker.
		pwOptions = new OptionsPopupWindow(context);

		for (int in = 0; in < mSupplierModelArrayList.size(); in++) {
			supplierDatas.add(mSupplierModelArrayList.get(in).getProvider());
		}

		pwOptions.setPicker(supplierDatas);

		// Preselects the first supplier in the wheel.
		pwOptions.setSelectOptions(0);

		return convertView;
	}

	/**
	 *  删除操作
	 * @param view
	 * @param pos
	 */
	public void deleteItem(final View view, final int pos) {
		// Each delete gets its own animation object. Removal waits for it to end so the row is
		// seen leaving before the list shrinks.
		final Animation deleteAnimation = AnimationUtils.loadAnimation(context, R.anim.push_out);
		// The child is kept, not its index, as an earlier delete may end first and shift the rows.
		final Children deleted = secondList.get(pos);
		view.startAnimation(deleteAnimation);
		deleteAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// remove by object does nothing if the child is already gone, for example after a
				// second delete tap on the same row, but the redraw below still runs.
				secondList.remove(deleted);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * 当选择进行更改里面的数据时
	 * @param newPwOptions
	 * @param position
	 * @param data
	 */
	private void setOnOptionsSelect(OptionsPopupWindow newPwOptions,
			final int position, final ArrayList<String> data) {
		OptionsPopupWindow.OnOptionsSelectListener listener = new OptionsPopupWindow.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// options1 indexes data, which is supplierDatas filled from
				// mSupplierModelArrayList in the same order. Picking the second entry stores the
				// second model's provider name.
				String content = data.get(options1);
				setSupp(content);
				notifyDataSetChanged();
				for (int i = 0; i < adapterDat.size(); i++) {
					if (i == position) {
						ListBuyerSecondAdapter adapter = adapterDat.get(i);
						setSupp(content);
						adapterDat.get(i).notifyDataSetChanged();
						break;
					}
				}
			}
		};

		newPwOptions.setOnoptionsSelectListener(listener);

	}

	/**
	 * 删除
	 */
	public interface listBuyerForAdapter {
		/**
		 * Receives the child being deleted, read before the removal animation ends.
		 */
		void getDeleteData(Children children);

		/**
		 * Called with the clicked row's position within this adapter's list.
		 */
		void setupByDeleteListener(int parentPosition);
	}
}
