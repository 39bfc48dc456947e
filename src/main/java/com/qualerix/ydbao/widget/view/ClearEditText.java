package com.qualerix.ydbao.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除图标（右侧drawable）的输入框，点击图标清空关键词并通知监听
 */
public class ClearEditText extends EditText {

    private OnDeleteKeyWordListening onDeleteKeyWordListening;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDeleteKeyWordListening(OnDeleteKeyWordListening onDeleteKeyWordListening) {
        this.onDeleteKeyWordListening = onDeleteKeyWordListening;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            if (onDeleteKeyWordListening != null) {
                onDeleteKeyWordListening.deleteKeyWordListening();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDeleteKeyWordListening {
        void deleteKeyWordListening();
    }
}
