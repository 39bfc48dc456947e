/*
 * Binds BarDataModel rows to the detail list under a report chart. Each row's look depends on two
 * static BoltTags settings that are read at bind time. whichChart picks the label pair and how the
 * two figures are formatted: count and money for stock and sales, or profit and a percent rate for
 * statistics. btn_byWhat picks a supplier icon or a goods picture loaded from the row's URL. Rows
 * already on screen keep their old look until they are rebound, for example through updateData.
 */
package com.qualerix.ydbao.ui.fragment.reportform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.fragment.reportform.bean.BarDataModel;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BoltTags;
import com.qualerix.ydbao.ui.fragment.reportform.enums.BtnEnum;
import com.qualerix.ydbao.ui.fragment.reportform.enums.ChartEnum;
import com.qualerix.ydbao.utils.ImageLoaderUtils;
import com.qualerix.ydbao.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class BarChartReportForm_GoodsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<BarDataModel> list;
    private LayoutInflater mInflater;

    public BarChartReportForm_GoodsDetailAdapter(Context context,
                                                 List<BarDataModel> list) {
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
        // Views are found once per inflated row and cached in the tag; recycled rows reuse them,
        // so every field below is set again on each bind.
        if (convertView == null) {
            handleView = new HandleView();
            convertView = mInflater
                    .inflate(R.layout.item_bar_reprot_form_detail_listview, null);
            handleView.image_goods = (ImageView) convertView
                    .findViewById(R.id.report_form_item_left_image_goods);
            handleView.image_supplier = (ImageView) convertView
                    .findViewById(R.id.report_form_item_left_image_supplier);
            handleView.title = (TextView) convertView
                    .findViewById(R.id.good_name);
            handleView.num = (TextView) convertView.findViewById(R.id.red_num);
            handleView.total = (TextView) convertView
                    .findViewById(R.id.red_total);
            handleView.item1 = (TextView) convertView.findViewById(R.id.item1);
            handleView.item2 = (TextView) convertView.findViewById(R.id.item2);
            handleView.allDivider = convertView.findViewById(R.id.allDivider);
            handleView.margin12Dp = convertView.findViewById(R.id.marginLeft12dp);

            convertView.setTag(handleView);
        } else {
            handleView = (HandleView) convertView.getTag();
        }

        // For any other chart the labels and the total are not set here and keep what the recycled
        // row last showed.
        if (BoltTags.whichChart == ChartEnum.STOCKCHART || BoltTags.whichChart == ChartEnum.SALESCHART) {
            setSubItemText(handleView, 0);
        } else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
            setSubItemText(handleView, 1);
        }

        // Exactly one of the two icons is visible; only the goods branch loads a picture.
        if (BoltTags.btn_byWhat == BtnEnum.BY_SUPPLIE) {
            handleView.image_supplier.setVisibility(View.VISIBLE);
            handleView.image_goods.setVisibility(View.GONE);
        } else {
            handleView.image_supplier.setVisibility(View.GONE);
            handleView.image_goods.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(list.get(position).getPic_url(), handleView.image_goods,
                    ImageLoaderUtils.WARE_ICON_OPTIONS);
        }
        // A quantity is shown in plain notation without trailing zeros: "12.0" shows "12". A
        // profit is money and keeps two decimals.
        String numberText = list.get(position).getNumber() + "";
        handleView.num.setText(BoltTags.whichChart == ChartEnum.STATISTICSCHART ? StringUtil.getPoint2(numberText) : plainNumber(numberText));
        if (BoltTags.whichChart == ChartEnum.STOCKCHART || BoltTags.whichChart == ChartEnum.SALESCHART) {
            handleView.total.setText(StringUtil.getPoint2(list.get(position).getMoney() + ""));
        } else if (BoltTags.whichChart == ChartEnum.STATISTICSCHART) {
            // Statistics money is a ratio shown as a percent with two decimals. 0.1234 × 10000 =
            // 1234, split into 12 and 34, shows "12.34%". The product is rounded to the nearest integer.
            double money = list.get(position).getMoney();
            // Math.round returns a long; the cast is exact only while money × 10000 stays within
            // int range, that is |money| below about 214748.
            int intVaule = (int) Math.round(money*10000);
            int WNumber = intVaule / 100;
            int BNumber = intVaule % 100;
            String percent="";
            if (BNumber==0){
                // A remainder of 0 needs no padding: 0.12 gives 1200 and "12.00%", and -0.01 gives
                // -100 and "-1.00%".
                percent = WNumber+".00";
            }else {
                // 小数部分不足两位时补零
                percent = (intVaule < 0 && WNumber == 0 ? "-" : "") + WNumber + "." + (Math.abs(BNumber) < 10 ? "0" : "") + Math.abs(BNumber);
            }
            handleView.total.setText(percent +"%" );
        }
        handleView.title.setText(list.get(position).getName());
        // Both branches are set on every bind because recycled views move between positions; only
        // the final row draws the full-width divider instead of the 12dp indent.
        if (position == list.size() - 1) {// 最后一行
            handleView.allDivider.setVisibility(View.VISIBLE);
            handleView.margin12Dp.setVisibility(View.GONE);
        } else {
            handleView.allDivider.setVisibility(View.GONE);
            handleView.margin12Dp.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Swaps in the new list by reference and rebinds every row, which also picks up any change to
     * the BoltTags settings.
     */
    public void updateData(List<BarDataModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Gives a number's text in plain notation: "12.50" gives "12.5", "1.5E7" gives "15000000", and
     * a zero such as "0.00" gives "0".
     */
    static String plainNumber(String text) {
        try {
            BigDecimal value = new BigDecimal(text);
            return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // NaN (optDouble of a missing or non-numeric field) or Infinity is shown as it is.
            return text;
        }
    }

    /**
     * A which of 0 sets the quantity and amount labels and 1 sets the profit and rate labels; any
     * other value leaves the labels as they are.
     */
    void setSubItemText(HandleView handleView, int which) {
        switch (which) {
            case 0:
                handleView.item1.setText("总数量:");// 在量营进销存统计中，对应的是总数量，和总金额
                handleView.item2.setText("总金额:");
                break;
            case 1:
                handleView.item1.setText("利润:");// 在量营统计中，对应的是利润和利润率
                handleView.item2.setText("利润率:");
                break;
        }
    }

    class HandleView {
        ImageView image_goods;
        ImageView image_supplier;
        TextView title;
        TextView num;
        TextView total;
        TextView item1;
        TextView item2;
        View allDivider;
        View margin12Dp;
    }

}
