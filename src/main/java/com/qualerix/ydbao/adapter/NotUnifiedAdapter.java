/*
 * Binds a list of NotUnifiedListModel items to rows that show a checkbox, an image and four text
 * fields. The checked state lives in static fields on Utils, not in the adapter.
 * Utils.notUnitCheck maps each num_iid to its checked flag, Utils.notUnitCheckData maps an integer
 * key to each checked model, and Utils.notCounts holds the number checked. The checkbox shows only
 * while Utils.isEdit is true. In edit mode a click on the row or the checkbox toggles the item and
 * tells the static NotUnifiedCheckListener; outside edit mode the click goes to the no-edit
 * listener instead.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NotUnifiedAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 动态布局映射
	private boolean isImport;
	private Context context;
	/**
	 * Static, so setListener on any instance replaces the listener used by every instance of this
	 * adapter.
	 */
	private static NotUnifiedCheckListener listener;// 接口的监听对象
	private NotUnifiedAdapter listenerForAdapter;

	ArrayList<NotUnifiedListModel> nUData = new ArrayList<NotUnifiedListModel>();

	private HashMap<String, String> isSelected = null;
	/**
	 * checkStateWord calls this on any click outside edit mode, so it must be set through
	 * setNoEdiListener before such a click.
	 */
	NotUnifiedNoEditStateLLClickListener notUnifiedNoEditStateLLClickListener = null;
	private int count = 0;

	public NotUnifiedCheckListener getListener() {
		return listener;
	}

	public void setListener(NotUnifiedCheckListener listener) {
		NotUnifiedAdapter.listener = listener;
	}

	public void setNoEdiListener(
			NotUnifiedNoEditStateLLClickListener listenerForEdit) {
		this.notUnifiedNoEditStateLLClickListener = listenerForEdit;
	}

	public interface NotUnifiedCheckListener {
		public void onCheckListener(int postion, int count,
				NotUnifiedListModel Model);
	}

	public interface NotUnifiedNoEditStateLLClickListener {
		public void onNOEditStateListener();
	}

	public NotUnifiedAdapter(Context contexts,
			ArrayList<NotUnifiedListModel> nUDatas) {
		context = contexts;
		this.nUData = nUDatas;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Swaps in the new list by reference and rebinds; clearing isImport lets rows show the stored
	 * checked state again.
	 */
	public void updateListView(ArrayList<NotUnifiedListModel> list) {
		isImport = false;
		this.nUData = list;
		notifyDataSetChanged();
	}

	/**
	 * Same swap as updateListView, but with isImport set every bound row's checkbox is shown
	 * unchecked. Utils.notUnitCheck keeps its values.
	 */
	public void updateListView1(ArrayList<NotUnifiedListModel> list) {
		isImport = true;
		this.nUData = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return nUData.size();
	}

	@Override
	public Object getItem(int position) {
		return nUData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int currPosition = position;
		HandleView handleView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_not_unified,
					null);
			handleView = new HandleView();
			convertView.setTag(handleView);
			handleView.notUnifiedCheck = (CheckBox) convertView
					.findViewById(R.id.ib_not_unified_check);
			handleView.notUnifiedImg = (ImageView) convertView
					.findViewById(R.id.not_unified_img);
			handleView.notUnifiedPlatName = (TextView) convertView
					.findViewById(R.id.not_unified_plat_name);
			handleView.notUnifiedName = (TextView) convertView
					.findViewById(R.id.not_unified_name);
			handleView.notUnifiedShopName = (TextView) convertView
					.findViewById(R.id.not_unified_shop_name);
			handleView.notUnifiedArtNumber = (TextView) convertView
					.findViewById(R.id.not_unified_art_number);
			handleView.item_ll = (RelativeLayout) convertView
					.findViewById(R.id.item_ll);
			convertView.setTag(handleView);
		} else {
			handleView = (HandleView) convertView.getTag();
		}

		
		// Visibility is set on every bind because Utils.isEdit is global and a reused row may have
		// been bound in the other mode.
		if (Utils.isEdit) {
			handleView.notUnifiedCheck.setVisibility(View.VISIBLE);
		} else {
			handleView.notUnifiedCheck.setVisibility(View.GONE);
		}
		// Also gives any num_iid not yet in Utils.notUnitCheck a false entry, which checkStateWord
		// depends on when it unboxes that entry.
		setCheckInformation(handleView, currPosition, nUData.get(currPosition));

		ImageLoader.getInstance().displayImage(
				nUData.get(currPosition).getPic_url(),
				handleView.notUnifiedImg, ImageLoaderUtils.WARE_ICON_OPTIONS);
		handleView.notUnifiedPlatName.setText(StringUtil.textIsNull(LogoEnum
				.getPlatName(nUData.get(currPosition).getPlat_from()), "..."));
		handleView.notUnifiedName.setText(StringUtil.textIsNull(nUData
				.get(currPosition).getTitle(), "..."));
		handleView.notUnifiedShopName.setText(StringUtil.textIsNull(nUData
				.get(currPosition).getShop_name(), "..."));
		handleView.notUnifiedArtNumber.setText(StringUtil.textIsNull(nUData
				.get(currPosition).getInput_str(), "..."));
		// Runs after setCheckInformation, so in import mode it overrides the state just restored
		// from Utils.notUnitCheck.
		if (isImport) {
			handleView.notUnifiedCheck.setChecked(false);
		}
		return convertView;
	}

	private void setCheckInformation(final HandleView handleView,
			final int position, final NotUnifiedListModel model) {
		boolean res = false;
		// A missing entry and a false entry both count as unchecked. A missing id is given a false
		// entry here so that later lookups by num_iid find one.
		if (null!=Utils.notUnitCheck.get(model.getNum_iid())&&Utils.notUnitCheck.get(model.getNum_iid())) {
			res=true;
		}else {
			res=false;
			Utils.notUnitCheck.put(model.getNum_iid(), false);
		}
		handleView.notUnifiedCheck.setChecked(res);
		
		
		// Listeners are replaced on every bind so they capture the holder, model and position of
		// the item this reused row now shows.
		handleView.item_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkStateWord(handleView, model, position);
			}
		});
		handleView.notUnifiedCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkStateWord(handleView, model, position);
			}
		});
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private void checkStateWord(HandleView handleView,
			NotUnifiedListModel model, int position) {
		// Outside edit mode a click only calls the no-edit listener and leaves all check state
		// unchanged.
		if (!Utils.isEdit) {
			notUnifiedNoEditStateLLClickListener.onNOEditStateListener();
		} else {

			// Unboxed directly. The entry exists because setCheckInformation put one when the row
			// was bound.
			boolean selected = Utils.notUnitCheck.get(model.getNum_iid());
			int temp = 0;
			if (selected) {
				handleView.notUnifiedCheck.setChecked(false);
				// notUnitCheckData is keyed by the position at which the item was checked, or the next
				// free key after it, so the key is found by matching num_iid.
				Iterator<Map.Entry<Integer, NotUnifiedListModel>> it = Utils.notUnitCheckData.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<Integer, NotUnifiedListModel> entry = it
							.next();
					if (TextUtils.equals(entry.getValue().getNum_iid(), model.getNum_iid())) {
						temp = entry.getKey();
						break;
					}
				}
				Utils.notUnitCheck.put(model.getNum_iid(), false);
				// notCounts changes together with the flag, so it matches the number of ids marked
				// true as long as every toggle goes through this method.
				Utils.notCounts--;

				Utils.notUnitCheckData.remove(temp);
			} else {
				Utils.notUnitCheck.put(model.getNum_iid(), true);
				Utils.notCounts++; 
				// Example: checking the item at position 3 while keys 3 and 4 are already taken
				// stores it under key 5, and 5 is then reported to the listener.
				temp = position;
				while (Utils.notUnitCheckData.containsKey(temp)) {
					temp++;
				}
				Utils.notUnitCheckData.put(temp,model);
				handleView.notUnifiedCheck.setChecked(true);
			}

			// A check reports the stored key and the model. An uncheck reports the removed key and a
			// null model. Both pass notCounts after the change.
			if (null != listener && !selected) {
				listener.onCheckListener(temp, Utils.notCounts, model);
			} else if (null != listener) {
				listener.onCheckListener(temp, Utils.notCounts, null);
			}
		}
	}
	
	/**
	 * Row view cache stored as the convertView tag.
	 */
	private class HandleView {
		CheckBox notUnifiedCheck;
		ImageView notUnifiedImg;
		TextView notUnifiedPlatName;
		TextView notUnifiedName;
		TextView notUnifiedShopName;
		TextView notUnifiedArtNumber;
		RelativeLayout item_ll;
	}
}
