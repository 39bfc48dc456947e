/*
 * Defines a result callback. Each HTTP outcome arrives through onHttpResponse or
 * onHttpResponseFail together with an int what, and implementers can switch on the constants
 * declared here to tell results apart. The constants are grouped by app area and mix hex and
 * decimal literals, which hides overlaps. Some different names carry the same value, as noted
 * beside them, and a listener cannot separate those by what alone.
 */
package com.qualerix.ydbao.core.http;

import com.qualerix.ydbao.core.http.listener.HttpListener;
import com.android.volley.VolleyError;

/**
 * @Title: HttpCommonListener.java
 */
public interface HttpCommonListener extends HttpListener {
	public static final int HTTP_SMS = 0x00;
	public static final int HTTP_LOGIN_BY_PHONE = 0x01;
	public static final int HTTP_LOGIN_BY_OTHER = 0x02;
	public static final int HTTP_SEND_SMS_CODE = 0x03;
	public static final int HTTP_CONFIRM_CODE = 0x04;
	public static final int HTTP_PASSWORD_UPDATE = 0x05;
	public static final int LOGIN_TASTE_DEMO = 0x06;
	public static final int LOGIN_COMMIT_DATA = 0x07;

	public static final int COULD_INV_HOME_DATA_LISTS = 0x08;
	public static final int HTTP_SETTING_RETRIEVE_PASS = 0x09;
	public static final int HTTP_HOME_DATA = 0x0a;

	public static final int HTTP_MESSAGE_HOME_DATA = 0x0e;

	public static final int SKU_MATCH_DATA_LIST = 0x15;
	public static final int COULD_INV_DIALOG_DATA_LISTS = 0x14;
	public static final int HTTP_HOME_DATA_CHECK_REQUEST = 0x13;

	public static final int COULD_INV_REMOVE_MATCH = 0x16;
	public static final int COULD_INV_COMM_MATCH = 0x17;

	public static final int HTTP_STORE_BUNDLING = 0x0c;
	public static final int HTTP_STORE_MANAGER = 0x0b;
	public static final int HTTP_STORE_DETAIL = 0x0d;

	// 海量库存
	public static final int INV_UNIFIED_LIST_DATA = 0x33;
	public static final int INV_NOT_UNIFIED_LIST_DATA = 0x34;
	public static final int INV_IMPORT_COMM_DATA = 0x35;
	public static final int INV_IMPORT_STORE_DATA = 0x36;
	public static final int INV_REMOVE_LIST_DATA = 0x37;
	public static final int INV_REMOVE_BIND_ITEM_DATA = 0x38;
	public static final int INV_REMOVE_DELETE_ITEM_DATA = 0x39;
	public static final int INV_MATCH_REPEAT_COMM_DATA = 0x3A;
	public static final int INV_SALEORDERS = 0x3B;// 销售管理
	public static final int INV_RETURN_GOODS = 0x3c;// 退货
	public static final int STOCK_TAKE_LIST_DATA = 0x3D;
	/**
	 * Same value as STOCK_TAKE_LIST_DATA, 0x3D or 61, so a what of 61 matches both names.
	 */
	public static final int INV_MATCH_REPEAT_NO_COMM_DATA = 0x3D;
	public static final int LIST_STOCK_TAKE_LIST_DATA = 0x3e;
	public static final int ADD_STOCK_TAKE_LIST_DATA = 0x3f;
	public static final int LIST_STOCK_TAKE_DETAIL_DATA = 0x40;
	public static final int NEW_SAVE_STOCK_TAKE_DATA = 0x42;
	public static final int CHECK_SAVE_STOCK_TAKE_DATA = 0x41;
	public static final int DELETE_STOCK_TAKE_DATA = 0x43;
	public static final int LIST_STOCK_TAKE_DETAIL_DIALOG_FILTER = 0x44;
	public static final int LIST_STOCK_DATA = 0x45;

	// 采购管理--采购单列表
	public static final int LIST_PURCHASE_DATA = 0x46;
	// 采购管理--已发布采购单详情
	public static final int LIST_PURCHASE_DETAIL = 0x47;

	// 预计采购
	public static final int REQUEST_PURCHASE_LIST = 0x48;
	// 创建采购单
	public static final int BUILD_LIST_BUYER = 0x55;

	// 统计分析--商品 ---柱装图
	public static final int KAGIDATE_STOCK = 0x56;
	public static final int BarDATE_STOCK = 0x57;
	// 统计分析--利润
	public static final int KAGIDATE_FOR_PROFITS_STOCK = 0x58;
	public static final int BARDATE_FOR_PROFITS_STOCK = 0x59;

	/******** 总库存接口定义 */
	// 商品查询列表
	public static final int QUERRYSTOCK_LIST = 90;
	// 商品查询详情
	public static final int QUERRYSTOCKDETAIL_LIST = 91;
	// 商品查询采购
	public static final int QUERRYSTOCKPURCHASEEDIT = 92;

	/******** 销售管理 ***********/
	public static final int SALESORDERLIST = 93;
	/******订单管理******/
	public static final int SALESORDERSTORELIST = 94;
	
	/**
	 * The decimal run from 90 to 96 starts just after the last hex code, 0x59 (89), so this block
	 * does not collide with the hex block.
	 */
	public static final int SALESORDERDETAIL = 95;

	/******** 供应商管理 ********/
	// 供应商列表
	public static final int SUPPLIER_DATA_LISTS = 38;
	// 创建供应商 //
	public static final int SUPPLIER_DATA_CREATE = 39;
	// 供应商修改 //
	public static final int SUPPLIER_DATA_CHANGE = 40;
	// 供应商删除
	public static final int SUPPLIER_DATA_DELETE = 41;

	// 快递管理
	// 快递公司列表
	public static final int LOGISTICS_DATA_LISTS = 42;
	// 创建快递
	public static final int LOGISTICS_DATA_CREATE = 43;
	// 快递公司详情
	public static final int LOGISTICS_DATA_DETAILS = 45;
	// 快递编辑
	public static final int LOGISTICS_DATA_CHANGE = 46;
	// 快递删除
	public static final int LOGISTICS_DATA_DELETE = 47;

	// 网点管理
	// 把网点创建事件传至快递管理事件int事件（network）
	public static final int NETWORK_DATA_CREATE = 48;
	// 网点编辑
	public static final int NETWORK_DATA_CHANGE = 49;
	// 网点删除
	public static final int NETWORK_DATA_DELETE = 50;

	/**
	 * The decimal codes 31 to 50 fall between 0x17 (23) and 0x33 (51). They touch no hex code
	 * except SKU_REMOVE_DATA_LIST below.
	 */
	public static final int REFUND_ORDERS_DATA_LISTS = 31;
	public static final int REFUND_ORDERS_RETURN_COULD = 32;
	public static final int REFUND_ORDERS_RETURN_DEFECTIVE = 33;
	public static final int UPDATE_STOCK_DATA = 35;
	public static final int UPDATE_STOCK_CHECK_SYNC = 36;
	public static final int COMMIT_PROBLEM = 37;
	/**
	 * 0x14 is 20, the same value as COULD_INV_DIALOG_DATA_LISTS.
	 */
	public static final int SKU_HONE_DATA_LIST = 0x14;
	/**
	 * 0x28 is decimal 40, the same value as SUPPLIER_DATA_CHANGE.
	 */
	public static final int SKU_REMOVE_DATA_LIST = 0x28;

	public static final int STOCKREFERLIST = 96;
	
	/**
	 * Shares the value 96 with STOCKREFERLIST.
	 */
	public static final int PROBLEM_LIST= 96;
	
	/**
	 * response is typed as Object, so implementers must cast it to whatever type they expect for
	 * the given what.
	 */
	public void onHttpResponse(int what, Object response);
	/**
	 * error is Volley's VolleyError, whose network response may be absent, for example when no
	 * connection was made.
	 */
	public void onHttpResponseFail(int what, VolleyError error);
}
