/*
 * Binds a list of StockTakeModel records to rows showing item number, SKU number, author, modified
 * time and one of two status labels, and a row tap opens one of two detail screens chosen by
 * status. The static flag decides whether every row shows a delete button. A delete tap starts a
 * row animation and tells the registered stockTakeForAdapter listener at once; the record leaves
 * the shared list only when the animation ends, and the rows are then redrawn. update either
 * adopts a list or appends to the current one.
 */
package com.qualerix.ydbao.ui.activity.stocktake.adapter;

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
import com.qualerix.ydbao.core.model.StockTakeModel;
import com.qualerix.ydbao.ui.activity.stocktake.ListStockTakeActivity;
import com.qualerix.ydbao.ui.activity.stocktake.ListStockTokeActivity;
import com.qualerix.ydbao.utils.StringUtil;

import java.util.ArrayList;

public class StockTakeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<StockTakeModel> mData;
    private Context context;
    /**
     * Static, so every adapter instance shares it; rows pick up a change only when getView binds
     * them again, for example after notifyDataSetChanged.
     */
    public static boolean flag = false;

    private Animation animation;

    public stockTakeForAdapter getListenerForAdapter() {
        return listenerForAdapter;
    }

    public void setListenerForAdapter(stockTakeForAdapter listenerForAdapter) {
        this.listenerForAdapter = listenerForAdapter;
    }

    /**
     * Receives delete events from the row buttons, so it has to be set before a delete button can
     * be tapped.
     */
    private stockTakeForAdapter listenerForAdapter;

    /**
     * Both methods are called from the same delete tap: first with the position, then with the
     * record still stored at that position.
     */
    public interface stockTakeForAdapter {
        public void setupByDeleteListener(int pos);

        public void getDeleteData(StockTakeModel stockTakeModel);

    }

    public StockTakeAdapter(Context context, ArrayList<StockTakeModel> mData) {
        this.context = context;
        // The list is kept by reference, not copied, so deleteItem and update change the caller's
        // list as well.
        this.mData = mData;
        mInflater = LayoutInflater.from(context);

        // deleteItem loads a separate Animation instance for each row, so each row's listener
        // runs at the end of its own animation.
        animation = AnimationUtils.loadAnimation(context, R.anim.push_out);

    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when an earlier record is removed.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        HandleView handleView = null;
        // Rows are recycled: a view is inflated once, its children are cached in a HandleView tag,
        // and later binds skip findViewById.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_stock_take, null);
            handleView = new HandleView();
            view.setTag(handleView);
            handleView.stockTaking = (TextView) view.findViewById(R.id.stock_taking);
            handleView.stockToke = (TextView) view.findViewById(R.id.stock_toke);
            handleView.stockTakeComm = (TextView) view.findViewById(R.id.stock_take_comm);
            handleView.stockTakeCommCode = (TextView) view.findViewById(R.id.stock_take_comm_code);
            handleView.stockTakePerson = (TextView) view.findViewById(R.id.stock_take_person);
            handleView.stockTakeDate = (TextView) view.findViewById(R.id.stock_take_date);
            handleView.stockTakeDelete = (ImageButton) view.findViewById(R.id.stock_take_delete);
            handleView.rlStockTake = (LinearLayout) view.findViewById(R.id.rl_stock_take);
        } else {
            handleView = (HandleView) view.getTag();
        }

        if (flag) {
            handleView.stockTakeDelete.setVisibility(View.VISIBLE);
        } else {
            handleView.stockTakeDelete.setVisibility(View.GONE);
        }
        handleView.stockTakeComm.setText(StringUtil.textIsNull(mData.get(i).getItem_num(), "..."));
        handleView.stockTakeCommCode.setText(StringUtil.textIsNull(mData.get(i).getSku_num(), "..."));
        handleView.stockTakePerson.setText(StringUtil.textIsNull(mData.get(i).getAuthor(), "..."));
        handleView.stockTakeDate.setText(StringUtil.textIsNull(mData.get(i).getGmtModified(), "..."));
        // Only statuses 1 and 2 change the two labels, and only they make a tap open a screen.
        final int temp = mData.get(i).getStatus();
        if (temp == 1) {
            handleView.stockTaking.setVisibility(View.VISIBLE);
            handleView.stockToke.setVisibility(View.INVISIBLE);
        } else if (temp == 2) {
            handleView.stockTaking.setVisibility(View.INVISIBLE);
            handleView.stockToke.setVisibility(View.VISIBLE);
        }
        handleView.rlStockTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // temp is the status read when the row was last bound, so that status picks the
                // target screen.
                if (temp == 1) {
                    Intent intent = new Intent(context, ListStockTakeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "item");
                    bundle.putString("id", mData.get(i).getId());
                    bundle.putInt("status", mData.get(i).getStatus());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (temp == 2) {
                    Intent intent = new Intent(context, ListStockTokeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mData.get(i).getId());
                    bundle.putInt("status", mData.get(i).getStatus());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
        handleView.stockTakeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the animation; the record is removed when it ends, so
                // mData.get(i) on the next lines still returns the tapped record.
                deleteItem(v, i);
                listenerForAdapter.setupByDeleteListener(i);
                listenerForAdapter.getDeleteData(mData.get(i));
            }
        });


        return view;
    }

    //动画效果
    public void deleteItem(View view, final int pos) {
        // The record is captured now and removed as an object at animation end, so the right
        // record goes even if positions shift meanwhile; ArrayList.remove(Object) drops the first
        // element equal to it.
        final StockTakeModel item = mData.get(pos);
        Animation rowAnimation = AnimationUtils.loadAnimation(context, R.anim.push_out);

        rowAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Removes the record captured at click time.
                mData.remove(item);
                // Redraws so the removed record's row disappears and later rows move up one
                // position.
                notifyDataSetChanged();
            }
        });
        view.startAnimation(rowAnimation);
    }


    private class HandleView {
        TextView stockTaking;
        TextView stockToke;
        TextView stockTakeComm;
        TextView stockTakeCommCode;
        TextView stockTakePerson;
        TextView stockTakeDate;
        ImageButton stockTakeDelete;
        LinearLayout rlStockTake;
    }

    public void update(ArrayList<StockTakeModel> mModels) {
        // A null list is replaced by the given one; otherwise the new records are appended, so 10
        // new records after 10 loaded give 20 rows.
        if (mData == null) {
            mData = mModels;
        } else {
            mData.addAll(mModels);
        }
        notifyDataSetChanged();
    }
}
