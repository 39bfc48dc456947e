/*
 * Holds one message of a customer-service conversation as plain strings with getters and setters,
 * used by the list adapter for display and by the sort comparator for ordering by gmtModified.
 */
package com.qualerix.ydbao.ui.activity.drawer.model;

/**
 * Description:客户服务
 */
public class SuggestionListModel {
    private String content;//消息内容
    private String gmtModified;//时间
    /**
     * The adapter tests only for "1"; every other value, including "0" or an unknown code, is
     * drawn as a service message.
     */
    private String msg_type;//消息类型：0是客服；1是客户
    private String nick_name;//昵称
    private String service_name;//客服昵称

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
}
