/*
 * Result of parseJsonBinding. Both lists start empty, so the parser can append through the getters
 * without null checks. The getters return the live lists, and the setters replace a whole list,
 * which may be null.
 */
package com.qualerix.ydbao.core.model;

import java.util.ArrayList;

public class BindModel {

	private ArrayList<BindPlatformModel> author_emnu = new ArrayList<BindPlatformModel>();
	private ArrayList<BindStoreModel> bind_static_ary = new ArrayList<BindStoreModel>();

	public ArrayList<BindPlatformModel> getAuthor_emnu() {
		return author_emnu;
	}

	public void setAuthor_emnu(ArrayList<BindPlatformModel> author_emnu) {
		this.author_emnu = author_emnu;
	}

	public ArrayList<BindStoreModel> getBind_static_ary() {
		return bind_static_ary;
	}

	public void setBind_static_ary(ArrayList<BindStoreModel> bind_static_ary) {
		this.bind_static_ary = bind_static_ary;
	}

}
