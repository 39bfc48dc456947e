/*
 * Builds a horizontal search bar in code from a single-line EditText and a cancel TextView, and
 * calls one static cancel listener when that text is tapped. The listener is shared by every bar,
 * so the last page to register wins. It is dropped when a bar whose context is that same object
 * detaches.
 */
package com.qualerix.ydbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索栏：输入框与“取消”，取消时通知注册的页面
 */
public class SearchBarLayout extends LinearLayout {

    public interface OnCancleListening {
        void CancleListening();
    }

    /**
     * This is static, so one listener serves all bars and outlives any single view.
     */
    private static OnCancleListening onCancleListening;
    private final EditText editor;
    private final TextView cancel;

    public SearchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editor = new EditText(context);
        editor.setSingleLine();
        addView(editor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(24, 0, 24, 0);
        addView(cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancleListening != null) {
                    onCancleListening.CancleListening();
                }
            }
        });
    }

    /**
     * 外层给了点击(订单列表的搜索栏打开搜索页)时，触摸交给外层，不给输入框与取消
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this layout's own handling, so neither child gets
        // it. The parent must be a View, or the cast throws.
        return ((View) getParent()).isClickable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onCancleListening == getContext()) {
            onCancleListening = null;
        }
    }

    public static void setOnCancleTestListening(OnCancleListening listening) {
        onCancleListening = listening;
    }

    public EditText getEditor() {
        return editor;
    }

    /**
     * 显示提示文字的输入框
     */
    public TextView getTextView() {
        // Returns the same EditText as getEditor.
        return editor;
    }
}
