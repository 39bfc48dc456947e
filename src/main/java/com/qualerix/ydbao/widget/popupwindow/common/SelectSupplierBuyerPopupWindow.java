/*
 * A full-screen popup lists suppliers, and tapping a row that is not yet marked selects it and
 * reports the ids of every selected supplier joined by commas. The constructor copies the caller's
 * list, sets one boolean per row from each model's state, then inflates the layout and builds the
 * list through initView. A row click updates the model and its flag, passes the list and ids to
 * enSelectCallBack, redraws and dismisses the popup. Any dismissal calls choiceBack when a
 * callback is set. setMenuInterface must be called before the first row click, because the click
 * handler calls the callback directly.
 */
package com.qualerix.ydbao.widget.popupwindow.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.base.BasePopWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 代客下单 的时候选择供应商的popwindow
 */
public class SelectSupplierBuyerPopupWindow extends BasePopWindow{
	private Context mContext;
	private View mMenuView;
	private ListView mListView;

	private ArrayList<SupplierModel> supplierData = new ArrayList<SupplierModel>(); ;	// 记录 所有列表数据
	
	private SparseArray<Boolean> mSelect = new SparseArray<Boolean>();// 单选时，记录listview的item单选情况
	public static HashMap<String, String> isSelected = null;
	
	private SelectSupplierInterface menuInterface;
	private SelectSupplierAdapter selectAdapter;
	/**
	 * Counts suppliers whose state was already true when the popup was built; row clicks do not
	 * change it.
	 */
	private int mSelectNumbers = 0;
	/**
	 * One flag per row, index-aligned with supplierData; the click handler reads these flags to
	 * build the id string.
	 */
	private boolean[] mSelectSupplierTags;
	private TextView mSelectNumbersTV;

	public static int indexSupplier = 0;	// 记录 最后绘制的 item 位置


	/**
	 * @param context
	 * @param datas 供应商列表
	 */
	@SuppressWarnings("deprecation")
	public SelectSupplierBuyerPopupWindow(Context context, ArrayList<SupplierModel> datas) {
		super(context);
		
		
		this.mContext = context;
		
		// 复制传入的列表，传入为空时使用一个新建的空列表
		ArrayList<SupplierModel> dataCopy = datas != null ? datas : new ArrayList<SupplierModel>();

		if (dataCopy != null) {
			// ArrayList.clone copies the list but not the SupplierModel objects, so setState on a
			// row also changes the caller's model.
			dataCopy = (ArrayList<SupplierModel>) dataCopy.clone();
			supplierData = dataCopy;
			  // Sized from the copied list, so a null input gives an empty array and no rows.
			  mSelectSupplierTags = new boolean[dataCopy.size()];
	            for (int i = 0; i < dataCopy.size(); i++) {
	            	mSelectSupplierTags[i] = dataCopy.get(i).isState();
	            	if (dataCopy.get(i).isState())
	            		mSelectNumbers++;
	            }
		}
		
		YDBaoLogger.e("SelectSupplierMenuPopupWindow", String.valueOf(dataCopy.size()));
		mMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popupwindow_buyer_select_supplier, null);

		// initView reads mMenuView and supplierData, so both must be assigned before this call.
		initView(mMenuView);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.homePopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	// 初始化对话框
	private void initView(View parentView) {
		mListView = (ListView) mMenuView.findViewById(R.id.select_supplier_list_view);
		mListView.setBackgroundColor(0xffffffff);

		// An empty list hides the ListView and installs no click listener.
		if (supplierData != null && supplierData.size() > 0) {
			refreshListView();
			
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					View tmpView = view.findViewById(R.id.select_supplier_state);
					// A click acts only on a row whose state marker is not visible, meaning that
					// supplier is not selected yet. Other clicks do nothing.
					if (tmpView.getVisibility() != View.VISIBLE) {
						// Setting both the model and the flag keeps getView, which reads the
						// model, in step with the id join, which reads the flags.
						supplierData.get(position).setState(true);
						mSelectSupplierTags[position] = true;
						String ids = "";
						for (int i = 0; i < mSelectSupplierTags.length; ++i) {
							if (mSelectSupplierTags[i]) {
								// Ids are joined with commas: selected ids 12 and 34 give
								// "12,34".
								ids = ids.isEmpty() ? supplierData.get(i).getId() : ids + "," + supplierData.get(i).getId();
							}
						}	
						// The callback receives the whole list, not only the selected entries;
						// callers tell the entries apart with each model's state.
						menuInterface.enSelectCallBack(supplierData, ids);

						refreshListView();
						dismiss();
					}

				}
			});
              
			
			// refreshListView above has just created the adapter, so selectAdapter is not null
			// here.
			selectAdapter.notifyDataSetChanged();
		} else {
			mListView.setVisibility(View.GONE);
		}

		// 监听对话窗体退出却的事件
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				
				if (menuInterface != null)
					menuInterface.choiceBack();
			}
		});

	}

	private void refreshListView() {
		if (selectAdapter == null) {
			selectAdapter = new SelectSupplierAdapter();
			mListView.setAdapter(selectAdapter);
		} else {
			selectAdapter.notifyDataSetChanged();
		}
	}

	
	public SelectSupplierInterface getMenuInterface() {
		return menuInterface;
	}

	public void setMenuInterface(SelectSupplierInterface menuInterface) {
		this.menuInterface = menuInterface;
	}

	
	public interface SelectSupplierInterface {
		/**
		 * 无选择时返回
		 */
		public void noSelectCallBack();
		
		/**
		 * 选择回调方法
		 * @param data
		 */
		void enSelectCallBack(ArrayList<SupplierModel> data, String ids);

		/**
		 * 在选择时一定返回,然后选择框复原
		 */
		void choiceBack();
	}

	/**
	 * Holds the marker and name views of one row.
	 */
	private class ViewHolder {
		public TextView mSupplierNameTv;
		public ImageView mTogBtn;

		public ViewHolder(View view) {
			initView(view);
		}

		public void initView(View view) {
			mTogBtn = (ImageView) view.findViewById(R.id.select_supplier_state);
            mSupplierNameTv = (TextView) view.findViewById(R.id.select_supplier_name_tv);
		}
	}

	/**
	 * 弹窗自定义布局listView Adapter
	 * 
	 */
	public class SelectSupplierAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;


		public HashMap<String, String> getIsSelected() {
			return isSelected;
		}


		@Override
		public int getCount() {
			return supplierData.size();
		}


		@Override
		public Object getItem(int position) {
			return supplierData.get(position);
		}


		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, so the holder tag is set but each row is built
			// from scratch.
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_buyer_select_supplier_popupwindow, null);
			ViewHolder holder = new ViewHolder(itemView);
			itemView.setTag(holder);
			holder.mSupplierNameTv.setText(supplierData.get(position).getProvider());
			
			// INVISIBLE rather than GONE keeps the row layout stable, and the click handler relies
			// on this visibility to tell unselected rows apart.
			if (!supplierData.get(position).isState()) {
				holder.mTogBtn.setVisibility(View.INVISIBLE);
				
			} else {
				holder.mTogBtn.setVisibility(View.VISIBLE);
			}
			
			// Static, so every instance of this popup shares it; it holds the last position drawn,
			// not a selected one.
			indexSupplier = position;

			return itemView;
		}
	}

}
