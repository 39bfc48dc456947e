/*
 * Orders UnifiedListModel entries by sort letters, with "#" moved behind all letters.
 */
package com.qualerix.ydbao.core.model;

import java.util.Comparator;

public class PinyinUnifiedComparator implements Comparator<UnifiedListModel> {
    @Override
    public int compare(UnifiedListModel t1, UnifiedListModel t2) {
        // Equal letters return 0 before the "#" checks, so for example "#" vs "#" gives 0 and "A"
        // vs "#" gives -1.
        return t1.getSortLetters().equals(t2.getSortLetters()) ? 0
                : t2.getSortLetters().equals("#") ? -1 : t1.getSortLetters().equals("#") ? 1
                : t1.getSortLetters().compareTo(t2.getSortLetters());
    }
}
