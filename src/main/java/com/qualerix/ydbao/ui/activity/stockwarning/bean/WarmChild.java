/*
 * Holds one stock entry of a parent item: its sku_id, properties name, current number, and lower
 * and upper limits, all as strings. WarmExpandListViewAdapter runs number and both limits through
 * Integer.parseInt to choose the row's marker, so these three must hold plain integer text.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.bean;

public class WarmChild {
    private String sku_id;
    private String properties_name;
    private String number;
    private String lower_limit;
    private String upper_limit;

    public String getLower_limit() {
        return lower_limit;
    }

    public void setLower_limit(String lower_limit) {
        this.lower_limit = lower_limit;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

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

    public String getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(String upper_limit) {
        this.upper_limit = upper_limit;
    }
}
