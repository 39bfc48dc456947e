/*
 * Holds one platform a store can be bound from, as plain getters and setters.
 */
package com.qualerix.ydbao.core.model;

/**
 * A platform a store can be bound from, with its authorisation urls; num counts the stores bound.
 */
public class BindPlatformModel {

	private String id;
	private String name;
	private String url;
	private String url2;
	/**
	 * The getter is spelled getmCheckUrl and the setter setMCheckUrl; callers must use each name
	 * as written.
	 */
	private String mCheckUrl;
	/**
	 * Per the class comment, the number of stores bound from this platform.
	 */
	private int num;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getmCheckUrl() {
		return mCheckUrl;
	}

	public void setMCheckUrl(String mCheckUrl) {
		this.mCheckUrl = mCheckUrl;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
