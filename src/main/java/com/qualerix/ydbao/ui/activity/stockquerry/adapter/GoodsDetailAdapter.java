/*
 * Lists the SKU rows of one goods item, each showing its spec name, stock count, stock value and
 * average purchase price, plus a selection icon that can be shown or hidden. Selection lives in
 * each bean's checked flag, so the list itself holds all selection state. A tap on a row toggles
 * that flag only after setClickState(true). It then reports 1 to the shared static listener if
 * every row is checked and 0 otherwise, and redraws. updateData swaps in a new list, and
 * showOrHideImageView switches the icons.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.GoodsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<GoodsDetailBean> list = new ArrayList<GoodsDetailBean>();
    private Context context;
    /**
     * Set only through setClickState; while false, taps on a row change nothing and send no
     * callback.
     */
    private boolean isStockNow;//是否可点击，即是否是定时的库存还是实时的库存
    /**
     * 是否显示图片
     */
    private int isShowImageView = 0;
    /**
     * Static, so one listener serves every instance of this adapter; it must be registered before
     * rows become clickable, because a tap calls it directly.
     */
    static OnTestListening mOnTestListening = null;

    public GoodsDetailAdapter(Context context, List<GoodsDetailBean> list) {
        this.context = context;
        // Keeps the caller's list reference, so checked flags toggled here are visible in that
        // same list.
        this.list = list;
        mInflater = LayoutInflater.from(context);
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
        // Row ids are just positions; they are not stable across updateData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HandleView handle;
        // View holder pattern: views are looked up once per inflated row and reused through the
        // tag on recycled rows.
        if (convertView == null) {
            handle = new HandleView();
            convertView = mInflater.inflate(R.layout.item_detail_goods, null);
            handle.item_fl = (FrameLayout) convertView.findViewById(R.id.item_fl);
            handle.detailGoodsImageView = (ImageView) convertView.findViewById(R.id.detailGoodsImageView);
            handle.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            handle.kcsl = (TextView) convertView.findViewById(R.id.goodsMark1);
            handle.jz = (TextView) convertView.findViewById(R.id.value1);
            handle.pjjhdw = (TextView) convertView.findViewById(R.id.goodsNum1);
            handle.pjrxl = (TextView) convertView.findViewById(R.id.average7Days2);
            convertView.setTag(handle);
        } else {
            handle = (HandleView) convertView.getTag();
        }

        GoodsDetailBean bean = list.get(position);
        handle.goodsName.setText("规格: " + bean.getSku_name());
        handle.kcsl.setText(bean.getStock_number());
        handle.jz.setText(bean.getStock_price());
        handle.pjjhdw.setText(bean.getAvg_purchases_price());
        // The last text field is blanked on every bind, so a recycled row never keeps text from an
        // earlier item.
        handle.pjrxl.setText("");

        boolean isChecked = list.get(position).isChecked();
        // Only the value 1 shows the icon; 0 or any other value hides it.
        if (isShowImageView == 1) {
            handle.detailGoodsImageView.setVisibility(View.VISIBLE);
        } else {
            handle.detailGoodsImageView.setVisibility(View.GONE);
        }

        // The icon image follows the bean's flag even while hidden, so it is already correct when
        // showOrHideImageView(1) reveals it.
        if (isChecked) {
            handle.detailGoodsImageView.setImageResource(R.mipmap.icon_check);
        } else {
            handle.detailGoodsImageView.setImageResource(R.mipmap.round);
        }
        // The listener is set again on every bind, so the captured position always matches the
        // item the recycled row now shows.
        handle.item_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动定时必须点击的是Checkbox，才能将数据改变
                if (isStockNow) {
                    if (list.get(position).isChecked()) {
                        list.get(position).setChecked(false);
                    } else {
                        list.get(position).setChecked(true);
                    }
                    //判断是不是全选状态
                    if (judgeIsSelectedAll()) {
                        // Example: with three rows of which two are checked, tapping the unchecked
                        // one makes all three checked, so the listener receives 1; tapping it
                        // again sends 0.
                        mOnTestListening.TestListening(1);
                    } else {
                        mOnTestListening.TestListening(0);
                    }
                    // Redraw so the tapped row's icon switches between the check and the round
                    // image.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * 显示所有的多选Checkbox
     */
    public void showOrHideImageView(int state) {
        // Stores the mode and redraws so every visible row applies the new visibility.
        isShowImageView = state;
        notifyDataSetChanged();
    }

    /**
     * 全选或全部选
     */
    public void allOrNotAllImageView(int state) {
        notifyDataSetChanged();
    }

    /**
     * 判断子条目是否是全选状态
     */
    private boolean judgeIsSelectedAll() {
        // Stops at the first unchecked bean; an empty list yields true.
        boolean isAll = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isChecked()) {
                isAll = false;
                return isAll;
            }
        }
        return isAll;
    }

    private class HandleView {
        TextView goodsName;
        TextView kcsl;
        TextView jz;
        TextView pjjhdw;
        TextView pjrxl;
        private ImageView detailGoodsImageView;
        private FrameLayout item_fl;
    }

    public void updateData(List<GoodsDetailBean> data) {
        // Replaces the reference, so later taps toggle flags on beans in the new list.
        list = data;
        notifyDataSetChanged();
    }

    //设置条目不可点击
    public void setClickState(boolean isClick) {
        if (isClick) {
            isStockNow = true;
        } else {
            isStockNow = false;
        }

    }

    /**
     * 多选框选择事件监听接口
     */
    public interface OnTestListening {
        void TestListening(int i);
    }

    /**
     * Replaces any earlier listener for all adapters at once.
     */
    public static void setOnTestListening(OnTestListening onTestListening) {
        mOnTestListening = onTestListening;
    }
}
