/*
 * Holds one goods item of an order, with every value kept as a string.
 */
package com.qualerix.ydbao.core.bean;

/**
 * 订单中的一件商品
 */
public class SaleOrdersSecond {
    /**
     * tid appears to link the item to its order's tid in SaleOrdersFirst; only num, title and
     * properties_name have getters, the three that SaleOrdersFirstAdapter reads.
     */
    private String tid, oid, num, price, title, pic_url, outer_id, properties_name;

    public void setTid(String tid) { this.tid = tid; }
    public void setOid(String oid) { this.oid = oid; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public void setPrice(String price) { this.price = price; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
    public void setOuter_id(String outer_id) { this.outer_id = outer_id; }
    public String getProperties_name() { return properties_name; }
    public void setProperties_name(String properties_name) { this.properties_name = properties_name; }
}
