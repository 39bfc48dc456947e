/*
 * A separate copy of TimeEnum's quick-range codes 0 to 4, with its own static TIME_START and
 * TIME_END strings shared across the app.
 */
package com.qualerix.ydbao.ui.fragment.reportform.enums;

public class TimeEnum0{
	//确定查询时间
	public static String TIME_START;
	public static String TIME_END;
	//快捷选择时间 
	public static int NEAR_SEVEN_DAY = 0;
	public static int NEAR_thirty_DAY = 1;
	public static int this_SEVEN_DAY = 2; 
	public static int this_THIRTY_DAY = 3;
	public static int OTHER_DAY = 4; 

}
