/*
 * Binds stock query results, each row showing a goods title, an input string, stock value, stock
 * count and a picture loaded through Universal Image Loader. Tapping a row opens
 * GoodsDetailActivity and passes the row's num_iid and the bean itself in the extras. Tapping a
 * row's average-7-days label toggles one popup that all rows share. The popup is built on first
 * use and dropped below the tapped label. updateData replaces the backing list and redraws.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.stockquerry.activity.GoodsDetailActivity;
import com.qualerix.ydbao.ui.activity.stockquerry.bean.StockQuerryBean;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.DensityUtil;

public class StockQuerryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<StockQuerryBean> list = new ArrayList<StockQuerryBean>();
    private Context context;
    /**
     * Created lazily by the first showMore call and reused by every row afterwards.
     */
    private PopupWindow mMorePopupWindow;
    /**
     * This field and the next hold the measured size of the popup content, filled once when the
     * popup is created.
     */
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;

    public StockQuerryAdapter(Context context, List<StockQuerryBean> list) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy.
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
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HandleView handle;
        // View holder pattern: lookups happen once per inflated row, and recycled rows reuse them
        // through the tag.
        if (convertView == null) {
            handle = new HandleView();
            convertView = mInflater.inflate(R.layout.item_stockquerry, null);
            handle.average7Days = (TextView) convertView.findViewById(R.id.average7Days);
            handle.item_fl = (FrameLayout) convertView.findViewById(R.id.item_fl);
            handle.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            handle.goodsMark1 = (TextView) convertView.findViewById(R.id.goodsMark1);
            handle.value1 = (TextView) convertView.findViewById(R.id.value1);
            handle.goodsNum1 = (TextView) convertView.findViewById(R.id.goodsNum1);
            handle.average7Days2 = (TextView) convertView.findViewById(R.id.average7Days2);
            handle.headerIamge = (ImageView) convertView.findViewById(R.id.headerIamge);
            handle.dividerView = convertView.findViewById(R.id.dividerView);
            handle.dividerView1 = convertView.findViewById(R.id.dividerView1);
            convertView.setTag(handle);
        } else {
            handle = (HandleView) convertView.getTag();
        }
        //平均7天入库量布局的单击事件
        handle.average7Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped label is the anchor the popup drops below.
                showMore(handle.average7Days);
            }
        });
        //条目布局的单击事件
        handle.item_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are rebound on every getView, so the captured position matches the
                // row's current item.
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("num_iid", list.get(position).getNum_iid());
                // The cast requires StockQuerryBean to implement Serializable; otherwise the tap
                // fails when the bundle is built.
                bundle.putSerializable("bean", (Serializable) list.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        //设置数据
        StockQuerryBean bean = list.get(position);
        // Data is bound after the listeners, on both new and recycled rows.
        handle.goodsName.setText(bean.getTitle());
        handle.goodsMark1.setText(bean.getInput_str());
        handle.value1.setText(bean.getStock_price());
        handle.goodsNum1.setText(bean.getStock_number());//商品库存
        // The image loader fills the ImageView asynchronously using the shared ware-icon display
        // options.
        ImageLoader.getInstance().displayImage(bean.getPic_url(), handle.headerIamge, ImageLoaderUtils.WARE_ICON_OPTIONS);
        return convertView;
    }
    private class HandleView {
        TextView goodsName;
        TextView goodsMark1;
        TextView value1;
        TextView goodsNum1;
        TextView average7Days;
        TextView average7Days2;
        ImageView headerIamge;
        View dividerView;
        View dividerView1;
        FrameLayout item_fl;
    }

    private void showMore(View view) {

        // Builds the popup only once; later calls go straight to the toggle below.
        if (mMorePopupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = layoutInflater.inflate(R.layout.popwin_showarvenger7day, null, false);
            // The fixed 104 by 39 dp size is converted to pixels, for example about 208 by 78
            // pixels on a screen with density 2.
            mMorePopupWindow = new PopupWindow(contentView, DensityUtil.dip2px(context, 104f), DensityUtil.dip2px(context, 39f));
            // A background is set together with outside-touchable so that a touch outside the
            // popup dismisses it.
            mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setTouchable(true);
            // Measuring with UNSPECIFIED gives the content's natural size independent of the fixed
            // window size.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mShowMorePopupWindowWidth = contentView.getMeasuredWidth();
            mShowMorePopupWindowHeight = contentView.getMeasuredHeight();
            mMorePopupWindow.getContentView();
        }
        // Because the popup is shared, a tap on any row's label while it is open closes it rather
        // than moving it to that row.
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            int offsetX = 0;
            view.getHeight();
            // Drops the popup directly below the anchor, aligned to its left edge with no vertical
            // offset.
            mMorePopupWindow.showAsDropDown(view, offsetX, 0);

        }
    }

    public void updateData(List<StockQuerryBean> data) {
        // Redraws with the new list; positions captured by earlier listeners now refer to this
        // list.
        this.list = data;
        notifyDataSetChanged();
    }
}
