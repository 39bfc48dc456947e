/*
 * A second global report state shaped like BoltTags, but its grouping default comes from BtnEnum0,
 * where goods is 0 rather than 1; filter names also start as "全部".
 */
package com.qualerix.ydbao.ui.fragment.reportform.enums;

public class BoltTags0 {
	//按商品0 按进货商1 按平台2 按店铺3
	public static int btn_byWhat = BtnEnum0.BY_GOODS;
	public static int whichChart;
	public static String startTime;
	public static String endTime;
	
	public static String SUPPLIER ="全部";
	public static String SHOP = "全部";
	public static String PLATFORM ="全部";

	public static String SUPPLIERId; //供应商
	public static String SHOPId; //店铺
	public static String PLATFORMId;//平台

	public static int BOLT_TIME =  TimeEnum.NEAR_SEVEN_DAY;  //时间筛选
	

}
