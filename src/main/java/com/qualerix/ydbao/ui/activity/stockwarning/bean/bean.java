/*
 * Declares an empty class with no members.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.bean;

public class bean {}
