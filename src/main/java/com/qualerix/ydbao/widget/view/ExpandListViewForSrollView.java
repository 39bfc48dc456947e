/*
 * ExpandableListView that measures itself at the full height of all its rows, whatever height its
 * parent offers.
 */
package com.qualerix.ydbao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 嵌在ScrollView中的ExpandableListView：按全部内容高度测量
 */
public class ExpandListViewForSrollView extends ExpandableListView {

    public ExpandListViewForSrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the shifted size leaves them free;
        // AT_MOST with it lets every row count toward the height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
