/*
 * Base for popup windows that keeps the creating Context and lets subclasses dim the host window
 * behind them.
 */
package com.qualerix.ydbao.widget.popupwindow.base;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopWindow extends PopupWindow {

    protected Context context;

    public BasePopWindow(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 透明度渐变
     * @param bgAlpha 0~1 0表示完全透明 1表示完全不透明
     */
    protected void backgroundAlpha(float bgAlpha){
        // Requires the Context to be an Activity, or the cast fails; 0.5f makes the window half
        // transparent.
        WindowManager.LayoutParams lp=((Activity)context).getWindow().getAttributes();
        lp.alpha=bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }
}
