/*
 * Holds one purchased product (title, item id, picture link, outer and procurement ids) with its
 * list of Children lines and a flag for a red dot. The object is mutable and Serializable, so
 * serializing it also writes every Children in childList. clone gives a copy whose list can be
 * edited without touching the source.
 */
package com.qualerix.ydbao.ui.activity.buyer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One product of a purchase with its SKU lines.
 */
public class Parent implements Serializable, Cloneable {
    private String title;
    private String num_iid;
    private String pic_url;
    private String outer_id;
    private String procurement_id;
    /**
     * Starts as an empty list, so getChildList returns a non-null list unless setChildList was
     * given null.
     */
    private List<Children> childList = new ArrayList<Children>();
    private boolean showRedPoint;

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

    public void setOuter_id(String outer_id) {
        this.outer_id = outer_id;
    }

    public String getProcurement_id() {
        return procurement_id;
    }

    public void setProcurement_id(String procurement_id) {
        this.procurement_id = procurement_id;
    }

    public List<Children> getChildList() {
        return childList;
    }

    public void setChildList(List<Children> childList) {
        // Stores the caller's list itself, not a copy, so later edits on either side show in both.
        this.childList = childList;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    /** Copies the SKU lines too, so trimming the copy's lines leaves this one whole. */
    @Override
    public Parent clone() {
        try {
            Parent p = (Parent) super.clone();
            // super.clone() copies fields shallowly, which leaves both objects pointing at one
            // list, so a fresh list is needed before the cloned lines are added.
            p.childList = new ArrayList<Children>();
            for (Children c : childList) {
                p.childList.add(c.clone());
            }
            return p;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
