/*
 * Backs a dialog list of stock-take detail rows, each with a name, a count and a checkbox whose
 * state lives in the row's model rather than in the view. The select-all flag is pushed into every
 * model when the adapter is built, when the list is replaced and when setSelectAll is called.
 * After that, single rows can be toggled by the checkbox or by tapping the row. Every render and
 * every toggle reports the checked count to AddSKUCommAdapterListener and the whole list to
 * OnGetDialogCheckedListListening, so both must be set before the list first draws.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 盘点——新增商品adapter
 * 
 */
public class StockTakeDialogAddSKUAdapter extends BaseAdapter {
    /**
     * Starts true, so every row renders checked until setSelectAll(false) is called. Setting the
     * flag copies it into every model in the list.
     */
    private boolean selectAll = true;

    /**
     * 获取全选按钮状态
     * 
     * @return
     */
    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * 更改是否全选标志
     * 
     * @param selectAll
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        applySelectAll();
        // Redraws the visible rows from their models.
        notifyDataSetChanged();
    }

    /**
     * 加载数据集
     */
    private List<ListStockTakeDetailModel> mData = new ArrayList<ListStockTakeDetailModel>();

    private int count = 0;

    /**
     * 上下文Context
     */
    private Context context;

    private HashMap<String, Boolean> mSelect = new HashMap<String, Boolean>();

    /**
     * LayoutInflater
     */
    private LayoutInflater mInflater;
    
    private AddSKUCommAdapterListener listener;

    /**
     * @return the listener
     */
    public AddSKUCommAdapterListener getListener() {
        return listener;
    }

    /**
     * @param listener
     *            the listener to set
     */
    public void setListener(AddSKUCommAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, and marks each of its models checked, so
     * the caller's own model objects change state.
     */
    public StockTakeDialogAddSKUAdapter(Context context, List<ListStockTakeDetailModel> listStockTakeDetailModel) {
        selectAll = true;
        this.context = context;
        mData = listStockTakeDetailModel;
        applySelectAll();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Overwrites each model's checked state with the flag; an empty list leaves nothing to change.
     */
    private void applySelectAll() {
        for (ListStockTakeDetailModel model : mData) {
            model.setChecked(selectAll);
        }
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

        HandleView handleView = null;

        if (convertView == null) {
            // Inflated without a parent; the holder is stored as the tag so a recycled row reuses
            // the views it already looked up.
            convertView = mInflater.inflate(R.layout.list_item_dialog_stock_take_add_sku, null);
            handleView = new HandleView(convertView);
            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }

        // position is captured by the listeners created below, so a recycled view's handlers are
        // rebuilt here to point at the row it now shows.
        final ListStockTakeDetailModel stockTakeDetailModel = mData.get(position);
        handleView.dlgSKUName.setText(stockTakeDetailModel.getProperties_name());
        handleView.dlgInventCount.setText(stockTakeDetailModel.getNum());
        
        
        // Each render shows this model's own checked state, so a choice made on one row is kept.
        handleView.dlgCheck.setOnCheckedChangeListener(null);
        // With the old listener detached, setting the box here cannot write into the model of the
        // row this view showed before.
        if(stockTakeDetailModel.isChecked()){ // 全选
            handleView.dlgCheck.setChecked(true);
            mData.get(position).setChecked(true);
            // Both listeners are called on every render, even when no state changed, and neither
            // is null-checked.
            onGetDialogCheckedListListening.UpdateDataListening(mData);
            getListener().addSKUComm(getCheckedNum());
            
        }else{// 全不选
            handleView.dlgCheck.setChecked(false);
            mData.get(position).setChecked(false);
            onGetDialogCheckedListListening.UpdateDataListening(mData);
            getListener().addSKUComm(getCheckedNum());
        }
        
        handleView.dlgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs for taps on the box and for setChecked calls made while this listener is
                // attached; the model at the captured position takes the new state before the
                // count and the list are reported.
                if (isChecked) {
                    mData.get(position).setChecked(true);
                } else {
                    mData.get(position).setChecked(false);
                }
                listener.addSKUComm(getCheckedNum());
                onGetDialogCheckedListListening.UpdateDataListening(mData);
            }
        });
        
        // Final copy so the click listener below can reach this row's views.
        final HandleView view = handleView;
        // Tapping anywhere on the row flips the box; because the change listener is attached,
        // setChecked also runs it, which stores the same state and reports once before the report
        // below.
        handleView.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.dlgCheck.isChecked()) {
                    mData.get(position).setChecked(false);
                    view.dlgCheck.setChecked(false);
                } else {
                    mData.get(position).setChecked(true);
                    view.dlgCheck.setChecked(true);
                }
                listener.addSKUComm(getCheckedNum());
                onGetDialogCheckedListListening.UpdateDataListening(mData);
            }
        });
        
        // Reports the list again once the row is fully bound.
        onGetDialogCheckedListListening.UpdateDataListening(mData);
        
        return convertView;
    }

    /**
     * 刷新listview数据
     * 
     * @param list
     *            The mData to set.
     */
    public void updateListData(List<ListStockTakeDetailModel> list) {
        // The current select-all flag overrides whatever checked state the new models carried; for
        // example, after setSelectAll(false) every model in the new list starts unchecked.
        mData = list;
        applySelectAll();
        notifyDataSetChanged();
    }

    OnGetDialogCheckedListListening onGetDialogCheckedListListening = null;

    /**
     * Receives the live backing list itself after renders and toggles.
     */
    public interface OnGetDialogCheckedListListening {
        void UpdateDataListening(List<ListStockTakeDetailModel> mDatalist);
    }

    public void setOnGetDialogDataListening(OnGetDialogCheckedListListening monUpdateDataListening) {
        onGetDialogCheckedListListening = monUpdateDataListening;
    }

    /**
     * Holds one row's views so they are found once per inflated view.
     */
    private class HandleView {

        CheckBox dlgCheck;
        TextView dlgSKUName;
        TextView dlgInventCount;
        RelativeLayout rl;

        public HandleView(View convertView) {
            dlgCheck = (CheckBox) convertView.findViewById(R.id.stock_take_detail_add_sku_check);
            dlgSKUName = (TextView) convertView.findViewById(R.id.stock_take_detail_add_sku_name);
            dlgInventCount = (TextView) convertView.findViewById(R.id.stock_take_detail_add_sku_invent_count);
            rl = (RelativeLayout) convertView.findViewById(R.id.item_detail_socket_rl);
        }
    }

    /**
     * Receives the number of checked models after each render or toggle.
     */
    public interface AddSKUCommAdapterListener {
        void addSKUComm(int count);
    }

    /**
     * Counts checked models in one pass; with three models of which two are checked it returns 2,
     * and an empty list gives 0.
     */
    int getCheckedNum() {
        int temp = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                temp++;
            }
        }
        return temp;
    }

    StockTakeDialogAddSKUAdapter dialogRemoveCommBindAdapter;

}
