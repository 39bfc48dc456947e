/*
 * Builds the full request URLs for the app's server endpoints as plain strings. Each static method
 * joins MAINHOST to a fixed path and, where it takes request values, appends them as a query
 * string in a fixed order. Nothing is stored between calls and nothing is sent from here. Values
 * are joined by string concatenation, so each appears as its string form: a null becomes the text
 * null, a boolean becomes true or false, and nothing is URL-encoded. Builders that send a system
 * value, all but SKUHomeData, write it as the fixed text andN.
 */
package com.qualerix.ydbao.core.http;

import android.content.Context;

/**
 * Holds only static methods and constants. Every URL except the site root returned by getGuanWang
 * starts with MAINHOST, so changing that one constant moves all these endpoints to another server.
 */
public class CouldApiConfig {
	private static final String HOST1 = "http://main.example/ajy";
	private static final String HOST2 = "http://test.example/ajy";//test
	/**
	 * MAINHOST has no trailing slash, so every path appended to it begins with a slash.
	 */
	private static final String MAINHOST= "http://main.example/ajy";
	public static  String LoginByPhone(Context c){
		// LoginByOther returns this same URL, so the address alone does not tell the two login
		// modes apart.
		return MAINHOST+ "/appN_login/login";
	}
	public static  String LoginByOther(Context c){
		return MAINHOST+ "/appN_login/login";
	}
	public static String registerByPhone(Context c){
		return MAINHOST+"/appN_login/register";
	}
	public static String sendCode(Context c){
		return MAINHOST+"/appN_login/phoneCheck";
	}
	public static String codeCheck(Context c){
		return MAINHOST+"/appN_login/codeCheck";
	}
	public static String resetPassword(Context c){
		return MAINHOST+"/appN_login/reset_password";
	}
	
	public static String demoLogin(Context c){
		return MAINHOST+"/appN_login/demo_login";
	}
	
	public static String shopManage(Context c ,String visit_id,String version,String system,String sign){
		// With visit_id 7, version 2.0 and sign abc, this yields
		// MAINHOST/appN_shopManage?visit_id=7&version=2.0&system=andN&sign=abc.
		return MAINHOST+"/appN_shopManage?visit_id="+visit_id+"&version="+version+"&system=andN&sign="+sign;
	}
	
	public static String shopEmpower(Context c ,String visit_id,String version,String system,String token,String sign){
		// Uses the same query layout as shopManage, with token inserted just before sign, which
		// stays last.
		return MAINHOST+"/appN_shopManage/shopEmpower_index?visit_id="+visit_id+"&version="+version+"&system=andN&token="+token+"&sign="+sign;
	}
	
	public static String deleteShop(Context c){
		return MAINHOST+"/appN_shopManage/delete_shop";
	}
	/**
	 * 海量库存
	 * @param version
	 * @param system 
	 * @param sign 
	 * @return
	 */
	public static String  CouldInvHomePage(Context c,String visit_id,String version,String system,String special_id,String item_status,String page,String token,String sign){
		// The query order is visit_id, version, system, special_id, item_status, page, token,
		// sign. In every builder here that carries a token, token and sign are the final two
		// values.
		return MAINHOST+"/appN_stock_item/index?visit_id="+visit_id+"&version="+version+"&system=andN&special_id="+special_id+"&item_status="+item_status+"&page="+page+"&token="+token+"&sign="+sign;
	}
	/**
	 * 海量库存-选择匹配或取消匹配下弹框数据
	 * @param visit_id
	 * @param version
	 * @param system
	 * @param token
	 * @param sign
	 * @return
	 */
	public static String getDialogData(String visit_id,String version,String system,String item_str,String token,String sign){
		// item_str goes into the query as given. If it contains &, = or #, it must already be
		// percent-encoded, or it will split or cut off the query.
		return MAINHOST+"/appN_stock_item/select_item?visit_id="+visit_id+"&version="+version+"&system=andN&item_str="+item_str+"&token="+token+"&sign="+sign;
	}
	/**
	 * 海量库存-选择商品匹配
	 * @return
	 */
	public static String SelectCommMatch(){
		// Returns only the path with no query string, as every no-argument builder in this class
		// does.
		return MAINHOST+"/appN_stock_item/insert_item";
	}
	public static String RemoveCommBind(){
		return MAINHOST+"/appN_stock_item/remove_item_bind";
	}
	
	/**
	 * 海量库存--不同店铺
	 * @param version
	 * @param system
	 * @param special_id
	 * @param page
	 * @param search
	 * @return
	 */
	public static String NotUnifiedListData(String visit_id,String version,String system,String special_id,String page,String search,String token,String sign){
		// This path is under /ajy_app_item rather than /appN_stock_item. search is always written,
		// so an empty string gives search= with no value and a null gives search=null.
		return MAINHOST+"/ajy_app_item/index?visit_id="+visit_id+"&version="+version+"&system=andN&special_id="+special_id+"&page="+page+"&search="+search+"&token="+token+"&sign="+sign;
	}
	/**
	 * 海量库存--统一商品
	 * @param version
	 * @param system
	 * @param page
	 * @param search
	 * @return
	 */
	public static String UnifiedListData(String visit_id,String version,String system,String page,String search,String token,String sign){
		// Matches NotUnifiedListData except that it drops special_id and uses the app_item_unified
		// path.
		return MAINHOST+"/ajy_app_item/app_item_unified?visit_id="+visit_id+"&version="+version+"&system=andN&page="+page+"&search="+search+"&token="+token+"&sign="+sign;
	}
	/**
	 * 海量库存 --不同店铺--店铺接口
	 * @param version
	 * @param system
	 * @return
	 */
	public static String ImportStores(String visit_id,String version,String system,String token,String sign){
		return MAINHOST+"/ajy_app_item/select_special_import?visit_id="+visit_id+"&version="+version+"&system=andN&token="+token+"&sign="+sign;
	}
	/**
	 * 海量库存 --解除匹配弹框
	 * @param main_num_iid
	 * @return
	 */
	public static String SelectRemoveItemDialog(String visit_id,String version,String system,String main_num_iid,String token,String sign){
		// main_num_iid is the only item-specific value, and it sits between system and token.
		return MAINHOST+"/ajy_bind_item/select_remove_item?visit_id="+visit_id+"&version="+version+"&system=andN&main_num_iid="+main_num_iid+"&token="+token+"&sign="+sign;
	}
	/**
	 * 海量库存 --选择商品或店铺导入
	 * @return
	 */
	public static String SelectStoresOrCommImport(){
		return MAINHOST+"/ajy_app_item/app_item_import";
	}
	/**
	 * 海量库存--选择商品绑定
	 * @return
	 */
	public static String SelectCommBind(){
		return MAINHOST+"/ajy_bind_item/bind_item";
	}
	/**
	 * 海量库存--选择商品解除绑定
	 * @return
	 */
	public static String SelectCommRemoveBind(){
		return MAINHOST+"/ajy_bind_item/remove_bind_item";
	}
	/**
	 * 海量库存--删除匹配
	 * @return
	 */
	public static String DeleteBindItem(){
		return MAINHOST+"/ajy_app_item/delete_bind_item";
	}
	/**
	 * 海量库存--sku抽屉卡数据
	 * @param version
	 * @param system
	 * @param main_num_iid
	 * @return
	 */
	public static String SKUHomeData(String visit_id,String version,String system,String main_num_iid,String token,String sign){
		// Unlike the neighbouring builders, the system value here comes from the caller's argument
		// rather than the fixed andN, so the caller decides what the server receives.
		return MAINHOST+"/appN_stock_sku/index?visit_id="+visit_id+"&version="+version+"&system="+system+"&main_num_iid="+main_num_iid+"&token="+token+"&sign="+sign;
	}
	/**
	 * 海量库存--sku抽屉卡选择匹配
	 * @return
	 */
	public static String SKUMatchData(){
		return MAINHOST+"/appN_stock_sku/select_sku";
	}
	/**
	 * 海量库存--sku抽屉卡解除匹配
	 * @return
	 */
	public static String SKURemoveData(){
		return MAINHOST+"/appN_stock_sku/remove_sku";
	}
	
	public static String getHomeData(String visit_id,String nick_name,String system,String version,int refresh,int date,String message_version,String token,String sign){
		// refresh and date are ints, so they appear as decimal text; for example, refresh 1 and
		// date 7 give &refresh=1&date=7. nick_name is not encoded, so spaces or non-ASCII
		// characters in a name reach the URL unchanged.
		return MAINHOST+"/appN_index?visit_id="+visit_id+"&nick_name="+nick_name+"&system=andN&version="+version+"&refresh="+refresh+"&date="+date+"&message_version="+message_version+"&token="+token+"&sign="+sign;
	}
	
	public static String getRefundOrderList(String visit_id,String version,String page,String token,String sign){
		return MAINHOST+"/appN_refund_api/index?visit_id="+visit_id+"&version="+version+"&system=andN&page="+page+"&token="+token+"&sign="+sign;
	}
	public static String getRefundReturnCould(String visit_id,String version,String refund_id,String token,String sign){
		return MAINHOST+"/appN_refund_api/set_stock";
	}
	public static String getRefundReturnDefective(String visit_id,String version,String refund_id,String token,String sign){
		return MAINHOST+"/appN_refund_api/set_defective";
	}
	//个人中心
	public static String getMessageCenter(){
		return MAINHOST+"/appN_personal_center/news";
	}
	public static String getReportProblem(String visit_id){
		// This is the only personal-center builder with a query string, and visit_id is its sole
		// value.
		return  MAINHOST+"/appN_personal_center/geren?visit_id="+visit_id;
	}
	public static String getHistoryVersion(){
		return  MAINHOST+"/appN_personal_center/revisions";
	}
	public static String getGuanWang(){
		// This URL is not built from MAINHOST, so it stays the same if MAINHOST is pointed at
		// another server.
		return  "http://main.example";
	}
	public static String getAboutUs(){
		return MAINHOST+"/appN_personal_center/contacUs";
	}
	public static String retrievePassForSetting(){
		return  MAINHOST+"/appN_personal_center/change_password";
	}
	//中间刷新按钮
	public static String updateStock(){
		return MAINHOST +"/appN_update_stock/update";
	}
	public static String updateStockCheckSync(){
		return MAINHOST+"/appN_update_stock/check_sync";
	}
	public static String feedBack(){
		return MAINHOST+"/appN_personal_center/feedback";
	}
	/******  供应商退货管理 *******/
	//显示供应商列表
	public static String supplierListShow(String search_keu){
		// search_keu is added only when the argument is non-null. A null gives the bare list path,
		// while an empty string still gives ?search_keu= with no value.
		if (search_keu!=null){
			return  MAINHOST+"/api/base/provider/list?search_keu="+search_keu;
		}
		return  MAINHOST+"/api/base/provider/list";
	}
	//创建供应商
	public static String supplierCreate(String pro_area,String pro_name,String pro_phone,String pro_qq,String pro_user){
		// All five fields are always present in the query. A null field is sent as the text null
		// rather than left out.
		return  MAINHOST+"/api/base/provider/create?pro_area="+pro_area+"&pro_name="+pro_name+"&pro_phone="+pro_phone+"&pro_qq="+pro_qq+"&pro_user="+pro_user;
	}
	//修改供应商
	public static String supplierChange(String id,String pro_area,String pro_name,String pro_phone,String pro_qq,String pro_user){
		// Uses the same layout as supplierCreate, with id placed first.
		return  MAINHOST+"/api/base/provider/update?id="+id+"&pro_area="+pro_area+"&pro_name="+pro_name+"&pro_phone="+pro_phone+"&pro_qq="+pro_qq+"&pro_user="+pro_user;
	}
	
	/**
	 * 供应商删除
	 * @param id
	 * @return
	 */
	public static String supplierDelete(String id){
		return MAINHOST+"/api/base/provider/delete?id="+id;
	}
	/****************快递公司****************/
	public static String logisticsListShow(String visit_id,String token,String sign){
		// Carries visit_id, token and sign, but no version or system, unlike the stock and sales
		// list builders.
		return MAINHOST+"/appN_app_logistics/logistics_list?visit_id="+visit_id+"&token="+token+"&sign="+sign;
	}
	/**创建快递公司 **/
	public static String logisticsCreate(){
		return MAINHOST+"/appN_app_logistics/create_logistics";
	}
	//快递详情
	public static String logisticsDetailShow(String visit_id,String id,String token,String sign){
		// Uses the same visit_id, token and sign set as logisticsListShow, with id placed between
		// visit_id and token.
		return MAINHOST+"/appN_app_logistics/logistics_info?visit_id="+visit_id+"&id="+id+"&token="+token+"&sign="+sign;
	}
	//删除快递公司
	public static String logisticsDelete(){
		return MAINHOST+"/appN_app_logistics/delete_logistics";
	}
	//快递公司的编辑 
	public static String logisticsChange(){
		return MAINHOST+"/appN_app_logistics/update_logistics";
	}
	
	//创建网点
	public static String networkCreate(){
		return MAINHOST+"/appN_app_logistics/create_network";
	}
	//修改网点
	public static String networkChange(){
		return MAINHOST+"/appN_app_logistics/update_network";
	}
	//删除网点
	public static String networkDelete(){
		return MAINHOST+"/appN_app_logistics/delete_network";
	}
	public static String SaleOrdersListData(String visit_id,String version,String system,String page,String token,String sign){
		return MAINHOST+"/appN_sale/index?visit_id="+visit_id+"&version="+version+"&system=andN&page="+page+"&token="+token+"&sign="+sign;
	}
	
	public static String returnGoodsListData(String visit_id,String version,String system,String page,String token,String sign){
		return MAINHOST+"/appN_sale/refund?visit_id="+visit_id+"&version="+version+"&system=andN&page="+page+"&token="+token+"&sign="+sign;
	}
	
	public static String stockTakeListData(String visit_id,String version,String system,int status,String page,String token,String sign){
		// The stock-take builders live under /appApi/appN_check_stock. status is an int, so a
		// status of 2 becomes status=2.
		return MAINHOST+"/appApi/appN_check_stock/index?visit_id="+visit_id+"&version="+version+"&system=andN&status="+status+"&page="+page+"&token="+token+"&sign="+sign;
	}
	public static String listStockTakeListData(String visit_id,String version,String system,String search,String page,String token,String sign){
		return MAINHOST+"/appApi/appN_check_stock/add_check_item?visit_id="+visit_id+"&version="+version+"&system=andN&search="+search+"&page="+page+"&token="+token+"&sign="+sign;
	}
	
	public static String addStockTakeCommListData(String visit_id,String version,String system,String num_iid,String token,String sign){
		return MAINHOST+"/appApi/appN_check_stock/select_item_check?visit_id="+visit_id+"&version="+version+"&system=andN&num_iid="+num_iid+"&token="+token+"&sign="+sign;
	}

	public static String listStockTakeDetailListData(String visit_id,String version,String system,String id,String token,String sign){
		return MAINHOST+"/appApi/appN_check_stock/select_checklist?visit_id="+visit_id+"&version="+version+"&system=andN&id="+id+"&token="+token+"&sign="+sign;
	}
	public static String checkSaveListStockTake(){
		return MAINHOST+"/appApi/appN_check_stock/save_checklist";
	}
	public static String deleteStockTake(){
		return MAINHOST+"/appApi/appN_check_stock/delete_checklist";
	}
	
	public static String getDialogFilterSkuList (){
		// This path is under /appApi/ajy_app_sku, separate from the stock-take group it follows.
		return MAINHOST+"/appApi/ajy_app_sku/get_add_sku";
	
	}
	
	/**
	 * 出库商品管理
	 * @param visit_id
	 * @param version
	 * @param system
	 * @param page
	 * @return
	 */
	public static String getStockListData(String visit_id,String version,String system,String page,String search,String token,String sign){
		// A null search selects the URL without a search value. Any non-null search, even an empty
		// one, selects the second form, which adds search after page.
		if (search==null){
			return MAINHOST+"/appApi/appN_purchase_order/goods_list?visit_id="+visit_id+"&version="+version+"&system=andN&page="+page+"&token="+token+"&sign="+sign;
		}
		return MAINHOST+"/appApi/appN_purchase_order/goods_list?&visit_id="+visit_id+"&version="+version+"&system=andN&page="+page+"&search="+search+"&token="+token+"&sign="+sign;
	}
	
	
	/**
	 * 采购单管理--采购单列表
	 * @param visit_id
	 * @param version
	 * @param system
	 * @param page
	 * @return
	 */
	public static String getPurchaseListData(String visit_id,String version,String system,String page,String token,String sign){
		return MAINHOST+"/appApi/appN_purchase_order/purchase_order_list?visit_id="+visit_id+"&version="+version+"&system=andN&page="+page+"&token="+token+"&sign="+sign;
	}
	
	/**
	 * 采购单管理--已发布采购单列表
	 * @param visit_id
	 * @param version
	 * @param system
	 * @param page
	 * @param token
	 * @return
	 */
	public static String getAleradyPurchaseListData(String visit_id,String version,String system,String page,String token,String sign,String  order_id){
		// order_id is the last argument but is written right after system and before page, so the
		// query order does not follow the argument order.
		return MAINHOST+"/appApi/appN_purchase_order/purchase_order_detail?visit_id="+visit_id+"&version="+version+"&system=andN&order_id="+order_id+"&page="+page+"&token="+token+"&sign="+sign;
	}
	
	/**
	 * 预计采购
	 * @return
	 */
	public static String requestPurchaseList(){
		return MAINHOST+"/appApi/appN_purchase_order/insert_stock_order";
	}
	/**
	 * 创建采购单
	 * @return
	 */
	public static String getBuildListBuyer(){
		return MAINHOST+"/appApi/appN_purchase_order/insert_purchase_order";
	}
	
	/**
	 * 统计分析--商品分析--趋势报表
	 * @return
	 */
	public static String getStockQuShiData(){
		return MAINHOST+"/appApi/appN_statistic_commodity_report/get_tendency_report";
	}
	
	/**
	 * 统计分析--商品分析--柱状图
	 * @return
	 */
	public static String  getStockDuiBiData(){
		return MAINHOST+"/appApi/appN_statistic_commodity_report/get_comparison_report";
	}
	
	/**
	 * 统计分析--利润分析--趋势报表
	 * @return
	 */
	public static String getQuShiForProfitsData(){
		return MAINHOST+"/appApi/appN_statistic_financial_report/get_tendency_report";
	}
	
	/**
	 * 统计分析--利润分析--柱状图
	 * @return
	 */
	public static String requestBarForProfitsData(){
		return MAINHOST+"/appApi/appN_statistic_financial_report/get_comparison_report";
	}
	
	//jxc
	//库存查询列表
	public static String getStockQuerryData(String is_init,String is_minus_stock,String is_zero_stock,String key_word,String page,String price_max,String price_min,String stock_num_max
			,String stock_num_min,String stock_number_end,String stock_number_start,String stock_price_end,String stock_price_start){
	
		// All thirteen filters are always written, in ASCII order of their names. An unset filter
		// passed as null appears as the text null, while an empty string gives the name followed
		// by = and no value.
		return  MAINHOST+"/api/stockRefer/list?"
				+ "is_init="+is_init
				+ "&is_minus_stock="+is_minus_stock
				+ "&is_zero_stock="+is_zero_stock
				+ "&key_word="+key_word
				+ "&page="+page
				+ "&price_max="+price_max
				+ "&price_min="+price_min
				+ "&stock_num_max="+stock_num_max
				+ "&stock_num_min="+stock_num_min
				+ "&stock_number_end="+stock_number_end
				+ "&stock_number_start="+stock_number_start
				+ "&stock_price_end="+stock_price_end
				+ "&stock_price_start="+stock_price_start;
	}
	
	
	//库存详情
	public static String getStockQuerryDetailData(String num_iid){
		
		return MAINHOST+"/api/stockRefer/detail?num_iid="+num_iid;
	}
	//库存查询之采购
	public static String requestPurchaseEdit(String jsonData){
		
		// The whole JSON text becomes the data query value without encoding. Characters such as &,
		// # or spaces in the JSON would break the query unless the caller percent-encodes it
		// first.
		return MAINHOST+"/api/purchase/edit?data="+jsonData;
	}
	

	//订单列表 （订单管理）
	public static String	getSalesOrderList(String buyer_search	,String	end_time	,String	order_flag	,String	order_status	,String	page,
			String	start_time	,String	store_id_array	,String	tid_search){
		
		// All eight values are always written, in alphabetical order of name. store_id_array is a
		// single String, so several store ids must already be joined into one value by the caller.
		return MAINHOST+"/api/order/orderList?buyer_search="+buyer_search
				+"&end_time="+end_time
				+"&order_flag="+order_flag
				+"&order_status="+order_status
				+"&page="+page
				+"&start_time="+start_time
				+"&store_id_array="+store_id_array
				+"&tid_search="+tid_search;
	}
	
	public static String getStoreList(boolean is_extend){
		
		// A boolean concatenates as true or false, so getStoreList(true) yields
		// MAINHOST/api/base/storeList?is_extend=true.
		return MAINHOST+"/api/base/storeList?is_extend="+is_extend;
	}
	
	//订单详情
	public static String requestDetailByTid(String tid){
		
		return MAINHOST+"/api/order/orderDetail?tid="+tid;
	}
	
	//库存预警
	public static String requestStockRefer(String input_str,boolean is_enable,String page,String status,String title){
		
		
		// is_enable is written as true or false. The four string values go in unencoded, so a
		// title with spaces or non-ASCII characters reaches the URL as it is.
		return MAINHOST+"/api/stockRefer/alert?input_str="+input_str 
				+"&is_enable="+is_enable
				+"&page="+page
				+"&status="+status
				+"&title="+title
				;
	}
}
