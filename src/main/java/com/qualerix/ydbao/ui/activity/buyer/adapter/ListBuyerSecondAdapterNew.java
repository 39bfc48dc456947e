/*
 * Lets the user edit the second-level items of one category: count, total price and supplier per
 * row, plus a delete button while edit mode is on. Field edits are written back into the caller's
 * Children list when a field loses focus. A supplier picked from the picker stores both its id and
 * its name in the certain and uncertain fields. Changes are announced over EventBus rather than
 * through a callback: a delete posts under the tag notifyParentList, and a saved total posts a
 * User under another tag. Only the four-argument constructor fills the supplier picker.
 */
package com.qualerix.ydbao.ui.activity.buyer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 二级物品类别添加
 * 
 */
public class ListBuyerSecondAdapterNew extends BaseAdapter {
	private Context context;
	private List<Children> secondList; // 数据
	private LayoutInflater mInflater;

	// 弹出框
	private OptionsPopupWindow pwOptions;

	private List<SupplierModel> mSupplierModelArrayList;
	private ArrayList<String> supplierDatas = new ArrayList<String>();
	private String content = null;

	private Animation animation;

	/**
	 * Index of the owning category. It is posted over EventBus when the last item of this category
	 * is deleted.
	 */
	private int parentPosition;

	private ArrayList<ListBuyerSecondAdapterNew> adapterDat = new ArrayList<>();

	/**
	 * Leaves mSupplierModelArrayList and pwOptions unset and supplierDatas empty, so a supplier
	 * tap on a list built this way always shows the toast instead of the picker.
	 */
	public ListBuyerSecondAdapterNew(Context context,
			List<Children> secondList, int parentPosition) {
		this.parentPosition = parentPosition;
		this.context = context;
		this.secondList = secondList;
		mInflater = LayoutInflater.from(context);

	}

	public ListBuyerSecondAdapterNew(Context context,
			List<Children> secondList,
			List<SupplierModel> mSupplierModelArrayList, int parentPosition) {
		this.parentPosition = parentPosition;
		this.context = context;
		this.secondList = secondList;
		this.mSupplierModelArrayList = mSupplierModelArrayList;
		mInflater = LayoutInflater.from(context);
		// Names are copied in list order so that a picker index maps straight back to
		// mSupplierModelArrayList in setOnOptionsSelect. A null supplier list throws here.
		for (int in = 0; in < mSupplierModelArrayList.size(); in++) {
			supplierDatas.add(mSupplierModelArrayList.get(in).getProvider());
		}
		pwOptions = new OptionsPopupWindow(context);
		pwOptions.setPicker(supplierDatas);
		pwOptions.setSelectOptions(0);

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
		final ViewHolder viewHolder;
		/**
		 * ViewHolder view
		 */
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_buyer_second,
					null);

			viewHolder.mDelete = (ImageButton) convertView
					.findViewById(R.id.item_buyer_delete);
			viewHolder.mFormat = (TextView) convertView
					.findViewById(R.id.item_buyer_format);
			viewHolder.mCount = (EditText) convertView
					.findViewById(R.id.item_buyer_count);
			viewHolder.selectSupplier = (TextView) convertView
					.findViewById(R.id.item_buyer_select_supplier);
			viewHolder.mTotal = (EditText) convertView
					.findViewById(R.id.item_buyer_total);
			viewHolder.mFormat.setText(StringUtil.textIsNull(
					secondList.get(position).getProperties_name(), "..."));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		// 二级分类规格
		viewHolder.mFormat.setText(secondList.get(position)
				.getProperties_name());

		// !"0".equals(secondList.get(position).getNum_certain())表示如果是null也能进入if判断
		// 二级分类数量
		if (!"0".equals(secondList.get(position).getNum_certain())
				&& secondList.get(position).getNum_certain() != null
				&& secondList.get(position).getNum_certain().length() != 0) {
			viewHolder.mCount
					.setText(secondList.get(position).getNum_certain());
		} else {
			// Clearing the text is needed because a recycled row still holds the previous item's
			// text. The values "0", null and "" all end up here and show the hint.
			viewHolder.mCount.setText("");
			viewHolder.mCount.setHint("请输入数量");
		}

		// 二级分量金额
		if (!"0".equals(secondList.get(position).getTotal_price_certain())
				&& secondList.get(position).getTotal_price_certain() != null
				&& secondList.get(position).getTotal_price_certain().length() != 0) {
			viewHolder.mTotal.setText(secondList.get(position)
					.getTotal_price_certain());
		} else {
			// Same rule as the count: "0", null or an empty total clears the field and shows the
			// hint.
			viewHolder.mTotal.setText("");
			viewHolder.mTotal.setHint("请输入金额");
		}

		// 供应商
		if (!"0".equals(secondList.get(position).getProvider_name_certain())
				&& secondList.get(position).getProvider_name_certain() != null
				&& secondList.get(position).getProvider_name_certain().length() != 0) {
			viewHolder.selectSupplier.setText(secondList.get(position)
					.getProvider_name_certain());
		} else {
			// Same rule again. Without a usable stored name, the row shows the placeholder text.
			viewHolder.selectSupplier.setText("选择供应商");
		}

		/**
		 * 静态变量，判断是否是编辑状态
		 */
		if (Utils.isEdit) {
			// Utils.isEdit is read only at bind time, so a change to it shows or hides the buttons
			// on the next redraw.
			viewHolder.mDelete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mDelete.setVisibility(View.GONE);

		}

		/**
		 * 监听
		 */
		viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by the position captured at bind, and later rows shift down by one. No
				// notifyDataSetChanged follows in this adapter; the posted event is the only
				// signal of the change.
				secondList.remove(position);

				int agreamtListSize = secondList.size();

				// An emptied category posts its own index as a string, so parentPosition 2 posts
				// "2". Otherwise the fixed string "10000" is posted under the same tag.
				if (agreamtListSize == 0) {
					// 一级列表
					EventBus.getDefault().post(parentPosition + "",
							"notifyParentList");
				} else {
					EventBus.getDefault().post("10000", "notifyParentList");
				}
			}
		});

		// 编写相关点击事件
		final ViewHolder holder = viewHolder;
		viewHolder.selectSupplier.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// supplierDatas is empty when the three-argument constructor was used or the
				// supplier list was empty; the picker is not shown then.
				if (supplierDatas.size() == 0) {
					Toast.makeText(context, "请供应商管理界面添加供应商",
							Toast.LENGTH_LONG).show();
				} else {
					pwOptions.showAtLocation(holder.selectSupplier,
							Gravity.BOTTOM, 0, 0);
					// The select listener is attached again on each tap, so it captures the
					// position of the row that was tapped.
					setOnOptionsSelect(position, supplierDatas);
				}
				
			}
		});

		// 数量
		viewHolder.mCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Saved only when focus leaves the field. The trimmed text goes into both the
				// certain and the uncertain count.
				if (!hasFocus) {
					String number = holder.mCount.getText().toString().trim();
					secondList.get(position).setNum_certain(number);
					secondList.get(position).setNum_uncertain(number);
				}
			}
		});

		// 价格
		viewHolder.mTotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Same focus rule as the count. The trimmed total goes into both the certain and
				// the uncertain price.
				if (!hasFocus) {
					String mTotal = holder.mTotal.getText().toString().trim();
					secondList.get(position).setTotal_price_certain(mTotal);
					secondList.get(position).setTotal_price_uncertain(mTotal);

					// An empty User is posted under the tag asdf each time a total is saved, even
					// if the text did not change.
					User user = new User();
					EventBus.getDefault().post(user, "asdf");
				}
			}
		});

		return convertView;
	}

	/**
	 * 选择供应商后更新该项的供应商数据
	 * 
	 * @param position
	 * @param data
	 */
	private void setOnOptionsSelect(final int position,
			final ArrayList<String> data) {
		OptionsPopupWindow.OnOptionsSelectListener listener = new OptionsPopupWindow.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				String content = data.get(options1);

				// options1 indexes both data and mSupplierModelArrayList, because supplierDatas
				// was filled from that list in order. Picking the third name stores the third
				// model's id.
				String id = mSupplierModelArrayList.get(options1).getId();
				secondList.get(position).setProvider_id_certain(id);
				secondList.get(position).setProvider_id_uncertain(id);

				secondList.get(position).setProvider_name_certain(content);
				secondList.get(position).setProvider_name_uncertain(content);
				// Redraws so the row's supplier text shows the newly stored name.
				notifyDataSetChanged();
			}
		};

		pwOptions.setOnoptionsSelectListener(listener);
	}

	class ViewHolder {
		private TextView selectSupplier;
		private EditText mTotal, mCount;
		private TextView mFormat;
		private ImageButton mDelete;
	}

	public static void setAA() {
	}

}
