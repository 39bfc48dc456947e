/*
 * Callback for a dialog button, given the view that was clicked.
 */
package com.qualerix.ydbao.widget.dialog;

import android.view.View;

/**
 * 对话框按钮点击回调
 */
public interface EcDialogClickListener {
    void onClick(View v);
}
