/*
 * Holds one order of the sales order list: its id, pay time, shop, totals and its goods items.
 * SaleOrdersFirstAdapter reads every getter to build a row.
 */
package com.qualerix.ydbao.core.bean;

import java.util.List;

/**
 * 订单列表的一单，含其商品
 */
public class SaleOrdersFirst {
    /**
     * Counts and prices are kept as strings and shown as received, without parsing.
     */
    private String tid, pay_time, shop_name, all_num, all_price;
    /**
     * Goods items of this order; the adapter adds one text line per entry.
     */
    private List<SaleOrdersSecond> secondList;

    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getPay_time() { return pay_time; }
    public void setPay_time(String pay_time) { this.pay_time = pay_time; }
    public String getShop_name() { return shop_name; }
    public void setShop_name(String shop_name) { this.shop_name = shop_name; }
    public String getAll_num() { return all_num; }
    public void setAll_num(String all_num) { this.all_num = all_num; }
    public String getAll_price() { return all_price; }
    public void setAll_price(String all_price) { this.all_price = all_price; }
    public List<SaleOrdersSecond> getSecondList() { return secondList; }
    public void setSecondList(List<SaleOrdersSecond> secondList) { this.secondList = secondList; }
}
