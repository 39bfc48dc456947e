/*
 * Plain ImageView under its own name; only the two-argument constructor used by XML inflation is
 * declared.
 */
package com.qualerix.ydbao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像(此处按普通图片显示)
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
