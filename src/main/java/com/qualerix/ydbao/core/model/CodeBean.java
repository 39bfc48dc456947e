/*
 * Plain data holder with five private String fields and no declared methods.
 */
package com.qualerix.ydbao.core.model;

public class CodeBean {
	private String code;
	private String sign;
	private String phone;
	private String from;
	private String registerToken;
}
