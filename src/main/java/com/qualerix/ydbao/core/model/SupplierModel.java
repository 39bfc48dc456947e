/*
 * Holds one supplier from the supplier list reply: contacts, totals, pinyin sort letter and a
 * check flag. supplier_list has the same type, so a single object can also carry the whole list.
 * It is Serializable, so a supplier, with any list it holds, can be passed in an Intent.
 */
package com.qualerix.ydbao.core.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A supplier from the supplier list reply; sortLetters is its pinyin initial.
 */
public class SupplierModel implements Serializable {

	private String id;
	private String visit_id;
	private String provider;
	private String linkman_name;
	private String phone;
	private String address;
	private String qq;
	/**
	 * total_num and total_price stay strings as received; parse them before doing any arithmetic.
	 */
	private String total_num;
	private String total_price;
	/**
	 * Used to group suppliers by first letter in the list adapters.
	 */
	private String sortLetters;
	/**
	 * A boolean flag read with isState, separate from the contact data.
	 */
	private boolean state;
	/**
	 * Nested list of suppliers; it is null unless set, unlike the child list of UnifiedListModel.
	 */
	private ArrayList<SupplierModel> supplier_list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVisit_id() {
		return visit_id;
	}

	public void setVisit_id(String visit_id) {
		this.visit_id = visit_id;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getLinkman_name() {
		return linkman_name;
	}

	public void setLinkman_name(String linkman_name) {
		this.linkman_name = linkman_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTotal_num() {
		return total_num;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public ArrayList<SupplierModel> getSupplier_list() {
		return supplier_list;
	}

	public void setSupplier_list(ArrayList<SupplierModel> supplier_list) {
		this.supplier_list = supplier_list;
	}

}
