/*
 * Binds each of the twelve view fields of AddSupplierActivity to its view by resource id when bind
 * is called, and sets the same twelve fields back to null in unbind. The fields are the toolbar,
 * two linear layouts, a relative layout and the eight supplier input fields.
 */
package com.qualerix.ydbao.ui.activity.home.supplier;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;

public class AddSupplierActivity$$ViewBinder<T extends AddSupplierActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source, and castView converts the result
   * to the field's declared type. The quoted text names the field in the error ButterKnife raises
   * if the view is absent or has the wrong type, so a missing id fails at bind time rather than
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup. Each pair of statements depends only on
    // its own id, so adding a binding means adding one more pair here and one more null assignment
    // in unbind.
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = finder.findRequiredView(source, R.id.ll_add_supplier1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.ll_add_supplier1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.ll_add_supplier2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.ll_add_supplier2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.rl_add_supplier, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.rl_add_supplier, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.supplier_name_content, "field 'supplierName'");
    target.supplierName = finder.castView(view, R.id.supplier_name_content, "field 'supplierName'");
    view = finder.findRequiredView(source, R.id.supplier_link_man, "field 'supplierLinkMan'");
    target.supplierLinkMan = finder.castView(view, R.id.supplier_link_man, "field 'supplierLinkMan'");
    view = finder.findRequiredView(source, R.id.supplier_balance_init, "field 'supplierBalanceInit'");
    target.supplierBalanceInit = finder.castView(view, R.id.supplier_balance_init, "field 'supplierBalanceInit'");
    view = finder.findRequiredView(source, R.id.supplier_phone_number, "field 'supplierPhoneNumber'");
    target.supplierPhoneNumber = finder.castView(view, R.id.supplier_phone_number, "field 'supplierPhoneNumber'");
    view = finder.findRequiredView(source, R.id.supplier_email, "field 'supplierEmail'");
    target.supplierEmail = finder.castView(view, R.id.supplier_email, "field 'supplierEmail'");
    view = finder.findRequiredView(source, R.id.supplier_fax_content, "field 'supplierFax'");
    target.supplierFax = finder.castView(view, R.id.supplier_fax_content, "field 'supplierFax'");
    view = finder.findRequiredView(source, R.id.supplier_address_content, "field 'supplierAddress'");
    target.supplierAddress = finder.castView(view, R.id.supplier_address_content, "field 'supplierAddress'");
    view = finder.findRequiredView(source, R.id.supplier_remark_content, "field 'supplierRemark'");
    target.supplierRemark = finder.castView(view, R.id.supplier_remark_content, "field 'supplierRemark'");
  }

  /**
   * Clears exactly the fields assigned in bind, so the activity stops referencing its views. Keep
   * this list in step with bind whenever a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.myToolBar = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.relativeLayout = null;
    target.supplierName = null;
    target.supplierLinkMan = null;
    target.supplierBalanceInit = null;
    target.supplierPhoneNumber = null;
    target.supplierEmail = null;
    target.supplierFax = null;
    target.supplierAddress = null;
    target.supplierRemark = null;
  }
}
