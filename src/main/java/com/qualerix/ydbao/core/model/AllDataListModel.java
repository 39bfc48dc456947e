/*
 * Plain holder with two public fields, set directly, and no behaviour.
 */
package com.qualerix.ydbao.core.model;

public class AllDataListModel {
	public UnifiedListModel unifiedListModel;
	public NotUnifiedListModel notUnifiedListModel;
}
