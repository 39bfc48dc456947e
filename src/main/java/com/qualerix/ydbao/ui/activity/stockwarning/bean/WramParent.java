/*
 * Holds one item shown as a group in the stock warning list: its num_iid, picture URL, title,
 * input_str and the WarmChild entries that become the group's children.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.bean;

import java.util.ArrayList;
import java.util.List;

public class WramParent {

    private String num_iid;
    private String pic_url;
    private String title;
    private String input_str;
    /**
     * Starts as an empty ArrayList, so an item whose list is never set shows as a group with no
     * children; after setSku_list(null) the adapter throws instead.
     */
    private List<WarmChild> sku_list = new ArrayList<>();

    public List<WarmChild> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<WarmChild> sku_list) {
        this.sku_list = sku_list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInput_str() {
        return input_str;
    }

    public void setInput_str(String input_str) {
        this.input_str = input_str;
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
}
