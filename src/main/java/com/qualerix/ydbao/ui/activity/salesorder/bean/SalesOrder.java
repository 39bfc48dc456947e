/*
 * Holds one sales order row as text fields behind plain getters and setters. Payment and profit
 * differ: their setters pass the value through StringUtil.formatTosepara before storing it, so
 * their getters return the formatted text rather than the raw input, while every other setter
 * stores its argument unchanged.
 */
package com.qualerix.ydbao.ui.activity.salesorder.bean;

import com.qualerix.ydbao.utils.StringUtil;

public class SalesOrder {
    private String shop_name;
    private String status;
    private String tid;
    private String visit_id;
    private String created;
    private String total_num;
    private String payment;
    private String buyer_nick;
    private String self_tag;
    private String profit;
    private String special_id;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        // Only the formatted form is stored; the unformatted payment is not kept anywhere in this
        // object.
        this.payment = StringUtil.formatTosepara(payment);
    }

    public String getBuyer_nick() {
        return buyer_nick;
    }

    public void setBuyer_nick(String buyer_nick) {
        this.buyer_nick = buyer_nick;
    }

    public String getSelf_tag() {
        return self_tag;
    }

    public void setSelf_tag(String self_tag) {
        this.self_tag = self_tag;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        // A null profit throws here. When the text contains a minus sign, its first character is
        // dropped, the rest is formatted and one minus is put back in front, e.g. "-1234" becomes
        // "-" followed by the formatted "1234".
        if (profit.indexOf("-") >= 0) {
            this.profit = "-" + StringUtil.formatTosepara(profit.substring(1, profit.length()));
        } else {
            this.profit = StringUtil.formatTosepara(profit);
        }
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

}
