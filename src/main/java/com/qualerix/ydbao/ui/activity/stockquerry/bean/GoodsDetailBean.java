/*
 * Holds one SKU row of a product's stock detail as strings, and is Serializable. The stock
 * quantity setter runs its input through StringUtil.formatTosepara1, and the two price setters run
 * theirs through StringUtil.formatTosepara. Their getters therefore return the formatter's output,
 * not the raw value. All other fields, including stock_price_copy, store exactly what they are
 * given. An extra isChecked flag carries each row's selection state alongside the data.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.bean;

import com.qualerix.ydbao.utils.StringUtil;

import java.io.Serializable;

/**
 * 商品详情的Bean类
 */
public class GoodsDetailBean implements Serializable {
    private String outer_id;//商家编码
    private String sku_id;//SKU编号
    private String sku_name;//商品sku名称
    private String num_iid;//商品ID
    private String stock_number;//库存数量
    private String stock_price;//库存金额
    /**
     * Unlike stock_price, this value is stored through a plain setter with no formatting, so it
     * keeps whatever text the caller passes in.
     */
    private String stock_price_copy;//库存金额
    private String avg_purchases_price;//进货均价

    public String getStock_price_copy() {
        return stock_price_copy;
    }

    public void setStock_price_copy(String stock_price_copy) {
        this.stock_price_copy = stock_price_copy;
    }

    public String getOuter_id() {
        return outer_id;
    }

    public void setOuter_id(String outer_id) {
        this.outer_id = outer_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getStock_number() {
        return stock_number;
    }

    public void setStock_number(String stock_number) {
        // The field keeps only the formatted result. Passing a getter's output back into this
        // setter runs it through formatTosepara1 a second time.
        this.stock_number = StringUtil.formatTosepara1(stock_number);
    }

    public String getStock_price() {
        return stock_price;
    }

    public void setStock_price(String stock_price) {
        // Stored already formatted, so getStock_price never returns the unformatted input.
        this.stock_price = StringUtil.formatTosepara(stock_price);
    }

    public String getAvg_purchases_price() {
        return avg_purchases_price;
    }

    public void setAvg_purchases_price(String avg_purchases_price) {
        // Formatted with the same method as stock_price, so both price fields go through identical
        // formatting.
        this.avg_purchases_price = StringUtil.formatTosepara(avg_purchases_price);
    }

    /**
     * A primitive flag, so every new instance starts unselected (false). No setter of the data
     * fields changes it.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
