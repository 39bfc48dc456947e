package com.qualerix.ydbao.ui.fragment.reportform.enums;

/**
 * 显示的是： 按商品方式还是按进货商方式
 */
public class BtnEnum0 {
	/**
	 * Codes start at 0, with platform and shop in a different order than in BtnEnum.
	 */
	public static int BY_GOODS = 0;//按商品
	public static int BY_SUPPLIE = 1;//按进货商
	public static int BY_PLATFORM = 2;//按平台
	public static int BY_SHOP = 3; //按店铺
}
