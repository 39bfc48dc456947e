/*
 * Lists matched products in a dialog with a per-row tick, and reports the ticked count through
 * MatchBindAdapterListener. Ticks live in isSelected, a map from row position (as a decimal
 * string) to "1" or "0", kept apart from the models. The overridden notifyDataSetChanged rebuilds
 * the map when its size no longer matches the list, overwrites every entry with the allSelect
 * value and then reports the count, so any refresh discards single-row ticks. Row taps flip one
 * entry and report the new count without a refresh.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.CouldInvHomeListModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogMatchRepeatCommAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private ArrayList<CouldInvHomeListModel> mList = new ArrayList<CouldInvHomeListModel>();
    /**
     * Null until initHash runs from notifyDataSetChanged or the first getView; countChecked needs
     * every key from "0" to size-1 to be present.
     */
    private HashMap<String, String> isSelected = null;
    /**
     * Defaults to true, so the first refresh ticks every row.
     */
    private boolean allSelect = true;
    DialogMatchRepeatCommAdapter dialogMatchRepeatCommAdapter;
    private MatchBindAdapterListener listener;

    public boolean isAllSelect() {
        return allSelect;
    }

    /**
     * Sets the flag and refreshes, which writes it into every map entry and reports the resulting
     * count: all rows or zero.
     */
    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
        this.notifyDataSetChanged();
    }

    public MatchBindAdapterListener getListener() {
        return listener;
    }

    public void setListener(MatchBindAdapterListener listener) {
        this.listener = listener;
    }

    public HashMap<String, String> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map as given; if its size differs from the list, the next notifyDataSetChanged
     * drops it for a new one.
     */
    public void setIsSelected(HashMap<String, String> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Walks positions 0 to size-1 and counts entries equal to "1"; for example
     * {"0":"1","1":"0","2":"1"} gives 2.
     */
    public int countChecked() {
        int checkedCounts = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (isSelected.get(String.valueOf(i)).equals("1")) {
                checkedCounts++;
            }
        }
        return checkedCounts;
    }

    /**
     * Builds a fresh map with every position ticked, whatever allSelect is; notifyDataSetChanged
     * then overwrites the values.
     */
    private void initHash() {
        isSelected = new HashMap<>();
        for (int i = 0; i < mList.size(); i++) {
            isSelected.put(String.valueOf(i), "1");
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The map is brought in line before super, so rows redrawn after this refresh read entries
        // that match the list size and allSelect.
        if (isSelected == null || isSelected.size() != mList.size()) {
            initHash();
        }
        if (allSelect) {
            for (String key : isSelected.keySet()) {
                isSelected.put(key, "1");
            }
        } else {
            for (String key : isSelected.keySet()) {
                isSelected.put(key, "0");
            }
        }
        super.notifyDataSetChanged();

        // Runs after the overwrite, so the listener gets the count of the rewritten map.
        updateUIByListener();
    }

    private void updateUIByListener() {
        // Whenever a listener is set, it is told the count in both branches, zero included.
        if (countChecked() > 0) {
            if (listener != null) {
                listener.matchBindConfirm(countChecked());
            }
        } else {
            if (listener != null) {
                listener.matchBindConfirm(countChecked());
            }
        }
    }


    public DialogMatchRepeatCommAdapter(Context context,
                                        ArrayList<CouldInvHomeListModel> mList) {
        this.context = context;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through a HandleView in the view tag; the tick and click handler are
     * rebound from the map on each call.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HandleView handleView;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_item_dialog_match_repeat_comm, null);
            handleView = new HandleView();
            handleView
                    .setNormImageView((ImageView) convertView
                            .findViewById(R.id.circle_img_my_comm_dialog1));
            handleView
                    .setPlatName((TextView) convertView
                            .findViewById(R.id.plat_name_dialog1));
            handleView
                    .setPlatNamePic((ImageView) convertView
                            .findViewById(R.id.plat_name_pic_dialog1));
            handleView
                    .setNormName((TextView) convertView
                            .findViewById(R.id.my_comm_name_dialog1));
            handleView
                    .setNormNumber((TextView) convertView
                            .findViewById(R.id.my_comm_number_dialog1));
            handleView
                    .setLlShopName((LinearLayout) convertView
                            .findViewById(R.id.ll_shop_name_dialog1));
            handleView
                    .setCouldShopName((TextView) convertView
                            .findViewById(R.id.could_shop_name_dialog1));
            handleView
                    .setBindCount((TextView) convertView
                            .findViewById(R.id.bind_count_dialog1));
            handleView
                    .setBindColon((TextView) convertView
                            .findViewById(R.id.bind_colon_dialog1));
            handleView
                    .setBindCountPic((ImageView) convertView
                            .findViewById(R.id.bind_count_pic_dialog1));
            handleView
                    .setCb((ImageButton) convertView
                            .findViewById(R.id.cb_box_dialog1));
            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(mList.get(position).getPic_url(), handleView.getNormImageView(), ImageLoaderUtils.WARE_ICON_OPTIONS);
        //自家商品
        handleView.getNormName().setText(StringUtil.textIsNull(mList.get(position).getTitle(), "..."));
        String temp = mList.get(position).getIs_main();
        // "1" shows the bound shop name with the register colour and the related icon, and "0"
        // shows the platform name in the detail colour with the unrelated icon. Any other value
        // leaves these views as the recycled row last set them.
        if (temp.equals("1")) {
            //有被动绑定的情况
            handleView.getPlatNamePic().setVisibility(View.VISIBLE);
            handleView.getPlatName().setVisibility(View.GONE);
            handleView.getLlShopName().setVisibility(View.VISIBLE);
            handleView.getCouldShopName().setText(mList.get(position).getShop_name());

            handleView.getBindCount().setText(StringUtil.textIsNull(mList.get(position).getBind_num(), "..."));
            handleView.getBindCount().setTextColor(context.getResources()
                    .getColor(R.color.font_register));
            handleView.getBindColon().setTextColor(context.getResources()
                    .getColor(R.color.font_register));
            handleView.getBindCountPic().setImageResource(R.mipmap.icon_relate);

        } else if (temp.equals("0")) {
            //没有被动绑定的情况
            handleView.getPlatNamePic().setVisibility(View.GONE);
            handleView.getPlatName().setVisibility(View.VISIBLE);
            handleView.getLlShopName().setVisibility(View.GONE);
            handleView.getPlatName().setText(StringUtil.textIsNull(LogoEnum.getPlatName(mList.get(position).getPlat_from()), "..."));

            handleView.getBindCount().setText(StringUtil.textIsNull(mList.get(position).getBind_num(), "..."));
            handleView.getBindCount().setTextColor(context.getResources()
                    .getColor(R.color.store_detail_font));
            handleView.getBindColon().setTextColor(context.getResources()
                    .getColor(R.color.store_detail_font));
            handleView.getBindCountPic().setImageResource(R.mipmap.icon_no_relate);
        }
        //商品货号
        handleView.getNormNumber().setText(StringUtil.textIsNull(mList.get(position).getOuter_id(), "..."));
        //如果变量为null的处理
        if (isSelected == null || isSelected.size() < 0) {
            initHash();
        }
        // The tick is drawn with the ImageButton's activated state; a missing or blank entry draws
        // as unticked.
        String checked = isSelected.get(String.valueOf(position));
        if (StringUtil.isNotBlank(checked) && checked.equals("1")) {
            handleView.getCb().setActivated(true);
        } else {
            handleView.getCb().setActivated(false);
        }
        // Position travels in the tag, so the click handler reads the row this view currently
        // shows.
        handleView.getCb().setTag(position);
        handleView.getCb().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                // Toggles the drawn state and flips the map entry separately, then reports the
                // count without calling notifyDataSetChanged, which would reset every entry to
                // allSelect. For example, with rows 0 and 1 ticked, tapping row 1 stores "0" under
                // key "1" and reports 1.
                if (handleView.getCb().isActivated()) {
                    handleView.getCb().setActivated(false);
                } else {
                    handleView.getCb().setActivated(true);
                }
                int pos = (Integer) view.getTag();
                isSelected.put(String.valueOf(pos), isSelected.get(String.valueOf(pos)).equals("0") ? "1" : "0");

                updateUIByListener();
            }
        });
        return convertView;
    }

    /**
     * Receives the ticked count after each refresh and each row tap.
     */
    public interface MatchBindAdapterListener {
        /**
         * 待匹配商品列表的点击“匹配”按钮回调方法
         */
        void matchBindConfirm(int count);
    }

    /**
     * Holds one row's views, kept in the row's tag so recycled rows skip the findViewById lookups.
     */
    private class HandleView {
        private ImageView normImageView;
        private TextView platName;
        private ImageView platNamePic;
        private TextView normName;
        private TextView normNumber;
        private LinearLayout llShopName;
        private TextView couldShopName;
        private TextView bindCount;
        private TextView bindColon;
        private ImageView bindCountPic;
        private ImageButton cb;


        public ImageButton getCb() {
            return cb;
        }

        public void setCb(ImageButton cb) {
            this.cb = cb;
        }

        public ImageView getNormImageView() {
            return normImageView;
        }

        public void setNormImageView(ImageView normImageView) {
            this.normImageView = normImageView;
        }

        public TextView getPlatName() {
            return platName;
        }

        public void setPlatName(TextView platName) {
            this.platName = platName;
        }

        public ImageView getPlatNamePic() {
            return platNamePic;
        }

        public void setPlatNamePic(ImageView platNamePic) {
            this.platNamePic = platNamePic;
        }

        public TextView getNormName() {
            return normName;
        }

        public void setNormName(TextView normName) {
            this.normName = normName;
        }

        public TextView getNormNumber() {
            return normNumber;
        }

        public void setNormNumber(TextView normNumber) {
            this.normNumber = normNumber;
        }

        public LinearLayout getLlShopName() {
            return llShopName;
        }

        public void setLlShopName(LinearLayout llShopName) {
            this.llShopName = llShopName;
        }

        public TextView getCouldShopName() {
            return couldShopName;
        }

        public void setCouldShopName(TextView couldShopName) {
            this.couldShopName = couldShopName;
        }

        public TextView getBindCount() {
            return bindCount;
        }

        public void setBindCount(TextView bindCount) {
            this.bindCount = bindCount;
        }

        public TextView getBindColon() {
            return bindColon;
        }

        public void setBindColon(TextView bindColon) {
            this.bindColon = bindColon;
        }

        public ImageView getBindCountPic() {
            return bindCountPic;
        }

        public void setBindCountPic(ImageView bindCountPic) {
            this.bindCountPic = bindCountPic;
        }
    }
}
