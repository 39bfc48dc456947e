/*
 * Feeds an ExpandableListView with two levels built from a list of Parent objects. Each group row
 * shows a product image, a title, an arrow that follows the expanded state and an optional red
 * dot. Each child row shows a Children entry's properties name, its stock count and a checkbox
 * that mirrors its checked flag. Both row kinds reuse recycled views through holder objects kept
 * in the view tag. When a group expands, the adapter collapses the group expanded before it
 * through the ExpandableListView given to the constructor.
 */
package com.qualerix.ydbao.ui.activity.buyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.buyer.model.Children;
import com.qualerix.ydbao.ui.activity.buyer.model.Parent;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description:  采购管理Adapter
 */
public class ExpandListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<Parent> parents;
    /**
     * Used only by onGroupExpanded, to collapse the previously expanded group.
     */
    private ExpandableListView listView;

    /**
     * Keeps the caller's list reference, so edits made to that list show after
     * notifyDataSetChanged.
     */
    public ExpandListViewAdapter(List<Parent> parents, Context context, ExpandableListView listViwe) {
        this.context = context;
        this.parents = parents;
        this.listView = listViwe;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        parents.get(groupPosition).getNum_iid();
        List<Children> list = parents.get(groupPosition).getChildList();
        return list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions inside the group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder cH;
        Children children = parents.get(groupPosition).getChildList().get(childPosition);

        // Inflates and looks up the child views only when there is no recycled row; otherwise the
        // holder saved in the tag gives the same views without another findViewById.
        if (convertView == null) {
            cH = new ChildViewHolder();
            LayoutInflater flater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = flater.inflate(R.layout.item_chile, null);
            cH.standars = (TextView) convertView.findViewById(R.id.standards);
            cH.num = (TextView) convertView.findViewById(R.id.stockNum);
            cH.cb = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(cH);
        } else {
            cH = (ChildViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled row still shows the child it was
        // last bound to; for a stock number of 12 the second line reads "库存数量: 12".
        cH.standars.setText(children.getProperties_name());
        cH.num.setText("库存数量: " +children.getNumber());
        // Both branches are needed: setting only the checked case would leave a recycled row's box
        // ticked for an unchecked child.
        if (children.isChedck()){
         cH.cb.setChecked(true);
        }else {
         cH.cb.setChecked(false);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is empty expands to no rows; getChildList must not return null
        // here or in getChildView.
        int size = parents.get(groupPosition).getChildList().size();
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Parent pentMode = parents.get(groupPosition);
        ParentViewHolder pt;
        if (convertView == null) {
            pt = new ParentViewHolder();
            LayoutInflater flater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = flater.inflate(R.layout.item_parent1, null);
            pt.headImageView = (ImageView) convertView.findViewById(R.id.head_Image);
            pt.title = (TextView) convertView.findViewById(R.id.parent_title);
            pt.rightImageView = (ImageView) convertView.findViewById(R.id.parent_right_imageView);
            pt.redImageView = (ImageView) convertView.findViewById(R.id.red_Point);
            convertView.setTag(pt);
        } else {
            pt = (ParentViewHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(pentMode.getPic_url(), pt.headImageView, ImageLoaderUtils.WARE_ICON_OPTIONS);
        pt.title.setText(pentMode.getTitle());
        if (isExpanded){
            pt.rightImageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.turnbottom));
        }else {
            pt.rightImageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.turnlft));
        }

        // GONE rather than INVISIBLE, so a hidden dot takes no space in the row.
        if (pentMode.isShowRedPoint()){
            pt.redImageView.setVisibility(View.VISIBLE);
        }else {
            pt.redImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the list reference and redraws; from then on every method reads from the new list.
     */
    public void updateList( List<Parent> list){
        this.parents = list;
        notifyDataSetChanged();
    }

    class ParentViewHolder{
        ImageView headImageView;
        TextView title;
        ImageView rightImageView;
        ImageView redImageView;
    }


    class ChildViewHolder{
        TextView standars;
        TextView num;
        CheckBox cb;
    }


    /**
     * Position of the last expanded group; -1 means no group has been expanded yet.
     */
    private int oldGroupPosition = -1;

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);

        // For example, expanding group 0 first collapses nothing and stores 0; expanding group 2
        // next collapses group 0 and stores 2; expanding the stored group again collapses nothing.
        if (oldGroupPosition != -1 && oldGroupPosition != groupPosition) {
            listView.collapseGroup(oldGroupPosition);
        }

        oldGroupPosition = groupPosition;

    }
}
