/*
 * Builds the fixed five-entry drawer menu: a list of DrawerItem entries with titles read from the
 * Context's string resources, and a parallel array of the Activity class each entry opens. Index i
 * in the list and in the array refer to the same entry, so getActivity and getPosition convert
 * between a clicked position and its target screen.
 */
package com.qualerix.ydbao.ui;

import android.content.Context;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.activity.drawer.AboutUsActivity;
import com.qualerix.ydbao.ui.activity.drawer.ChangePasswordActivity;
import com.qualerix.ydbao.ui.activity.drawer.HistoryVersionActivity;
import com.qualerix.ydbao.ui.activity.drawer.MessageCenterActivity;
import com.qualerix.ydbao.ui.activity.drawer.ProblemReportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer Menu的内容
 * 
 *
 */
public class DrawerMenuContent {
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_ICON  = "icon";

    public static final int DRAWER_MENU_COUNT = 5;

    private List<DrawerItem>            items;
    /**
     * Parallel to items: activities[i] is the screen for items.get(i). New entries must go into
     * both at the same index.
     */
    private Class[]                     activities;

    public DrawerMenuContent(Context context) {
        activities = new Class[5];
        items = new ArrayList<>(DRAWER_MENU_COUNT);

        activities[0] = ChangePasswordActivity.class;
        items.add(new DrawerItem(R.id.menu_change_pass, context.getString(R.string.change_password), R.mipmap.ico_modify_password));
        
        activities[1] = MessageCenterActivity.class;
        items.add(new DrawerItem(R.id.menu_message_center, context.getString(R.string.message_center), R.mipmap.ico_message_center));

        activities[2] = ProblemReportActivity.class;
        items.add(new DrawerItem(R.id.menu_prom_report, context.getString(R.string.prom_report), R.mipmap.ico_feedback));

        activities[3] = HistoryVersionActivity.class;
        items.add(new DrawerItem(R.id.menu_history_version, context.getString(R.string.history_version), R.mipmap.ico_history_version));

        activities[4] = AboutUsActivity.class;
        items.add(new DrawerItem(R.id.menu_about_us, context.getString(R.string.about_us), R.mipmap.ico_about_us));
    }

    public List<DrawerItem> getItems() {
        return items;
    }

    public Class getActivity(int pos) {
        // Out-of-range positions give null instead of throwing. For example, 2 gives
        // ProblemReportActivity, while 5 or -1 gives null.
        return pos >= 0 && pos < activities.length ? activities[pos] : null;
    }

    public int getPosition(Class aClass) {
        // Linear search by equals. A class not in the menu, or null, gives -1; AboutUsActivity
        // gives 4.
        for (int i = 0; i < activities.length; i++)
            if (activities[i].equals(aClass))
                return i;
        return -1;
    }

    public static class DrawerItem {
        public int    id;
        public String title;
        public int    icon;

        /**
         * Private, so entries are created only by DrawerMenuContent. The title is the
         * already-resolved string; id and icon are resource ids.
         */
        private DrawerItem(int id, String title, int icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }
    }
    
}
