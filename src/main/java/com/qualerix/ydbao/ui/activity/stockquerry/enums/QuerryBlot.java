/*
 * Process-wide mutable sort, range and filter settings for the stock query, kept in public static
 * fields. Sort and filter flags take SortEnums.SELECTED or NOT_SELECTED. Range bounds are strings
 * and start as null, meaning unset. Every flag starts unselected except notOriginGoods, which
 * starts selected.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.enums;

/**
 * 库存查询的标志位
 */
public class QuerryBlot {
    public static int sort_priceMax = SortEnums.NOT_SELECTED;//进货均价正序
    public static int sort_priceMin = SortEnums.NOT_SELECTED;//进货均价倒序
    public static int sort_numMax = SortEnums.NOT_SELECTED;//库存数量正序
    public static int sort_numMin = SortEnums.NOT_SELECTED;//库存数量倒序
    public static String range_stockValueMin = null;//库存金额最小范围
    public static String range_stockValueMax = null;//库存金额最大范围
    public static String range_stockNumMin = null;//库存数量最小范围
    public static String range_stockNumMax = null;//库存数量最大范围
    public static int zeroStock = SortEnums.NOT_SELECTED;//库存为0商品
    public static int negativeStock = SortEnums.NOT_SELECTED;//库存为负商品
    public static int notOriginGoods = SortEnums.SELECTED;//非原装商品
    /**
     * Static fields initialise in textual order, so this line reads HIDEIMAGEVIEW while it still
     * holds its default 0. The start value stays 0 even if HIDEIMAGEVIEW's own initialiser is
     * changed.
     */
    public static int ShowOrHideImageView = QuerryBlot.HIDEIMAGEVIEW;//隐藏图片
    public static int HIDEIMAGEVIEW = 0;  //当为0时 item隐藏图片
    public static int SHOWIMAGEVIEW = 1;  // 当为1时 item显示图片
}
