/*
 * Serializable wrapper around one list of ListBuyerSecondModel entries; the list is held by
 * reference and stays null until it is set.
 */
package com.qualerix.ydbao.ui.activity.buyer.model;

import java.io.Serializable;
import java.util.List;

public class ListBuyerFirstModel implements Serializable {
    private List<ListBuyerSecondModel> secondList;

    public List<ListBuyerSecondModel> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<ListBuyerSecondModel> secondList) {
        this.secondList = secondList;
    }
}
