/*
 * Lists suppliers by provider name and shows a letter header above the first row of each sort
 * letter. getView asks getPositionForSection where the row's letter first appears, so the list
 * must already be grouped by letter. In an ungrouped list a letter gets a header only at its first
 * run.
 */
package com.qualerix.ydbao.ui.fragment.reportform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.SupplierModel;

import java.util.List;

/**
 * 供应商列表：按首字母分组，每组第一行显示字母
 */
public class SupplierAdapter extends BaseAdapter {
    private List<SupplierModel> list;
    private final LayoutInflater mInflater;

    public SupplierAdapter(Context context, List<SupplierModel> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void updateListView(List<SupplierModel> list) {
        this.list = list;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_report_supplier, parent, false);
        }
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        String letter = list.get(position).getSortLetters();
        // Example: letters A, A, B give first positions 0, 0, 2, so headers show on rows 0 and 2
        // only. An empty sort-letter string throws here.
        catalog.setVisibility(position == getPositionForSection(letter.charAt(0)) ? View.VISIBLE : View.GONE);
        catalog.setText(letter);
        ((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getProvider());
        return convertView;
    }

    /**
     * 某字母第一次出现的位置，没有则为-1
     */
    public int getPositionForSection(int section) {
        // This is a linear scan from the top, so drawing each row costs one pass over the list.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
