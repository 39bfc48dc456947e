/*
 * Carries one gift line of an order detail: input string, item id, price, quantity, title, SKU id,
 * property names and picture link, all as strings with plain accessors.
 */
package com.qualerix.ydbao.ui.activity.salesorder.bean;

/**
 * 订单详情中的赠品
 */
public class PresentList {
    /**
     * prices and quantity are text, so callers must parse them before doing arithmetic, and any
     * field never set stays null.
     */
    private String input_str, num_iid, prices, quantity, title, sku_id, properties_name, pic_url;

    public String getInput_str() { return input_str; }
    public void setInput_str(String input_str) { this.input_str = input_str; }
    public void setNum_iid(String num_iid) { this.num_iid = num_iid; }
    public String getPrices() { return prices; }
    public void setPrices(String prices) { this.prices = prices; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    public String getProperties_name() { return properties_name; }
    public void setProperties_name(String properties_name) { this.properties_name = properties_name; }
    public String getPic_url() { return pic_url; }
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
}
