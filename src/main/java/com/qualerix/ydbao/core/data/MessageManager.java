package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.ydbao.core.bean.MessageDataBean;
import com.qualerix.ydbao.core.model.MessageMoel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Caches messages and their version in the "MessageManager" preference file.
 */
public class MessageManager extends DataCenter<MessageDataBean> {
    private static final String MESSAGE_PREFERENCE = "MessageManager";
    private static final String MESSAGE_VERSION = "message_version";
    private static final String MESSAGE_DATAS = "message_datas";
    private SharedPreferences sharedPreferences;
    private Context context;
    private MessageDataBean messageDataBean;
    private String messageVersion;
    private boolean hasNoRead;


    public MessageManager(Context context) {
        super(context);
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            String s = MESSAGE_PREFERENCE + getCurrentAcountId();
            sharedPreferences = context.getSharedPreferences(MESSAGE_PREFERENCE, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public String getMessageVersion() {
        // Defaults to "1" when no version has been stored.
        messageVersion = getSharedPreferences().getString(MESSAGE_VERSION, "1");
        return messageVersion;
    }

    public void setMessageVersion(String version) {
        getSharedPreferences().edit().putString(MESSAGE_VERSION, version).commit();
        messageVersion = version;
    }

    /**
     * A failed serialize is only printed, and the in-memory bean is replaced anyway.
     */
    public void setMessageDataBeanToSp(MessageDataBean messageDataBean) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            editor.putString(MESSAGE_DATAS, serialize(messageDataBean)).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.messageDataBean = messageDataBean;
    }

    /**
     * Returns null when nothing is stored or when the stored data can't be read.
     */
    private MessageDataBean getMessageDataFromSP() {
        MessageDataBean messageDataBean = null;
        try {
            messageDataBean = deSerialization(getSharedPreferences().getString(MESSAGE_DATAS, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return messageDataBean;
    }

    public MessageDataBean getMessageDataBean() {
        if (messageDataBean == null) {
            messageDataBean = getMessageDataFromSP();
        }
        return messageDataBean;
    }

    public void setMessageDataBean(MessageDataBean oldMessage) {
        this.messageDataBean = oldMessage;
        setMessageDataBeanToSp(oldMessage);
    }

    public ArrayList<MessageMoel> getMessageDataLists() {
        if (messageDataBean == null) {
            messageDataBean = getMessageDataFromSP();
        }
        return messageDataBean.getStoreArrayList();
    }


    /**
     * 是否有未读消息
     */
    public boolean getMessageState() {
        // Returns true as soon as one message is not in the read state. Returns false when there
        // is no data or the list is empty. The value list is rebuilt on each loop check.
        messageDataBean = getMessageDataBean();
        if (messageDataBean == null || messageDataBean.getStoreArrayList() == null) {
            return false;
        }
        for (int i = 0; i < messageDataBean.getStoreArrayList().size(); i++) {
            if (!messageDataBean.getStoreArrayList().get(i).isState()) {
                return true;
            }
        }

        return false;

    }

    /**
     * Clears this file and the cached bean and version. The base current-account file is left as
     * it is, since super.logout() is not called.
     */
    @Override
    public void logout() {
        getSharedPreferences().edit().clear().commit();
        messageDataBean = null;
        messageVersion = null;
        sharedPreferences = null;
    }

}
