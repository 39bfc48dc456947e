package com.qualerix.ydbao.core.model;

/**
 * A store goods item, not yet unified: the fields of CouldHasChildModel, a check state and its
 * pinyin initial.
 */
public class NotUnifiedListModel extends CouldHasChildModel {

	private String sortLetters;
	private boolean state;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
