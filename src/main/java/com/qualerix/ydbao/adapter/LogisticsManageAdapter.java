/*
 * Lists logistics companies by name. Tapping a row opens LogisticsDetailsActivity, passing the
 * company's id and name as the extras "id" and "logistics_name". updateListView swaps in a new
 * list and redraws.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.LogisticsListModel;
import com.qualerix.ydbao.ui.activity.home.logistics.LogisticsDetailsActivity;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.ArrayList;

/**
 * 物流管理-----物流公司列表适配器
 */
public class LogisticsManageAdapter extends BaseAdapter {

    /**
     * Used to start the detail screen. It should be an Activity context, since the intent carries
     * no new-task flag.
     */
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<LogisticsListModel> mData=new ArrayList<>();

    public LogisticsManageAdapter(Context context, ArrayList<LogisticsListModel> mData){
        this.context=context;
        this.mData=mData;
        this.mInflater=LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference rather than copying it, then redraws every row.
     */
    public void updateListView(ArrayList<LogisticsListModel> mData){
        this.mData=mData;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.list_item_logistics_manage,null);
            viewHolder.manageToDetail= (RelativeLayout) convertView.findViewById(R.id.rl_manage_to_detail);
            viewHolder.logisticsName= (TextView) convertView.findViewById(R.id.logistics_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // The listener is rebound on each getView with this call's position, so a recycled row
        // opens the company it currently shows.
        viewHolder.manageToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,LogisticsDetailsActivity.class);
                Bundle bundle=new Bundle();
                // These extra keys are the ones the detail screen reads to load the company's
                // outlets.
                bundle.putString("id",mData.get(position).getId());
                bundle.putString("logistics_name",mData.get(position).getLogistics_name());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });



        viewHolder.logisticsName.setText(StringUtil.textIsNull(mData.get(position).getLogistics_name(),"..."));

        return convertView;
    }

    static final class ViewHolder{
        RelativeLayout manageToDetail;
        TextView logisticsName;
    }
}
