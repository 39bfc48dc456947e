/*
 * Backs a dialog list that shows one unified item as a header row, followed by one row per entry
 * of its child list. The item and the check map are static, so every instance shares them, and a
 * constructor or setData call replaces the item for all instances. Check state in mSelect is keyed
 * by each child's num_iid: an absent key or true means checked, and false means unchecked. getView
 * binds the header without a check button and binds each child through setCheckInformation, whose
 * click handlers call checkWork to flip the entry; notifyDataSetsChanged applies selectAll to all
 * children. After binds, toggles and bulk changes, updateUIByListener reports countChecked to the
 * RemoveBindAdapterListener.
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

import java.util.LinkedHashMap;
import java.util.List;

public class UnifiedDialogRemoveAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Static, so it outlives this adapter and is shared with any other instance; the last
	 * constructor or setData call wins.
	 */
	public static UnifiedListModel data;
	private boolean selectAll = true;
	private int count = 0;
	/**
	 * Receives the checked-child count; while it is null, counts are not reported.
	 */
	private RemoveBindAdapterListener listener;
	UnifiedDialogRemoveAdapter dialogRemoveCommBindAdapter;
	private UnifiedDialogEdiListening unifiedDialogEdiListening;
	private UnifiedDialogUnEdiListening unifiedDialogUnEdiListening;


	public void setEdiListening(UnifiedDialogEdiListening unifiedDialogEdiListening){
		this.unifiedDialogEdiListening = unifiedDialogEdiListening;
	}

	public void setUnEdiListening(UnifiedDialogUnEdiListening unifiedDialogUnEdiListening){
		this.unifiedDialogUnEdiListening = unifiedDialogUnEdiListening;
	}



	/**
	 * Static and insertion-ordered, keyed by child num_iid; the header has no entry. Nothing here
	 * clears the map, so ids from an earlier item stay in it. They do not affect countChecked,
	 * which looks up only the current children.
	 */
	public static LinkedHashMap<String, Boolean> mSelect = new LinkedHashMap<String, Boolean>();

	/**
	 * Replaces the shared static item immediately, which also changes what any other live instance
	 * shows on its next bind.
	 */
	public UnifiedDialogRemoveAdapter(Context context, UnifiedListModel data){
		this.context = context;
		UnifiedDialogRemoveAdapter.data = data;
		mInflater = LayoutInflater.from(context);
	}

	public boolean isSelectAll() {
		return selectAll;
	}

	/**
	 * Takes effect at once: every child's entry is rewritten and the list refreshed, so earlier
	 * individual toggles are lost.
	 */
	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
		notifyDataSetsChanged();
	}

	public RemoveBindAdapterListener getListener() {
		return listener;
	}

	public void setListener(RemoveBindAdapterListener listener) {
		this.listener = listener;
	}


	public LinkedHashMap<String, Boolean> getmSelect() {
		return mSelect;
	}

	/**
	 * Swaps the shared map for every instance; the next bind and count use the new map.
	 */
	public void setmSelect(LinkedHashMap<String, Boolean> mSelect) {
		UnifiedDialogRemoveAdapter.mSelect = mSelect;
	}

	public UnifiedListModel getData() {
		return data;
	}

	/**
	 * Does not refresh the list; rows change only after one of the notify methods runs.
	 */
	public void setData(UnifiedListModel data) {
		UnifiedDialogRemoveAdapter.data = data;
	}

	/**
	 * Counts children whose key is absent or true; the header is never counted. Example: four
	 * children, with the map holding the first as false and the second as true, gives 3.
	 */
	public int countChecked(){
		int checkedCounts = 0;
		List<?> child= data.getChild();
		for(int i=0; i<child.size(); i++){
			if(mSelect.get(((NotUnifiedListModel) child.get(i)).getNum_iid()) == null || mSelect.get(((NotUnifiedListModel) child.get(i)).getNum_iid())){
				checkedCounts++;
			}
		}
		return checkedCounts;
	}

	/**
	 * 有联动监听
	 */
	private void updateUIByListener(){
		// The fresh count is reported whether or not it is zero, so the listener also hears when
		// every child is unchecked.
		if(countChecked() >0){
			if(listener != null){
				listener.removeBindConfirm(countChecked());
			}
		}else{
			if(listener != null){
				listener.removeBindConfirm(countChecked());
			}
		}
	}

	public interface RemoveBindAdapterListener{
		public void removeBindConfirm(int count);
	}

	/**
	 * Writes selectAll explicitly for every child id, then refreshes and reports. For example,
	 * selectAll true with two children reports 2.
	 */
	public void notifyDataSetsChanged(){
		List<?> child= data.getChild();
		for(int i=0; i<child.size(); i++){
			if(selectAll){
				mSelect.put(((NotUnifiedListModel) child.get(i)).getNum_iid(), true);
			}else{
				mSelect.put(((NotUnifiedListModel) child.get(i)).getNum_iid(), false);
			}

		}
		super.notifyDataSetChanged();
		updateUIByListener();
	}

	/**
	 * Marks every child checked and refreshes, but unlike notifyDataSetsChanged it ignores
	 * selectAll and does not call the listener.
	 */
	public void notifyDataSetsChanged1(){
		List<?> child= data.getChild();
		for(int i=0; i<child.size(); i++){
				mSelect.put(((NotUnifiedListModel) child.get(i)).getNum_iid(), true);
		}
		super.notifyDataSetChanged();
	}
	/**
	 * Example: a child list of three gives four rows. A null item, a null child list or an empty
	 * child list gives zero rows, so the header never shows alone.
	 */
	@Override
	public int getCount() {
		// the header row for the unified item comes before its children
		return data != null && data.getChild() != null && data.getChild().size()>0 ? data.getChild().size()+1 : 0;
	}

	@Override
	public Object getItem(int position) {

		// Position 0 maps to the item itself, and position n maps to child n-1.
		return position == 0 ? data : data.getChild().get(position - 1);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HandleView handleView;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_dialog_remove_unified, null);

			handleView = new HandleView(convertView);
			convertView.setTag(handleView);
		} else {
			handleView = (HandleView) convertView.getTag();
		}

		// Children sit one index behind list positions because row 0 is the header; for example,
		// position 2 shows child 1.
		int childPosition=position-1;
		if (position == 0){
			// Header row: no check button, counts shown. Both branches set every varying view's
			// visibility because recycled views move between header and child use.
			handleView.dlgRemoveCheck.setVisibility(View.GONE);
			handleView.dlgRemovePlatNamePic.setVisibility(View.VISIBLE);
			handleView.dlgRemovePlatName.setVisibility(View.GONE);
			handleView.rlDlgRemoveBindCount.setVisibility(View.VISIBLE);
			handleView.rlDlgRemoveAllCount.setVisibility(View.VISIBLE);
			handleView.dlgRemoveShopName.setVisibility(View.GONE);
			handleView.dlgRemoveArtNumber.setVisibility(View.GONE);
			handleView.dlgRemoveArtNumberName.setVisibility(View.GONE);
			handleView.dlgRemoveCodeName.setVisibility(View.GONE);
			// Clears any click handler a recycled child row left behind, so tapping the header
			// does nothing.
			handleView.unifiedDialog_ll.setOnClickListener(null);

			ImageLoader.getInstance().displayImage(data.getPic_url(), handleView.dlgRemovePic, ImageLoaderUtils.WARE_ICON_OPTIONS);
			handleView.dlgRemoveCommName.setText(StringUtil.textIsNull(data.getTitle(), "..."));
			handleView.dlgRemoveBindCount.setText(StringUtil.textIsNull(data.getNum(), "..."));
			handleView.dlgRemoveAllCount.setText(StringUtil.textIsNull(data.getStock_num(), "..."));

		}else{
			// Child row: platform name, shop and item number replace the header's platform picture
			// and counts.
			handleView.dlgRemoveCheck.setVisibility(View.VISIBLE);
			handleView.dlgRemovePlatNamePic.setVisibility(View.GONE);
			handleView.dlgRemovePlatName.setVisibility(View.VISIBLE);
			handleView.rlDlgRemoveBindCount.setVisibility(View.GONE);
			handleView.rlDlgRemoveAllCount.setVisibility(View.GONE);
			handleView.dlgRemoveShopName.setVisibility(View.VISIBLE);
			handleView.dlgRemoveArtNumber.setVisibility(View.VISIBLE);
			handleView.dlgRemoveArtNumberName.setVisibility(View.VISIBLE);
			handleView.dlgRemoveCodeName.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(data.getChild().get(childPosition).getPic_url(), handleView.dlgRemovePic, ImageLoaderUtils.WARE_ICON_OPTIONS);
			handleView.dlgRemoveCommName.setText(StringUtil.textIsNull(data.getChild().get(childPosition).getTitle(), "..."));//商品标题

			handleView.dlgRemovePlatName.setText(StringUtil.textIsNull(LogoEnum.getPlatName(data.getChild().get(childPosition).getPlat_from()), "..."));
			handleView.dlgRemoveShopName.setText(StringUtil.textIsNull(data.getChild().get(childPosition).getShop_name(), "..."));//店铺名
			handleView.dlgRemoveArtNumber.setText(StringUtil.textIsNull(data.getChild().get(childPosition).getInput_str(), "..."));//货号
			//是否可以编辑
			if(Utils.isEdit){
				// Edit mode decides whether the child's check button is shown; the row layout
				// still toggles on tap either way.
				handleView.dlgRemoveCheck.setVisibility(View.VISIBLE);
			}else{
				handleView.dlgRemoveCheck.setVisibility(View.GONE);
			}
			// Passes the child index, not the list position, because setCheckInformation and
			// checkWork index the child list directly.
			setCheckInformation(handleView, childPosition, data);
		}
		return convertView;
	}



	/**
	 * Caches the row's child views once per inflated layout, so getView can rebind them without
	 * lookups.
	 */
	private class HandleView{
		/**平台名称、商品名称、店铺名称、全部库存、已绑定数量、货号、货号名称、代码名称*/
		TextView dlgRemovePlatName, dlgRemoveCommName, dlgRemoveShopName,
				dlgRemoveAllCount, dlgRemoveBindCount, dlgRemoveArtNumber, dlgRemoveArtNumberName, dlgRemoveCodeName;
		/**选中状态*/
		ImageButton dlgRemoveCheck;
		/**商品图片*/
		ImageView dlgRemovePic;
		ImageView dlgRemovePlatNamePic;

		//代码进入商品布局
		RelativeLayout rlDlgRemoveBindCount, rlDlgRemoveAllCount;
		/**商品布局*/
		RelativeLayout unifiedDialog_ll;


		public HandleView(View convertView) {
			dlgRemoveCheck = (ImageButton) convertView.findViewById(R.id.dialog_unified_remove_check);
			dlgRemovePic = (ImageView) convertView.findViewById(R.id.dialog_unified_remove_circle_img);
			dlgRemovePlatName = (TextView) convertView.findViewById(R.id.dialog_unified_remove_plat_name);
			dlgRemovePlatNamePic = (ImageView) convertView.findViewById(R.id.dialog_unified_remove_plat_name_pic);
			dlgRemoveCommName = (TextView) convertView.findViewById(R.id.dialog_unified_remove_comm_name);
			dlgRemoveShopName = (TextView) convertView.findViewById(R.id.dialog_unified_remove_shop_name);

			rlDlgRemoveBindCount = (RelativeLayout) convertView.findViewById(R.id.rl_dialog_unified_remove_comm_count);
			dlgRemoveBindCount = (TextView) convertView.findViewById(R.id.dialog_unified_remove_comm_count);
			rlDlgRemoveAllCount = (RelativeLayout) convertView.findViewById(R.id.rl_dialog_unified_remove_all_count);
			dlgRemoveAllCount = (TextView) convertView.findViewById(R.id.dialog_unified_remove_all_inv_count);

			dlgRemoveArtNumber = (TextView) convertView.findViewById(R.id.dialog_unified_remove_art_number);
			dlgRemoveArtNumberName = (TextView) convertView.findViewById(R.id.dialog_unified_remove_art_number_name);
			dlgRemoveCodeName = (TextView) convertView.findViewById(R.id.dialog_unified_remove_bind_code_name);

			unifiedDialog_ll = (RelativeLayout) convertView.findViewById(R.id.unifiedDialog_ll);

		}
	}

	/**
	 * 填充写入监听
	 */

	private void setCheckInformation(final HandleView handleView, final int position, final UnifiedListModel model) {
		// The state read here uses the same absent-or-true rule as countChecked.
		String _id = model.getChild().get(position).getNum_iid();
		if (null == UnifiedDialogRemoveAdapter.mSelect.get(_id) || true == UnifiedDialogRemoveAdapter.mSelect.get(_id)) {
			handleView.dlgRemoveCheck.setActivated(true);
		} else {
			handleView.dlgRemoveCheck.setActivated(false);
		}
		// Reports the count on every child bind as well as on every toggle.
		updateUIByListener();

		// Handlers are rebound on each bind, so a recycled view acts on the child it now shows;
		// the row layout and the button toggle alike.
		handleView.unifiedDialog_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				checkWork(model,handleView,position);
			}
		});

		handleView.dlgRemoveCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				checkWork(model,handleView,position);
			}
		});

	}

	/**
	 * An absent or true id is stored as false and shows unchecked. A false id is removed, so the
	 * row reads as checked.
	 */
	private void checkWork(UnifiedListModel model,HandleView handleView,int position){
		String checkData = model.getChild().get(position).getNum_iid();
		if (null == UnifiedDialogRemoveAdapter.mSelect.get(checkData) || true == UnifiedDialogRemoveAdapter.mSelect.get(checkData)) {
			handleView.dlgRemoveCheck.setActivated(false);
			UnifiedDialogRemoveAdapter.mSelect.put(checkData, false);
		} else {
			handleView.dlgRemoveCheck.setActivated(true);
			UnifiedDialogRemoveAdapter.mSelect.remove(checkData);
		}
		// Example: with three fresh children, the first tap stores false and reports 2; a second
		// tap removes the entry and reports 3.
		updateUIByListener();
	}

	public interface UnifiedDialogEdiListening{
		public void ediWork();
	}

	public interface UnifiedDialogUnEdiListening{
		public void unEdiWork();
	}

}
