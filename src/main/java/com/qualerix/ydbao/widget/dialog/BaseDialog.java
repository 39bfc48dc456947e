/*
 * Gives dialogs a common base: the three Dialog constructors pass straight through,
 * setBackgroundFollowParent reshapes the window, and one button callback is stored for callers and
 * subclasses to read back.
 */
package com.qualerix.ydbao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

/**
 * 对话框基类：透明背景、宽度随屏幕，持有按钮回调
 */
public class BaseDialog extends Dialog {

    private EcDialogClickListener dialogClickListener;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 背景透明，宽度铺满父窗口
     */
    protected void setBackgroundFollowParent() {
        // Replacing the theme's window background with a transparent one leaves only the dialog's
        // own layout visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT width with WRAP_CONTENT height stretches the dialog across the screen while
        // its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public EcDialogClickListener getDialogClickListener() {
        return dialogClickListener;
    }

    public void setDialogClickListener(EcDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }
}
