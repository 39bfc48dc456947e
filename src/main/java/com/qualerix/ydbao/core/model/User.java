/*
 * Holds the logged-in user: account visit_id, user name, shop name, phone and session token.
 * GuideActivity treats a user whose token is not blank as logged in.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;

/**
 * Logged-in user as the login, register and reset replies send it in data; kept serialized by UserManager.
 */
public class User implements Serializable {

	private String visit_id;
	private String user_name;
	private String shop_name;
	private String phone;
	/**
	 * Non-blank means logged in; GuideActivity checks it with StringUtil.isNotBlank before it
	 * opens MainActivity.
	 */
	private String token;

	public String getVisit_id() {
		return visit_id;
	}

	public void setVisit_id(String visit_id) {
		this.visit_id = visit_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
