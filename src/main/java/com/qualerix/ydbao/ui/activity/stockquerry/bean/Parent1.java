/*
 * Holds one product of a purchase order for the stock query screens: title, item id, picture link,
 * procurement id and a sku_list of Children lines from the buyer model. It is mutable and
 * Serializable, and clone returns a copy whose sku_list can be trimmed without touching this one.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.bean;

import com.qualerix.ydbao.ui.activity.buyer.model.Children;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One product of a purchase order with its SKU lines, as the stock query screens pass it on.
 */
public class Parent1 implements Serializable, Cloneable {
    private String title;
    private String num_iid;
    private String pic_url;
    private String procurement_id;
    /**
     * Starts empty, so getSku_list is non-null unless setSku_list was handed null. The setter
     * keeps the caller's list itself, not a copy.
     */
    private List<Children> sku_list = new ArrayList<Children>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getProcurement_id() {
        return procurement_id;
    }

    public void setProcurement_id(String procurement_id) {
        this.procurement_id = procurement_id;
    }

    public List<Children> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<Children> sku_list) {
        this.sku_list = sku_list;
    }

    /** Copies the SKU lines too, so trimming the copy's lines leaves this one whole. */
    @Override
    public Parent1 clone() {
        try {
            Parent1 p = (Parent1) super.clone();
            // super.clone() leaves both objects sharing one list, so a new list is built before
            // each line is cloned into it.
            p.sku_list = new ArrayList<Children>();
            for (Children c : sku_list) {
                p.sku_list.add(c.clone());
            }
            return p;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
