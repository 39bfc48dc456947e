/*
 * Holds a single name String with a getter and setter.
 */
package com.qualerix.ydbao.core.model;

public class InventDetailChildren {//可盘库存详情--商品名称分类 再分类
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
