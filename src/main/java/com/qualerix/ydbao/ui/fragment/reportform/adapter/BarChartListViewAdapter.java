/*
 * Binds BarDataModel rows to a ranked list shown beside a bar chart: each row shows the item's
 * name, and the first five rows also get a numbered badge in that rank's chart colour.
 */
package com.qualerix.ydbao.ui.fragment.reportform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.fragment.reportform.bean.BarDataModel;

import java.util.List;

public class BarChartListViewAdapter extends BaseAdapter {

    private Context context;
    private List<BarDataModel> list;
    private LayoutInflater mInflater;

    public BarChartListViewAdapter(Context context, List<BarDataModel> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Inflates a row only when there is no view to recycle, and keeps its two TextViews in a
        // HandleView tag so reused rows skip findViewById.
        if (convertView == null) {
            handleView = new HandleView();
            convertView = mInflater
                    .inflate(R.layout.item_barchart_listview, null);
            handleView.title = (TextView) convertView.findViewById(R.id.goodsName);
            handleView.num = (TextView) convertView.findViewById(R.id.num);

            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }
        handleView.title.setText(list.get(position).getName());
        // Only positions 0–4 have a colour. This switch clears the badge for the sixth row onward.
        switch (position) {
            case 0:
                setNumAndColor(handleView, R.color.barChartColor1, position);
                break;
            case 1:
                setNumAndColor(handleView, R.color.barChartColor2, position);
                break;
            case 2:
                setNumAndColor(handleView, R.color.barChartColor3, position);
                break;
            case 3:
                setNumAndColor(handleView, R.color.barChartColor4, position);
                break;
            case 4:
                setNumAndColor(handleView, R.color.barChartColor5, position);
                break;

            // A recycled row may still carry a badge from rows 0–4, so both the colour and the
            // number are reset here.
            default:
                handleView.num.setBackgroundColor(Color.TRANSPARENT);
                handleView.num.setText("");
                break;
        }

        return convertView;
    }

    /**
     * The badge number is one-based: position 2 shows "3" on the barChartColor3 background.
     */
    private void setNumAndColor(HandleView handleView,int res,int position){
        handleView.num.setBackgroundColor(context.getResources().getColor(res));
        handleView.num.setText((position+1)+"");
    }



    class HandleView {
        TextView title;
        TextView num;

    }

}
