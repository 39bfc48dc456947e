/*
 * Serializable container for a version string, an int type code and a message list, which starts
 * empty and is handed out as the live instance.
 */
package com.qualerix.ydbao.core.model;

import java.io.Serializable;
import java.util.ArrayList;

public class  MessageHomeModel implements Serializable{

    private String verion;
    private int type;


    public ArrayList<MessageMoel> getMessagelist() {
        return messagelist;
    }

    public void setMessagelist(ArrayList<MessageMoel> messagelist) {
        this.messagelist = messagelist;
    }

    /**
     * The list exists from construction, so getMessagelist is non-null until setMessagelist stores
     * null.
     */
    private ArrayList<MessageMoel> messagelist = new ArrayList<>();


    public String getVerion() {
        return verion;
    }

    public void setVerion(String verion) {
        this.verion = verion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
