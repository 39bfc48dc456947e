/*
 * Backs a dialog list in which row 0 shows the first entry's unifiedListModel and every later row
 * shows that entry's notUnifiedListModel. Check state lives in mSelect, keyed by each row's
 * num_iid: an absent key or true reads as checked, and false reads as unchecked. getView binds
 * each row, sets its check state and wires clicks to work, which flips the map entry. setSelectAll
 * overwrites every entry through notifyDataSetsChanged. After a bind, a toggle or a bulk change,
 * updateUIByListener recounts with countChecked and passes the number to the registered
 * MatchCommAdapterListener.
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
import com.qualerix.ydbao.core.model.AllDataListModel;
import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.core.model.UnifiedListModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class UnifiedDialogMatchAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<AllDataListModel> mAllData;
	private ArrayList<NotUnifiedListModel> mNotData;
	private UnifiedListModel data;
	/**
	 * Starts true, but no entry is written until setSelectAll or notifyDataSetsChanged runs;
	 * before that, every row reads as checked only because its key is absent.
	 */
	private boolean selectAll = true;
	private int count = 0;
	/**
	 * Receives the checked count; while it is null, counts are still computed but not reported.
	 */
	private MatchCommAdapterListener listener;
	UnifiedDialogMatchAdapter unifiedDialogMatchAdapter;


	/**
	 * Rows that share a num_iid share one entry, so toggling one flips both. Code outside this
	 * class can read or change the map directly, and getView shows the change on its next bind.
	 */
	public HashMap<String, Boolean> mSelect = new HashMap<String, Boolean>();

	/**
	 * The list is kept as given, so later changes by the caller show after the next notify. Entry
	 * 0 must carry unifiedListModel and every later entry notUnifiedListModel, because the other
	 * methods read only those fields by position.
	 */
	public UnifiedDialogMatchAdapter(Context context, ArrayList<AllDataListModel> allData){
		this.context = context;
		this.mAllData = allData;
		mInflater = LayoutInflater.from(context);
	}

	public boolean isSelectAll() {
		return selectAll;
	}

	/**
	 * Takes effect at once: every row's entry is rewritten and the list refreshed, so individual
	 * toggles made earlier are lost.
	 */
	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
		notifyDataSetsChanged();
	}

	public MatchCommAdapterListener getListener() {
		return listener;
	}

	public void setListener(MatchCommAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes the id from unifiedListModel at index 0 and from notUnifiedListModel elsewhere, and
	 * counts rows whose key is absent or true. Example: three rows, with mSelect holding only the
	 * second row's id as false, gives 2. An empty list gives 0.
	 */
	public int countChecked(){
		int checkedCounts = 0;
		for(int i=0; i<mAllData.size(); i++){
			if(i==0){
				if(mSelect.get(mAllData.get(i).unifiedListModel.getNum_iid()) == null || mSelect.get(mAllData.get(i).unifiedListModel.getNum_iid())){
					checkedCounts++;
				}
			}else{
				if(mSelect.get(mAllData.get(i).notUnifiedListModel.getNum_iid()) == null || mSelect.get(mAllData.get(i).notUnifiedListModel.getNum_iid())){
					checkedCounts++;
				}

			}

		}
		return checkedCounts;
	}

	/**
	 * 有联动监听
	 */
	private void updateUIByListener(){
		// The fresh count is reported whether or not it is zero, so the listener also hears when
		// the last row is unchecked.
		if(countChecked() >0){
			if(listener != null){
				listener.matchCommConfirm(countChecked());
			}
		}else{
			if(listener != null){
				listener.matchCommConfirm(countChecked());
			}
		}
	}

	/**
	 * Implemented by the dialog owner to react to the current number of checked rows.
	 */
	public interface MatchCommAdapterListener{
		public void matchCommConfirm(int count);
	}

	/**
	 * Writes selectAll as an explicit true or false for every row id, then refreshes the list and
	 * reports the count. For example, with selectAll false and three rows, the listener gets 0.
	 */
	public void notifyDataSetsChanged(){
		for(int i=0; i<mAllData.size(); i++){
			if(selectAll){
				if(i==0){
					mSelect.put(mAllData.get(i).unifiedListModel.getNum_iid(), true);
				}else{
					mSelect.put(mAllData.get(i).notUnifiedListModel.getNum_iid(), true);
				}
			}else{
				if(i==0){
					mSelect.put(mAllData.get(i).unifiedListModel.getNum_iid(), false);
				}else{
					mSelect.put(mAllData.get(i).notUnifiedListModel.getNum_iid(), false);
				}
			}

		}
		super.notifyDataSetChanged();
		updateUIByListener();
	}

	@Override
	public int getCount() {

		return mAllData.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the model; callers index mAllData themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HandleView handleView;

		// Inflates only when no recycled view is offered, and keeps the holder in the tag, so
		// scrolling does not repeat the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_dialog_match_unified, null);

			handleView = new HandleView(convertView);
			convertView.setTag(handleView);
		} else {
			handleView = (HandleView) convertView.getTag();
		}

		// Header row. Rows are recycled between header and child use, so both branches set the
		// visibility of every varying view; leaving one out would let a reused row keep the other
		// kind's layout.
		if (position == 0){
			handleView.dlgMatchCheck.setVisibility(View.VISIBLE);
			handleView.dlgMatchPlatNamePic.setVisibility(View.VISIBLE);
			handleView.dlgMatchPlatName.setVisibility(View.GONE);
			handleView.rlDlgMatchBindCount.setVisibility(View.VISIBLE);
			handleView.rlDlgMatchAllCount.setVisibility(View.VISIBLE);
			handleView.dlgMatchShopName.setVisibility(View.GONE);
			handleView.dlgMatchArtNumber.setVisibility(View.GONE);
			handleView.dlgMatchArtNumberName.setVisibility(View.GONE);
			handleView.dlgMatchCodeName.setVisibility(View.GONE);

			//商品图片
			ImageLoader.getInstance().displayImage(mAllData.get(position).unifiedListModel.getPic_url(), handleView.dlgMatchPic, ImageLoaderUtils.WARE_ICON_OPTIONS);
			handleView.dlgMatchCommName.setText(StringUtil.textIsNull(mAllData.get(position).unifiedListModel.getTitle(), "..."));//商品标题
			handleView.dlgMatchBindCount.setText(StringUtil.textIsNull(mAllData.get(position).unifiedListModel.getNum(), "..."));//已绑定
			handleView.dlgMatchAllCount.setText(StringUtil.textIsNull(mAllData.get(position).unifiedListModel.getStock_num(), "..."));//全部库存


		}else{
			// Child row: platform name, shop and item number replace the header's platform picture
			// and counts.
			handleView.dlgMatchCheck.setVisibility(View.VISIBLE);
			handleView.dlgMatchPlatNamePic.setVisibility(View.GONE);
			handleView.dlgMatchPlatName.setVisibility(View.VISIBLE);
			handleView.rlDlgMatchBindCount.setVisibility(View.GONE);
			handleView.rlDlgMatchAllCount.setVisibility(View.GONE);
			handleView.dlgMatchShopName.setVisibility(View.VISIBLE);
			handleView.dlgMatchArtNumber.setVisibility(View.VISIBLE);
			handleView.dlgMatchArtNumberName.setVisibility(View.VISIBLE);
			handleView.dlgMatchCodeName.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(mAllData.get(position).notUnifiedListModel.getPic_url(), handleView.dlgMatchPic, ImageLoaderUtils.WARE_ICON_OPTIONS);
			handleView.dlgMatchCommName.setText(StringUtil.textIsNull(mAllData.get(position).notUnifiedListModel.getTitle(), "..."));//商品标题
			// LogoEnum turns the platform code into a display name; a missing name falls back to
			// the ellipsis like the other fields.
			handleView.dlgMatchPlatName.setText(StringUtil.textIsNull(LogoEnum.getPlatName(mAllData.get(position).notUnifiedListModel.getPlat_from()), "..."));
			handleView.dlgMatchShopName.setText(StringUtil.textIsNull(mAllData.get(position).notUnifiedListModel.getShop_name(), "..."));//店铺名
			handleView.dlgMatchArtNumber.setText(StringUtil.textIsNull(mAllData.get(position).notUnifiedListModel.getInput_str(), "..."));//货号
		}
		//是否可以多选
		if(Utils.isEdit){
			// The global edit flag overrides the VISIBLE set above. In non-edit mode no row shows
			// its check button, but the row layout still toggles on tap through
			// setCheckInformation.
			handleView.dlgMatchCheck.setVisibility(View.VISIBLE);
		}else{
			handleView.dlgMatchCheck.setVisibility(View.GONE);
		}
		// Runs on every bind, so the check state and click handlers always match the position this
		// recycled view now shows.
		setCheckInformation(handleView, position);

		return convertView;
	}



	/**
	 * 填充写入监听
	 */
	private void setCheckInformation(final HandleView handleView, final int position) {
		// The header id comes from unifiedListModel and child ids from notUnifiedListModel, the
		// same rule countChecked uses.
		String _id;
		if(position==0){
			_id = mAllData.get(position).unifiedListModel.getNum_iid() ;
		}else{
			_id = mAllData.get(position).notUnifiedListModel.getNum_iid() ;
		}
		if (null == mSelect.get(_id) || true == mSelect.get(_id)) {
			handleView.dlgMatchCheck.setActivated(true);
		} else {
			handleView.dlgMatchCheck.setActivated(false);
		}
		// Reports the count on each bind, so the listener is called once per row drawn as well as
		// on every toggle.
		updateUIByListener();

		// Handlers are replaced on each bind and capture the position and holder just bound, so a
		// click acts on the row now shown.
		handleView.dlgMatchCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				work(position,handleView);
			}
		});


		// Tapping anywhere on the row layout toggles the row the same way as the check button.
		handleView.ll.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				work(position,handleView);

			}
		});

	}


		/**
		 * Toggles a row. An absent or true id is stored as false and shows unchecked. A false id
		 * is removed, so the row reads as checked.
		 */
		private void work(int position,HandleView handleView){
			String _id;
			if(position==0){
				_id = mAllData.get(position).unifiedListModel.getNum_iid() ;
			}else{
				_id = mAllData.get(position).notUnifiedListModel.getNum_iid() ;
			}
			if (null == mSelect.get(_id) || mSelect.get(_id)) {
				handleView.dlgMatchCheck.setActivated(false);
				mSelect.put(_id, false);
			} else {
				handleView.dlgMatchCheck.setActivated(true);
				mSelect.remove(_id);
			}
			// Example: unchecking one of three fresh rows reports 2; checking it again removes the
			// entry and reports 3.
			updateUIByListener();
		}



	/**
	 * Caches the row's child views once per inflated layout, so getView can rebind them without
	 * lookups.
	 */
	private class HandleView{
		/**已绑定、库存的外层布局*/
		RelativeLayout rlDlgMatchBindCount, rlDlgMatchAllCount, ll;
		/**平台名称、商品名称、店铺名称、全部库存、已绑定数量、货号、货号名称、代码名称*/
		TextView dlgMatchPlatName, dlgMatchCommName, dlgMatchShopName,
				dlgMatchAllCount, dlgMatchBindCount, dlgMatchArtNumber, dlgMatchArtNumberName, dlgMatchCodeName;
		/**选中状态*/
		ImageButton dlgMatchCheck;
		/**商品图片*/
		ImageView dlgMatchPic;
		ImageView dlgMatchPlatNamePic;

		public HandleView(View convertView) {
			dlgMatchCheck = (ImageButton) convertView.findViewById(R.id.dialog_unified_match_check);
			dlgMatchPic = (ImageView) convertView.findViewById(R.id.dialog_unified_match_circle_img);
			dlgMatchPlatName = (TextView) convertView.findViewById(R.id.dialog_unified_match_plat_name);
			dlgMatchPlatNamePic = (ImageView) convertView.findViewById(R.id.dialog_unified_match_plat_name_pic);
			dlgMatchCommName = (TextView) convertView.findViewById(R.id.dialog_unified_match_comm_name);
			dlgMatchShopName = (TextView) convertView.findViewById(R.id.dialog_unified_match_shop_name);

			rlDlgMatchBindCount = (RelativeLayout) convertView.findViewById(R.id.rl_dialog_unified_match_comm_count);
			dlgMatchBindCount = (TextView) convertView.findViewById(R.id.dialog_unified_match_comm_count);
			rlDlgMatchAllCount = (RelativeLayout) convertView.findViewById(R.id.rl_dialog_unified_match_all_count);
			dlgMatchAllCount = (TextView) convertView.findViewById(R.id.dialog_unified_match_all_inv_count);

			dlgMatchArtNumber = (TextView) convertView.findViewById(R.id.dialog_unified_match_art_number);
			dlgMatchArtNumberName = (TextView) convertView.findViewById(R.id.dialog_unified_match_art_number_name);
			dlgMatchCodeName = (TextView) convertView.findViewById(R.id.dialog_unified_match_bind_code_name);
			// ll is the row container that takes whole-row clicks in setCheckInformation.
			ll = (RelativeLayout) convertView.findViewById(R.id.unif_Association_repeat_goods_ll);



		}
	}
}
