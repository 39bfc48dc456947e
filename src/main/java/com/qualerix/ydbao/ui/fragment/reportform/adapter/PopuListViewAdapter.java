/*
 * Feeds a popup list in which each row pairs an icon from imageList with a title from nameList at
 * the same index. The row count comes from nameList alone. Row views are recycled through a
 * HandleView holder kept in each view's tag.
 */
package com.qualerix.ydbao.ui.fragment.reportform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;

import java.util.List;

public class PopuListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	List<String> nameList;
	List<Integer> imageList;

	public PopuListViewAdapter(Context context, List<String> nameLis,List<Integer> imageList) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		nameList = nameLis;
		this.imageList = imageList;
	}

	public int getCount() {
		return nameList.size();
	}

	public Object getItem(int position) {
		return nameList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HandleView handle;
		if (convertView == null) {
			handle = new HandleView();
			convertView = mInflater.inflate(R.layout.item_popu_list_item, null);
			handle.image = (ImageView) convertView.findViewById(R.id.popu_image);
			handle.title = (TextView) convertView.findViewById(R.id.popu_title);
			convertView.setTag(handle);
		} else {
			handle = (HandleView) convertView.getTag();
		}
		// The entries are drawable resource IDs; if imageList is shorter than nameList, this
		// throws IndexOutOfBoundsException for the extra rows.
		handle.image.setImageResource(imageList.get(position));
		handle.title.setText(nameList.get(position));
		return convertView;
	}

	/**
	 * Cached in the row's tag so a recycled row skips findViewById.
	 */
	class HandleView {
		ImageView image;
		TextView title;
	}
}
