/*
 * Two public static StringBuilders shared across the app, each emptied in place by its own clear
 * method. Their contents persist until cleared.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.enums;

/**
 * 用来删除选中中的item数组
 */
public class DelArr {
    public static StringBuilder sb = new StringBuilder();
    public static StringBuilder sb1 = new StringBuilder();

    /**
     * 清除StringBuilder
     */
    public static void clearSb() {
        // Deleting the whole range empties the builder but keeps the same instance, so any code
        // holding a reference to sb still sees the cleared buffer.
        sb.delete(0, sb.length());
    }

    public static void clearSb1() {
        sb1.delete(0, sb1.length());
    }
}
