/*
 * Backs an ExpandableListView in which each group is one WramParent item and its children are the
 * WarmChild entries in that item's sku_list. Group rows show the item's picture, title and
 * input_str. Child rows show an entry's properties name, limit range and number, and mark the
 * number with a red or yellow dot when it lies outside the limits. Both row kinds reuse
 * convertView through a holder stored in the view's tag. updateList swaps the whole parent list
 * and asks the view to redraw.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.stockwarning.bean.WarmChild;
import com.qualerix.ydbao.ui.activity.stockwarning.bean.WramParent;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WarmExpandListViewAdapter extends BaseExpandableListAdapter {

    private int oldGroupPosition = -1;
    private Context context;
    /**
     * Every callback reads groups straight from this list, so a change made to it elsewhere only
     * shows after notifyDataSetChanged.
     */
    private List<WramParent> parents;
    private ExpandableListView listView;
    public WarmExpandListViewAdapter(List<WramParent> parents, Context context, ExpandableListView listViwe) {
        this.context = context;
        this.parents = parents;
        this.listView=listViwe;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<WarmChild> childList = parents.get(groupPosition).getSku_list();
        return childList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so an id names a row slot rather than a particular child
        // object.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        // The child is fetched directly from the group's sku_list; a null sku_list throws
        // NullPointerException here.
        WarmChild children = parents.get(groupPosition).getSku_list().get(childPosition);
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            // Inflating with a null root means the item layout's own root layout_* attributes get
            // no parent to apply to.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_stock_warning_child_item, null);
            childHolder.guige = (TextView) convertView.findViewById(R.id.guige);
            childHolder.range = (TextView) convertView.findViewById(R.id.range);
            childHolder.kucun = (TextView) convertView.findViewById(R.id.kucun);
            childHolder.tintImageView = (ImageView) convertView.findViewById(R.id.tintImageView);
            //为了提升绘制效率，我们使用ViewHolder模式和Tag参数
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // All three texts are set on every call because a recycled view still shows the previous
        // child's values.
        childHolder.guige.setText("规格:" + children.getProperties_name());
        childHolder.range.setText("正常库存范围:" + children.getLower_limit() + "~" + children.getUpper_limit());
        childHolder.kucun.setText("实际库存:" + children.getNumber());
        // Number and limits are stored as strings and parsed here; a null or non-integer value
        // throws NumberFormatException while the row is drawn.
        int number = Integer.parseInt(children.getNumber());
        int lowerLimit = Integer.parseInt(children.getLower_limit());
        int upperLimit = Integer.parseInt(children.getUpper_limit());
        // For a range of 5~20, a number of 3 goes red, 25 goes yellow, and 5 or 20 falls through
        // to the in-range branch because both bounds are inclusive.
        if (number < lowerLimit) {
            childHolder.tintImageView.setVisibility(View.VISIBLE);
            childHolder.kucun.setVisibility(View.VISIBLE);
            childHolder.tintImageView.setImageResource(R.mipmap.red_round);
            childHolder.kucun.setTextColor(context.getResources().getColor(R.color.text_stock_red));
        } else if (number > upperLimit) {
            childHolder.tintImageView.setVisibility(View.VISIBLE);
            childHolder.kucun.setVisibility(View.VISIBLE);
            childHolder.tintImageView.setImageResource(R.mipmap.yellow_round);
            childHolder.kucun.setTextColor(context.getResources().getColor(R.color.color_ff8a00));
        } else {
            // In-range rows hide both the dot and the actual-stock text; the two out-of-range
            // branches set them visible again, which recycled rows need.
            childHolder.tintImageView.setVisibility(View.GONE);
            childHolder.kucun.setVisibility(View.GONE);
        }
        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty sku_list gives a group that expands to no rows.
        int size = parents.get(groupPosition).getSku_list().size();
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
        ParentViewHolder parentHolder;
        WramParent group = parents.get(groupPosition);
        if (convertView == null) {
            parentHolder = new ParentViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_stock_warning_parent_item, null);
            parentHolder.headImageView = (ImageView) convertView.findViewById(R.id.parentImageView);
            parentHolder.title = (TextView) convertView.findViewById(R.id.title);
            parentHolder.inputStr=(TextView) convertView.findViewById(R.id.inputStr);
            parentHolder.aaallll=convertView.findViewById(R.id.aaallll);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }
        // The first group hides aaallll and every other group shows it; both branches are needed
        // because a recycled view keeps its last visibility.
        if(groupPosition==0){
            parentHolder.aaallll.setVisibility(View.GONE);
        }else {
            parentHolder.aaallll.setVisibility(View.VISIBLE);
        }
        // Universal Image Loader fetches the picture in the background into the reused ImageView,
        // using WARE_ICON_OPTIONS from ImageLoaderUtils.
        ImageLoader.getInstance().displayImage(group.getPic_url(), parentHolder.headImageView, ImageLoaderUtils.WARE_ICON_OPTIONS);
        parentHolder.title.setText(group.getTitle());
        parentHolder.inputStr.setText("货号:"+group.getInput_str());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are declared stable even though they are positions, so after updateList an id refers
        // to whatever item now sits at that position.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's views, looked up once per inflated view.
     */
    class ParentViewHolder {
        TextView title;
        TextView inputStr;
        ImageView headImageView;
        View aaallll;
    }

    class ChildViewHolder {
        TextView guige;
        TextView range;
        TextView kucun;
        ImageView tintImageView;
    }


    public void updateList(List<WramParent> list) {
        // The given list itself is kept, not copied, and later callbacks read it.
        this.parents=list;
        notifyDataSetChanged();
    }

}
