/*
 * Pairs two lists, one of UnifiedListModel and one of NotUnifiedListModel; each getter hands out
 * the live list and each setter replaces it outright.
 */
package com.qualerix.ydbao.core.bean;

import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.core.model.UnifiedListModel;

import java.util.ArrayList;

public class MatchCommBean {
    /**
     * Both lists start empty, so a getter returns null only if a setter was given null.
     */
    private ArrayList<UnifiedListModel> mData = new ArrayList<>();

    private ArrayList<NotUnifiedListModel> mNotData = new ArrayList<>();

    public ArrayList<UnifiedListModel> getmData() {
        return mData;
    }

    public void setmData(ArrayList<UnifiedListModel> mData) {
        this.mData = mData;
    }

	public ArrayList<NotUnifiedListModel> getmNotData() {
		return mNotData;
	}

	public void setmNotData(ArrayList<NotUnifiedListModel> mNotData) {
		this.mNotData = mNotData;
	}

}
