package com.qualerix.ydbao.utils;

import com.qualerix.ydbao.core.model.BindPlatformModel;

import java.util.Comparator;

/**
 * Sorts BindPlatformModel by getNum, highest first. Returns 0 for equal values.
 */
public class Sort_arraylist implements Comparator {
    public int compare(Object o1, Object o2) {
        BindPlatformModel p1 = (BindPlatformModel) o1;
        BindPlatformModel p2 = (BindPlatformModel) o2;
        return p1.getNum() > p2.getNum() ? -1 : (p1.getNum() < p2.getNum() ? 1 : 0);
    }
}
