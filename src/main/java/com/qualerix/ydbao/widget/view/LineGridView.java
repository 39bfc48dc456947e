/*
 * Plain GridView under its own name; only the XML-inflation constructor is declared, adding no
 * behaviour.
 */
package com.qualerix.ydbao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页功能入口表格
 */
public class LineGridView extends GridView {

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
