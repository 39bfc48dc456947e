/*
 * Supplier management list that takes its rows and behaviour unchanged from SupplierAdapter; only
 * the constructor is declared here.
 */
package com.qualerix.ydbao.adapter;

import android.content.Context;

import com.qualerix.ydbao.core.model.SupplierModel;
import com.qualerix.ydbao.ui.fragment.reportform.adapter.SupplierAdapter;

import java.util.List;

/**
 * 供应商管理列表：与报表的供应商选择同样按首字母分组
 */
public class SupplierManageAdapter extends SupplierAdapter {

    public SupplierManageAdapter(Context context, List<SupplierModel> list) {
        super(context, list);
    }
}
