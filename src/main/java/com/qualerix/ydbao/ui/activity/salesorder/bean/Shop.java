/*
 * Holds one shop entry (its name, ids, platform text and image URL) as plain getters and setters,
 * plus a flag for selection state.
 */
package com.qualerix.ydbao.ui.activity.salesorder.bean;

public class Shop {
    private String shop_name;
    private String visit_id;
    private String special_id;
    private String plat_from;
    private String pt_img_url;
    /**
     * Selection state, false until setChecked is called; it lives only in this object.
     */
    private boolean isChecked;

    public String getPlat_from() {
        return plat_from;
    }

    public void setPlat_from(String plat_from) {
        this.plat_from = plat_from;
    }

    public String getPt_img_url() {
        return pt_img_url;
    }

    public void setPt_img_url(String pt_img_url) {
        this.pt_img_url = pt_img_url;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The boolean follows the isChecked/setChecked naming, so the getter is isChecked rather than
     * getIsChecked.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }
}
