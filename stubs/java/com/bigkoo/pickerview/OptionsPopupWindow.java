// Stand-in for com.bigkoo.pickerview.OptionsPopupWindow (pickerview 1.x, not served): a bottom popup listing the options; tapping one picks it.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A tap on a plain list dismisses and reports at once, later indexes always 0; the library picks
 * on wheels and reports on its confirm button.
 */
public class OptionsPopupWindow extends PopupWindow {
    private final ListView list;
    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list = (ListView) getContentView();
        list.setBackgroundColor(Color.WHITE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.onOptionsSelect(position, 0, 0);
            }
        });
    }

    public void setPicker(ArrayList<String> options) {
        list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_single_choice, options));
    }

    public void setSelectOptions(int option1) {
        list.setItemChecked(option1, true);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
