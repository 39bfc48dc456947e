/*
 * Lists logistics outlets with name, phone and address, plus a delete button that shows only while
 * the static flag is true. A tap on delete starts a push-out animation on the button. It then
 * tells the listener the position and item right away. The item is taken out of the list and the
 * adapter refreshed only when the animation ends.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.LogisticsDetailListModel;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.ArrayList;

/**
 * 物流管理-----物流网点列表适配器
 */
public class LogisticsDetailsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<LogisticsDetailListModel> mDetailListData=new ArrayList<>();
    private LogisticsDetailListModel logisticsDetailListModel;
    private Animation animation;
    /**
     * Must be set before any delete tap, because the click handler calls it without a null check.
     */
    private logisticDetailForAdapter listenerForAdapter;

    public void setListenerForAdapter(logisticDetailForAdapter listenerForAdapter) {
        this.listenerForAdapter = listenerForAdapter;
    }

    public interface logisticDetailForAdapter{
        public void getDeleteData(LogisticsDetailListModel logisticsDetailListModel);
        public void setupByDeleteListener(int position);
    }

    /**
     * Static, so every instance shares it, and setFlag on one adapter changes delete visibility
     * for all of them. The change shows only at the next getView, since setting it does not
     * refresh.
     */
    public static boolean flag=false;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public LogisticsDetailsAdapter(Context context, ArrayList<LogisticsDetailListModel> mDetailListData){
        this.context=context;
        this.mDetailListData=mDetailListData;
        this.mInflater=LayoutInflater.from(context);
        // An Animation object is loaded here; each delete loads its own.
        animation= AnimationUtils.loadAnimation(context, R.anim.push_out);

    }


    @Override
    public int getCount() {
        return mDetailListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetailListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.list_item_logistics_details,null);
            viewHolder.logisticDetailTitle= (TextView) convertView.findViewById(R.id.logistic_detail_title);
            viewHolder.logisticDetailPhone= (TextView) convertView.findViewById(R.id.logistic_detail_phone);
            viewHolder.logisticDetailAddress= (TextView) convertView.findViewById(R.id.logistic_detail_address);
            viewHolder.logisticDetailListDelete= (ImageButton) convertView.findViewById(R.id.logistic_detail_list_delete);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // GONE removes the button's space, so rows are laid out without it outside delete mode.
        if(flag){
            viewHolder.logisticDetailListDelete.setVisibility(View.VISIBLE);
        }else {
            viewHolder.logisticDetailListDelete.setVisibility(View.GONE);
        }

        viewHolder.logisticDetailTitle.setText(StringUtil.textIsNull(mDetailListData.get(position).getNetwork_name(),"..."));
        viewHolder.logisticDetailPhone.setText(StringUtil.textIsNull(mDetailListData.get(position).getPhone(),"..."));
        viewHolder.logisticDetailAddress.setText(StringUtil.textIsNull(mDetailListData.get(position).getAddress(),"..."));

        // A new listener is attached on each bind and captures this bind's position, so recycled
        // rows act on the item they currently show.
        viewHolder.logisticDetailListDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The animation only starts here and removal waits for its end, so both listener
                // calls below still find the tapped item at position.
                deleteItem(view,position);
                listenerForAdapter.setupByDeleteListener(position);
                listenerForAdapter.getDeleteData(mDetailListData.get(position));
            }
        });

        return convertView;
    }

    /**
     * Plays the push-out animation on the tapped view, then removes the item at pos and refreshes.
     * pos must index that item when the delete is tapped.
     */
    public void deleteItem(final View v, final int pos) {
        // Captures the item object now, so the removal at animation end takes this object even if
        // indexes have shifted. remove(Object) drops the first element equal to it.
        final LogisticsDetailListModel item = mDetailListData.get(pos);
        // A fresh animation per delete gives each one its own end listener. The field ends up
        // holding the most recent one.
        animation = AnimationUtils.loadAnimation(context, R.anim.push_out);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            // Removal and refresh happen only after the button finishes its push-out animation.
            public void onAnimationEnd(Animation animation) {
                mDetailListData.remove(item);
                notifyDataSetChanged();
            }
        });
    }



    /**
     * Stores the given list itself rather than a copy, then redraws. Later deletes remove from
     * that same list.
     */
    public void updateList(ArrayList<LogisticsDetailListModel> mData) {
        mDetailListData = mData;
        notifyDataSetChanged();
    }


    static final class ViewHolder {
        TextView logisticDetailTitle,logisticDetailPhone,logisticDetailAddress;
        ImageButton logisticDetailListDelete;
    }
}
