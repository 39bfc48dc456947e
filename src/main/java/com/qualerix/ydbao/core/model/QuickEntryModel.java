/*
 * Holds one entry of the home quick-entry grid: its id, name, order, count, two icon values and
 * whether it is chosen. It is Serializable, so a whole entry can be passed in an Intent.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;

/**
 * A quick entry of the home grid.
 */
public class QuickEntryModel implements Serializable {

	private String id;
	private String name;
	/**
	 * Named sate, with getSate/setSate; use those names as spelled.
	 */
	private int sate;
	/**
	 * Read with getSortId; the shown code does not itself sort by it.
	 */
	private int sortId;
	private int num;
	/**
	 * Two icon values, one for the active state and one for the normal state, both stored as ints.
	 */
	private int iconResActivied;
	private int iconResNormal;
	/**
	 * A boolean flag read with isHasChoose; it is separate from sate.
	 */
	private boolean hasChoose;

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

	public int getSate() {
		return sate;
	}

	public void setSate(int sate) {
		this.sate = sate;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getIconResActivied() {
		return iconResActivied;
	}

	public void setIconResActivied(int iconResActivied) {
		this.iconResActivied = iconResActivied;
	}

	public int getIconResNormal() {
		return iconResNormal;
	}

	public void setIconResNormal(int iconResNormal) {
		this.iconResNormal = iconResNormal;
	}

	public boolean isHasChoose() {
		return hasChoose;
	}

	public void setHasChoose(boolean hasChoose) {
		this.hasChoose = hasChoose;
	}

}
