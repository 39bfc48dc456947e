/*
 * Shows the second-level items of a saved list: each row shows the spec, supplier name, count and
 * total price from its Children entry. Rows reuse a ViewHolder kept as the view tag. The count and
 * total fields get a null key listener so they cannot be typed into. Focus listeners still copy a
 * field's text back into its Children entry when focus leaves it.
 */
package com.qualerix.ydbao.ui.activity.buyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.utils.StringUtil;
import com.bigkoo.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物单 二级物品类别 详情界面
 * 
 */
public class ListBuyerSecondAdapterNewAlerady extends BaseAdapter {
	private Context context;
	private List<Children> secondList; // 数据
	private LayoutInflater mInflater;

	private OptionsPopupWindow pwOptions;

	private ArrayList<String> supplierDatas = new ArrayList<String>();
	private String content = null;

	private Animation animation;

	private int parentPosition;

	private ArrayList<ListBuyerSecondAdapterNewAlerady> adapterDat = new ArrayList<>();

	public ListBuyerSecondAdapterNewAlerady(Context context,
			List<Children> secondList, int parentPosition) {
		this.parentPosition = parentPosition;
		this.context = context;
		this.secondList = secondList;
		mInflater = LayoutInflater.from(context);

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
		// Widgets are looked up only for newly inflated rows; a recycled row brings its holder in
		// the tag.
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
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		// 二级分类规格
		viewHolder.mFormat.setText(StringUtil.textIsNull(
				secondList.get(position).getProperties_name(), "..."));

		// Shown as stored, with no fallback. TextView shows null as empty text.
		viewHolder.selectSupplier.setText(secondList.get(position)
				.getProvider_name_certain());
		viewHolder.mCount.setText(secondList.get(position).getNum_certain());
		// A null key listener makes the field non-editable from the keyboard while its stored text
		// is still shown.
		viewHolder.mCount.setKeyListener(null);

		viewHolder.mTotal.setText(secondList.get(position)
				.getTotal_price_certain());
		viewHolder.mTotal.setKeyListener(null);

		final ViewHolder holder = viewHolder;
		// 数量
		viewHolder.mCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Writes the trimmed text back to the certain count only; the uncertain count is
				// left as it is.
				if (!hasFocus) {
					String number = holder.mCount.getText().toString().trim();

					secondList.get(position).setNum_certain(number);
				}
			}
		});

		// 价格
		viewHolder.mTotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Likewise writes back only the certain total, leaving the uncertain total as
					// it is.
					String mTotal = holder.mTotal.getText().toString().trim();
					secondList.get(position).setTotal_price_certain(mTotal);
				}
			}
		});

		// Returns the reused or newly inflated row with all four values rebound for this position.
		return convertView;
	}

	class ViewHolder {
		private TextView selectSupplier;
		private EditText mTotal, mCount;
		private TextView mFormat;
		private ImageButton mDelete;
	}

}
