/*
 * Shows the user's stores in a list, one row per store, with a round logo picked from the store's
 * platform and the shop name. New stores are appended with upStoreList, which refreshes the list.
 * The listener is static, so one listener is shared by every instance and can be set without an
 * adapter.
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

public class StoreManageAdapter extends BaseAdapter {

    private BindStoreModel bindStoreModel;

    private Context context;

    private ArrayList<MyStoreBean> storeData = new ArrayList<MyStoreBean>();

    private LayoutInflater mInflater;

    private CircleImageView circleImageView;

    private TextView storeName, leadIn;

    private static StoreManageAdapterListener storeManageAdapterListener;

    public static StoreManageAdapterListener getStoreManageAdapterListener() {
        return storeManageAdapterListener;
    }

    public static void setStoreManageAdapterListener(
            StoreManageAdapterListener storeManageAdapterListener) {
        StoreManageAdapter.storeManageAdapterListener = storeManageAdapterListener;
    }

    public StoreManageAdapter(Context context, ArrayList<MyStoreBean> storeData) {
        this.context = context;
        // Keeps the caller's list itself, so later appends through upStoreList also grow the
        // caller's list.
        this.storeData = storeData;
        mInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses recycled rows but looks up the views on every render; the view fields only ever
        // refer to the last row drawn.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_my_store, null);
        }
        circleImageView = (CircleImageView) convertView
                .findViewById(R.id.circle_img_my_store);
        storeName = (TextView) convertView.findViewById(R.id.my_store_name);

        // LogoEnum maps the store's platform value to a drawable resource id.
        circleImageView.setImageResource(LogoEnum
                .getLogoForCorner(storeData.get(position).getPlat_from()));
        // Concatenating with an empty string turns a null name into the text null.
        storeName.setText("" + (storeData.get(position).getShop_name()));

        return convertView;
    }

    public void upStoreList(ArrayList<MyStoreBean> storeBean) {
        // Appends without removing duplicates; two stores shown plus three added gives five rows.
        storeData.addAll(storeBean);
        notifyDataSetChanged();
    }

    public interface StoreManageAdapterListener {
        void getPosition(int position);
    }
}
