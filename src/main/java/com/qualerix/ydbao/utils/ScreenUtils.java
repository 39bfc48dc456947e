/*
 * Declares an empty class with no fields or methods.
 */
package com.qualerix.ydbao.utils;

public class ScreenUtils {
}
