/*
 * Caches SupplierModel entries keyed by getId(), with one-entry insert, whole-list replace and
 * copy-out to a list; the class is Serializable, so the map is stored in one piece.
 */
package com.qualerix.ydbao.core.bean;

import com.qualerix.ydbao.core.model.SupplierModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 供应商缓存数据
 *
 */
public class SupplierDataBean implements Serializable {
    private Map<String, SupplierModel> supplierMap = new HashMap<>();

    public Map<String, SupplierModel> getSupplierMap() {
        return supplierMap;
    }
    public void setSupplierMap(Map<String, SupplierModel> supplierMap) {
         this.supplierMap = supplierMap;
    }

    public void addSupplier( SupplierModel supplier){
        // A supplier with an id already in the map replaces the earlier entry.
        supplierMap.put(supplier.getId(), supplier);
    }

    public void addSupplierList( ArrayList<SupplierModel> supplierArrayList){
        // Clears first, so suppliers missing from the new list disappear; duplicate ids within the
        // list keep the last one.
        supplierMap.clear();
        for (SupplierModel store : supplierArrayList){
            supplierMap.put(store.getId(),store);
        }
    }

    public ArrayList<SupplierModel> getSupplierArrayList() {
        ArrayList<SupplierModel> supplierModels = new ArrayList<>();
        for (String key : supplierMap.keySet()) {
            SupplierModel supplier = supplierMap.get(key);
            supplierModels.add(supplier);
        }
        return supplierModels;
    }
}
