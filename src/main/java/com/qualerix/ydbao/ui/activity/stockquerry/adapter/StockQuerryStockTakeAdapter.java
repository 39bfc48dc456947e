/*
 * Shows stock-take records as list rows, with the status shown by labels and a delete button
 * toggled by the static flag. Tapping a status 1 row opens StockQuerryListStockTakeActivity with
 * the id, the status, a name of "item" and the whole ListStockTakeModel list. Tapping a status 2
 * row opens ListStockTokeActivity with only the id and status. Delete plays a push-out animation,
 * calls the stockTakeForAdapter listener at once, and removes the record from mData only when the
 * animation ends. update appends further pages to mData.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.StockTakeModel;
import com.qualerix.ydbao.ui.activity.stockquerry.activity.StockQuerryListStockTakeActivity;
import com.qualerix.ydbao.ui.activity.stocktake.ListStockTokeActivity;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.ArrayList;

public class StockQuerryStockTakeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<StockTakeModel> mData;
    private  ArrayList<ListStockTakeModel> data;
    /**
     * Static, so it switches delete buttons for every instance; rows pick up a change only when
     * they are next bound.
     */
    public static  boolean flag=false;
    private Animation animation;



    public stockTakeForAdapter getListenerForAdapter() {
        return listenerForAdapter;
    }

    public void setListenerForAdapter(stockTakeForAdapter listenerForAdapter) {
        this.listenerForAdapter = listenerForAdapter;
    }

    /**
     * Must be set before any delete tap, or the delete click throws a NullPointerException.
     */
    private stockTakeForAdapter listenerForAdapter;

    public StockQuerryStockTakeAdapter(Context context,
                                     ArrayList<StockTakeModel> list,
                                       ArrayList<ListStockTakeModel> data){
        this.context=context;
        mData=list;
        mInflater=LayoutInflater.from(context);
        this.data=data;
        // Each delete loads its own copy of this animation, so rows do not share a listener.
        animation = AnimationUtils.loadAnimation(context, R.anim.push_out);//删除


    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view,  ViewGroup viewGroup) {
        final HandleView handleView;
        if(view==null){
            view=mInflater.inflate(R.layout.list_item_stock_take,null);
            handleView=new HandleView();
            view.setTag(handleView);
            handleView.stockTaking=(TextView)view.findViewById(R.id.stock_taking);
            handleView.stockToke=(TextView)view.findViewById(R.id.stock_toke);
            handleView.stockTakeComm=(TextView)view.findViewById(R.id.stock_take_comm);
            handleView.stockTakeCommCode=(TextView)view.findViewById(R.id.stock_take_comm_code);
            handleView.stockTakePerson=(TextView)view.findViewById(R.id.stock_take_person);
            handleView.stockTakeDate=(TextView)view.findViewById(R.id.stock_take_date);
            handleView.stockTakeDelete=(ImageButton) view.findViewById(R.id.stock_take_delete);
            handleView.rlStockTake= (LinearLayout) view.findViewById(R.id.rl_stock_take);
        }else {
            handleView=(HandleView)view.getTag();
        }
        // Visibility is set on every bind, because a recycled view may carry either state.
        if (flag){
            handleView.stockTakeDelete.setVisibility(View.VISIBLE);
        }else {
            handleView.stockTakeDelete.setVisibility(View.GONE);
        }
        handleView.stockTakeComm.setText(StringUtil.textIsNull(mData.get(i).getItem_num(), "..."));
        handleView.stockTakeCommCode.setText(StringUtil.textIsNull( mData.get(i).getSku_num(), "..."));
        handleView.stockTakePerson.setText(StringUtil.textIsNull(mData.get(i).getAuthor(), "..."));
        handleView.stockTakeDate.setText(StringUtil.textIsNull(mData.get(i).getGmtModified(), "..."));
        // The status is captured at bind time for the click listener. For any status other than 1
        // or 2, neither label is changed and a tap does nothing.
        final int temp= mData.get(i).getStatus();
        if (temp == 1){
            handleView.stockTaking.setVisibility(View.VISIBLE);
            handleView.stockToke.setVisibility(View.INVISIBLE);
        }else if(temp == 2){
            handleView.stockTaking.setVisibility(View.INVISIBLE);
            handleView.stockToke.setVisibility(View.VISIBLE);
        }
        handleView.rlStockTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (temp == 1){
                    Intent intent=new Intent(context, StockQuerryListStockTakeActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("name","item");
                    bundle.putString("id",mData.get(i).getId());
                    bundle.putInt("status",mData.get(i).getStatus());
                    bundle.putSerializable("parentList",data);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if(temp == 2){
                    Intent intent=new Intent(context, ListStockTokeActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",mData.get(i).getId());
                    bundle.putInt("status",mData.get(i).getStatus());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        handleView.stockTakeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs straight after the animation starts, while the record is still
                // in mData, so mData.get(i) still returns the record being deleted.
                deleteItem(view, i);
                listenerForAdapter.setupByDeleteListener(i);
                listenerForAdapter.getDeleteData(mData.get(i));
            }
        });
        return view;
    }
    /**
     * The record is captured by reference before the animation, so the removal at the end targets
     * that object and not whatever then sits at pos.
     */
    public void deleteItem(View view, final int pos){
        final StockTakeModel item = mData.get(pos);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_out);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // remove(Object) drops the first element equal to the captured record, then the
                // list is refreshed.
                mData.remove(item);
                notifyDataSetChanged();
            }
        });

    }
    /** 加载数据 */
    public void update(ArrayList<StockTakeModel> pData) {

        // A null list is replaced by pData itself; otherwise the page is appended, so 10 shown
        // rows plus a page of 10 give 20.
        if( mData == null)
            mData = pData;
        else
            mData.addAll(pData);
        notifyDataSetChanged();

    }

    /**
     * Holds a row's child views in its tag so that recycled rows skip the lookups.
     */
    private  class HandleView{
        TextView stockTaking;
        TextView stockToke;
        TextView stockTakeComm;
        TextView stockTakeCommCode;
        TextView stockTakePerson;
        TextView stockTakeDate;
        ImageButton stockTakeDelete;
        LinearLayout rlStockTake;
    }
    /**
     * Callback for the host screen when a row is deleted: setupByDeleteListener receives the
     * position, and getDeleteData receives the record.
     */
    public interface stockTakeForAdapter {
        public void getDeleteData( StockTakeModel StockTakeModel);
        public void setupByDeleteListener(int i);
    }
}
