/*
 * Shows SKU groups in an expandable list and, while editing is on, lets the user pick SKUs with a
 * check button on each row. Each WareSkuModel is a group whose getSkuLists() entries are
 * SkuMainModel rows, and the shared map, keyed by num_iid, supplies the shop name, platform and
 * picture for headers and rows. A click flips that SKU's state, updates count and sets or clears
 * lockEdit flags on the related groups. It then redraws with notifyDataSetChanged and reports to
 * SkuCheckListener. Rendering reads the state and lockEdit flags, so the lock passes must finish
 * before the redraw.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.enumeration.LogoEnum;
import com.qualerix.ydbao.core.model.InventWareDetailModel;
import com.qualerix.ydbao.core.model.SkuMainModel;
import com.qualerix.ydbao.core.model.WareSkuModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 商品库存规格adapter
 */
public class SkuExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the caller's list itself, so state and lockEdit flags written by clicks land in the
     * caller's models.
     */
    private ArrayList<WareSkuModel> mSkuLists = new ArrayList<>();
    private Context mContext;
    /**
     * Keyed by num_iid and read with no null check, so every row's num_iid, and the num_iid of
     * every unmatched group, needs an entry here.
     */
    private Map<String, InventWareDetailModel> map = new HashMap<>();
    /**
     * Changing this does not redraw; the rows change only after the list is notified.
     */
    private boolean isEditing = false;
    /**
     * Number of SKUs selected through clicks, raised and lowered only by the click handler. States
     * set on the models from outside are not counted.
     */
    private int count = 0;
    private int lastPosition = 0;
    private int lastGroup = 0;
    private SkuCheckListener listener;


    public SkuExpandListViewAdapter(Context mContext, ArrayList<WareSkuModel> mSkuLists, Map<String, InventWareDetailModel> map) {
        this.mContext = mContext;
        this.mSkuLists = mSkuLists;
        this.map = map;
    }

    public SkuCheckListener getListener() {
        return listener;
    }

    public void setListener(SkuCheckListener listener) {
        this.listener = listener;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }


    /**
     * Resets only the counter. Model states and lock flags stay as they are, so the count matches
     * the models only if the caller clears those as well.
     */
    public void init() {
        count = 0;
    }

    @Override
    public int getGroupCount() {
        return mSkuLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSkuLists.get(groupPosition).getSkuLists().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSkuLists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSkuLists.get(groupPosition).getSkuLists().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Flattens to a running index: the sizes of all earlier groups plus childPosition. With group
     * sizes 3 and 2, child 1 of group 1 gets 3 + 1 = 4, so ids do not collide across groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        int pos = 0;
        for (int i = 0; i <= groupPosition; i++) {
            if (i == groupPosition) {
                pos += childPosition;
            } else {
                pos += mSkuLists.get(i).getSkuLists().size();
            }
        }
        return pos;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_comm_sku_head, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHeadInformtion(viewHolder, groupPosition, mSkuLists.get(groupPosition));
        // Set on every bind because recycled header views keep whatever background they had
        // before.
        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        return convertView;
    }

    /**
     * A matched group shows "已关联(n)" in the number view with a cleared store view. An unmatched
     * group shows its shop name from map and "未关联(n)：". Both the tag and the text are coloured to
     * match the case.
     */
    private void setHeadInformtion(ViewHolder viewHolder, int position, WareSkuModel model) {

        if (model.isMatch()) {
            if (StringUtil.isNotBlank(String.valueOf(model.getSkuLists().size())))
                viewHolder.mNumberTV.setText("已关联(" + String.valueOf(model.getSkuLists().size()) + ")");
            else
                viewHolder.mNumberTV.setText("...");
            viewHolder.mStoreTV.setText("");
            viewHolder.mNumberTV.setTextColor(mContext.getResources().getColor(R.color.could_inv_count));
            viewHolder.Tag.setBackgroundColor(mContext.getResources().getColor(R.color.could_inv_count));

        } else {
            // Reads map with the group's own num_iid, which must have an entry.
            if (StringUtil.isNotBlank(map.get(model.getNum_iid()).getShop_name()))
                viewHolder.mStoreTV.setText(map.get(model.getNum_iid()).getShop_name());
            else
                viewHolder.mStoreTV.setText("...");
            if (StringUtil.isNotBlank(String.valueOf(model.getSkuLists().size())))
                viewHolder.mNumberTV.setText("未关联(" + String.valueOf(model.getSkuLists().size()) + ")：");
            viewHolder.Tag.setBackgroundColor(mContext.getResources().getColor(R.color.store_detail_font));
            viewHolder.mNumberTV.setTextColor(mContext.getResources().getColor(R.color.store_detail_font));
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_comm_sku, null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        setChildInformtion(itemHolder, groupPosition, childPosition, mSkuLists.get(groupPosition).getSkuLists().get(childPosition));
        // Only rows in matched groups whose is_main is "0" get the my_store_bg shade. getIs_main
        // must not be null. The else branch resets recycled rows to white.
        if (mSkuLists.get(groupPosition).isMatch() && mSkuLists.get(groupPosition).getSkuLists().get(childPosition).getIs_main().equals("0")) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.my_store_bg));
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void setChildInformtion(final ItemHolder itemHolder, final int group, final int position, SkuMainModel model) {

        // Outside editing the button is GONE and takes no space. Inside editing, a row that is
        // locked on its own is hidden unless its whole group is locked.
        if (isEditing) {
            if (mSkuLists.get(group).isLockEdit()) {//group locked: only the selected item stays visible
                if (model.isState())
                    itemHolder.mCheckBox.setVisibility(View.VISIBLE);
                else
                    itemHolder.mCheckBox.setVisibility(View.INVISIBLE);
            } else {
                if (model.isLockEdit()) {
                    itemHolder.mCheckBox.setVisibility(View.INVISIBLE);
                } else {
                    itemHolder.mCheckBox.setVisibility(View.VISIBLE);
                }
            }
            // Activated mirrors state on both branches so a recycled button does not keep the
            // previous row's look.
            if (model.isState()) {
                itemHolder.mCheckBox.setActivated(true);
            } else {
                itemHolder.mCheckBox.setActivated(false);
            }
        } else
            itemHolder.mCheckBox.setVisibility(View.GONE);

        // A new listener is set on each bind and captures this bind's group and position. It reads
        // the models at click time, not the values seen at bind.
        itemHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A locked group accepts only deselection of an already selected row.
                if (mSkuLists.get(group).isLockEdit() && !mSkuLists.get(group).getSkuLists().get(position).isState()) {
                    return;
                }
                if (mSkuLists.get(group).getSkuLists().get(position).isState()) {  //unselect
                    mSkuLists.get(group).getSkuLists().get(position).setState(false);
                    itemHolder.mCheckBox.setActivated(false);
                    count--;
                    // Deselecting clears this group's lock first; unLockAllHasMatchWare then
                    // rebuilds every lock from the selections that remain.
                    mSkuLists.get(group).setLockEdit(false);
                    unLockAllHasMatchWare(mSkuLists.get(group).getSkuLists().get(position).getNum_iid(), group);


                } else {        //select
                    itemHolder.mCheckBox.setActivated(true);
                    mSkuLists.get(group).getSkuLists().get(position).setState(true);
                    count++;
                    // Locking its own group blocks a second pick in it; lockAllHasMatchWare then
                    // locks the groups tied to it by num_iid.
                    mSkuLists.get(group).setLockEdit(true);
                    lockAllHasMatchWare(mSkuLists.get(group).getSkuLists().get(position).getNum_iid(), group);  //lock other same
                }
                // Redraw runs before the listener so button visibility already reflects the new
                // locks when the callback fires.
                notifyDataSetChanged();
                if (listener == null) return;
                // Exactly one selection reports the group holding it, but only if that group is
                // matched; otherwise, as with zero, neither is reported. More than one reports
                // isOthersSelect.
                if (count == 1) {
                    int selectedGroup = findSelectedGroup();
                    if (selectedGroup >= 0 && mSkuLists.get(selectedGroup).isMatch()) {  //Matched
                        listener.onCheckLisenter(true, selectedGroup, false);
                    } else {
                        listener.onCheckLisenter(false, 0, false);
                    }
                } else if (count > 1) {
                    listener.onCheckLisenter(false, 0, true);
                } else {
                    listener.onCheckLisenter(false, 0, false);
                }


            }
        });

        if (StringUtil.isNotBlank(model.getProperties_name())) {
            itemHolder.mSkuDetailTV.setText(model.getProperties_name());
        } else {
            itemHolder.mSkuDetailTV.setText("");
        }
        // Platform name and picture both come from the map entry for the row's num_iid. The image
        // loader is given the recycled ImageView on each bind.
        itemHolder.mPlantFormNameTv.setText(LogoEnum.getPlatName(map.get(model.getNum_iid()).getPlat_from()));
        ImageLoader.getInstance().displayImage(map.get(model.getNum_iid()).getPic_url(), itemHolder.mWareIcon, ImageLoaderUtils.WARE_ICON_OPTIONS);


    }

    /**
     * Returns the index of the first group, in list order, that has any selected child, or -1 if
     * none do. With only group 2 holding a selected row, it returns 2.
     */
    private int findSelectedGroup() {
        for (int i = 0; i < mSkuLists.size(); i++) {
            for (int m = 0; m < mSkuLists.get(i).getSkuLists().size(); m++) {
                if (mSkuLists.get(i).getSkuLists().get(m).isState()) return i;
            }
        }
        return -1;
    }

    /**
     * Clears every group's lock, then re-locks each group that still holds a selection together
     * with its related groups. The result depends only on current states, not on earlier locks.
     */
    private void unLockAllHasMatchWare(String numId, int group) {
        for (int i = 0; i < mSkuLists.size(); i++) {
            mSkuLists.get(i).setLockEdit(false);
        }


        // re-lock every group that still has a selected item
        for (int i = 0; i < mSkuLists.size(); i++) {  //group father
            if (mSkuLists.get(i).isLockEdit()) continue;
            for (int m = 0; m < mSkuLists.get(i).getSkuLists().size(); m++) {  //group son
                if (mSkuLists.get(i).getSkuLists().get(m).isState()) {
                    mSkuLists.get(i).setLockEdit(true);
                    lockAllHasMatchWare("", i);
                    break;
                }
            }
        }

        // Each group that meets a case triggers its own call, and every call carries the clicked
        // group's index. The click handler reports once more after the redraw.
        if (listener == null) return;
        for (int i = 0; i < mSkuLists.size(); i++) {  //groups
            if (mSkuLists.get(i).isMatch() && count == 1) {
                listener.onCheckLisenter(true, group, false);
            } else if (count >= 2) {
                listener.onCheckLisenter(false, group, true);
            }
        }
    }

    /**
     * For a matched group, it locks other matched groups that share any child num_iid with it, and
     * unmatched groups whose own num_iid equals one of its children's. For an unmatched group, it
     * locks matched groups that have a child with its num_iid. For example, if group 0 is matched
     * with children A and B, and group 1 is unmatched with num_iid B, then group 1 is locked.
     * Locks are only added here, and the group itself and groups already locked are skipped.
     */
    private void lockAllHasMatchWare(String numId, int group) {
        if (mSkuLists.get(group).isMatch()) { //Matched


            for (int i = 0; i < mSkuLists.size(); i++) {  //group father
                if (group == i) continue;
                if (mSkuLists.get(i).isLockEdit()) continue;
                if (mSkuLists.get(i).isMatch()) { //Matched father and son match
                    for (int m = 0; m < mSkuLists.get(i).getSkuLists().size(); m++) {  //group son
                        for (int k = 0; k < mSkuLists.get(group).getSkuLists().size(); k++) {  //group son
                            if (mSkuLists.get(i).getSkuLists().get(m).getNum_iid().equals(mSkuLists.get(group).getSkuLists().get(k).getNum_iid())) {
                                mSkuLists.get(i).setLockEdit(true);
                            }
                        }
                    }
                } else { //father unmatch
                    for (int k = 0; k < mSkuLists.get(group).getSkuLists().size(); k++) {  //group son
                        if (mSkuLists.get(group).getSkuLists().get(k).getNum_iid().equals(mSkuLists.get(i).getNum_iid())) {
                            mSkuLists.get(i).setLockEdit(true);
                        }
                    }
                }
            }
        } else {

            for (int i = 0; i < mSkuLists.size(); i++) {  //group father
                if (group == i) continue;

                if (mSkuLists.get(i).isLockEdit()) continue;
                if (mSkuLists.get(i).isMatch()) {
                    for (int m = 0; m < mSkuLists.get(i).getSkuLists().size(); m++) {   //group son
                        if (mSkuLists.get(i).getSkuLists().get(m).getNum_iid().equals(mSkuLists.get(group).getNum_iid())) {
                            mSkuLists.get(i).setLockEdit(true);
                        }
                    }
                }

            }
        }


    }

    /**
     * flag is true when exactly one SKU is selected in a matched group, and groupPosition is then
     * that group. isOthersSelect is true when more than one is selected.
     */
    public interface SkuCheckListener {
        public void onCheckLisenter(boolean flag, int groupPosition, boolean isOthersSelect);
    }

    /**
     * Caches the header's views in the convertView tag, so recycled headers skip findViewById.
     */
    class ViewHolder {
        public View Tag;
        public TextView mStoreTV;
        public TextView mNumberTV;

        public ViewHolder(View view) {
            Tag = view.findViewById(R.id.sku_head_tag);
            mStoreTV = (TextView) view.findViewById(R.id.sku_head_number);
            mNumberTV = (TextView) view.findViewById(R.id.sku_head_store_name);
        }
    }


    /**
     * Caches a row's views in the convertView tag; the layout and ids are the same as the removal
     * popup's row.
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
