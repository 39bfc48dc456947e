/*
 * Mutable record for one SKU of an item: its ids, input text, cloud stock, property names, main
 * and special markers and platform, all stored as strings. Two boolean flags track selection state
 * and edit locking. Each node also holds a child list of the same type, so SKUs can be nested into
 * a tree that callers walk through getChild. Unlike the stock-take model, it is not Serializable.
 */
package com.qualerix.ydbao.core.model;

import java.util.ArrayList;

public class SkuMainModel {
    private String num_iid;
    private String sku_id;
    private String outer_id;
    private String input_str;
    private String cloud_stock;
    private String properties_name;
    /**
     * Kept as a String rather than a boolean, so callers compare its text to decide whether this
     * is the main SKU.
     */
    private String is_main;
    private String special_id;
    private String plat_from;
    /**
     * Defaults to false and is read through isState().
     */
    private boolean state;
    /**
     * Defaults to false; setting it on one node does not change its children.
     */
    private boolean lockEdit;
    /**
     * Nested SKUs of the same type; starts empty, so a leaf node has a size-0 list rather than
     * null.
     */
    private ArrayList<SkuMainModel> child = new ArrayList<>();

    public boolean isLockEdit() {
        return lockEdit;
    }

    public void setLockEdit(boolean lockEdit) {
        this.lockEdit = lockEdit;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getOuter_id() {
        return outer_id;
    }

    public void setOuter_id(String outer_id) {
        this.outer_id = outer_id;
    }

    public String getInput_str() {
        return input_str;
    }

    public void setInput_str(String input_str) {
        this.input_str = input_str;
    }

    public String getCloud_stock() {
        return cloud_stock;
    }

    public void setCloud_stock(String cloud_stock) {
        this.cloud_stock = cloud_stock;
    }

    public String getProperties_name() {
        return properties_name;
    }

    public void setProperties_name(String properties_name) {
        this.properties_name = properties_name;
    }

    public String getIs_main() {
        return is_main;
    }

    public void setIs_main(String is_main) {
        this.is_main = is_main;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getPlat_from() {
        return plat_from;
    }

    public void setPlat_from(String plat_from) {
        this.plat_from = plat_from;
    }

    public ArrayList<SkuMainModel> getChild() {
        // Returns the live child list, so adding to it attaches a child to this node.
        return child;
    }

    public void setChild(ArrayList<SkuMainModel> child) {
        // Stores the given reference; passing null makes later getChild calls return null.
        this.child = child;
    }
}
