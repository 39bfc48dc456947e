/*
 * Holds accounts in a String-keyed HashMap. The class is Serializable, so AcountsManager can store
 * the whole bean as one string.
 */
package com.qualerix.ydbao.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号数据
 */
public class AccountBean implements Serializable {
    private Map<String, Acount> acountMap = new HashMap<>();

    public Map<String, Acount> getAccountMap() {
        return acountMap;
    }

    public void setAccountMap(Map<String, Acount> acountMap) {
        this.acountMap = acountMap;
    }

    /**
     * Copies the map values into a new list on each call, in HashMap iteration order; an empty map
     * yields an empty list.
     */
    public ArrayList<Acount> getAcountArrayList() {
        ArrayList<Acount> acountList = new ArrayList<>();
        for (String key : acountMap.keySet()) {
            Acount acount = acountMap.get(key);
            acountList.add(acount);
        }
        return acountList;
    }

}
