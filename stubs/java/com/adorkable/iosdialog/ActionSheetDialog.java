// Stand-in for com.adorkable.iosdialog.ActionSheetDialog (not served): a bottom dialog listing the items; tapping one closes it and calls its listener with the item's number from 1.
package com.adorkable.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The color given to addSheetItem is ignored, so every item is drawn in the same blue, and the
 * dialog has no title or cancel row, unlike the library's sheet, which colors each item by it and
 * adds a cancel button.
 */
public class ActionSheetDialog {
    private final Dialog dialog;
    private final LinearLayout items;

    public ActionSheetDialog(Context context) {
        dialog = new Dialog(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        dialog.setContentView(items);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public ActionSheetDialog builder() {
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
        final int which = items.getChildCount() + 1;
        TextView item = new TextView(items.getContext());
        item.setText(name);
        item.setTextColor(0xff037bff);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 30, 0, 30);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public enum SheetItemColor {
        Blue
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
