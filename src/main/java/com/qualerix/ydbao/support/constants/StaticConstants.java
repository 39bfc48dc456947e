/*
 * Builds lists of QuickEntryModel from the arrays in QuickEntryEnum. The default list copies each
 * default entry, marking it with state 1 and as chosen. The choose list starts from a fresh
 * default list and appends each choosable entry, marking it with state 2 and as not chosen. The
 * Context argument is not read by the shown code.
 */
package com.qualerix.ydbao.support.constants;

import android.content.Context;

import com.qualerix.ydbao.core.enumeration.QuickEntryEnum;
import com.qualerix.ydbao.core.model.QuickEntryModel;

import java.util.ArrayList;

public class StaticConstants {
    /**
     * Fixed id kept as a String so it can be compared with model ids.
     */
    public static final String ADD_QUICK_ENTRY_ID = "10000";

    /**
     * 获取默认的quickEntry数组
     */
    @Deprecated
    public static ArrayList<QuickEntryModel> getHomeQuickEntryArrayList(Context c) {
        // Returns exactly what getDefaultQuickEntryArrayList returns.
        ArrayList<QuickEntryModel> lists = getDefaultQuickEntryArrayList(c);
        return lists;
    }

    public static ArrayList<QuickEntryModel> getChooseQuickEntryArrayList(Context c) {
        // Defaults come first, then choosable entries follow; for example, 3 default and 4
        // choosable enums give 7 models, the first 3 chosen and the last 4 not.
        ArrayList<QuickEntryModel> lists = getDefaultQuickEntryArrayList(c);
        QuickEntryEnum[] quickEntryEnums = QuickEntryEnum.getChooseEntrys();
        for (int i = 0; i < quickEntryEnums.length; i++) {
            // Break rather than continue: the first null ends the loop, so any entries after it
            // are skipped as well.
            if (null == quickEntryEnums[i]) {
                break;
            }
            QuickEntryModel quickEntryModel = new QuickEntryModel();
            quickEntryModel.setId(quickEntryEnums[i].getId());
            // State 2 and hasChoose false mark appended entries apart from defaults, which use 1
            // and true.
            quickEntryModel.setSate(2);
            quickEntryModel.setSortId(quickEntryEnums[i].getSortId());
            // Every entry starts with a count of 0.
            quickEntryModel.setNum(0);
            quickEntryModel.setName(quickEntryEnums[i].getName());
            quickEntryModel.setIconResActivied(quickEntryEnums[i].getPressIcon());
            quickEntryModel.setIconResNormal(quickEntryEnums[i].getNormalIcon());
            quickEntryModel.setHasChoose(false);
            lists.add(quickEntryModel);
        }
        return lists;
    }

    /**
     * 获取默认的quickEntry数组
     */

    public static ArrayList<QuickEntryModel> getDefaultQuickEntryArrayList(Context c) {
        ArrayList<QuickEntryModel> lists = new ArrayList<>();
        QuickEntryEnum[] quickEntryEnums = QuickEntryEnum.getDefaultEntrys();
        for (int i = 0; i < quickEntryEnums.length; i++) {
            // Stops at the first null, so only the entries before it are copied.
            if (null == quickEntryEnums[i]) {
                break;
            }
            QuickEntryModel quickEntryModel = new QuickEntryModel();
            quickEntryModel.setId(quickEntryEnums[i].getId());
            // State 1 marks a default entry.
            quickEntryModel.setSate(1);
            quickEntryModel.setSortId(quickEntryEnums[i].getSortId());
            quickEntryModel.setNum(0);
            quickEntryModel.setName(quickEntryEnums[i].getName());
            quickEntryModel.setIconResActivied(quickEntryEnums[i].getPressIcon());
            quickEntryModel.setIconResNormal(quickEntryEnums[i].getNormalIcon());
            quickEntryModel.setHasChoose(true);
            lists.add(quickEntryModel);
        }
        return lists;
    }

}
