/*
 * Lists SKUs in a popup for removal, each with a check button. Rows whose is_main is "1" hide the
 * button, and rows whose is_main is "0" get a shaded background. A click flips the model's state,
 * adjusts count and passes it to SkuRemoveAdapterListener, while setSelectAll writes one state to
 * every model and redraws. Selection lives in the passed-in SkuMainModel objects; the map, keyed
 * by num_iid, supplies the platform and picture.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.InventWareDetailModel;
import com.qualerix.ydbao.core.model.SkuMainModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuRemovePopWindowAdapter extends BaseAdapter {
    private SkuRemoveAdapterListener listener;
    private List<SkuMainModel> mDataList = new ArrayList<SkuMainModel>();
    private Context mContext;
    /**
     * Selected counter, changed by each click and overwritten by setSelectAll.
     */
    private int count = 0;
    private Map<String, InventWareDetailModel> map = new HashMap<String, InventWareDetailModel>();

    public boolean isSelectAll() {
        return isSelectAll;
    }

    /**
     * Set only through setSelectAll; single clicks leave it unchanged.
     */
    private boolean isSelectAll = false;


    /**
     * Writes the same state to every model, including is_main "1" rows whose buttons are hidden,
     * then redraws so every button picks up the new state.
     */
    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        count = 0;
        if (selectAll) {
            count = mDataList.size() - 1;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setState(selectAll);
        }
        notifyDataSetChanged();
    }

    public SkuRemoveAdapterListener getListener() {
        return listener;
    }

    public void setListener(SkuRemoveAdapterListener listener) {
        this.listener = listener;
    }


    /**
     * Keeps the caller's list and map themselves, so state changes show up in the caller's models.
     */
    public SkuRemovePopWindowAdapter(Context mContext, List<SkuMainModel> mDataList, Map<String, InventWareDetailModel> map) {
        this.mDataList = mDataList;
        this.mContext = mContext;
        this.map = map;
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_comm_sku, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        setChildInformtion(itemHolder, position, mDataList.get(position));
        // Getting the background on both branches matters because rows are recycled; getIs_main
        // must not be null.
        if (mDataList.get(position).getIs_main().equals("0")) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.my_store_bg));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }


    private void setChildInformtion(ItemHolder itemHolder, final int position, final SkuMainModel model) {

        // Only the exact value "1" hides the button, and INVISIBLE keeps its space so rows stay
        // aligned. Any other value shows it with activated mirroring state.
        if (model.getIs_main().equals("1"))
            itemHolder.mCheckBox.setVisibility(View.INVISIBLE);
        else {
            itemHolder.mCheckBox.setVisibility(View.VISIBLE);
            if (model.isState())  //select one
                itemHolder.mCheckBox.setActivated(true);
            else      //unSelect
                itemHolder.mCheckBox.setActivated(false);

        }


        // The click toggles the item, counts it, redraws and reports the count. The listener is
        // called only when the count is at least 1, with the count passed as a string.
        itemHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setState(!model.isState());
                count += model.isState() ? 1 : -1;
                notifyDataSetChanged();
                if (listener == null) return;
                if (count >= 1) {
                    listener.onCheckLisenter(true, String.valueOf(count));
                }

            }
        });

        if (StringUtil.isNotBlank(model.getProperties_name())) {
            itemHolder.mSkuDetailTV.setText(model.getProperties_name());
        } else {
            itemHolder.mSkuDetailTV.setText("");
        }
        // Reads map without a null check, so every row's num_iid needs an entry.
        itemHolder.mPlantFormNameTv.setText(LogoEnum.getPlatName(map.get(model.getNum_iid()).getPlat_from()));
        ImageLoader.getInstance().displayImage(map.get(model.getNum_iid()).getPic_url(), itemHolder.mWareIcon, ImageLoaderUtils.WARE_ICON_OPTIONS);


    }

    /**
     * mRemoveNumber carries the current selected count as decimal text, and flag is always true
     * when it is called.
     */
    public static interface SkuRemoveAdapterListener {
        public void onCheckLisenter(boolean flag, String mRemoveNumber);
    }

    /**
     * Caches a row's views in the convertView tag, so recycled rows skip findViewById.
     */
    class ItemHolder {

        private ImageButton mCheckBox;
        private ImageView mWareIcon;
        private TextView mPlantFormNameTv, mShopNameTV, mSkuDetailTV, mSkuNumberTV;

        public ItemHolder(View view) {
            mCheckBox = (ImageButton) view.findViewById(R.id.sku_check);
            mWareIcon = (ImageView) view.findViewById(R.id.sku_circle_img);
            mPlantFormNameTv = (TextView) view.findViewById(R.id.sku_plant_name);
            mShopNameTV = (TextView) view.findViewById(R.id.sku_could_shop_name);
            mSkuDetailTV = (TextView) view.findViewById(R.id.sku_properties_name);
            mSkuNumberTV = (TextView) view.findViewById(R.id.sku_number);
        }
    }
}
