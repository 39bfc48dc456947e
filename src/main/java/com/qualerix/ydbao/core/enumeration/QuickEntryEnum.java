/*
 * Lists the quick-entry shortcuts, each with an id, a label, a sort value, a default flag and a
 * pressed and normal icon. The two filter methods split the constants by the default flag into
 * arrays that keep declaration order.
 */
package com.qualerix.ydbao.core.enumeration;

import com.qualerix.ydbao.R;

/**
 * 快捷入口
 *
 * 在此处修改默认入口的状态
 */
public enum QuickEntryEnum {

    /**
     * Each constant passes the same resource for pressed and normal icons, and the sort values 1,
     * 2, 5, 3 differ from declaration order, so sorting by sortId puts the fourth constant before
     * the third.
     */
    StoreManger("1", "供应商管理", 1, true,
            R.mipmap.icon_supplier_manage, R.mipmap.icon_supplier_manage),
    Bill("2", "物流管理", 2, true ,
            R.mipmap.icon_logistics_manage, R.mipmap.icon_logistics_manage),
    Setup("3", "销售订单", 5, true ,
            R.mipmap.icon_sale_order, R.mipmap.icon_sale_order),
    WaiteDelivery("4", "退货订单",3, true ,
            R.mipmap.icon_return_order, R.mipmap.icon_return_order);

    /**
     * The fields are mutable, so setIsDefault on a constant changes what getDefaultEntrys and
     * getChooseEntrys return from then on.
     */
    private String id;
    private String name;
    private int sortId;
    private boolean isDefault;
    private int pressIcon;
    private int normalIcon;

    QuickEntryEnum(String id, String name, int sordId, boolean isDefault, int press, int normal) {
        this.id = id;
        this.name = name;
        this.sortId = sordId;
        this.isDefault = isDefault;
        this.pressIcon = press;
        this.normalIcon = normal;
    }

    public static QuickEntryEnum[] getEntrys(){
       return QuickEntryEnum.values();
    }

    /**
     * 默认展示的入口
     */
    public static QuickEntryEnum[] getDefaultEntrys(){
        QuickEntryEnum[] quickEntryEnums = getEntrys();
        // The result is sized to all constants and matches are packed at the front, so the slots
        // after them stay null. With all four constants default, this returns all four and
        // getChooseEntrys returns four nulls.
        QuickEntryEnum[] resultEntrys = new QuickEntryEnum[quickEntryEnums.length];
        int i = 0;
        for (QuickEntryEnum entry : quickEntryEnums) {
            if (entry.isDefault()) {
                resultEntrys[i++] = entry;
            }
        }
        return resultEntrys;
    }

    /**
     * 可以选择的入口
     */
    public static QuickEntryEnum[] getChooseEntrys () {
        QuickEntryEnum[] quickEntryEnums = getEntrys();
        // Same packing as getDefaultEntrys but keeps the non-default entries, so its non-null
        // entries are exactly the ones left out there.
        QuickEntryEnum[] resultEntrys = new QuickEntryEnum[quickEntryEnums.length];
        int i = 0;
        for (QuickEntryEnum entry : quickEntryEnums) {
            if (!entry.isDefault()) {
                resultEntrys[i++] = entry;
            }
        }
        return resultEntrys;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public int getPressIcon() {
        return pressIcon;
    }

    public void setPressIcon(int pressIcon) {
        this.pressIcon = pressIcon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
