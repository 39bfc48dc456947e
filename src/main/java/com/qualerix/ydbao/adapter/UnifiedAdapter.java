/*
 * Lists goods with an image, title, quantity and stock count, plus a checkbox shown only while the
 * global Utils.isEdit flag is on. Selection is kept outside the adapter in Utils.unitCheck, keyed
 * by num_iid, and only one item is selected at a time. A tap on a row or its box clears every
 * entry and Utils.unitCheckData, then stores the tapped item's state, sets Utils.counts and
 * Utils.uPosition, tells the static UnifiedCheckListener and redraws. Outside edit mode, taps go
 * to UnifiedUnCheckListener instead, which must be set before such a tap.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.UnifiedListModel;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class UnifiedAdapter extends BaseAdapter {
    private UnifiedAdapter listenerForAdapter;
    private ArrayList<UnifiedListModel> uData = new ArrayList<UnifiedListModel>();
    private Context context;
    private HashMap<String, String> isSelected = new HashMap<String, String>();
    private LayoutInflater mInflater;
    /**
     * Static, so it is shared by every instance; the instance setter replaces it for all of them.
     */
    private static UnifiedCheckListener listener;
    
    public UnifiedCheckListener getListener() {
        return listener;
    }

    public void setListener(UnifiedCheckListener listener) {
        UnifiedAdapter.listener = listener;
    }

    private int count = 0;
    private boolean isEdit = false;

    /**
     * Keeps the caller's list rather than a copy; updateListView swaps in another list the same
     * way.
     */
    public UnifiedAdapter(Context context, ArrayList<UnifiedListModel> adapterData) {
        this.context = context;
        this.uData = adapterData;
        mInflater = LayoutInflater.from(context);
    }

    public void updateListView(ArrayList<UnifiedListModel> uData) {
        this.uData = uData;
        notifyDataSetChanged();
    }

    public HashMap<String, String> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<String, String> isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int getCount() {
        return uData.size();
    }

    @Override
    public Object getItem(int position) {
        return uData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HandleView handleView = null;
        // Views are looked up once per inflated row and reused from the tag afterwards.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_unified, null);
            handleView = new HandleView();
            convertView.setTag(handleView);
            handleView.unifiedCheck = (CheckBox) convertView.findViewById(R.id.ib_unified_check);
            handleView.unifiedImg = (ImageView) convertView.findViewById(R.id.unified_img);
            handleView.unifiedShorterName = (TextView) convertView
                    .findViewById(R.id.unified_shorter_name);
            handleView.unifiedView = (TextView) convertView.findViewById(R.id.unified_view);
            handleView.unifiedName = (TextView) convertView.findViewById(R.id.unified_name);
            handleView.unifiedCommCount = (TextView) convertView
                    .findViewById(R.id.unified_comm_count);
            handleView.unifiedAllInvCount = (TextView) convertView
                    .findViewById(R.id.unified_all_inv_count);
            handleView.item_ll = (RelativeLayout) convertView.findViewById(R.id.uni_item_ll);

            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }

        // Visibility is set on every render from the global flag, so rows already drawn change
        // only when they are drawn again.
        if (Utils.isEdit) {
            handleView.unifiedCheck.setVisibility(View.VISIBLE);
        } else {
            handleView.unifiedCheck.setVisibility(View.GONE);
        }

        UnifiedListModel unifiedListModel = uData.get(position);
        // Bound again on each render, so a recycled view gets listeners for the row it now shows.
        setCheckInformation(handleView, position, unifiedListModel);

        ImageLoader.getInstance().displayImage(uData.get(position).getPic_url(), handleView.unifiedImg,
                ImageLoaderUtils.WARE_ICON_OPTIONS);
        handleView.unifiedName.setText(StringUtil.textIsNull(uData.get(position).getTitle(), "..."));
        handleView.unifiedCommCount.setText(StringUtil.textIsNull(uData.get(position).getNum(), "..."));
        handleView.unifiedAllInvCount.setText(StringUtil.textIsNull(uData.get(position)
                                              .getStock_num(), "..."));

        return convertView;
    }

    private void setCheckInformation(final HandleView handleView, final int position, final UnifiedListModel model) {
        boolean res = false;
        // A missing or false entry counts as unchecked, and an explicit false is then stored, so a
        // newly rendered id gains an entry set to false.
        if (Utils.unitCheck.get(model.getNum_iid()) != null
                && Utils.unitCheck.get(model.getNum_iid()).booleanValue() == true) {
            res = true;
        } else {
            res = false;
            Utils.unitCheck.put(model.getNum_iid(), false);
        }
        handleView.unifiedCheck.setChecked(res);
        // Row taps go to work, which flips the box itself; taps on the box go to work1, since a
        // CheckBox has already flipped itself before its click listener runs.
        handleView.item_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                work(handleView,model,position);

            }
        });
        handleView.unifiedCheck.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                work1(handleView,model,position);     
            }
        });
    }

    private class HandleView {
        CheckBox unifiedCheck;
        ImageView unifiedImg;
        TextView unifiedShorterName;
        TextView unifiedView;
        TextView unifiedName;
        TextView unifiedCommCount;
        TextView unifiedAllInvCount;
        RelativeLayout item_ll;
    }

    /*
     * 复选状态监听
     */
    public interface UnifiedCheckListener {
        // 把checkBox状态通知出去
        void onCheckListener(boolean isChecked, int position, boolean isBatch,UnifiedListModel model);

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    void work(HandleView handleView,UnifiedListModel model,int position){
        
        // Outside edit mode the un-check listener is called without a null check.
        if(Utils.isEdit == false){
            unifiedUnCheckListener.onUnCheckListener();
        }else{
            Utils.uPosition = position;
            // Each key is reset to false and the item map cleared, so after this tap at most one
            // item can be checked; when unitCheck is empty the loop body never runs and
            // unitCheckData keeps its entries.
            for (String key : Utils.unitCheck.keySet()) {
                Utils.unitCheck.put(key, false);
                Utils.unitCheckData.clear();
            }
            if (handleView.unifiedCheck.isChecked()) {
                handleView.unifiedCheck.setChecked(false);
            } else {
                handleView.unifiedCheck.setChecked(true);
            }

            // Example: with item A checked, tapping B's row sets A false, flips B to true, stores
            // B at its position in unitCheckData and sets counts to 1; tapping A's row again
            // instead leaves every entry false and counts at 0, though unitCheckData still holds
            // A.
            Utils.unitCheck.put(model.getNum_iid(),
                    handleView.unifiedCheck.isChecked());
            Utils.unitCheckData.put(position, model);
            boolean isc = Utils.unitCheck.get(model.getNum_iid()).booleanValue();
            if (isc) {
                Utils.counts = 1;
            } else {
                Utils.counts = 0;
            }

            // Both tap handlers pass true as the third argument.
            if (listener != null) {
                listener.onCheckListener(isc, position, true, model);
            } else {
                Log.e("lls", "listener is null");
            }
            
            // Redraws so the other rows' boxes drop the checks cleared above.
            notifyDataSetChanged();
        }
    }
    
    void work1(HandleView handleView,UnifiedListModel model,int position){
        if(Utils.isEdit == false){
            unifiedUnCheckListener.onUnCheckListener();
        }else{
            Utils.uPosition = position;
            for (String key : Utils.unitCheck.keySet()) {
                Utils.unitCheck.put(key, false);
                Utils.unitCheckData.clear();
            }
            // Both branches keep the box as the click left it, so the stored state is the one the
            // user sees.
            if (handleView.unifiedCheck.isChecked() == false) {
                handleView.unifiedCheck.setChecked(false);
            } else {
                handleView.unifiedCheck.setChecked(true);
            }

            Utils.unitCheck.put(model.getNum_iid(),
                    handleView.unifiedCheck.isChecked());
            Utils.unitCheckData.put(position, model);
            boolean isc = Utils.unitCheck.get(model.getNum_iid()).booleanValue();
            if (isc) {
                Utils.counts = 1;
            } else {
                Utils.counts = 0;
            }

            if (listener != null) {
                listener.onCheckListener(isc, position, true, model);
            } else {
                Log.e("lls", "listener is null");
            }
            
            notifyDataSetChanged();
        }
    }
    
    public interface UnifiedUnCheckListener{
        void onUnCheckListener();
    }
    
    /**
     * Set through setUnCheckListener; work and work1 call it when edit mode is off.
     */
    private UnifiedUnCheckListener unifiedUnCheckListener = null;
    
    public void setUnCheckListener(UnifiedUnCheckListener mUnifiedUnCheckListener) {
        unifiedUnCheckListener = mUnifiedUnCheckListener;
    }
}
