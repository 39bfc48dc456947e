/*
 * Keeps at most one progress dialog in a static field. Each show method cancels the current dialog
 * before creating the next, dismissDialog closes and forgets it, and setUpProgress updates the
 * upload bar.
 */
package com.qualerix.ydbao.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProDialog {
    public static ProgressDialog proDialog;
    public static void showDialog(Context context, String content){
        if (context != null){
            if (proDialog != null){
                proDialog.cancel();
            }
            proDialog = ProgressDialog.show(context, null,
                    content, true);
            proDialog.setCanceledOnTouchOutside(false);
            // The only difference from showDialog1 is here: the back key may cancel this dialog.
            proDialog.setCancelable(true);
        }
    }
    /**
     * Same as showDialog, except the dialog cannot be cancelled with the back key.
     */
    public static void showDialog1(Context context, String content){
        if (context != null){
            if (proDialog != null){
                proDialog.cancel();
            }
            proDialog = ProgressDialog.show(context, null,
                    content, true);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.setCancelable(false);
        }
    }
    public static void dismissDialog(){
        // A dialog that is not showing, such as one already cancelled, stays in the field rather
        // than being cleared.
        if (proDialog != null && proDialog.isShowing()){
            proDialog.dismiss();
            proDialog = null;
        }
    }
    public static void uploadDialog(Context context){
        if (context!= null){
            if (proDialog != null){
                proDialog.cancel();
            }
            proDialog = new ProgressDialog(context);
            proDialog.setMessage("上传中...");
            proDialog.setIndeterminate(false);
            proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The horizontal bar starts full, at 100 of the default maximum of 100.
            proDialog.setProgress(100);
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.setCancelable(false);
            proDialog.show();
        }
    }
    /**
     * Requires a dialog to exist, normally one created by uploadDialog.
     */
    public static void setUpProgress(int i){
        proDialog.setProgress(i);
    }
}
