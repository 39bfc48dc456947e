/*
 * Holds one logistics company of the logistics list as an id and a name.
 */
package com.qualerix.ydbao.core.model;

/**
 * A logistics company of the logistics list.
 */
public class LogisticsListModel {

	private String id;
	private String logistics_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogistics_name() {
		return logistics_name;
	}

	public void setLogistics_name(String logistics_name) {
		this.logistics_name = logistics_name;
	}

}
