/*
 * Caches MessageMoel entries in a String-keyed HashMap; the class is Serializable, so the map can
 * be stored in one piece.
 */
package com.qualerix.ydbao.core.bean;

import com.qualerix.ydbao.core.model.MessageMoel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息缓存数据
 *
 */
public class MessageDataBean implements Serializable {
    private Map<String, MessageMoel> messageMap = new HashMap<>();

    public Map<String, MessageMoel> getMessageMap() {
        return messageMap;
    }
    public void setMessageMap(Map<String, MessageMoel> messageMap) {
         this.messageMap = messageMap;
    }

    /**
     * Returns a new list holding the same MessageMoel references. The order follows HashMap
     * iteration, not insertion, and an empty map gives an empty list.
     */
    public ArrayList<MessageMoel> getStoreArrayList() {
        ArrayList<MessageMoel> messageLists = new ArrayList<>();
        for (String key : messageMap.keySet()) {
            MessageMoel message = messageMap.get(key);
            messageLists.add(message);
        }
        return messageLists;
    }
}
