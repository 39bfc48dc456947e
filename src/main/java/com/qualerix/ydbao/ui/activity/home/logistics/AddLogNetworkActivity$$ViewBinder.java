/*
 * Looks up each view the add-network screen needs by its resource id, casts it to the field's
 * widget type and stores it on the target activity. unbind clears the same five fields so the
 * activity no longer holds those views.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class AddLogNetworkActivity$$ViewBinder<T extends com.qualerix.ydbao.ui.activity.home.logistics.AddLogNetworkActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the quoted field if the id is absent
        // from source, and castView does the same if the view has another type, so a layout
        // mismatch shows up at bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
        target.myToolBar = (CommonToolBar) finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
        view = finder.findRequiredView(source, R.id.ll_new_log_network, "field 'linearLayout1'");
        target.linearLayout1 = (LinearLayout) finder.castView(view, R.id.ll_new_log_network, "field 'linearLayout1'");
        view = finder.findRequiredView(source, R.id.add_network_name, "field 'addNetworkName'");
        target.addNetworkName = (EditText) finder.castView(view, R.id.add_network_name, "field 'addNetworkName'");
        view = finder.findRequiredView(source, R.id.add_network_phone, "field 'addNetworkPhone'");
        target.addNetworkPhone = (EditText) finder.castView(view, R.id.add_network_phone, "field 'addNetworkPhone'");
        view = finder.findRequiredView(source, R.id.add_network_address, "field 'addNetworkAddress'");
        target.addNetworkAddress = (EditText) finder.castView(view, R.id.add_network_address, "field 'addNetworkAddress'");
    }
    @Override public void unbind(T target) {
        target.myToolBar = null;
        target.linearLayout1 = null;
        target.addNetworkName = null;
        target.addNetworkPhone = null;
        target.addNetworkAddress = null;
    }
}
