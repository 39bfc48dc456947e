/*
 * Binds the activity's three view fields to views found by id in the source, and clears them
 * again. Each bind call looks up the view, then casts it to the field's type. The quoted field
 * name is the label ButterKnife uses in its error when the view is missing or has the wrong type.
 */
package com.qualerix.ydbao.ui.activity.home.supplier;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class SupplierManageActivity$$ViewBinder<T extends com.qualerix.ydbao.ui.activity.home.supplier.SupplierManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = finder.findRequiredView(source, R.id.ll_supplier, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.ll_supplier, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.ll_supplier_manage, "field 'linearLayoutBg'");
    target.linearLayoutBg = finder.castView(view, R.id.ll_supplier_manage, "field 'linearLayoutBg'");
  }

  /**
   * Drops the three references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.myToolBar = null;
    target.linearLayout1 = null;
    target.linearLayoutBg = null;
  }
}
