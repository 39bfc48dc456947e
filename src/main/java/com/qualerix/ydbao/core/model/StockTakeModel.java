/*
 * Holds one stock-take sheet: its id, owner visit_id, author, note, created and modified times,
 * goods counts and a status code. Every value is a string except status.
 */
package com.qualerix.ydbao.core.model;

/**
 * A stock-take sheet of the stock-take list.
 */
public class StockTakeModel {

	private String id;
	private String visit_id;
	private String author;
	private String note;
	private String gmtCreate;
	private String gmtModified;
	/**
	 * item_num and sku_num are strings; parse them before doing any arithmetic.
	 */
	private String item_num;
	private String sku_num;
	/**
	 * An int code; the shown code gives no meaning for its values.
	 */
	private int status;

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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(String gmtModified) {
		this.gmtModified = gmtModified;
	}

	public String getItem_num() {
		return item_num;
	}

	public void setItem_num(String item_num) {
		this.item_num = item_num;
	}

	public String getSku_num() {
		return sku_num;
	}

	public void setSku_num(String sku_num) {
		this.sku_num = sku_num;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
