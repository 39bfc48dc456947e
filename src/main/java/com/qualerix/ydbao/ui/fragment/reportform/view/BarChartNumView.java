/*
 * Draws the same bars as BarChartMoneyView but from each entry's number instead of its money, by
 * overriding only value.
 */
package com.qualerix.ydbao.ui.fragment.reportform.view;

import android.content.Context;

import com.qualerix.ydbao.ui.fragment.reportform.bean.BarDataModel;

import java.util.List;

/**
 * 数量柱状图
 */
public class BarChartNumView extends BarChartMoneyView {

    public BarChartNumView(Context context, int screenWidth, int screenHeight, List<BarDataModel> list) {
        super(context, screenWidth, screenHeight, list);
    }

    @Override
    double value(BarDataModel data) {
        return data.getNumber();
    }
}
