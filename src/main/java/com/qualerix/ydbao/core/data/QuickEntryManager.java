/*
 * Caches one QuickEntryBean in the preferences file named by ENTRY_PREFERENCE, serialized under
 * the entrybean key through the inherited DataCenter helpers. The bean is loaded into the
 * quickEntryBean field on the first getter call and written through on every set. logout empties
 * the file and drops both the bean and the file handle, so the next access reads again from disk.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.ydbao.core.bean.QuickEntryBean;
import com.qualerix.ydbao.core.model.QuickEntryModel;

import java.io.IOException;
import java.util.ArrayList;

public class QuickEntryManager extends DataCenter<QuickEntryBean> {
    private static final String ENTRY_PREFERENCE = "QuickEntryManager";
    private static final String ENTRYBEAN = "entrybean";
    private QuickEntryBean quickEntryBean;
    private SharedPreferences sharedPreferences;
    private Context context;

    public QuickEntryManager(Context context) {
        super(context);
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            String _sharedpreference = ENTRY_PREFERENCE + getCurrentAcountId();
            // Opens the file named by ENTRY_PREFERENCE once and keeps the handle until logout
            // resets it.
            sharedPreferences = context.getSharedPreferences(ENTRY_PREFERENCE, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * A serialization failure is printed and swallowed, so nothing is stored, yet the field still
     * takes the new bean.
     */
    private void setQuickEntryBeanToSp(QuickEntryBean quickEntrybean) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        try {
            String value = this.serialize(quickEntrybean);
            editor.putString(ENTRYBEAN, value).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.quickEntryBean = quickEntrybean;
    }

    /**
     * Returns null when deserialization throws IOException or ClassNotFoundException.
     */
    private QuickEntryBean getQuickEntryBeanFromSP() {
        try {
            String srl = getSharedPreferences().getString(ENTRYBEAN, null);
            return deSerialization(srl);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public QuickEntryBean getQuickEntryBean() {
        if (quickEntryBean == null) {
            quickEntryBean = getQuickEntryBeanFromSP();
        }
        return quickEntryBean;
    }

    public void setQuickEntryBean(QuickEntryBean oldQuickEntryBean) {
        quickEntryBean = oldQuickEntryBean;
        setQuickEntryBeanToSp(oldQuickEntryBean);
    }

    /**
     * Returns null instead of a list when no bean is cached or stored, or when its map is null or
     * empty; for example, a bean with an empty map yields null, so callers must check for null.
     */
    public ArrayList<QuickEntryModel> getQuickEntryModelLists() {
        if (quickEntryBean == null) {
            quickEntryBean = getQuickEntryBeanFromSP();
        }
        return quickEntryBean != null && quickEntryBean.getMap() != null && quickEntryBean.getMap().size() > 0 ? quickEntryBean.getQuickEntryList() : null;
    }

    /**
     * user失效
     */
    @Override
    public void logout() {
        getSharedPreferences().edit().clear().commit();
        quickEntryBean = null;
        sharedPreferences = null;
    }
}
