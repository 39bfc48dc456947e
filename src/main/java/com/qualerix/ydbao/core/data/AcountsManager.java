/*
 * Stores shop name, user name, visit id, phone and a serialized AccountBean in the private
 * ACOUNTS_PREFERENCE file, and inherits the current-account id from DataCenter. Each string getter
 * rereads preferences, and each setter commits synchronously before updating an in-memory field.
 * The AccountBean is loaded from the ACOUNTS_DATAS string on first use, then kept in memory until
 * logout.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.ydbao.core.bean.AccountBean;
import com.qualerix.ydbao.core.bean.Acount;

import java.io.IOException;
import java.util.ArrayList;

public class AcountsManager extends DataCenter<AccountBean> {
    private static final String ACOUNTS_PREFERENCE = "ACOUNTS_PREFERENCE";
    private static final String ACOUNTS_DATAS = "acounts_datas";
    private static final String SHOP_NAME = "shop_name";
    private static final String USER_NAME = "user_name";
    private static final String VISIT_ID = "visit_id";
    private static final String PHONE = "phone";
    private SharedPreferences sharedPreferences;
    private Context context;
    private AccountBean acountBean;
    private String shopName;
    private String userName;
    private String visit_id;
    private String phone;


    public AcountsManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Opened lazily; logout sets this to null, so the next call reopens the file.
     */
    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(ACOUNTS_PREFERENCE, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Serializes through DataCenter.serialize and commits under ACOUNTS_DATAS. If serialization
     * throws, the stored string stays as before, yet the in-memory bean is still replaced.
     */
    public void setMessageDataBeanToSp(AccountBean acountBean) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            editor.putString(ACOUNTS_DATAS, serialize(acountBean)).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.acountBean = acountBean;
    }

    public String getShopName() {

        // A missing key yields the empty string, never null.
        shopName = getSharedPreferences().getString(SHOP_NAME, "");
        return shopName;
    }

    public void setShopName(String shop) {
        getSharedPreferences().edit().putString(SHOP_NAME, shop).commit();
        shopName = shop;
    }

    public String getUserName() {

        userName = getSharedPreferences().getString(USER_NAME, "");
        return userName;
    }

    public void setUserName(String user) {
        getSharedPreferences().edit().putString(USER_NAME, user).commit();
        userName = user;
    }

    public String  getVisit_id() {
        visit_id = getSharedPreferences().getString(VISIT_ID, "");
        return visit_id;
    }
    public void setVisit_id(String id) {
        getSharedPreferences().edit().putString(VISIT_ID, id).commit();
        visit_id = id;
    }

    public String  getPhone() {
        visit_id = getSharedPreferences().getString(PHONE, "");
        return visit_id;
    }
    public void setPhone(String id) {
        getSharedPreferences().edit().putString(PHONE, id).commit();
        visit_id = id;
    }

    /**
     * Returns null when nothing is stored, because deSerialization maps a null string to null, and
     * also when reading or class lookup fails.
     */
    private AccountBean getMessageDataFromSP() {
        AccountBean messageDataBean = null;
        try {
            messageDataBean = deSerialization(getSharedPreferences().getString(ACOUNTS_DATAS, null));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return messageDataBean;
    }

    public AccountBean getAcountBean() {
        if (acountBean == null) {
            acountBean = getMessageDataFromSP();
        }
        return acountBean;
    }

    /**
     * Delegates to setMessageDataBeanToSp, which stores the bean and also caches it.
     */
    public void setAcountBean(AccountBean oldMessage) {
        this.acountBean = oldMessage;
        setMessageDataBeanToSp(oldMessage);
    }

    /**
     * Loads lazily, like getAcountBean, and returns an empty list instead of null when nothing has
     * been stored.
     */
    public ArrayList<Acount> getAcountsDataLists() {
        if (acountBean == null) {
            acountBean = getMessageDataFromSP();
        }
        if (acountBean == null) {
            return new ArrayList<>();
        }
        return acountBean.getAcountArrayList();
    }

    /**
     * Clears only this class's preference file and its cached bean. It replaces DataCenter.logout,
     * so the current account id in the base file is left as stored. The string getters reread
     * preferences, so after this getShopName returns the empty string.
     */
    @Override
    public void logout() {
        getSharedPreferences().edit().clear().commit();
        acountBean = null;
        sharedPreferences = null;
    }
}
