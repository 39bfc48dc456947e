/*
 * Turns server JSON into app models and plain maps in two ways: org.json walking for maps and
 * keyed objects, and Gson for filling a model class from an object's fields by name. The list
 * methods turn each array element into a string, map it with a new Gson, and add it to a new
 * ArrayList. Some methods then overwrite flags such as state, lockEdit or num. JSONException is
 * mostly printed and swallowed, so callers can get partly filled results. The only shared state is
 * the DEFAULT_INT constant.
 */
package com.qualerix.ydbao.core.http;

import com.qualerix.ydbao.core.model.BindModel;
import com.qualerix.ydbao.core.model.BindPlatformModel;
import com.qualerix.ydbao.core.model.BindStoreModel;
import com.qualerix.ydbao.core.model.HomeDataModel;
import com.qualerix.ydbao.core.model.InventWareDetailModel;
import com.qualerix.ydbao.core.model.MessageMoel;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.core.model.RefundOrderModel;
import com.qualerix.ydbao.core.model.SkuMainModel;
import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.core.model.User;
import com.qualerix.ydbao.core.model.WareSkuModel;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	/**
	 * Value parseSingleJsonInt returns when the data is not a JSON object or the key is missing or
	 * not an int, so callers can test for failure.
	 */
	public static final int DEFAULT_INT = -10000;

	/**
	 * Copies each entry into a new JSONObject. A null map gives null and an empty map gives {}. If
	 * put throws, the trace is printed and the object is returned with the entries added before
	 * the failure.
	 */
	public static JSONObject createJson(Map<String, Object> map) {
		if (map == null)
			return null;
		JSONObject json = new JSONObject();
		try {
			Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iter
						.next();
				json.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;

	}

	/**
	 * Flattens one level. Array values go through parseJsonArray, and every other value becomes a
	 * String through optString, including numbers, booleans and nested objects. For example,
	 * {"a":1,"b":[{"x":"y"}]} gives {"a":"1","b":{"x":"y"}}.
	 */
	public static Map<String, Object> parseJson(JSONObject json) {
		if (json == null)
			return null;
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> iter = json.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			JSONArray array = json.optJSONArray(key);
			if (array != null) {
				map.put(key, parseJsonArray(array));
				continue;
			}
			map.put(key, json.optString(key));
		}

		return map;
	}

	/**
	 * Every element must be a JSONObject, or the cast throws ClassCastException. Elements that
	 * share a key overwrite earlier ones, so [{"k":"1"},{"k":"2"}] gives {"k":"2"}. An element
	 * with no keys adds nothing.
	 */
	private static Map<String, String> parseJsonArray(JSONArray array) {
		if (array == null)
			return null;
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = (JSONObject) array.opt(i);
			Iterator<String> iter = json.keys();
			// only the first key of each element is taken
			if (iter.hasNext()) {
				String key = iter.next();
				map.put(key, json.optString(key));
			}
		}
		return map;
	}

	public static void parseJsonBase(String json) {

	}

	/**
	 * 将Json字符串解析成User
	 */
	public static User parseJson2User(String json) {
		// Gson fills User's fields from the matching JSON keys. Null or empty input returns null,
		// and malformed text throws JsonSyntaxException, which is not caught here.
		Gson gson = new Gson();
		Type type = new TypeToken<User>() {
		}.getType();
		User user = gson.fromJson(json, type);
		return user;
	}

	/**
	 * 首页数据json
	 */
	public static HomeDataModel parseJsonHomeContent(String jsonString) {
		// Same Gson mapping onto HomeDataModel. Keys missing from the JSON keep that class's field
		// defaults.
		Gson gson = new Gson();
		Type type = new TypeToken<HomeDataModel>() {
		}.getType();
		HomeDataModel dataModel = gson.fromJson(jsonString, type);
		return dataModel;
	}

	/**
	 * 供应商列表json
	 */
	public static SupplierModel pareJsonSupplierList(String jsonString) {
		Gson gson = new Gson();
		Type type = new TypeToken<SupplierModel>() {
		}.getType();
		SupplierModel supplierModel = gson.fromJson(jsonString, type);
		return supplierModel;
	}

	/**
	 * 授权管理json
	 */
	public static ArrayList<MyStoreBean> parseJsonStoreManagers(JSONArray array) {
		// A null array throws NullPointerException. After mapping, state is forced to true,
		// overriding any state value in the JSON, and each item's special_id is logged.
		ArrayList<MyStoreBean> storesManagers = new ArrayList<MyStoreBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = (JSONObject) array.opt(i);
			Gson gson = new Gson();
			Type type = new TypeToken<MyStoreBean>() {
			}.getType();
			MyStoreBean temp = gson.fromJson(json.toString(), type);
			temp.setState(true);
			YDBaoLogger.e("JSON", temp.getSpecial_id());
			storesManagers.add(temp);

		}

		return storesManagers;
	}

	public static ArrayList<MyStoreBean> parseJsonStores(JSONArray array) {
		// Same as parseJsonStoreManagers, except that it logs the id field instead of special_id.
		ArrayList<MyStoreBean> stores = new ArrayList<MyStoreBean>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = (JSONObject) array.opt(i);
			Gson gson = new Gson();
			Type type = new TypeToken<MyStoreBean>() {
			}.getType();
			MyStoreBean temp = gson.fromJson(json.toString(), type);
			temp.setState(true);
			YDBaoLogger.e("JSON", temp.getId());
			stores.add(temp);

		}

		return stores;
	}

	/**
	 * 可盘库存详情--列表json
	 */
	public static ArrayList<InventWareDetailModel> parseJsonCouldDetailWareLists(
			JSONArray array) {
		// Gson also fills each item's nested child array, recursively, because the child list
		// holds the same type.
		ArrayList<InventWareDetailModel> lists = new ArrayList<InventWareDetailModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = (JSONObject) array.opt(i);
			Gson gson = new Gson();
			Type type = new TypeToken<InventWareDetailModel>() {
			}.getType();
			InventWareDetailModel temp = gson.fromJson(json.toString(), type);
			lists.add(temp);

		}

		return lists;
	}

	/**
	 * 可盘库存详情--商家编码列表json
	 */
	public static ArrayList<WareSkuModel> parseJsonCouldDetailSkuList(JSONObject object) {
		// Every top-level key is taken as a num_iid whose value must be an array of SKU objects,
		// and each key yields one WareSkuModel. For example, {"123":[{...},{...}]} gives one model
		// with num_iid "123" and two SKUs. If a value is not an array, getJSONArray throws, the
		// loop stops, and the models built so far are returned.
		ArrayList<WareSkuModel> wareLists = new ArrayList<WareSkuModel>();
		try {
			Iterator<?> it = object.keys();
			while (it.hasNext()) {
				WareSkuModel wareSkuModel = new WareSkuModel();
				String num_id = it.next().toString();
				JSONArray array = object.getJSONArray(num_id);
				wareSkuModel.setNum_iid(num_id);
				ArrayList<SkuMainModel> mainList = new ArrayList<SkuMainModel>();
				for (int i = 0; i < array.length(); i++) {
					Gson gson = new Gson();
					Type type = new TypeToken<SkuMainModel>() {
					}.getType();
					SkuMainModel mainModel = gson.fromJson(array
							.get(i).toString(), type);
					// Both flags are cleared, so values sent in the JSON never carry over into the
					// parsed SKUs.
					mainModel.setState(false);
					mainModel.setLockEdit(false);
					mainList.add(mainModel);
				}
				wareSkuModel.setSkuLists(mainList);
				wareLists.add(wareSkuModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wareLists;
	}

	/**
	 * 首页绑定json数据
	 */
	public static BindModel parseJsonBinding(JSONObject json_data) {
		// author_emnu is required and is read first. If it is missing, the exception skips the
		// store loop too, and an empty BindModel is returned. Each platform entry gets num reset
		// to 0.
		BindModel bindModel = new BindModel();
		JSONArray bind_static_ary = json_data.optJSONArray("bind_static_ary");
		try {
			JSONObject author_emnu = json_data.getJSONObject("author_emnu");
			Iterator<?> it = author_emnu.keys();
			while (it.hasNext()) {
				JSONObject bindjson = author_emnu.getJSONObject(it.next()
						.toString());
				BindPlatformModel bindPlatformModel = paresJsonBindPlantformModel(bindjson);
				bindPlatformModel.setNum(0);
				bindModel.getAuthor_emnu().add(bindPlatformModel);
			}
			// The null check in the loop condition skips the loop when bind_static_ary is missing,
			// since optJSONArray returns null for it.
			for (int i = 0; bind_static_ary != null && i < bind_static_ary.length(); i++) {
				Gson gson = new Gson();
				Type type = new TypeToken<BindStoreModel>() {
				}.getType();
				BindStoreModel bindStoreModel = gson.fromJson(
						bind_static_ary.getJSONObject(i).toString(), type);
				bindModel.getBind_static_ary().add(bindStoreModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bindModel;
	}

	/**
	 * 绑定平台model
	 */
	private static BindPlatformModel paresJsonBindPlantformModel(
			JSONObject object) {
		Gson gson = new Gson();
		Type type = new TypeToken<BindPlatformModel>() {
		}.getType();
		BindPlatformModel bindModel = gson.fromJson(object.toString(), type);

		return bindModel;

	}

	/**
	 * 退货单列表json
	 */
	public static ArrayList<RefundOrderModel> paresJsonReturnGoods(
			JSONArray jsonArray) {
		ArrayList<RefundOrderModel> list = new ArrayList<RefundOrderModel>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = (JSONObject) jsonArray.opt(i);
			Gson gson = new Gson();
			Type type = new TypeToken<RefundOrderModel>() {
			}.getType();
			RefundOrderModel temp = gson.fromJson(json.toString(), type);
			list.add(temp);
		}
		return list;

	}

	/**
	 * 获取消息列表
	 */
	public static ArrayList<MessageMoel> paresJsonMessagesList(JSONArray array) {
		// Unlike the other list parsers, an element that is not an object is caught here one at a
		// time and skipped, so the remaining elements still load.
		ArrayList<MessageMoel> lists = new ArrayList<MessageMoel>();
		for (int i = 0; i < array.length(); i++) {
			Gson gson = new Gson();
			Type type = new TypeToken<MessageMoel>() {
			}.getType();
			try {
				MessageMoel messageMoel = gson.fromJson(
						array.getJSONObject(i).toString(), type);
				lists.add(messageMoel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lists;
	}

	/**
	 * data's toString() must be JSON object text. A null data throws NullPointerException. A parse
	 * failure or a missing key returns null.
	 */
	public static String parseSingleJsonString(Object data, String parameter) {
		String parame = null;

		try {
			JSONObject json_data = new JSONObject(data.toString());
			parame = json_data.getString(parameter).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parame;
	}
	
	/**
	 * Returns the value of parameter as an int. Any JSONException leaves DEFAULT_INT (-10000) as
	 * the result.
	 */
	public static int parseSingleJsonInt(Object data, String parameter) {
		int parame = DEFAULT_INT;

		try {
			JSONObject json_data = new JSONObject(data.toString());
			parame = json_data.getInt(parameter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parame;
	}

}
