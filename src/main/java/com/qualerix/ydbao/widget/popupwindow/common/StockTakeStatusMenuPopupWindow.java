/*
 * A full-screen popup with two fixed checkbox rows and two buttons reports which stock-take
 * statuses are chosen, as index 0 for both rows, 1 for the first row only or 2 for the second
 * only. The constructor turns showDefault into two row flags. Checkbox toggles write into those
 * same flags, and the confirm button maps them to an index for callbackForResult or shows a toast
 * when neither row is checked. The select-all button reports index 0 when both rows are checked;
 * otherwise it asks the callback for checked and total counts and then clears or selects all. Any
 * dismissal calls choiceBack when a callback is set.
 */
package com.qualerix.ydbao.widget.popupwindow.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.base.BasePopWindow;

import java.util.ArrayList;

/**
 * 盘点状态选择弹窗
 */
public class StockTakeStatusMenuPopupWindow extends BasePopWindow implements View.OnClickListener{
	/**
	 * These values match the indices that the confirm button passes to callbackForResult: 0 for
	 * both rows, 1 for the first row, 2 for the second.
	 */
	public static final int ALL = 0 ;
	public static final int STOCK_TAKING = ALL + 1;
	public static final int STOCK_TOKE = STOCK_TAKING + 1;

	private Context mContext;
	private View mMenuView;
	private ListView mListView;
	private LinearLayout ll_stock_status;
	private Button mCancelBtn, mConfirmBtn, mSelectAll;

	private ArrayList<String> mDataList = new ArrayList<>();
	private int mSelectIndex = 0;	// 单选的选择状态 下标

	private SelectMenuInterface menuInterface;
	private SelectAdapter selectAdapter;
	/**
	 * Two flags; index 0 is the first row ("盘点中") and index 1 is the second ("已盘点").
	 */
	private boolean[] mSelectStoreTags;
	private boolean selectAll = false;

	/**
	 * @param context 
	 * @param datas 所有数据列表
	 * @param showDefault 单选时，记录选中的第几个item（0表示全部选中）
	 */
	@SuppressWarnings("deprecation")
	public StockTakeStatusMenuPopupWindow(Context context, ArrayList<String> datas, int showDefault) {
		super(context);
		this.mContext = context;
		mSelectIndex = showDefault;
		// The size is fixed at two whatever datas holds, and getView indexes it by row position,
		// so datas may have at most two entries.
		mSelectStoreTags = new boolean[2];
		for (int i = 0; i < mSelectStoreTags.length; i++) {
			if (showDefault == ALL) {
				mSelectStoreTags[i] = true;
			}else{
				mSelectStoreTags[i] = false;
			}
		}
		// showDefault 1 sets index 0 and showDefault 2 sets index 1; for example, showDefault 2
		// gives {false, true}, while ALL gives {true, true} from the loop above.
		if (showDefault != 0) {
			mSelectStoreTags[showDefault - 1] = true;
		}
		
		// datas must not be null, because ArrayList.addAll throws on null; it only sets the row
		// count, since getView writes the labels itself.
		mDataList.addAll(datas);
		
		mMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_stock_take_status, null);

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
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	// 刷新列表
	private void refreshListView() {
		if (selectAdapter == null) {
			selectAdapter = new SelectAdapter();
			mListView.setAdapter(selectAdapter);
		} else {
			selectAdapter.notifyDataSetChanged();
		}
	}

	// 初始化对话框
	private void initView(View parentView) {
		//加载控件
		ll_stock_status = (LinearLayout) mMenuView.findViewById(R.id.ll_stock_status);
		ll_stock_status.setBackgroundColor(0xffffffff);
		mSelectAll = (Button) mMenuView.findViewById(R.id.stock_status_all_btn);
		
		
		mListView = (ListView) mMenuView.findViewById(R.id.stock_status_menu_listview);
		mListView.setBackgroundColor(0xffffffff);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		mConfirmBtn = (Button) mMenuView.findViewById(R.id.stock_status_menu_confirm_comm_btn);

		// The adapter is created here, so the call to refreshListView at the end of this method
		// takes its notify branch.
		selectAdapter = new SelectAdapter();
		mListView.setAdapter(selectAdapter);

		// Both buttons share onClick, which tells them apart by view id.
		mConfirmBtn.setOnClickListener(this);
		
		mSelectAll.setOnClickListener(this);
		
		
		// 监听对话窗体退出却的事件
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				
				if (menuInterface != null)
					menuInterface.choiceBack();
			}
		});
		refreshListView();
	}

	public SelectMenuInterface getCallback() {
		return menuInterface;
	}

	public void setCallback(SelectMenuInterface callback) {
		this.menuInterface = callback;
	}

	public interface SelectMenuInterface {
		/**
		 * 选择回调方法
		 *
		 * @param data
		 *            选择的结果
		 * @param index
		 *            选择的第几个（全部、门店1、门店2...）
		 */
		public void callbackForResult(String data, int index);


		/**
		 * 在选择时一定返回,然后选择框复原
		 */
		void choiceBack();

		/**
		 * 无选择时返回(只限于多选)
		 */
		public void noSelectCallBack();


		// 下面的四个方法用于全选
		/**
		 * Returns the number of items that are checked.
		 */
		public int getCheckedItemCount();

		/**
		 * Returns the number of items in the list.
		 */
		public int getTotalItemCount();

		/**
		 * Called when the user selects all option.
		 */
		public void onSelectAllItems();

		/**
		 * Called when the user clears all option.
		 */
		public void onClearAllItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.stock_status_all_btn:
				// The adapter's mAll is always set to false here, and getView does not read it.
				selectAll = false;
				selectAdapter.setmAll(selectAll);
				if (menuInterface != null) {
					// When both rows are checked, index 0 is reported and the popup stays open.
					if (mSelectStoreTags[0] && mSelectStoreTags[1])
						menuInterface.callbackForResult("", 0);
					else {
						//若只是选择了其中一个，则要进行判断后刷新

						int checkedItemCount = menuInterface.getCheckedItemCount();
						// The counts come from the caller: unequal counts make it clear all items,
						// while equal counts make it select all items and close the popup.
						int totalItemCount = menuInterface.getTotalItemCount();
						if (checkedItemCount != totalItemCount)
							menuInterface.onClearAllItems();
						else {
							menuInterface.onSelectAllItems();
							dismiss();
						}
					}

				}
				break;
			case R.id.stock_status_menu_confirm_comm_btn:
				if (menuInterface != null) {
					// Example: flags {true, false} report index 1, and {false, true} report index
					// 2.
					if (mSelectStoreTags[0] && mSelectStoreTags[1])
						menuInterface.callbackForResult("", 0);
					else if (mSelectStoreTags[0] && !mSelectStoreTags[1])
						menuInterface.callbackForResult("", 1);
					else if (!mSelectStoreTags[0] && mSelectStoreTags[1])
						menuInterface.callbackForResult("", 2);
					else if(!mSelectStoreTags[0] && !mSelectStoreTags[1])
						Toast.makeText(mContext,"掌柜的，不可以不选哦",Toast.LENGTH_LONG).show();
					else
						menuInterface.noSelectCallBack();
				}

				break;
			default:
		}
	}




	/**
	 * Caches the label and checkbox of one row.
	 */
	private class ViewHolder {
		public TextView mItemNameTv;
		public CheckBox mSelectStateIv;
		public LinearLayout llStockTakeStatus;


		public ViewHolder(View view) {
			initView(view);
		}

		public void initView(View view) {
			mItemNameTv = (TextView) view.findViewById(R.id.stock_take_status_menu_item_name);
			mSelectStateIv = (CheckBox) view.findViewById(R.id.stock_take_status_comm);
		}
	}

	/**
	 * listView Adapter
	 * 
	 */
	public class SelectAdapter extends BaseAdapter {

		private boolean mAll;

		public boolean ismAll() {
			return mAll;
		}

		public void setmAll(boolean mAll) {
			this.mAll = mAll;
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
			// A new row is inflated on each call, so the checkbox always starts from the current
			// flag rather than from a reused view.
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_stock_take_status_popupwindow, null);
			ViewHolder holder = new ViewHolder(itemView);
			itemView.setTag(holder);
			
			YDBaoLogger.e("getView",String.valueOf(i)+"========"+String.valueOf(mSelectIndex));
			
			// Labels come from position, not from mDataList, so row 0 is always "盘点中" and every
			// other row is "已盘点".
			if (i == 0) {
				holder.mItemNameTv.setText("盘点中");
			}else{
				holder.mItemNameTv.setText("已盘点");
			}

			// The checked state follows the per-row tags, which the constructor sets from
			// mSelectIndex and the user's toggles update.
			holder.mSelectStateIv.setChecked(mSelectStoreTags[i]);

			// The listener is attached after setChecked, so setting the initial state does not
			// trigger it.
			holder.mSelectStateIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// A toggle only updates the flag; nothing is reported until a button is
					// pressed.
					mSelectStoreTags[i] = isChecked;
				}
			});

			return itemView;
		}
	}
}
