package com.qualerix.ydbao.ui.fragment.reportform.enums;

/**
 * 显示的是： 进货 ， 销售  ， 统计  -------------用来记录显示哪种报表
 */
public class ChartEnum0 {
	/**
	 * Same codes as ChartEnum, but stored in separate non-final fields.
	 */
	public static int STOCKCHART = 0;  //进货
	public static int SALESCHART = 1;  //销售
	public static int STATISTICSCHART = 2; //统计
}
