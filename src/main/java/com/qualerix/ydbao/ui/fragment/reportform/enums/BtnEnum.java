/*
 * Grouping codes 1 to 4; BoltTags.btn_byWhat starts at BY_GOODS.
 */
package com.qualerix.ydbao.ui.fragment.reportform.enums;

/**
 * 显示的是： 按商品方式还是按进货商方式
 */
public class BtnEnum {
	public static int BY_GOODS = 1;
	public static int BY_SUPPLIE = 2;
	public static int BY_SHOP = 3;
	public static int BY_PLATFORM = 4;
}
