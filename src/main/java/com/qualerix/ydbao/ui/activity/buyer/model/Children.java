/*
 * Holds one purchase line as strings: an uncertain quantity, total price and supplier next to
 * their certain counterparts, plus sku, item, property and id values and a check flag. Because
 * every value is a String, callers must parse them before any arithmetic. It can be serialized and
 * copied with clone. In the copy, fields are shared String instances and the boolean is copied by
 * value, so changes made through setters on the copy leave the original unchanged.
 */
package com.qualerix.ydbao.ui.activity.buyer.model;

import java.io.Serializable;

public class Children implements Serializable, Cloneable {
    private String num_uncertain;//不确定数量
    private String total_price_uncertain;
    /**
     * The supplier has both an id and a name for the uncertain case; the certain supplier name
     * sits here, while its id is further down.
     */
    private String provider_id_uncertain;
    private String provider_name_uncertain;
    private String provider_name_certain;
    private String sku_id;
    private String properties_name;

    /**
     * Selection flag, false for a new object and carried into any clone.
     */
    private boolean isChedck;
    private String num_iid;
    private String number;
    private String outer_id;
    private String id;
    private String num_certain;//确定数量
    private String total_price_certain;//确定成本单价
    private String provider_id_certain;//确定供应商id


    public String getNum_uncertain() {
        return num_uncertain;
    }

    public void setNum_uncertain(String num_uncertain) {
        this.num_uncertain = num_uncertain;
    }

    public String getTotal_price_uncertain() {
        return total_price_uncertain;
    }

    public void setTotal_price_uncertain(String total_price_uncertain) {
        this.total_price_uncertain = total_price_uncertain;
    }

    public String getProvider_id_uncertain() {
        return provider_id_uncertain;
    }

    public void setProvider_id_uncertain(String provider_id_uncertain) {
        this.provider_id_uncertain = provider_id_uncertain;
    }

    public String getProvider_name_uncertain() {
        return provider_name_uncertain;
    }

    public void setProvider_name_uncertain(String provider_name_uncertain) {
        this.provider_name_uncertain = provider_name_uncertain;
    }

    public String getProvider_name_certain() {
        return provider_name_certain;
    }

    public void setProvider_name_certain(String provider_name_certain) {
        this.provider_name_certain = provider_name_certain;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getProperties_name() {
        return properties_name;
    }

    public void setProperties_name(String properties_name) {
        this.properties_name = properties_name;
    }

    public boolean isChedck() {
        return isChedck;
    }

    public void setChedck(boolean chedck) {
        isChedck = chedck;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOuter_id() {
        return outer_id;
    }

    public void setOuter_id(String outer_id) {
        this.outer_id = outer_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum_certain() {
        return num_certain;
    }

    public void setNum_certain(String num_certain) {
        this.num_certain = num_certain;
    }

    public String getTotal_price_certain() {
        return total_price_certain;
    }

    public void setTotal_price_certain(String total_price_certain) {
        this.total_price_certain = total_price_certain;
    }

    public String getProvider_id_certain() {
        return provider_id_certain;
    }

    public void setProvider_id_certain(String provider_id_certain) {
        this.provider_id_certain = provider_id_certain;
    }

    @Override
    public Children clone() {
        try {
            return (Children) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be thrown in practice because the class implements Cloneable. Wrapping it
            // keeps the checked exception out of the override, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
