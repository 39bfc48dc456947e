package com.qualerix.ydbao.core.model;

/**
 * A store goods item, not yet unified.
 */
public class NotUnifiedListModel {

	private String num_iid;
	private String outer_id;
	private String input_str;
	private String pic_url;
	private String title;
	private String special_id;
	private String plat_from;
	private String shop_name;
	private String sortLetters;
	private boolean state;

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getOuter_id() {
		return outer_id;
	}

	public void setOuter_id(String outer_id) {
		this.outer_id = outer_id;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

}
