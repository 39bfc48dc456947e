/*
 * Mutable record for one item in a shop, holding its id, title, input text, image, outer id,
 * special id, platform and shop name, plus match and edit-lock flags. Its SKUs are held as a list
 * of SkuMainModel, which can nest further SKUs through their own child lists. The flags here are
 * separate from the flags on each SKU, so setting one on the item does not update its SKUs.
 */
package com.qualerix.ydbao.core.model;

import java.util.ArrayList;

public class WareSkuModel {
    private String num_iid;
    private String title;
    private String input_str;
    private String pic_url;
    private String outer_id;
    private String special_id;
    private String plat_from;
    private String shop_name;
    /**
     * Defaults to false and is accessed through isMatch() and setMatch().
     */
    private boolean isMatch;
    /**
     * Item-level lock held apart from each SkuMainModel's lockEdit; setLockEdit only changes this
     * field.
     */
    private boolean isLockEdit;
    /**
     * Starts empty, so getSkuLists returns an empty list rather than null until a setter stores
     * null.
     */
    private ArrayList<SkuMainModel> skuLists = new ArrayList<>();

    public boolean isLockEdit() {
        return isLockEdit;
    }

    public void setLockEdit(boolean lockEdit) {
        isLockEdit = lockEdit;
    }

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

    public String getInput_str() {
        return input_str;
    }

    public void setInput_str(String input_str) {
        this.input_str = input_str;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getOuter_id() {
        return outer_id;
    }

    public void setOuter_id(String outer_id) {
        this.outer_id = outer_id;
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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public boolean isMatch() {
        return isMatch;
    }

    public void setMatch(boolean match) {
        isMatch = match;
    }

    public ArrayList<SkuMainModel> getSkuLists() {
        // Returns the stored list itself, not a copy.
        return skuLists;
    }

    public void setSkuLists(ArrayList<SkuMainModel> skuLists) {
        this.skuLists = skuLists;
    }
}
