/*
 * Keeps two global listener slots, one for edit/cancel-edit clicks and one for an input event, so
 * separate screens can reach each other through static setters and getters. Each getter returns
 * the last listener set, or null if none has been set.
 */
package com.qualerix.ydbao.ui.fragment.base;

/**
 * 改变编辑状态
 */
public class ChangeState  {
    /**
     * A single static slot: a new registration replaces the previous listener, and the listener
     * stays referenced until it is replaced.
     */
    private static OnEditInventClickListener onEditInventClickListeners;

    public static void setOnEditInventClickListener(OnEditInventClickListener onEditInventClickListener) {
        ChangeState.onEditInventClickListeners= onEditInventClickListener;
    }

    public static OnEditInventClickListener getOnEditInventClickListener(){
        return onEditInventClickListeners;
    }
    public interface OnEditInventClickListener {
        void onCancelEditInventClick();//取消
        void onEditInventClick();//编辑
    }

    /**
     * Works the same way as the edit slot: one static listener, overwritten by each set call.
     */
    private static OnImputListener sOnImputListener;

    public static void setOnImputListener(OnImputListener onImputListener) {
        ChangeState.sOnImputListener = onImputListener;
    }

    public static OnImputListener getOnImputListener() {
        return sOnImputListener;
    }

    public interface OnImputListener{
        void onImputListener();
    }
}
