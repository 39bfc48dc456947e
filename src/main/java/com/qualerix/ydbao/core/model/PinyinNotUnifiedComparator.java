/*
 * Orders NotUnifiedListModel entries by their sort letters, with "#" placed after every other
 * value.
 */
package com.qualerix.ydbao.core.model;

import java.util.Comparator;

public class PinyinNotUnifiedComparator implements Comparator<NotUnifiedListModel> {
    @Override
    public int compare(NotUnifiedListModel t1, NotUnifiedListModel t2) {
        // If exactly one side is "#", that side sorts last; otherwise plain string order applies,
        // so two "#" entries compare equal.
        return t1.getSortLetters().equals("#") != t2.getSortLetters().equals("#") ? (t1.getSortLetters().equals("#") ? 1 : -1)
                : t1.getSortLetters().compareTo(t2.getSortLetters());
    }
}
