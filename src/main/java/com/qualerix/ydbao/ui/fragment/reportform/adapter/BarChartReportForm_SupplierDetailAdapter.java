/*
 * Lays out supplier detail rows. Each row shows its title and its bottom-right total block, hides
 * the total_ll block, and keeps the space of the date while hiding it. The row count follows the
 * list given to the constructor or to sendData, and a null list gives no rows.
 */
package com.qualerix.ydbao.ui.fragment.reportform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;

import java.util.List;

public class BarChartReportForm_SupplierDetailAdapter extends BaseAdapter {

    private Context context;
    private List<Object> list;
    private LayoutInflater mInflater;

    public BarChartReportForm_SupplierDetailAdapter(Context context,
                                                    List<Object> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reports one row per entry in list; the only caller passes null, which gives no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandleView handleView;
        // Views are found once per inflated row and cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            handleView = new HandleView();
            convertView = mInflater
                    .inflate(R.layout.item_kagi_reprot_form_detail_listview, null);
            handleView.image = (ImageView) convertView
                    .findViewById(R.id.popu_image);
            handleView.title = (TextView) convertView
                    .findViewById(R.id.good_name);
            handleView.num = (TextView) convertView.findViewById(R.id.red_num);
            handleView.total = (TextView) convertView
                    .findViewById(R.id.red_total);
            handleView.date = (TextView) convertView
                    .findViewById(R.id.goods_date);
            handleView.totalMoney = (LinearLayout) convertView
                    .findViewById(R.id.total_ll);
            handleView.totalMoney_right_bottom = (LinearLayout) convertView
                    .findViewById(R.id.adfa);

            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }


        // Visibility is set on every bind because a recycled view arrives in whatever state its
        // last row left it.
        handleView.title.setVisibility(View.VISIBLE);
        handleView.totalMoney.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the date still takes up its space and the row layout does
        // not shift.
        handleView.date.setVisibility(View.INVISIBLE);
        handleView.totalMoney_right_bottom.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Replaces the list and redraws every row; because getCount checks for null, passing null
     * empties the list.
     */
    public void sendData(List<Object> list, int byWhat) {
        this.list = list;
        notifyDataSetChanged();
    }

    class HandleView {
        ImageView image;
        TextView title;
        TextView num;
        TextView date;
        TextView total;
        LinearLayout totalMoney;
        LinearLayout totalMoney_right_bottom;
    }

}
