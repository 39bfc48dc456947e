/*
 * Holds one message-centre entry. It is Serializable, so it can travel whole in an Intent or
 * Bundle.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;

/**
 * A message of the message centre; state is true once read.
 */
public class MessageMoel implements Serializable {

	private String id;
	private String title;
	private String url;
	/**
	 * Kept as the string it is received as; nothing here parses it.
	 */
	private String gmtModified;
	/**
	 * An int code; the shown code gives no meaning for its values.
	 */
	private int type;
	/**
	 * The getter is isState, in boolean-bean style, not getState.
	 */
	private boolean state;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(String gmtModified) {
		this.gmtModified = gmtModified;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

}
