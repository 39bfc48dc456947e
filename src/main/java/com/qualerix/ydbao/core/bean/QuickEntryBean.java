/*
 * Keeps QuickEntryModel entries keyed by their id, so the same id stored twice leaves one entry;
 * getQuickEntryList copies the values back out.
 */
package com.qualerix.ydbao.core.bean;

import com.qualerix.ydbao.core.model.QuickEntryModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用应用数据
 *
 */
public class QuickEntryBean implements Serializable {

    private Map<String, QuickEntryModel> map = new HashMap<>();

    public Map<String, QuickEntryModel> getMap() {
        return map;
    }

    public void setMap(Map<String, QuickEntryModel> map) {
        this.map = map;
    }

    /**
     * Merges into the current map rather than replacing it. With ids a, b, a the map gains two
     * entries, and the later a wins; a null list throws NullPointerException.
     */
    public void setMap(ArrayList<QuickEntryModel> list) {
        for (QuickEntryModel mode : list) {
            map.put(mode.getId(), mode);
        }
    }

    public ArrayList<QuickEntryModel> getQuickEntryList() {
        ArrayList<QuickEntryModel> entryLists = new ArrayList<>();
        for (String key : map.keySet()) {
            QuickEntryModel model = map.get(key);
            entryLists.add(model);
        }
        return entryLists;
    }
}
