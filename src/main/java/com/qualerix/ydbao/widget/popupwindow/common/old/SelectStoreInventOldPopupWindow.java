/*
 * Shows a full-screen popup listing stores, each with a checkbox, and hands the chosen stores to a
 * callback. The constructor copies the store list and fills a parallel flag array and a checked
 * count from each store's state before inflating the layout. Rows keep the flags, the count and
 * the store objects in step, and refuse to untick the last checked store. Confirm joins the
 * special ids of flagged stores with commas for enSelectCallBack, the select-all button defers to
 * counts reported by the callback, and every dismissal calls choiceBack.
 */
package com.qualerix.ydbao.widget.popupwindow.common.old;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.qualerix.ydbao.widget.popupwindow.base.BasePopWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectStoreInventOldPopupWindow extends BasePopWindow implements
		View.OnClickListener{

	/**
	 * Number of stores currently checked, kept in step with the flags; getView uses it to stop the
	 * count from reaching zero.
	 */
	private int mSelectNumbers = 0;

	/**
	 * Per-row flags aligned with mData by index; this stays empty when the constructor receives a
	 * null list.
	 */
	private boolean[] mSelectStoreTags = new boolean[0];

	private Button mSelectAll;
	
	private LinearLayout select_menu_base;

	private ListView mListView;
	private SelectAdapter selectAdapter;
	private SelectMenuInterface menuInterface;
	private Button mConfirmBtn;
	private TextView mSelectNumbersTV;
	private Button mCancelBtn;
	private ArrayList<MyStoreBean> mData = new ArrayList<MyStoreBean>();
	private SparseArray<Boolean> mSelect = new SparseArray<Boolean>();
	
	private ImageView mStoreEmptyIv;
	private RelativeLayout mConfigmLayout;
	/**
	 * Static, so it holds the position of the last row rendered by any instance.
	 */
	public static int indexStores;
	private boolean selectAll = false;	//全选标识符
	
	private View mMenuView;

	private Context mContext;

	/**
	 * Static map shared by all instances; the adapter's getIsSelected returns it unchanged.
	 */
	public static HashMap<String, String>	isSelected = null;
	private LinearLayout store_menu;

	@SuppressWarnings("unchecked")
	public SelectStoreInventOldPopupWindow(Context context,
			ArrayList<MyStoreBean> stores) {
		super(context);
		mContext = context;
		mData = new ArrayList<MyStoreBean>();
		if (stores != null) {
			// ArrayList.clone is shallow: the list is new, but the MyStoreBean objects are the
			// caller's, so setState calls in getView change the caller's stores too.
			mData = (ArrayList<MyStoreBean>) stores.clone();
			mSelectStoreTags = new boolean[stores.size()];
			// Flags and count come from each store's state; for example, states [true, false,
			// true] give the same flags and a count of 2.
			for (int i = 0; i < stores.size(); i++) {
				mSelectStoreTags[i] = stores.get(i).isState();
				if (stores.get(i).isState()) {
					mSelectNumbers++;
				}
			}
		}
		YDBaoLogger.e("SelectStoreMenuPopupWindow", String.valueOf(mData.size()));

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater
				.inflate(R.layout.popupwindow_invent_select_store, null);

		initView(mMenuView);
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.homePopupAnimation);
		// semi-transparent black backdrop
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);
	}

	private void initView(View parentView) {

		this.select_menu_base = (LinearLayout) mMenuView.findViewById(R.id.select_menu_base);
		
		store_menu = (LinearLayout) mMenuView.findViewById(R.id.store_menu);
		store_menu.setBackgroundColor(Color.WHITE);
		mConfirmBtn = (Button) mMenuView
				.findViewById(R.id.select_menu_confirm_btn);
		mSelectAll = (Button) mMenuView
				.findViewById(R.id.select_all_btn);
		mListView = (ListView) mMenuView
				.findViewById(R.id.select_menu_listview);
		mListView.setBackgroundColor(Color.WHITE);

		mConfirmBtn.setOnClickListener(this);
		mSelectAll.setOnClickListener(this);
		// With no stores the adapter is never created and the list is hidden, which is why the
		// select-all branch checks the adapter for null.
		if (mData != null && mData.size() > 0) {
			refreshListView();
			selectAdapter.notifyDataSetChanged();
		} else {
			mListView.setVisibility(View.GONE);
		}

		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (menuInterface != null) {
					menuInterface.choiceBack();
				}
			}
		});

	}

	private void refreshListView() {
		if (selectAdapter == null) {
			selectAdapter = new SelectAdapter();
			mListView.setAdapter(selectAdapter);
		} else {
			selectAdapter.notifyDataSetChanged();
		}
	}

	public interface SelectMenuInterface {
		public void enSelectCallBack(ArrayList<MyStoreBean> stores, String ids);

		public void noSelectCallBack();
		public void choiceBack();
		
		public int getCheckedItemCount();	//获取checkbox已选中的数量
		
		public int getTotalItemCount();	//获取当前项的总数 
		
		public void onSelectAllItems();		//所有的项都选中
		
		public void onClearAllItems();		//全部清空
	}

	public SelectMenuInterface getMenuInterface() {
		return menuInterface;
	}

	public void setMenuInterface(SelectMenuInterface menuInterface) {
		this.menuInterface = menuInterface;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.select_menu_confirm_btn:
			
			if (menuInterface != null) {
				// An empty flag array means there were no stores at all, handled by the else
				// branch.
				if (mSelectStoreTags.length > 0) {
					String selectIds ="";
					// Joins the special ids of flagged rows in list order; for example, flags
					// [true, false, true] over ids 11, 12, 13 give "11,13".
					for (int i = 0; i < mSelectStoreTags.length; i++) {
						if (mSelectStoreTags[i]) {
							if ("".equals(selectIds)) {
								selectIds = selectIds + mData.get(i).getSpecial_id();
							}else {
								selectIds = selectIds + "," + mData.get(i).getSpecial_id();
							}
						}
					}
					if (!"".equals(selectIds)) {
						// The whole list is passed, unticked stores included, with their states
						// already updated by the rows.
						menuInterface.enSelectCallBack(mData , selectIds);
						refreshListView();
						dismiss();
					}else {
						// The toast leaves the popup open so the user can pick a store.
						Toast.makeText(context, "掌柜的，至少要选择一家店铺", Toast.LENGTH_SHORT).show();
					}
				} else {
					// With no stores to choose from, noSelectCallBack fires and the popup closes.
					menuInterface.noSelectCallBack();
					dismiss();
				}
			}
			break;
		case R.id.select_all_btn:
			// Clears the adapter's mAll flag before the callback's counts decide the action.
			selectAll = false;
			if (selectAdapter != null) {
				selectAdapter.setmAll(selectAll);
			}
			if (menuInterface != null) {
				int checkedCount = menuInterface.getCheckedItemCount();
				int totalCount = menuInterface.getTotalItemCount();
				// If fewer items are checked than exist, onClearAllItems runs and the early return
				// keeps the popup open. If all are checked, onSelectAllItems runs and the popup
				// closes. Without a callback, nothing further happens.
				if (checkedCount != totalCount) {
					//清空
					menuInterface.onClearAllItems();
					
					return;
				}else {
					//全选
					menuInterface.onSelectAllItems();
				}
				dismiss();
				
			}
			break;
		default:
			break;
		}
	}

	private class ViewHolder {
		public TextView mStoreNameTv;
		public CheckBox mTogBtn;
		public ImageView mStoreIconIv;

		public ViewHolder(View view) {
			initView(view);
		}

		public void initView(View view) {
			mTogBtn = (CheckBox) view.findViewById(R.id.mTogBtn);
			mStoreNameTv = (TextView) view
					.findViewById(R.id.select_store_name_tv);
			
			mStoreIconIv = (ImageView) view.findViewById(R.id.select_store_icon_iv);
		}
	}

	public class SelectAdapter extends BaseAdapter {
		private Context	context;
		private LayoutInflater	mInflater;
		
		private boolean	mAll;
		
		public boolean ismAll() {
			return mAll;
		}

		public void setmAll(boolean mAll) {
			this.mAll = mAll;
		}

		public HashMap<String, String> getIsSelected() {
			return isSelected;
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
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			// A fresh row is inflated on every call, so its checkbox carries no listener from an
			// earlier row.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_store_select_import_popupwindow, null);
			ViewHolder viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
			
			viewHolder.mStoreIconIv.setImageResource(LogoEnum
					.getLogoForCorner(mData.get(i).getPlat_from()));
			viewHolder.mStoreNameTv.setText(StringUtil.textIsNull(mData.get(i)
					.getShop_name(), "..."));
			
			// Set before the listener exists, so showing the saved state does not change the
			// count.
			viewHolder.mTogBtn.setChecked(mData.get(i).isState());
			viewHolder.mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						mData.get(i).setState(true);
						// The listener fires only on a real change, so each tick raises the count
						// by exactly one.
						mSelectNumbers++;
						mSelectStoreTags[i] = true;
					}else {
						// at least one store must stay selected
						if ((mSelectNumbers - 1) <= 0) {
							Toast.makeText(mContext, "至少选择一家店铺", Toast.LENGTH_SHORT).show();
							// Detaching the listener around the forced re-check stops
							// onCheckedChanged from firing again and raising the count. For
							// example, with one store checked, unticking gives 1-1=0, so the box
							// goes back on and the count stays at 1.
							buttonView.setOnCheckedChangeListener(null);
							buttonView.setChecked(true);
							buttonView.setOnCheckedChangeListener(this);
						}else {
							mSelectNumbers--;
							
							mSelectStoreTags[i] = false;
							mData.get(i).setState(false);
							
						}
					}
				}
			});
			// The same state was applied before the listener was attached, so this call changes
			// nothing and triggers no count update.
			if (!mData.get(i).isState()) {
				viewHolder.mTogBtn.setChecked(false);
			}else {
				viewHolder.mTogBtn.setChecked(true);
			}
			
			// Records the position just rendered in the shared static field.
			indexStores = i;
			
			return view;
		}
	}
}
