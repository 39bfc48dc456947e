/*
 * Serializable record of ten String fields with plain getters and setters and no logic. Values
 * that look numeric, such as bind_num and is_main, stay as text. It has the same fields as
 * CouldInvHomeListModel, which keeps a list of these as its child rows, so a parent row and its
 * children share one shape. All fields are Strings, so Java serialization writes them directly.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;

public class CouldHasChildModel implements Serializable {

	private String title;
	private String num_iid;
	private String input_str;
	private String pic_url;
	private String outer_id;
	private String special_id;
	private String plat_from;
	private String shop_name;
	private String bind_num;
	/**
	 * Kept as a String, not a boolean, so any flag meaning depends on comparing its text.
	 */
	private String is_main;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getInput_str() {
		return input_str;
	}

	public void setInput_str(String input_str) {
		this.input_str = input_str;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getOuter_id() {
		return outer_id;
	}

	public void setOuter_id(String outer_id) {
		this.outer_id = outer_id;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public String getPlat_from() {
		return plat_from;
	}

	public void setPlat_from(String plat_from) {
		this.plat_from = plat_from;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getBind_num() {
		return bind_num;
	}

	public void setBind_num(String bind_num) {
		this.bind_num = bind_num;
	}

	public String getIs_main() {
		return is_main;
	}

	public void setIs_main(String is_main) {
		this.is_main = is_main;
	}

}
