/*
 * One SKU row in a stock-take listing, Serializable. The ids and the counts stock_num, num,
 * check_num and yk are all Strings, so any arithmetic on them needs parsing first. The only
 * non-String field is the isChecked flag, which starts false.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;

public class ListStockTakeDetailModel implements Serializable {
	private String num_iid;
	private String stock_num;
	private String sku_id;
	private String properties_name;
	private String num;
	private String check_num;
	/**
	 * The field is named isChecked, but its accessors are isChecked() and setChecked(). Tools that
	 * read fields see the key isChecked, while tools that go through bean accessors see a property
	 * named checked.
	 */
	private boolean isChecked;
	private String yk;

	public String getYk() {
		return yk;
	}

	public void setYk(String yk) {
		this.yk = yk;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getProperties_name() {
		return properties_name;
	}

	public void setProperties_name(String properties_name) {
		this.properties_name = properties_name;
	}

	public String getSku_id() {
		return sku_id;
	}

	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}

	public String getStock_num() {
		return stock_num;
	}

	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCheck_num() {
		return check_num;
	}

	public void setCheck_num(String check_num) {
		this.check_num = check_num;
	}

}
