/*
 * Holds one refund order line: refund id, goods title and spec, platform, fee, time, picture url
 * and a boolean state flag.
 */
package com.qualerix.ydbao.core.model;

/**
 * A refund order line.
 */
public class RefundOrderModel {

	private String refund_id;
	private String title;
	private String plat_from;
	private String properties_name;
	/**
	 * The fee is kept as the string received; nothing here turns it into a number.
	 */
	private String refund_fee;
	private String time;
	private String pic_url;
	/**
	 * The getter is isState, in boolean-bean style.
	 */
	private boolean state;

	public String getRefund_id() {
		return refund_id;
	}

	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlat_from() {
		return plat_from;
	}

	public void setPlat_from(String plat_from) {
		this.plat_from = plat_from;
	}

	public String getProperties_name() {
		return properties_name;
	}

	public void setProperties_name(String properties_name) {
		this.properties_name = properties_name;
	}

	public String getRefund_fee() {
		return refund_fee;
	}

	public void setRefund_fee(String refund_fee) {
		this.refund_fee = refund_fee;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

}
