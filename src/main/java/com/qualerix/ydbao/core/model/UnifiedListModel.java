/*
 * Holds one unified (main) goods item, its stock values and pinyin letter, and the store goods
 * bound to it as NotUnifiedListModel children.
 */
package com.qualerix.ydbao.core.model;

import java.util.ArrayList;

/**
 * A unified (main) goods item with the store goods bound to it.
 */
public class UnifiedListModel {

	private String num_iid;
	private String title;
	private String abbreviation;
	private String pic_url;
	/**
	 * stock_num and num are strings; parse them before doing any arithmetic.
	 */
	private String stock_num;
	private String num;
	private String sortLetters;
	private boolean state;
	/**
	 * Starts as an empty list, so getChild is not null unless setChild(null) is called.
	 */
	private ArrayList<NotUnifiedListModel> child = new ArrayList<>();

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getStock_num() {
		return stock_num;
	}

	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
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

	public ArrayList<NotUnifiedListModel> getChild() {
		return child;
	}

	public void setChild(ArrayList<NotUnifiedListModel> child) {
		// Replaces the whole list reference instead of copying its entries.
		this.child = child;
	}

}
