/*
 * Holds the detail of one sales order as flat string fields: status and order id, buyer message
 * and nickname, logistics company and send_code, receiver name, mobile and district, and a set of
 * money values (payment, credit_card_fee, postage, cod_fee, taoke_fee, goods_cost, profit,
 * commission_fee). Every field has a plain getter and setter, and nothing is checked or derived,
 * so the object is only as complete as whoever fills it.
 */
package com.qualerix.ydbao.ui.activity.salesorder.bean;

/**
 * 销售订单详情
 */
public class SalesOrderDetail {
    /**
     * All money values are strings and none is computed here, so profit is not derived from
     * payment and the fee fields and may disagree with them, and parsing is up to the reader.
     * Fields never set stay null, which a view must handle before showing them.
     */
    private String status, tid, buyer_message, logistics_company, send_code, buyer_nick, receiver_name, receiver_mobile, receiver_district, payment, credit_card_fee, postage, cod_fee, taoke_fee, goods_cost, profit, commission_fee;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getBuyer_message() { return buyer_message; }
    public void setBuyer_message(String buyer_message) { this.buyer_message = buyer_message; }
    public String getLogistics_company() { return logistics_company; }
    public void setLogistics_company(String logistics_company) { this.logistics_company = logistics_company; }
    public String getSend_code() { return send_code; }
    public void setSend_code(String send_code) { this.send_code = send_code; }
    public String getBuyer_nick() { return buyer_nick; }
    public void setBuyer_nick(String buyer_nick) { this.buyer_nick = buyer_nick; }
    public String getReceiver_name() { return receiver_name; }
    public void setReceiver_name(String receiver_name) { this.receiver_name = receiver_name; }
    public String getReceiver_mobile() { return receiver_mobile; }
    public void setReceiver_mobile(String receiver_mobile) { this.receiver_mobile = receiver_mobile; }
    public String getReceiver_district() { return receiver_district; }
    public void setReceiver_district(String receiver_district) { this.receiver_district = receiver_district; }
    public String getPayment() { return payment; }
    public void setPayment(String payment) { this.payment = payment; }
    public String getCredit_card_fee() { return credit_card_fee; }
    public void setCredit_card_fee(String credit_card_fee) { this.credit_card_fee = credit_card_fee; }
    public String getPostage() { return postage; }
    public void setPostage(String postage) { this.postage = postage; }
    public String getCod_fee() { return cod_fee; }
    public void setCod_fee(String cod_fee) { this.cod_fee = cod_fee; }
    public String getTaoke_fee() { return taoke_fee; }
    public void setTaoke_fee(String taoke_fee) { this.taoke_fee = taoke_fee; }
    public String getGoods_cost() { return goods_cost; }
    public void setGoods_cost(String goods_cost) { this.goods_cost = goods_cost; }
    public String getProfit() { return profit; }
    public void setProfit(String profit) { this.profit = profit; }
    public String getCommission_fee() { return commission_fee; }
    public void setCommission_fee(String commission_fee) { this.commission_fee = commission_fee; }
}
