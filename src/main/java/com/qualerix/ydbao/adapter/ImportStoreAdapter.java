/*
 * Lists stores, showing each one's platform corner logo and shop name. Rows with is_deal 1 get a
 * faded logo and hint-colored text, and rows with 0 get a fully opaque logo and title-colored
 * text. The extra toggle view is visible only when the model's state flag is true. The list passed
 * to the constructor is used as given.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.ImportStoreModel;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ImportStoreAdapter extends BaseAdapter {

    /**
     * Static, so one map is shared by every instance of this adapter, and getIsSelected returns
     * that shared map.
     */
    public static HashMap<String,String> isSelected=null;
    private ImportStoreAdapter selectAdapter;
    public HashMap<String, String> getIsSelected() {
        return isSelected;
    }

    private Context context;
    private LayoutInflater mInflater;
    private boolean mAll;
    private ArrayList<ImportStoreModel> mData=new ArrayList<ImportStoreModel>();

    public ImportStoreAdapter(Context context,ArrayList<ImportStoreModel> data){
        this.context=context;
        this.mData=data;
        this.mInflater = LayoutInflater.from(context);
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_store_select_import_popupwindow, null);
        }

        // A holder is created on every call, recycled views included, and stored as the view's
        // tag.
        ViewHolder viewHolder = new ViewHolder(convertView);

        convertView.setTag(viewHolder);
        // Only 0 and 1 are styled. Any other is_deal value leaves the logo and name as a recycled
        // row last showed them.
        int temp = mData.get(i).getIs_deal();
        if(temp==0){
            viewHolder.mStoreIconIv.setImageResource(LogoEnum.getLogoForCorner(mData.get(i).getPlat_from()));
            // mutate gives this view its own drawable state, so the alpha of 255 here or 50 below
            // does not leak into other views that share the same logo resource.
            viewHolder.mStoreIconIv.getDrawable().mutate().setAlpha(255);
            viewHolder.mStoreNameTv.setText(StringUtil.textIsNull(mData.get(i).getShop_name(),"..."));
            viewHolder.mStoreNameTv.setTextColor(context.getResources().getColor(R.color.font_title));
        }
        else if(temp==1){
            viewHolder.mStoreIconIv.setImageResource(LogoEnum.getLogoForCorner(mData.get(i).getPlat_from()));
            viewHolder.mStoreIconIv.getDrawable().mutate().setAlpha(50);
            viewHolder.mStoreNameTv.setText(StringUtil.textIsNull(mData.get(i).getShop_name(),"..."));
            viewHolder.mStoreNameTv.setTextColor(context.getResources().getColor(R.color.font_hint));
        }

        // INVISIBLE rather than GONE keeps the toggle's space, so row layouts stay aligned whether
        // it shows or not.
        if(!mData.get(i).isState()){
            viewHolder.mTogBtn.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.mTogBtn.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
