/*
 * Gson target for parseJsonHomeContent, filled by key name. Counts are ints, stock_value and
 * stock_cost are longs, compare is a String, and message_flag is a boolean. Missing keys keep 0,
 * false or null, so {"sale":5} gives sale 5, an empty shop_list, and defaults for everything else.
 * A JSON number with a fraction, such as 12.5, fails when Gson maps it into an int or long field.
 * An explicit "shop_list": null replaces the initial empty list with null.
 */
package com.qualerix.ydbao.core.model;

import java.util.ArrayList;

public class HomeDataModel {
	private int sale;
	private String compare;
	private int all_order;
	private int wait_send_order;
	private long stock_value;
	private long stock_cost;
	private int stock_ship;
	private boolean message_flag;
	private ArrayList<MyStoreBean> shop_list = new ArrayList<MyStoreBean>();

	public ArrayList<MyStoreBean> getShop_list() {
		return shop_list;
	}

	public void setShop_list(ArrayList<MyStoreBean> shop_list) {
		this.shop_list = shop_list;
	}

	public int getSale() {
		return sale;
	}

	public void setSale(int sale) {
		this.sale = sale;
	}

	public String getCompare() {
		return compare;
	}

	public void setCompare(String compare) {
		this.compare = compare;
	}

	public int getAll_order() {
		return all_order;
	}

	public void setAll_order(int all_order) {
		this.all_order = all_order;
	}

	public int getWait_send_order() {
		return wait_send_order;
	}

	public void setWait_send_order(int wait_send_order) {
		this.wait_send_order = wait_send_order;
	}

	public long getStock_value() {
		return stock_value;
	}

	public void setStock_value(long stock_value) {
		this.stock_value = stock_value;
	}

	public long getStock_cost() {
		return stock_cost;
	}

	public void setStock_cost(long stock_cost) {
		this.stock_cost = stock_cost;
	}

	public int getStock_ship() {
		return stock_ship;
	}

	public void setStock_ship(int stock_ship) {
		this.stock_ship = stock_ship;
	}

	public boolean isMessage_flag() {
		return message_flag;
	}

	public void setMessage_flag(boolean message_flag) {
		this.message_flag = message_flag;
	}

}
