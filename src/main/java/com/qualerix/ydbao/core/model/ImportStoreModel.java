/*
 * Serializable record of one store: special_id, shop_name and plat_from as Strings, an int is_deal
 * and a boolean state. Fields never set keep their defaults of null, 0 and false.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;

public class ImportStoreModel implements Serializable {
	private String special_id;
	private String shop_name;
	private String plat_from;
	private int is_deal;
	private boolean state;

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getPlat_from() {
		return plat_from;
	}

	public void setPlat_from(String plat_from) {
		this.plat_from = plat_from;
	}

	public int getIs_deal() {
		return is_deal;
	}

	public void setIs_deal(int is_deal) {
		this.is_deal = is_deal;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

}
