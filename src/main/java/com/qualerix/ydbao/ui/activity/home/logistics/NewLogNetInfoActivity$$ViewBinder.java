/*
 * Finds the toolbar, the container layout and the three text fields for name, phone and address by
 * id in a source hierarchy. It assigns them to a NewLogNetInfoActivity, and unbind sets all five
 * fields back to null.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class NewLogNetInfoActivity$$ViewBinder<T extends NewLogNetInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes findRequiredView fail with the quoted field
    // name. castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = finder.findRequiredView(source, R.id.ll_new_log_network_info, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.ll_new_log_network_info, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.et_network_name, "field 'etNetworkName'");
    target.etNetworkName = finder.castView(view, R.id.et_network_name, "field 'etNetworkName'");
    view = finder.findRequiredView(source, R.id.et_network_phone, "field 'etNetworkPhone'");
    target.etNetworkPhone = finder.castView(view, R.id.et_network_phone, "field 'etNetworkPhone'");
    view = finder.findRequiredView(source, R.id.et_network_address, "field 'etNetworkAddress'");
    target.etNetworkAddress = finder.castView(view, R.id.et_network_address, "field 'etNetworkAddress'");
  }

  /**
   * Clears every field that bind assigned, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.myToolBar = null;
    target.linearLayout1 = null;
    target.etNetworkName = null;
    target.etNetworkPhone = null;
    target.etNetworkAddress = null;
  }
}
