/*
 * Holds one purchase order row as plain strings: id, creation time, stocked time and counts of
 * goods and specs. The list adapter reads these values directly for display. Unlike the other
 * model types here, it does not implement Serializable.
 */
package com.qualerix.ydbao.ui.activity.buyer.model;

public class Purase {
    private String id;//采购单id
    private String gmtProcurementCreate;//采购单创建时间
    private String gmtStocked;//仓库入库入库时间
    /**
     * The counts arrive as strings and are concatenated into display text without any parsing.
     */
    private String total_item_num;
    private String total_sku_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGmtProcurementCreate() {
        return gmtProcurementCreate;
    }

    public void setGmtProcurementCreate(String gmtProcurementCreate) {
        this.gmtProcurementCreate = gmtProcurementCreate;
    }

    public String getGmtStocked() {
        return gmtStocked;
    }

    public void setGmtStocked(String gmtStocked) {
        this.gmtStocked = gmtStocked;
    }

    public String getTotal_item_num() {
        return total_item_num;
    }

    public void setTotal_item_num(String total_item_num) {
        this.total_item_num = total_item_num;
    }

    public String getTotal_sku_num() {
        return total_sku_num;
    }

    public void setTotal_sku_num(String total_sku_num) {
        this.total_sku_num = total_sku_num;
    }
}
