/*
 * Draws one bar per entry, scaled against the largest value, with the entry's name under each bar.
 * value picks which figure is drawn, and subclasses override it to chart another field.
 */
package com.qualerix.ydbao.ui.fragment.reportform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.fragment.reportform.bean.BarDataModel;

import java.util.List;

/**
 * 金额柱状图：每项一根柱，颜色与排行列表一致
 */
public class BarChartMoneyView extends DemoView {
    /**
     * Bar i uses COLORS[i % 5], so colours repeat from the sixth entry onward.
     */
    private static final int[] COLORS = {R.color.barChartColor1, R.color.barChartColor2,
            R.color.barChartColor3, R.color.barChartColor4, R.color.barChartColor5};
    final List<BarDataModel> list;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartMoneyView(Context context, int screenWidth, int screenHeight, List<BarDataModel> list) {
        super(context);
        this.list = list;
    }

    double value(BarDataModel data) {
        return data.getMoney();
    }

    @Override
    public void render(Canvas canvas) {
        double max = 0;
        for (BarDataModel data : list) max = Math.max(max, value(data));
        int n = list.size();
        // 30 pixels are kept under the bars for the names. Example: a height of 330 gives h = 300,
        // and values 50 and 100 with max 100 put the bar tops at 150 and 0. Each bar fills the
        // middle half of its w/n slot. A max of 0 gives flat bars.
        float w = getWidth(), h = getHeight() - 30;
        for (int i = 0; i < n; i++) {
            float left = w * i / n, top = max > 0 ? (float) (h - h * value(list.get(i)) / max) : h;
            paint.setColor(getResources().getColor(COLORS[i % COLORS.length]));
            canvas.drawRect(left + w / n / 4, top, left + w / n * 3 / 4, h, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(24);
            canvas.drawText(list.get(i).getName(), left + 4, h + 26, paint);
        }
    }
}
