/*
 * Carries one goods line of an order detail: order and item ids, title, input string, quantity,
 * payment, SKU id, picture link and property names, all as strings with plain accessors.
 */
package com.qualerix.ydbao.ui.activity.salesorder.bean;

/**
 * 订单详情中的商品
 */
public class GoodsList {
    /**
     * Numeric values such as num and payment are kept as text, so callers must parse them before
     * doing arithmetic, and any field never set stays null.
     */
    private String tid, num_iid, title, input_str, num, payment, sku_id, pic_url, properties_name;

    public void setTid(String tid) { this.tid = tid; }
    public void setNum_iid(String num_iid) { this.num_iid = num_iid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getInput_str() { return input_str; }
    public void setInput_str(String input_str) { this.input_str = input_str; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getPayment() { return payment; }
    public void setPayment(String payment) { this.payment = payment; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    public String getPic_url() { return pic_url; }
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
    public String getProperties_name() { return properties_name; }
    public void setProperties_name(String properties_name) { this.properties_name = properties_name; }
}
