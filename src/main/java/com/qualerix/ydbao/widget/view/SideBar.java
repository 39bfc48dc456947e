/*
 * Draws 27 index letters, A to Z then #, in equal slots down the view, and maps a finger's height
 * on it to a letter. While the finger is down or moving, that letter goes to the listener and
 * shows in the attached TextView; lifting hides the TextView.
 */
package com.qualerix.ydbao.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slot with its baseline at the slot's bottom; text is capped at
        // 24 px and at 80% of the slot, e.g. height 540 gives 20 px slots and 16 px text.
        float h = (float) getHeight() / LETTERS.length();
        paint.setTextSize(Math.min(24, h * 0.8f));
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, h * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same slots as onDraw: height 540 and y 100 give 100/540*27 = 5, letter F; the cast
        // truncates toward zero, so y just above the top still gives A, and points further out are
        // ignored.
        int i = (int) (event.getY() / getHeight() * LETTERS.length());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // setTextView must be called before any touch, since both branches use textView
            // without a null check; returning true for every event keeps the gesture coming here.
            textView.setVisibility(View.INVISIBLE);
        } else if (i >= 0 && i < LETTERS.length()) {
            String letter = LETTERS.substring(i, i + 1);
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
            textView.setText(letter);
            textView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
