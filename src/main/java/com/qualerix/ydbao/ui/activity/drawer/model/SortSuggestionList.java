package com.qualerix.ydbao.ui.activity.drawer.model;

import com.qualerix.ydbao.utils.TimeUtils;

import java.util.Comparator;

/**
 * Description:排序
 */
public class SortSuggestionList implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        SuggestionListModel leftSuggestion = (SuggestionListModel) lhs;
        SuggestionListModel rightSuggestion = (SuggestionListModel) rhs;
        String leftDate = leftSuggestion.getGmtModified();
        String rightDate = rightSuggestion.getGmtModified();
        boolean isBigger = TimeUtils.compare(leftDate, rightDate);
        boolean isSmaller = TimeUtils.compare(rightDate, leftDate);
        // Returns 0 when both directions agree (equal timestamps); otherwise left sorts after right exactly when TimeUtils.compare is true.
        if (isBigger == isSmaller) {
            return 0;
        }
        return isBigger ? 1 : -1;
    }
}
