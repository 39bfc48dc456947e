/*
 * A ChartView subclass that passes each of the three usual view constructors straight to ChartView
 * and adds no behaviour of its own.
 */
package com.qualerix.ydbao.ui.fragment.reportform.view;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.view.ChartView;

public class DemoView extends ChartView {

    public DemoView(Context context) {
        super(context);
    }

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
