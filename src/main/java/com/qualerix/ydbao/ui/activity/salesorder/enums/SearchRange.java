package com.qualerix.ydbao.ui.activity.salesorder.enums;

/*
 * 记录订单沟通查询功能中，查询范围的变量
 */
public class SearchRange {

    /*
     * 销售单号,购买订单编号
     */
    public static int SALENUMBER = 0;
    /*
     * 查询范围,买家名称
     */
    public static int BUYERNAME = 1;
}
