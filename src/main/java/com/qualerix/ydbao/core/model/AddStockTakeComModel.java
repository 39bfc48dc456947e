package com.qualerix.ydbao.core.model;

/**
 * Goods chosen for a stock-take sheet.
 */
public class AddStockTakeComModel {


}
