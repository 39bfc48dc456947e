/*
 * Caches MyStoreBean entries keyed by getSpecial_id(). addStore inserts or overwrites one entry,
 * addStoreList replaces everything, and getStoreArrayList copies the values into a new list.
 */
package com.qualerix.ydbao.core.bean;

import com.qualerix.ydbao.core.model.MyStoreBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺缓存数据
 *
 */
public class StoreDataBean implements Serializable {
    private Map<String, MyStoreBean> storeMap = new HashMap<>();

    public Map<String, MyStoreBean> getStoreMap() {
        return storeMap;
    }
    public void setStoreMap(Map<String, MyStoreBean> storeMap) {
         this.storeMap = storeMap;
    }

    public void addStore( MyStoreBean store){
        // A store whose special id is already present overwrites the old entry.
        storeMap.put(store.getSpecial_id(), store);
    }

    public void addStoreList( ArrayList<MyStoreBean> storeArrayList){
        // Clearing first makes the argument the complete new content: stores absent from it are
        // dropped, and an empty list leaves the map empty.
        storeMap.clear();
        for (MyStoreBean store : storeArrayList){
            storeMap.put(store.getSpecial_id(),store);
        }

    }


    public ArrayList<MyStoreBean> getStoreArrayList() {
        ArrayList<MyStoreBean> stores = new ArrayList<>();
        for (String key : storeMap.keySet()) {
            MyStoreBean store = storeMap.get(key);
            stores.add(store);
        }
        return stores;
    }
}
