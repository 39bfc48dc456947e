/*
 * Text field that empties itself when a finger lifts over its right-hand compound drawable. It
 * tells one registered listener whenever an edit leaves it empty after it held text.
 */
package com.qualerix.ydbao.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索输入框：右侧图标(布局的drawableRight)清空关键字；关键字被删空时通知监听者
 */
public class ClearEditText extends EditText {

    public interface OnDeleteKeyWordListening {
        void deleteKeyWordListening();
    }

    private OnDeleteKeyWordListening onDeleteKeyWordListening;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before > 0 means characters were removed, so this fires only when an edit
                // empties a field that held text, e.g. deleting the last letter of "a"; setting
                // empty text on an empty field does not fire it.
                if (s.length() == 0 && before > 0 && onDeleteKeyWordListening != null) {
                    onDeleteKeyWordListening.deleteKeyWordListening();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnDeleteKeyWordListening(OnDeleteKeyWordListening listening) {
        onDeleteKeyWordListening = listening;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; the hit area starts at width
        // minus total right padding, e.g. width 300 and right padding 48 gives x > 252.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Clearing goes through the watcher above, so a field that held text also notifies the
            // listener; returning true keeps this lift from EditText's own handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
