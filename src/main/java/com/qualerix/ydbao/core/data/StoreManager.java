/*
 * Caches a StoreDataBean per account. The file name is "store_datas" plus the current account id,
 * and the serialized bean is kept under the store_datas key inside that file. The getters fill
 * storeDatasBean from the file on first use, and setStores updates memory and then writes through.
 * logout clears the file and resets the handle, so the next call picks up the account id that is
 * current then.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.ydbao.core.bean.StoreDataBean;
import com.qualerix.ydbao.core.model.MyStoreBean;
import com.qualerix.ydbao.utils.YDBaoLogger;

import java.io.IOException;
import java.util.ArrayList;

public class StoreManager extends DataCenter<StoreDataBean> {
    private StoreDataBean storeDatasBean = null;
    private SharedPreferences sharedPreferences;
    private static final String STORE_DATAS = "store_datas";
    private Context context;
    private static String TAG = "StoreDetailModel";

    public StoreManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The name is built once from the account id current at the first call; a later account change
     * is not seen until logout sets the handle back to null.
     */
    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            String _sharedpreference = STORE_DATAS + getCurrentAcountId();
            sharedPreferences = context.getSharedPreferences(_sharedpreference, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Serialization errors are printed and swallowed, leaving the previously stored value in
     * place.
     */
    private void setStoreFromSP(StoreDataBean oldUser) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            String value = this.serialize(oldUser);
            editor.putString(STORE_DATAS, value).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any read or class error yields null, which the callers treat the same as an empty cache.
     */
    private StoreDataBean getUserFromSP() {
        YDBaoLogger.v(TAG, "获取用户缓存");
        try {
            String srl = getSharedPreferences().getString(STORE_DATAS, null);
            return deSerialization(srl);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public StoreDataBean getStores() {
        if (storeDatasBean == null) {
            storeDatasBean = getUserFromSP();
        }
        return storeDatasBean;
    }

    public void setStores(StoreDataBean oldUser) {
        storeDatasBean = oldUser;
        setStoreFromSP(oldUser);
    }

    /**
     * Returns the bean's list as is, even when it is empty; null comes back only when no bean or
     * no list is available.
     */
    public ArrayList<MyStoreBean> getStoreArrayList() {
        if (storeDatasBean == null) {
            storeDatasBean = getUserFromSP();
        }
        return storeDatasBean != null && storeDatasBean.getStoreArrayList() != null && storeDatasBean.getStoreArrayList().size() >= 0 ? storeDatasBean.getStoreArrayList() : null;
    }

    @Override
    public void logout() {
        // Clears only this account's file, because the handle was opened with the account-suffixed
        // name.
        getSharedPreferences().edit().clear().commit();
        storeDatasBean = null;
        sharedPreferences = null;
    }
}
