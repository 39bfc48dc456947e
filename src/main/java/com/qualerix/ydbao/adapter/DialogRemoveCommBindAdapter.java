/*
 * Shows one parent item followed by its child items in a dialog list, and tracks which children
 * are selected. Only child rows get the toggle button. Selection lives in a map keyed by child
 * index as a decimal string, with "1" for selected and "0" for not. setSelectAll and
 * notifyDataSetChanged overwrite every entry, while a tap in getView flips a single entry. After
 * each such change the listener's removeBindConfirm receives the number of entries that are "1".
 * The map is built lazily from the data's child list, with every child selected at first.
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
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.CouldHasChildModel;
import com.qualerix.ydbao.core.model.CouldInvHomeListModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class DialogRemoveCommBindAdapter extends BaseAdapter {
    DialogRemoveCommBindAdapter dialogRemoveCommBindAdapter;

    /**
     * Callbacks to the dialog host; removeBindConfirm is passed the number of selected child rows
     * after each refresh or tap.
     */
    public interface RemoveBindAdapterListener {
       public void selectAllState(boolean result);
       public void removeBindConfirm(int size);
    }

    private Context context;
    private LayoutInflater mInflater;
    private RemoveBindAdapterListener listener;

    public boolean isSelectAll() {
        return selectAll;
    }

    private HashMap<String, String> selects = null;
    /**
     * Starts true, so the first refresh marks all children selected, which matches the default
     * that initHash writes.
     */
    private boolean selectAll = true;

    /**
     * Refreshing is what rewrites the map, so this call resets every child to the new flag. Any
     * single taps made before it are overwritten.
     */
    public void setSelectAll(boolean selectAll){
        this.selectAll = selectAll;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the map when it is absent or its size no longer matches the child count, e.g. 3
        // entries while data now has 4 children. Both data and its child list must be non-null
        // here.
        if (selects == null || selects.size() != data.getChild().size())
            initHash();
        // The flag wins over individual taps: every key is set to "1" or to "0", so a mixed
        // selection made by tapping does not survive a refresh.
        if (selectAll) {
            for (String key : selects.keySet()) {
                selects.put(key, "1");
            }
        } else {
            for (String key : selects.keySet()) {
                selects.put(key, "0");
            }
        }
        super.notifyDataSetChanged();
        // Runs after the base refresh so the listener sees the count that was just written.
        updateUIByListener();
    }

    public RemoveBindAdapterListener getListener() {
        return listener;
    }

    public void setListener(RemoveBindAdapterListener listener) {
        this.listener = listener;
    }

    public HashMap<String, String> getSelecteds() {
        return selects;
    }

    /**
     * The replacement map needs an entry "0" to "n-1" for each child, with values "1" or "0".
     * countChecked looks up each index and calls equals on the value it finds.
     */
    public void setIsSelected(HashMap<String, String> selects){
        this.selects = selects;
    }

    public CouldInvHomeListModel getData() {
        return data;
    }

    /**
     * Does not refresh or touch the map. The map is rebuilt at the next notifyDataSetChanged only
     * if the child count has changed.
     */
    public void setData(CouldInvHomeListModel data) {
       this.data = data;
    }

    private CouldInvHomeListModel data;

    public DialogRemoveCommBindAdapter(Context context, CouldInvHomeListModel data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Walks indexes 0 to size-1 and counts the "1" values. For example, 3 children with {0:"1",
     * 1:"0", 2:"1"} give 2.
     */
    public int countChecked(){
        int checkedCounts = 0;
        for (int i = 0; i < data.getChild().size(); i++) {
            if (selects.get(String.valueOf(i)).equals("1")) {
                checkedCounts++;
            }
        }
        return checkedCounts;
    }

    /**
     * Whether the count is zero or positive, a set listener gets the current count, so it can also
     * disable the confirm action when nothing is selected.
     */
    private void updateUIByListener() {
        if (countChecked() > 0) {
            if (listener != null) {
                listener.removeBindConfirm(countChecked());
            }
        } else if (countChecked() >= 0) {
            if (listener != null) {
                listener.removeBindConfirm(countChecked());
            }
        }
    }

    /**
     * Every child starts selected, with one key per index of the current child list.
     */
    private void initHash() {
        selects = new HashMap<>();
        for (int i = 0; i < data.getChild().size(); i++) {
            selects.put(String.valueOf(i), "1");
        }
    }

    @Override
    public int getCount() {
        // Adds one row for the parent, so 3 children give 4 rows. With no children the count is 0,
        // and the parent row is not shown on its own.
        if (data != null && data.getChild() != null && data.getChild().size() > 0) {
            return data.getChild().size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Row 0 returns the whole parent model; row n returns child n-1.
        return position == 0 ? data : data.getChild().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandleView handleView;
        // Inflates and caches the row views only when there is no recycled view; otherwise it
        // reuses the holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_dialog_remove_comm_bind, null);
            handleView = new HandleView(convertView);
            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }

        final HandleView holderCopy = handleView;

        // Row 0 shows the main item; the following rows show its children
        position = position - 1;
        // After the shift, -1 marks the parent row. It hides the toggle and shows the parent's
        // bind_num, while child rows always show "0".
        if (position == -1) {
            holderCopy.cb.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(data.getPic_url(), holderCopy.normImageView, ImageLoaderUtils.WARE_ICON_OPTIONS);
            holderCopy.normName.setText(StringUtil.textIsNull(data.getTitle(), "..."));
            holderCopy.platNamePic.setVisibility(View.GONE);
            holderCopy.platName.setText(StringUtil.textIsNull(LogoEnum.getPlatName(data.getPlat_from()), "..."));
            holderCopy.couldShopName.setText(StringUtil.textIsNull(data.getShop_name(), "..."));
            holderCopy.bindCount.setText(data.getBind_num());
            holderCopy.bindCount.setTextColor(context.getResources().getColor(R.color.store_detail_font));
            holderCopy.bindColon.setTextColor(context.getResources().getColor(R.color.store_detail_font));
            holderCopy.bindCountPic.setImageResource(R.mipmap.icon_no_relate);
            holderCopy.normNumber.setText(StringUtil.textIsNull(data.getOuter_id(), "..."));
        } else {
            holderCopy.cb.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getChild().get(position).getPic_url(), holderCopy.normImageView, ImageLoaderUtils.WARE_ICON_OPTIONS);
            holderCopy.normName.setText(StringUtil.textIsNull(data.getChild().get(position).getTitle(), "..."));
            holderCopy.platNamePic.setVisibility(View.GONE);
            holderCopy.platName.setText(StringUtil.textIsNull(LogoEnum.getPlatName(data.getChild().get(position).getPlat_from()), "..."));
            holderCopy.couldShopName.setText(StringUtil.textIsNull(data.getChild().get(position).getShop_name(), "..."));
            holderCopy.bindCount.setText("0");
            holderCopy.bindCount.setTextColor(context.getResources().getColor(R.color.store_detail_font));
            holderCopy.bindColon.setTextColor(context.getResources().getColor(R.color.store_detail_font));
            holderCopy.bindCountPic.setImageResource(R.mipmap.icon_no_relate);
            holderCopy.normNumber.setText(StringUtil.textIsNull(data.getChild().get(position).getOuter_id(), "..."));


            // getView can run before any refresh has built the map, so the map is created here on
            // first need.
            if (selects == null)
                initHash();
            String checked = selects.get(String.valueOf(position));

            // The button's activated state shows selection; a missing, blank or "0" value is shown
            // as not selected.
            if (StringUtil.isNotBlank(checked) && checked.equals("1")) {
                holderCopy.cb.setActivated(true);
            } else {
                holderCopy.cb.setActivated(false);
            }

            // The tag is rewritten on every bind, so a recycled button reports the index of the
            // child it currently shows.
            holderCopy.cb.setTag(position);

            holderCopy.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = new Message();
                    // Flips the button's look first; the map entry is flipped separately just
                    // below.
                    if (holderCopy.cb.isActivated()) {
                        holderCopy.cb.setActivated(false);
                    } else {
                        holderCopy.cb.setActivated(true);
                    }
                    int pos = (int) view.getTag();
                    // Turns "0" into "1" and any other value into "0". An entry for pos must
                    // exist, since equals is called on it.
                    selects.put(String.valueOf(pos), selects.get(String.valueOf(pos)).equals("0") ? "1" : "0");

                    for (String key : selects.keySet()) {
                        if (selects.get(key).equals("1")) {
                            if (data.getChild().get(Integer.valueOf(key)).getIs_main().equals("1")) {
                            }
                        }
                    }
                    // Reports the new count without calling notifyDataSetChanged, so the tap is
                    // not wiped out by the selectAll reset.
                    updateUIByListener();

                }
            });


        }

        return convertView;

    }

    /**
     * Holds the row's views so that recycled rows skip the findViewById lookups.
     */
    private class HandleView {
        ImageView normImageView, platNamePic,bindCountPic;
        TextView platName, normName, bindCount, normNumber, couldShopName, bindColon;
        ImageButton cb;

        public HandleView(View convertView) {
            normImageView = (ImageView) convertView.findViewById(R.id.circle_img_my_comm_dialog2);
            platName = (TextView) convertView.findViewById(R.id.plat_name_dialog2);
            platNamePic = (ImageView) convertView.findViewById(R.id.plat_name_pic_dialog2);
            normName = (TextView) convertView.findViewById(R.id.my_comm_name_dialog2);
            normNumber = (TextView) convertView.findViewById(R.id.my_comm_number_dialog2);
            couldShopName = (TextView) convertView.findViewById(R.id.could_shop_name_dialog2);
            bindCount = (TextView) convertView.findViewById(R.id.bind_count_dialog2);
            bindColon = (TextView) convertView.findViewById(R.id.bind_colon_dialog2);
            bindCountPic = (ImageView) convertView.findViewById(R.id.bind_count_pic_dialog2);
            cb = (ImageButton) convertView.findViewById(R.id.cb_box_dialog2);
        }
    }


}
