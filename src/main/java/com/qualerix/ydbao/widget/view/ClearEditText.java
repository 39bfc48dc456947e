package com.qualerix.ydbao.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮(右侧图标，由布局的drawableRight给出)的输入框
 */
public class ClearEditText extends EditText {

    public interface OnDeleteKeyWordListening {
        void deleteKeyWordListening();
    }

    private OnDeleteKeyWordListening onDeleteKeyWordListening;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDeleteKeyWordListening(OnDeleteKeyWordListening listening) {
        onDeleteKeyWordListening = listening;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            if (onDeleteKeyWordListening != null) {
                onDeleteKeyWordListening.deleteKeyWordListening();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
