/*
 * Caches a LogisticsDetailListModel and four strings (phone, address, name, id) in one preferences
 * file with the fixed name NetWork_PREFERENCE, which does not include the account id. The model is
 * turned into a string by the inherited serialize and deSerialization and stored under a key. Two
 * getter/setter pairs store the model under different keys: the LogisticsDetailListModel pair uses
 * NetWork_DATAS, while the network pair and save use NetWork_PREFERENCE. Both pairs share the
 * single network field, so whichever getter fills it first decides what the other returns until
 * logout clears it.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.ydbao.core.model.LogisticsDetailListModel;
import com.qualerix.ydbao.utils.YDBaoLogger;

import java.io.IOException;

public class NetWorkManager extends DataCenter<LogisticsDetailListModel> {
    private static final String NetWork_PREFERENCE = "NetWork_PREFERENCE";
    /**
     * Opened lazily by getSharedPreferences and set back to null by logout, so the next access
     * reopens the file.
     */
    private SharedPreferences sharedPreferences;
    private static final String NetWork_DATAS = "NetWork_datas";
    private static final String PHONE = "phone";
    private static final String ADDRESS = "address";
    private static final String NetWork_NAME = "network_name";
    private static final String NetWork_ID = "network_id";
    /**
     * In-memory copy shared by both model getter/setter pairs; null means not loaded yet and makes
     * the next getter read from the file.
     */
    public LogisticsDetailListModel network = null;
    private Context context;
    private static String TAG = "NetWorkManager";
    private String phone;
    private String address;
    private String networkName;
    private String network_id;

    public NetWorkManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Opens the file once by its constant name, so the same file is used whatever account is
     * current.
     */
    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(NetWork_PREFERENCE, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * If serialization throws, the error is printed and nothing is written, but network is still
     * set to the list, so memory and file can differ.
     */
    public void setMessageDataBeanToSp(LogisticsDetailListModel list) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            String value = this.serialize(list);
            editor.putString(NetWork_DATAS, value).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.network = list;
    }

    /**
     * Reads the PHONE key on every call and returns "" when it is absent; the value is kept in the
     * network_id field, which getNetwork_id also overwrites.
     */
    public String getPhone() {
        network_id = getSharedPreferences().getString(PHONE, "");
        return network_id;
    }

    public void setPhone(String phone) {
        // commit() writes synchronously, so the value is on disk before the field is updated.
        getSharedPreferences().edit().putString(PHONE, phone).commit();
        this.network_id = phone;
    }

    public String getNetWorkName() {
        networkName = getSharedPreferences().getString(NetWork_NAME, "");
        return networkName;
    }

    public void setNetWorkName(String storeId) {
        getSharedPreferences().edit().putString(NetWork_NAME, storeId).commit();
        this.networkName = storeId;
    }

    public String getAddress() {
        address = getSharedPreferences().getString(ADDRESS, "");
        return address;
    }

    public void setAddress(String address) {
        getSharedPreferences().edit().putString(ADDRESS, address).commit();
        this.address = address;
    }

    public String getNetwork_id() {
        network_id = getSharedPreferences().getString(NetWork_ID, "");
        return network_id;
    }

    public void setNetwork_id(String network_id) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(NetWork_ID, network_id).commit();
        this.network_id = network_id;
    }

    /**
     * Reads the NetWork_DATAS key; any IOException or ClassNotFoundException is printed and null
     * is returned.
     */
    private LogisticsDetailListModel getMessageDataFromSP() {
        try {
            String srl = getSharedPreferences().getString(NetWork_DATAS, null);
            return deSerialization(srl);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the model under the NetWork_PREFERENCE key, the same string as the file name, so it
     * is separate from NetWork_DATAS.
     */
    private void setNetworkFromSP(LogisticsDetailListModel oldUser_network) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();

        try {
            String value = this.serialize(oldUser_network);
            editor.putString(NetWork_PREFERENCE, value).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private LogisticsDetailListModel getNetworkFromSP() {
        YDBaoLogger.v(TAG, "获取用户缓存");
        try {
            String srl = getSharedPreferences().getString(NetWork_PREFERENCE, null);
            return deSerialization(srl);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lazy load: the file is read only while network is null; later calls return the cached object
     * without rereading.
     */
    public LogisticsDetailListModel getNetwork() {
        if (network == null) {
            network = getNetworkFromSP();
        }
        return network;
    }

    public void setNetwork(LogisticsDetailListModel oldUser_network) {
        network = oldUser_network;
        setNetworkFromSP(oldUser_network);
    }

    public LogisticsDetailListModel getLogisticsDetailListModel() {
        if (network == null) {
            network = getMessageDataFromSP();
        }
        return network;
    }

    public void setLogisticsDetailListModel(LogisticsDetailListModel oldUser) {
        network = oldUser;
        setMessageDataBeanToSp(oldUser);
    }

    /**
     * 保存数据
     */
    public void save() {
        // Persists whatever network holds under NetWork_PREFERENCE, including an object that was
        // loaded from NetWork_DATAS.
        this.setNetworkFromSP(this.network);
    }


    /**
     * user失效
     */
    @Override
    public void logout() {
        // clear() removes every key in this file, including phone, address, name and id, not just
        // the model.
        getSharedPreferences().edit().clear().commit();
        network = null;
        sharedPreferences = null;
    }
}
