/*
 * Shows a full-screen popup with two checkbox rows, linked goods and unlinked goods, and reports
 * which rows are ticked. The constructor fills a two-element flag array from the default choice,
 * inflates the layout and sets up the list adapter. Each row's checkbox writes straight into that
 * array. Confirm turns the two flags into a type code for the registered callback, and every
 * dismissal calls the callback's choiceBack.
 */
package com.qualerix.ydbao.widget.popupwindow.common.old;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.base.BasePopWindow;

import java.util.ArrayList;

public class SelectCommMenuPopupWindowOld extends BasePopWindow implements
		View.OnClickListener {

	/**
	 * Type codes passed to callbackForResult: ALL when both rows are ticked, ALREADY_MATCH when
	 * only the first row is ticked, NO_MATCH when only the second is ticked.
	 */
	public final static int ALL = 0;
	public final static int ALREADY_MATCH = 1;
	public final static int NO_MATCH = 2;
	private int mSelectIndex = 0;
	
	/**
	 * One flag per row, fixed at two entries, so the data list must hold no more than two strings
	 * or getView will index past the array.
	 */
	private boolean[] mSelectStoreTags;

	private Button mSelectAll;

	private ListView mListView;
	private SelectAdapter selectAdapter;
	private SelectMenuInterface menuInterface;
	private Button mConfirmBtn;
	private Button mCancelBtn;
	private ArrayList<String> mDataList = new ArrayList<String>();

	private View mMenuView;

	private Context mContext;
	
	public SelectCommMenuPopupWindowOld(Context context, ArrayList<String> datas,
			int showDefault) {
		super(context);
		mContext = context;
		mSelectIndex = showDefault;
		mSelectStoreTags = new boolean[2];
		// showDefault 0 ticks both rows, while 1 or 2 ticks only row showDefault-1; for example, 2
		// gives [false, true]. Any other value throws ArrayIndexOutOfBoundsException at the
		// indexing below.
		for (int i = 0; i < mSelectStoreTags.length; i++) {
			if (showDefault == 0) {
				mSelectStoreTags[i] = true;
			}else {
				mSelectStoreTags[i] = false;
			}
		}
		if (showDefault != 0) {
			mSelectStoreTags[showDefault - 1] = true;
		}
		// The strings are copied into this popup's own list, so later changes to the caller's list
		// do not show up here; a null list throws NullPointerException from addAll.
		mDataList.addAll(datas);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater
				.inflate(R.layout.popupwindow_select_comm, null);

		initView(mMenuView);
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.homePopupAnimation);
		// semi-transparent black backdrop
		ColorDrawable dw = new ColorDrawable(0x80000000);
		setBackgroundDrawable(dw);
	}
	private LinearLayout ll_comm;
	/**
	 * initView creates the adapter before calling this, so that call only asks the list to redraw
	 * from the current flags.
	 */
	private void refreshListView() {
		if (selectAdapter == null) {
			selectAdapter = new SelectAdapter();
			mListView.setAdapter(selectAdapter);
		} else {
			selectAdapter.notifyDataSetChanged();
		}
	}

	private void initView(View parentView) {
		ll_comm = (LinearLayout) mMenuView.findViewById(R.id.ll_comm);
		ll_comm.setBackgroundColor(Color.WHITE);
		mListView = (ListView) mMenuView.findViewById(R.id.expand_menu_listview);
		mListView.setBackgroundColor(Color.WHITE);
		mConfirmBtn = (Button) mMenuView
				.findViewById(R.id.select_menu_confirm_comm_btn);

		selectAdapter = new SelectAdapter();

		mListView.setAdapter(selectAdapter);

		mConfirmBtn.setOnClickListener(this);
		
		// Runs on every dismissal, however it happens; confirm does not dismiss the popup itself.
		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				
				if (menuInterface != null) {
					menuInterface.choiceBack();
				}
			}
		});
		
		refreshListView();
		
	}

	public interface SelectMenuInterface {
		public void callbackForResult(String ids, int type);
		
		public void noSelectCallBack();
		
		public void choiceBack();
	}

	public SelectMenuInterface getCallback() {
		return menuInterface;
	}

	public void setCallback(SelectMenuInterface callback) {
		this.menuInterface = callback;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.select_menu_confirm_comm_btn:
			
			if (menuInterface != null) {
				// Maps the flags to a type code, always with an empty id string: [true, true]
				// gives 0, [true, false] gives 1, and [false, true] gives 2.
				if (mSelectStoreTags[0] && mSelectStoreTags[1]) {
					menuInterface.callbackForResult("" , 0);
				}else if (mSelectStoreTags[0] && !mSelectStoreTags[1]) {
					menuInterface.callbackForResult("" , 1);
				}else if (!mSelectStoreTags[0] && mSelectStoreTags[1]) {
					menuInterface.callbackForResult("" , 2);
				}else if (!mSelectStoreTags[0] && !mSelectStoreTags[1]) {
					// With neither row ticked, only the toast appears and no callback fires, so
					// the user stays in the popup to choose again.
					Toast.makeText(context, "掌柜的，不可以不选哦", Toast.LENGTH_LONG).show();
				}else {
					menuInterface.noSelectCallBack();
				}
			}
			break;

		default:
			break;
		}
	}

	private class ViewHolder {
		public TextView mItemNameTv;
		public TextView mItemNameContent;
		public CheckBox mSelectStateIv;
		public ImageView imageView;

		public ViewHolder(View view) {
			initView(view);
		}

		public void initView(View view) {
			mItemNameTv = (TextView) view
					.findViewById(R.id.expand_menu_item_name);
			mSelectStateIv = (CheckBox) view.findViewById(R.id.mTogBtn_comm);
			mItemNameContent = (TextView) view
					.findViewById(R.id.expand_menu_item_content);
			imageView = (ImageView)view.findViewById(R.id.image_comm);
		}
	}

	public class SelectAdapter extends BaseAdapter {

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
			// A fresh row is inflated on every call and the recycled view is ignored, so each
			// checkbox starts with no listener left over from another row.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_comm_select_popupwindow_old, null);
			ViewHolder viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
			
			YDBaoLogger.e("getView",String.valueOf(i) + "========" + String.valueOf(mSelectIndex));
			
			// Position 0 is the linked-goods row and every other position shows the unlinked-goods
			// text and icon.
			if (i == 0 ) {
				viewHolder.imageView.setImageResource(R.mipmap.select_relate);
				viewHolder.mItemNameTv.setText("已关联商品");
				viewHolder.mItemNameContent.setText("已关联重复商品，可统一管理重复库存");
			}else {
				viewHolder.imageView.setImageResource(R.mipmap.select_no_relate);
				viewHolder.mItemNameTv.setText("未关联商品");
				viewHolder.mItemNameContent.setText("未关联重复商品，可单独管理其库存");
			}
			
			// The checks follow the per-row flags, which the constructor sets from mSelectIndex.
			if (mSelectIndex == 0) {
				viewHolder.mSelectStateIv.setChecked(mSelectStoreTags[i]);
			}else {
				if (mSelectIndex == (i + 1)) {
					viewHolder.mSelectStateIv.setChecked(mSelectStoreTags[i]);
				}else {
					viewHolder.mSelectStateIv.setChecked(mSelectStoreTags[i]);
				}
			}

			// The listener is attached after the initial setChecked, so restoring the saved state
			// does not write back. Each later toggle stores into mSelectStoreTags[i], which
			// survives redraws and is read by confirm.
			viewHolder.mSelectStateIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						mSelectStoreTags[i] = true;
					}else {
						mSelectStoreTags[i] = false;
					}
				}
			});
			return view;
		}
	}
}
