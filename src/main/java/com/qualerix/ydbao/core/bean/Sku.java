/*
 * Plain holder for one SKU record with six String fields and their getters and setters.
 */
package com.qualerix.ydbao.core.bean;

public class Sku {
    private String properties_name;
    private String sku_id;
    private String num_iid;
    /**
     * All three counts here and below are text, so callers must parse them before arithmetic; a
     * null or non-numeric value fails only at that parse.
     */
    private String num;
    private String stock_num;
    private String check_num;

    public String getProperties_name() {
        return properties_name;
    }

    public void setProperties_name(String properties_name) {
        this.properties_name = properties_name;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public String getCheck_num() {
        return check_num;
    }

    public void setCheck_num(String check_num) {
        this.check_num = check_num;
    }
}
