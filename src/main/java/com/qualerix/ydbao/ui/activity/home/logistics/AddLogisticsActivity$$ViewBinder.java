/*
 * Resolves the nine views of the add-logistics screen by resource id, casts each to its field's
 * type and assigns it to the target activity. These include the list that shows the pending
 * networks and the text that opens the network form. unbind sets the same nine fields back to null
 * so the activity stops referencing the layout.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.widget.view.MyListView;

public class AddLogisticsActivity$$ViewBinder<T extends com.qualerix.ydbao.ui.activity.home.logistics.AddLogisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup fails at once with an exception naming the quoted field if the id is missing
        // from source or the view has a different type. After bind returns, no field is null or
        // mistyped.
        view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
        target.myToolBar = (CommonToolBar) finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
        view = finder.findRequiredView(source, R.id.ll_add_logistics1, "field 'linearLayout1'");
        target.linearLayout1 = (LinearLayout) finder.castView(view, R.id.ll_add_logistics1, "field 'linearLayout1'");
        view = finder.findRequiredView(source, R.id.ll_add_logistics2, "field 'linearLayout2'");
        target.linearLayout2 = (LinearLayout) finder.castView(view, R.id.ll_add_logistics2, "field 'linearLayout2'");
        view = finder.findRequiredView(source, R.id.rl_add_logistics, "field 'relativeLayout'");
        target.relativeLayout = (RelativeLayout) finder.castView(view, R.id.rl_add_logistics, "field 'relativeLayout'");
        view = finder.findRequiredView(source, R.id.tv_add_logistic_to_network, "field 'tv_new_add_network'");
        target.tv_new_add_network = (TextView) finder.castView(view, R.id.tv_add_logistic_to_network, "field 'tv_new_add_network'");
        view = finder.findRequiredView(source, R.id.add_logistics_name, "field 'logisticName'");
        target.logisticName = (EditText) finder.castView(view, R.id.add_logistics_name, "field 'logisticName'");
        view = finder.findRequiredView(source, R.id.add_logistics_URL, "field 'logisticURL'");
        target.logisticURL = (EditText) finder.castView(view, R.id.add_logistics_URL, "field 'logisticURL'");
        view = finder.findRequiredView(source, R.id.add_logistics_remark, "field 'logisticRemark'");
        target.logisticRemark = (EditText) finder.castView(view, R.id.add_logistics_remark, "field 'logisticRemark'");
        // Cast to MyListView, so the layout element with this id must be that class or a subclass
        // of it.
        view = finder.findRequiredView(source, R.id.logistics_add, "field 'addLogisticListView'");
        target.addLogisticListView = (MyListView) finder.castView(view, R.id.logistics_add, "field 'addLogisticListView'");
    }
    @Override public void unbind(T target) {
        // Must clear exactly the fields assigned in bind; a field added there but not here keeps
        // its view reachable after unbind.
        target.myToolBar = null;
        target.linearLayout1 = null;
        target.linearLayout2 = null;
        target.relativeLayout = null;
        target.tv_new_add_network = null;
        target.logisticName = null;
        target.logisticURL = null;
        target.logisticRemark = null;
        target.addLogisticListView = null;
    }
}
