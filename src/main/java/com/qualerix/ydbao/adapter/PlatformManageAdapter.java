/*
 * Lists stores in rows that show a platform logo, chosen by LogoEnum from each store's plat_from,
 * and the store's name. The list given to the constructor is the one shown, and upStoreList
 * appends to it and refreshes. The listener is held in a static field, so setting it through the
 * class applies to every instance at once.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.BindStoreModel;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.widget.view.CircleImageView;

import java.util.ArrayList;

/**
* @Title: PlatformManageAdapter.java 
* @Package com.qualerix.ydbao.adapter 
*/
public class PlatformManageAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Overwritten in each getView call, so this and storeName hold the views of whichever row was
	 * bound last.
	 */
	private CircleImageView circleImageView;
	private LayoutInflater mInflater;
	private TextView storeName;
	private TextView leadIn;
	private BindStoreModel bindStoreModel;
	private ArrayList<MyStoreBean> storeData = new ArrayList<MyStoreBean>(); 
	private static StoreManageAdapterListener storeManageAdapterListener;
	
	
	/**
	 * @param context
	 * @param storeData
	 */
	public PlatformManageAdapter(Context context, ArrayList<MyStoreBean> storeData) {
		this.context=context;
		this.storeData=storeData;
		mInflater = LayoutInflater.from(context);
	}
	public static StoreManageAdapterListener getStoreManageAdapterListener() {
		return storeManageAdapterListener;
	}
	/**
	 * @param storeManageAdapterListener
	 */
	public static void setStoreManageAdapterListener(
			StoreManageAdapterListener storeManageAdapterListener) {
		PlatformManageAdapter.storeManageAdapterListener = storeManageAdapterListener;
	}


	@Override
	public int getCount() {
		return storeData.size();
	}

	@Override
	public Object getItem(int position) {
		return storeData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given but looks up its views again on every call,
		// since nothing is stored in the tag.
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.list_item_my_store, null);
		}
		circleImageView = (CircleImageView) convertView.findViewById(R.id.circle_img_my_store);
		storeName = (TextView) convertView.findViewById(R.id.my_store_name);
		circleImageView.setImageResource(LogoEnum.getLogoForCorner(storeData.get(position).getPlat_from()));
		// Concatenating "" turns the name into text; a null name shows as the word null.
		storeName.setText(storeData.get(position).getName()+"");
		return convertView;
	}
	
	public interface StoreManageAdapterListener{
		void getPosition(int position);
	}
	/** 
	  * @Title: upStoreList 
	  * @Description: 批量添加新的店铺
	  * @return void    
	  */
	public void upStoreList(ArrayList<MyStoreBean> storeBean){
		// Appends to the list passed to the constructor, so the caller's list grows as well, then
		// redraws; duplicates are added as they come.
		storeData.addAll(storeBean);
		notifyDataSetChanged();
	}

}
