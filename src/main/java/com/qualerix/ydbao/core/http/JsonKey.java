/*
 * JSON key names kept as constants, which are implicitly public static final, so every reader uses
 * one spelling.
 */
package com.qualerix.ydbao.core.http;

public interface JsonKey {
	String CODE = "code";// 错误码

	String RESULT = "result";// 结果
	
	String MESSAGE = "message";// 错误提示
	
	String PAGE = "page";//  页码
	
	String ITEM = "item";//列表
	
	String STATE = "state";//状态
	
	String LIST = "list";
	
	String SKU = "sku";
	
	String DATA = "data";
	
	String SHOP_LIST = "shop_list";
	

}
