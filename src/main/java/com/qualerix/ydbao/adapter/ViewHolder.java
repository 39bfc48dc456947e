/*
 * Caches the store icon, store name and state image found by id in a row view; the constructor
 * performs the lookup once through initView, so callers reach the views without repeating it.
 */
package com.qualerix.ydbao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;

class ViewHolder {
	public ImageView mStoreIconIv;
	public TextView mStoreNameTv;
	public ImageView mTogBtn;

	public ViewHolder(View view) {
		initView(view);
	}

	public void initView(View view) {
		mTogBtn = (ImageView) view.findViewById(R.id.import_store_state);
		mStoreNameTv = (TextView) view.findViewById(R.id.select_store_name_tv);
		mStoreIconIv = (ImageView) view.findViewById(R.id.select_store_icon_iv);
	}

}
