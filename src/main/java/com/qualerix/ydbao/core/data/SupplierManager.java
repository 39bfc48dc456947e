/*
 * Caches a SupplierDataBean per account in a preferences file named "supplier_data" plus the
 * current account id, with the serialized bean under the supplier_data key. getSupplier and
 * getSupplierArrayList load it lazily into supplierDataBean, and setSupplier sets the field before
 * writing through. logout empties the file and clears the field and the handle.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.ydbao.core.bean.SupplierDataBean;
import com.qualerix.ydbao.core.model.SupplierModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Description: 供应商缓存管理
 */
public class SupplierManager extends DataCenter<SupplierDataBean> {
    private SharedPreferences sharedPreferences;
    private static final String SUPPLIER_DATA = "supplier_data";
    /**
     * Null means not yet loaded; each getter then reads the file, so a missing entry causes a
     * fresh read on every call.
     */
    private SupplierDataBean supplierDataBean = null;
    private Context context;

    private static String TAG = "SupplierManager";

    public SupplierManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The account id is read only when the handle is null, so the file stays bound to the first
     * account until logout.
     */
    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            String _sharedpreference = SUPPLIER_DATA + getCurrentAcountId();
            sharedPreferences = context.getSharedPreferences(_sharedpreference, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * If serialize throws, nothing is written and the stack trace is printed; callers get no
     * error.
     */
    private void setSupplierFromSP(SupplierDataBean oldUser) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            String value = this.serialize(oldUser);
            editor.putString(SUPPLIER_DATA, value).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deserialization failures return null rather than propagating.
     */
    private SupplierDataBean getSupplierFromSP() {
        try {
            String srl = getSharedPreferences().getString(SUPPLIER_DATA, null);
            return deSerialization(srl);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public SupplierDataBean getSupplier() {
        if (supplierDataBean == null) {
            supplierDataBean = getSupplierFromSP();
        }
        return supplierDataBean;
    }

    public void setSupplier(SupplierDataBean oldUser) {
        supplierDataBean = oldUser;
        setSupplierFromSP(oldUser);
    }

    /**
     * Hands back the stored list itself, empty or not; null only when no bean or list exists.
     */
    public ArrayList<SupplierModel> getSupplierArrayList() {
        if (supplierDataBean == null) {
            supplierDataBean = getSupplierFromSP();
        }
        return supplierDataBean != null && supplierDataBean.getSupplierArrayList() != null && supplierDataBean.getSupplierArrayList().size() >= 0 ? supplierDataBean.getSupplierArrayList() : null;
    }


    @Override
    public void logout() {
        // Clears the file before dropping the handle, because getSharedPreferences would otherwise
        // reopen it under the then-current account id.
        getSharedPreferences().edit().clear().commit();
        supplierDataBean = null;
        sharedPreferences = null;
    }
}
