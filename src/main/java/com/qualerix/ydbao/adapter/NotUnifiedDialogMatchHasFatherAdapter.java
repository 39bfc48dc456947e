/*
 * Backs a dialog list in which row 0 shows a parent product and each later row shows one child
 * product with a check button. For row index i above 0, getView reads mData.get(i -
 * 1).getChild().get(i - 1), and childId reads num_iid the same way, so both agree on which child a
 * row means. Check state lives in mSelect keyed by num_iid, and a missing key counts as checked.
 * setSelectAll and notifyDataSetsChanged write an entry for every child row, while a click stores
 * false or removes the entry. After each such change, and each time a child row is bound, the
 * listener gets the count from countChecked.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.core.model.UnifiedListModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
* @Title: NotUnifiedDialogMatchHasFatherAdapter.java 
* @Package com.qualerix.ydbao.adapter 
* @Description: 搜索匹配商品对话框列表适配器
*/
public class NotUnifiedDialogMatchHasFatherAdapter extends BaseAdapter{
	
	// 用户修改的数据的集合
	private HashMap<String,Boolean> mSelect = new HashMap<String,Boolean>();
	private UnifiedListModel data;
	private Context context;
	private LayoutInflater mInflater;
	NotUnifiedDialogMatchHasFatherAdapter unifiedDialogMatchAdapter;
	// 未绑定数据
	private ArrayList<UnifiedListModel> mData = new ArrayList<UnifiedListModel>();
	// 是否全选
	private boolean selectAll = true;
	private int count = 0;
	
	private MatchHasFatherCommAdapterListener listener;
	
	/**
	 * Keeps the caller's list itself rather than a copy, and writes no entries to mSelect, so
	 * every child row starts out checked.
	 */
	public NotUnifiedDialogMatchHasFatherAdapter(Context context,ArrayList<UnifiedListModel> mData){
		this.context = context;
		this.mData = mData;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	  * @Title: isSelectAll 
	  * @return 
	  */
	public boolean isSelectAll() {
		return selectAll;
	}
	/**
	  * @Title: setSelectAll 
	  * @param selectAll
	  */
	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
		// Setting the flag alone changes nothing shown; the call below overwrites every child
		// row's entry with it, so choices made by earlier clicks are replaced.
		notifyDataSetsChanged();
	}
	/**
	  * @Title: getListener 
	  * @return 
	  */
	public MatchHasFatherCommAdapterListener getListener() {
		return listener;
	}
	/**
	  * @Title: setListener 
	  * @param listener
	  */
	public void setListener(MatchHasFatherCommAdapterListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Counts the child rows whose num_iid has no entry or a true entry in mSelect. With an
	 * empty map every row counts as checked, and rows sharing a num_iid share one entry.
	 */
	public int countChecked(){
		int checkedCounts = 0;
		// Runs i from 1 to size - 1, matching the child rows of getView: with 3 items it checks
		// childId(0) and childId(1), and with 0 or 1 item it returns 0.
		for(int i = 1;i < mData.size();i ++){
			if(mSelect.get(childId(i - 1)) == null || mSelect.get(childId(i - 1))){
				checkedCounts++;
			}
		}
		return checkedCounts;
	}
	
	/**
	 * Picks a child the same way getView does: position 2 reads
	 * mData.get(2).getChild().get(2).getNum_iid(). The child list of the item at that position
	 * must hold at least position + 1 entries.
	 */
	private String childId(int position){
		return mData.get(position).getChild().get(position).getNum_iid();
	}
	
	private void updateUIByListener(){
		// Both branches send countChecked() when a listener is set, so it hears a zero count as
		// well as a nonzero one; with no listener nothing happens.
		if(countChecked() > 0){
			if(listener != null)
				listener.matchHasFatherCommConfirm(countChecked());
		}else{
			if(listener != null)
				listener.matchHasFatherCommConfirm(countChecked());
		}
	}
	
	/**
	  * @Title: notifyDataSetsChanged 
	  */
	public void notifyDataSetsChanged(){
		// Uses the same index range as countChecked, so every current child row gets an explicit
		// entry equal to selectAll. Keys of rows no longer in mData stay in the map.
		for(int i = 1;i < mData.size();i++){
			if(selectAll == true){
				mSelect.put(childId(i - 1), true);
			}else{
				mSelect.put(childId(i - 1), false);
			}
		}
		// The list redraws first, then the listener hears a count computed from the entries just
		// written.
		super.notifyDataSetChanged();
		updateUIByListener();
	}
	
	@Override
	public int getCount() {
		// Includes row 0, which shows the parent item, so the child rows number size - 1.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final HandleView handleView;
		// Inflates a row and builds its holder only for a new view; a recycled view reuses the
		// HandleView stored in its tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.list_item_dialog_match_not_unified_has_father,null);
			handleView = new HandleView(convertView);
			// 缓存节点对象集合 
			convertView.setTag(handleView);
		}else{
			handleView = (HandleView) convertView.getTag();
		}
		// 子项下标,比index少1
		final int position = index - 1;
		// Row 0 shows the first item itself, with its picture, title, num and stock_num, shows the
		// bind and stock blocks and hides the child-only fields.
		if(index == 0){
			handleView.dlgMatchCheck.setVisibility(View.VISIBLE);
			handleView.dlgMatchPlatNamePic.setVisibility(View.VISIBLE);
			handleView.dlgMatchPlatName.setVisibility(View.GONE);
			handleView.rlDlgMatchBindCount.setVisibility(View.VISIBLE);
			handleView.rlDlgMatchAllCount.setVisibility(View.VISIBLE);
			handleView.dlgMatchShopName.setVisibility(View.GONE);
			handleView.dlgMatchArtNumber.setVisibility(View.GONE);
			handleView.dlgMatchArtNumberName.setVisibility(View.GONE);
			handleView.dlgMatchCodeName.setVisibility(View.GONE);
			// Clears any click handler that a recycled child row left on the check button, so
			// tapping it on row 0 changes no entry.
			handleView.dlgMatchCheck.setOnClickListener(null);
			// 使用ImageLoader加载图片
			ImageLoader.getInstance().displayImage(mData.get(index).getPic_url(), handleView.dlgMatchPic, ImageLoaderUtils.WARE_ICON_OPTIONS);
			handleView.dlgMatchCommName.setText(StringUtil.textIsNull(mData.get(index).getTitle(), "..."));
			handleView.dlgMatchBindCount.setText(StringUtil.textIsNull(mData.get(index).getNum(), "..."));
			handleView.dlgMatchAllCount.setText(StringUtil.textIsNull(mData.get(index).getStock_num(), "..."));
		}else{
			// Child rows undo every visibility change row 0 makes, because a view from either kind
			// of row may be reused for the other.
			handleView.dlgMatchCheck.setVisibility(View.VISIBLE);
			handleView.dlgMatchPlatNamePic.setVisibility(View.GONE);
			handleView.dlgMatchPlatName.setVisibility(View.VISIBLE);
			handleView.rlDlgMatchBindCount.setVisibility(View.GONE);
			handleView.rlDlgMatchAllCount.setVisibility(View.GONE);
			handleView.dlgMatchShopName.setVisibility(View.VISIBLE);
			handleView.dlgMatchArtNumber.setVisibility(View.VISIBLE);
			handleView.dlgMatchArtNumberName.setVisibility(View.VISIBLE);
			handleView.dlgMatchCodeName.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mData.get(position).getChild().get(position).getPic_url(), handleView.dlgMatchPic, ImageLoaderUtils.WARE_ICON_OPTIONS);
			handleView.dlgMatchCommName.setText(StringUtil.textIsNull(mData.get(position).getChild().get(position).getTitle(), "..."));
			handleView.dlgMatchPlatName.setText(StringUtil.textIsNull(LogoEnum.getPlatName(mData.get(position).getChild().get(position).getPlat_from()), "..."));
			handleView.dlgMatchShopName.setText(StringUtil.textIsNull(mData.get(position).getChild().get(position).getShop_name(),"..."));
			handleView.dlgMatchArtNumber.setText(StringUtil.textIsNull(mData.get(position).getChild().get(position).getInput_str(),"..."));
			// The check button shown above stays visible only while the global Utils.isEdit flag
			// is true.
			if(Utils.isEdit){
				handleView.dlgMatchCheck.setVisibility(View.VISIBLE);
			}else{
				handleView.dlgMatchCheck.setVisibility(View.GONE);
			}
			// 用于设置商品是否具备选中的条件
			setCheckInformation(handleView, position, mData.get(position));
		}
		return convertView;
	}
	
	/**
	  * @Title: setCheckInformation 
	  * @param handleView
	  * @param position
	  */
	@SuppressWarnings("deprecation")
	private void setCheckInformation(final HandleView handleView, final int position, final UnifiedListModel model){
		// Uses the same key as childId, so the button state, countChecked and the click handler
		// all read one mSelect entry.
		final String _id = model.getChild().get(position).getNum_iid();
		if(mSelect.get(_id) == null || true == mSelect.get(_id)){
			handleView.dlgMatchCheck.setActivated(true);
		}else if(false == mSelect.get(_id)){
			handleView.dlgMatchCheck.setActivated(false);
		}
		// Runs on every bind of a child row, so scrolling alone sends the count to the listener
		// again.
		updateUIByListener();
		// A new handler replaces the one the recycled view had, capturing this row's model and
		// position.
		handleView.dlgMatchCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String _id = model.getChild().get(position).getNum_iid();
				// A click on a row with no entry or a true entry stores false. A false entry is
				// removed, which returns the row to the checked default.
				if(mSelect.get(_id) == null || mSelect.get(_id)){
					handleView.dlgMatchCheck.setActivated(false);
					mSelect.put(_id, false);
				}else{
					handleView.dlgMatchCheck.setActivated(true);
					mSelect.remove(_id);
				}
				// Reports the new count: with three child rows of distinct keys and one of them
				// set to false, the listener gets 2.
				updateUIByListener();
			}
		});
	}
	
	
	/**
	 * Holds a row's views, looked up once when the row is inflated and taken from the view tag
	 * afterwards.
	 */
	private class HandleView{
		
		// 是否选中
		ImageButton dlgMatchCheck;
		
		// 未统一图片
		ImageView dlgMatchPic;
		
		// 平台名称
		TextView dlgMatchPlatName;
		// 平台名称图片
		ImageView dlgMatchPlatNamePic;
		
		// 商品名称
		TextView dlgMatchCommName;	
		// 店铺名称
		TextView dlgMatchShopName;
		
		// 绑定商品数信息
		RelativeLayout rlDlgMatchBindCount;
		TextView dlgMatchBindCount;
		
		// 库存数
		RelativeLayout rlDlgMatchAllCount;
		TextView dlgMatchAllCount;
		
		// 商品编码
		TextView dlgMatchArtNumber;
		TextView dlgMatchArtNumberName;
		// 绑定编码
		TextView dlgMatchCodeName;
		
		public HandleView(View convertView){
			// 实例化
			dlgMatchCheck = (ImageButton) convertView.findViewById(R.id.dialog_not_unified_match_has_father_check);
			dlgMatchPic = (ImageView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_circle_img);
			dlgMatchPlatName = (TextView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_plat_name);
			dlgMatchPlatNamePic = (ImageView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_plat_name_pic);
			dlgMatchCommName = (TextView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_comm_name);
			dlgMatchShopName = (TextView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_shop_name);
			rlDlgMatchBindCount = (RelativeLayout) convertView.findViewById(R.id.rl_dialog_not_unified_match_has_father_comm_count);
			dlgMatchBindCount = (TextView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_comm_count);
			rlDlgMatchAllCount = (RelativeLayout) convertView.findViewById(R.id.rl_dialog_not_unified_match_has_father_all_count);
			dlgMatchAllCount = (TextView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_all_inv_count);
			dlgMatchArtNumber = (TextView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_art_number);
			dlgMatchArtNumberName = (TextView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_art_number_name);
			dlgMatchCodeName = (TextView) convertView.findViewById(R.id.dialog_not_unified_match_has_father_bind_code_name);
		}
	}
	
	/**
	 * Receives the number of checked child rows, which may repeat the same number as rows are
	 * bound.
	 */
	public interface MatchHasFatherCommAdapterListener{
		void matchHasFatherCommConfirm(int checkedCount);
	}
	
}
