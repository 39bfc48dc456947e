/*
 * Orders SupplierModel entries by sort letters, with "#" always placed last.
 */
package com.qualerix.ydbao.core.model;

import java.util.Comparator;

public class PinyinSupplierComparator implements Comparator<SupplierModel> {
    @Override
    public int compare(SupplierModel t1, SupplierModel t2) {
        // "#" against "#" gives 0, so an all-"#" list keeps its relative order under a stable
        // sort.
        return t1.getSortLetters().equals("#") ? (t2.getSortLetters().equals("#") ? 0 : 1)
                : t2.getSortLetters().equals("#") ? -1
                : t1.getSortLetters().compareTo(t2.getSortLetters());
    }
}
