/*
 * Carries one product row of a stock query result as strings, and is Serializable. Picture URL,
 * title, visit id, product id and input string are stored exactly as given. stock_price passes
 * through StringUtil.formatTosepara and stock_number through StringUtil.formatTosepara1, so their
 * getters return formatted text. This is the same pairing of formatters that GoodsDetailBean uses
 * for its price and count fields.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.bean;

import com.qualerix.ydbao.utils.StringUtil;

import java.io.Serializable;

/**
 * 库存查询的bean
 */
public class StockQuerryBean implements Serializable {
    private String pic_url;
    private String title;
    private String visit_id;
    private String num_iid;
    private String input_str;
    private String stock_price;
    private String stock_number;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getInput_str() {
        return input_str;
    }

    public void setInput_str(String input_str) {
        this.input_str = input_str;
    }

    public String getStock_price() {
        return stock_price;
    }

    public void setStock_price(String stock_price) {
        // The raw argument is not kept; only the formatter's result is stored.
        this.stock_price = StringUtil.formatTosepara(stock_price);
    }

    public String getStock_number() {
        return stock_number;
    }

    public void setStock_number(String stock_number) {
        // Uses the count formatter rather than the price formatter, in line with stock_number in
        // GoodsDetailBean.
        this.stock_number = StringUtil.formatTosepara1(stock_number);
    }
}
