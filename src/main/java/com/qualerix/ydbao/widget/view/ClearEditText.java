package com.qualerix.ydbao.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText whose right drawable clears the text and tells the listener.
 */
public class ClearEditText extends EditText {
    private OnDeleteKeyWordListening listening;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            if (listening != null) {
                listening.deleteKeyWordListening();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnDeleteKeyWordListening(OnDeleteKeyWordListening listening) {
        this.listening = listening;
    }

    public interface OnDeleteKeyWordListening {
        void deleteKeyWordListening();
    }
}
