/*
 * Serializable holder for one stock-take entry: an item's id, title, outer id, image and its SKU
 * rows, plus a parallel set of "add_" fields with their own SKU rows, a status string and a
 * selection flag. Both SKU lists start empty, so their getters return a non-null list unless a
 * setter has stored null. The getters hand back the live lists, so callers that add or remove rows
 * change this object directly.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListStockTakeModel implements Serializable {
    private String num_iid;
    private String title;
    private String outer_id;
    private String pic_url;
    /**
     * Starts as an empty list, so callers can append rows without creating one first.
     */
    private ArrayList<ListStockTakeDetailModel> sku_list = new ArrayList<>();
    private String add_num_iid;
    private String add_title;
    private String add_pic_url;
    private String add_outer_id;
    /**
     * The added stock count is kept as a String; nothing here parses or checks it, so callers must
     * handle non-numeric or empty values themselves.
     */
    private String add_stock_num;
    private ArrayList<ListStockTakeDetailModel> add_sku_list = new ArrayList<>();
    private String status;
    /**
     * Defaults to false; it is read through isChecked() and written through setChecked(), not
     * through a setter named after the field.
     */
    private boolean isChecked;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ListStockTakeDetailModel> getAdd_sku_list() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // model.
        return add_sku_list;
    }

    public void setAdd_sku_list(ArrayList<ListStockTakeDetailModel> add_sku_list) {
        // Keeps the reference it is given, so the caller and this model then share one list.
        this.add_sku_list = add_sku_list;
    }

    public String getAdd_num_iid() {
        return add_num_iid;
    }

    public void setAdd_num_iid(String add_num_iid) {
        this.add_num_iid = add_num_iid;
    }

    public String getAdd_pic_url() {
        return add_pic_url;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setAdd_pic_url(String add_pic_url) {
        this.add_pic_url = add_pic_url;
    }

    public String getAdd_title() {
        return add_title;
    }

    public void setAdd_title(String add_title) {
        this.add_title = add_title;
    }

    public String getAdd_outer_id() {
        return add_outer_id;
    }

    public void setAdd_outer_id(String add_outer_id) {
        this.add_outer_id = add_outer_id;
    }

    public String getAdd_stock_num() {
        return add_stock_num;
    }

    public void setAdd_stock_num(String add_stock_num) {
        this.add_stock_num = add_stock_num;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOuter_id() {
        return outer_id;
    }

    public void setOuter_id(String outer_id) {
        this.outer_id = outer_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public ArrayList<ListStockTakeDetailModel> getSku_list() {
        // Returns the stored list itself, so adding a row here adds it to the model.
        return sku_list;
    }

    public void setSku_list(ArrayList<ListStockTakeDetailModel> sku_list) {
        // Stores the given reference as is; passing null makes getSku_list return null.
        this.sku_list = sku_list;
    }

}
