/*
 * Holds one bound store of the user with its platform, image url and account id. It is
 * Serializable, so a whole store can be passed between screens in an Intent.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;

/**
 * A bound store (shop) of the user, from the store list and home replies.
 */
public class MyStoreBean implements Serializable {

	private String id;
	private String special_id;
	private String shop_name;
	/**
	 * Spelled plat_from as a field and in getPlat_from/setPlat_from, the same as in
	 * RefundOrderModel.
	 */
	private String plat_from;
	private String name;
	private String pt_img_url;
	/**
	 * Same field name as the visit_id of User and SupplierModel.
	 */
	private String visit_id;
	/**
	 * state and checked are two separate flags; setting one does not change the other.
	 */
	private boolean state;
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPt_img_url() {
		return pt_img_url;
	}

	public void setPt_img_url(String pt_img_url) {
		this.pt_img_url = pt_img_url;
	}

	public String getVisit_id() {
		return visit_id;
	}

	public void setVisit_id(String visit_id) {
		this.visit_id = visit_id;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
