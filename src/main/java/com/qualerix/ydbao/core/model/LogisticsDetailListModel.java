/*
 * Holds one network (branch) of a logistics company: its id, name, phone and address. It is
 * Serializable, so it can be put into an Intent or Bundle whole.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;

/**
 * A network (branch) of a logistics company.
 */
public class LogisticsDetailListModel implements Serializable {

	private String network_id;
	private String network_name;
	private String phone;
	private String address;

	public String getNetwork_id() {
		return network_id;
	}

	public void setNetwork_id(String network_id) {
		this.network_id = network_id;
	}

	public String getNetwork_name() {
		return network_name;
	}

	public void setNetwork_name(String network_name) {
		this.network_name = network_name;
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

}
