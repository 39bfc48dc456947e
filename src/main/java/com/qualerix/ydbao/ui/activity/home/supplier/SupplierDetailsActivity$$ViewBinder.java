/*
 * Binds the views of SupplierDetailsActivity's layout to its fields, and clears them again, as a
 * ButterKnife.ViewBinder. bind finds each view by its resource id in source, casts it to the
 * field's type and stores it on the target. unbind sets the same seventeen fields back to null.
 * Both methods cover the same field list, so a field added to one must also be added to the other.
 */
package com.qualerix.ydbao.ui.activity.home.supplier;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class SupplierDetailsActivity$$ViewBinder<T extends SupplierDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids makes binding throw
   * instead of leaving the field null. The quoted field name only describes the failure. The
   * single view variable is reused for every lookup, so each assignment must come straight after
   * its own lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type, here CommonToolBar. It
    // reports a mismatch with the same id and field name.
    view = (View) finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = (CommonToolBar) finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    // linearLayout1 and linearLayout2 are the two sections whose backgrounds the activity sets to
    // white in initViews.
    view = (View) finder.findRequiredView(source, R.id.ll_detail_supplier1, "field 'linearLayout1'");
    target.linearLayout1 = (LinearLayout) finder.castView(view, R.id.ll_detail_supplier1, "field 'linearLayout1'");
    view = (View) finder.findRequiredView(source, R.id.ll_detail_supplier2, "field 'linearLayout2'");
    target.linearLayout2 = (LinearLayout) finder.castView(view, R.id.ll_detail_supplier2, "field 'linearLayout2'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_name, "field 'etDetailName'");
    target.etDetailName = (EditText) finder.castView(view, R.id.supplier_detail_name, "field 'etDetailName'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_link_man, "field 'etDetailLinkMan'");
    target.etDetailLinkMan = (EditText) finder.castView(view, R.id.supplier_detail_link_man, "field 'etDetailLinkMan'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_num, "field 'etDetailNum'");
    target.etDetailNum = (EditText) finder.castView(view, R.id.supplier_detail_num, "field 'etDetailNum'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_balance_init, "field 'etDetailBalanceInit'");
    target.etDetailBalanceInit = (EditText) finder.castView(view, R.id.supplier_detail_balance_init, "field 'etDetailBalanceInit'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_phone_number, "field 'etDetailPhoneNumber'");
    target.etDetailPhoneNumber = (EditText) finder.castView(view, R.id.supplier_detail_phone_number, "field 'etDetailPhoneNumber'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_email, "field 'etDetailEmail'");
    target.etDetailEmail = (EditText) finder.castView(view, R.id.supplier_detail_email, "field 'etDetailEmail'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_address, "field 'etDetailAddress'");
    target.etDetailAddress = (EditText) finder.castView(view, R.id.supplier_detail_address, "field 'etDetailAddress'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_delete, "field 'deleteSupplier'");
    target.deleteSupplier = (TextView) finder.castView(view, R.id.supplier_detail_delete, "field 'deleteSupplier'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_call, "field 'called'");
    target.called = (ImageButton) finder.castView(view, R.id.supplier_detail_call, "field 'called'");
    view = (View) finder.findRequiredView(source, R.id.supplier_detail_message, "field 'messaged'");
    target.messaged = (ImageButton) finder.castView(view, R.id.supplier_detail_message, "field 'messaged'");
    view = (View) finder.findRequiredView(source, R.id.btn_supplier_delete, "field 'btn_supplier_delete'");
    // These last four fields are declared as plain View, so the found view is stored directly with
    // no cast.
    target.btn_supplier_delete = view;
    view = (View) finder.findRequiredView(source, R.id.rl_supplier_detail_price, "field 'view_supplier_price'");
    target.view_supplier_price = view;
    view = (View) finder.findRequiredView(source, R.id.rl_supplier_detail_num, "field 'view_supplier_num'");
    target.view_supplier_num = view;
    view = (View) finder.findRequiredView(source, R.id.rl_supplier_detail_icon, "field 'view_supplier_icon'");
    target.view_supplier_icon = view;
  }

  /**
   * Nulling every bound field drops the target's references to its views. The fields must not be
   * used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.myToolBar = null;
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.etDetailName = null;
    target.etDetailLinkMan = null;
    target.etDetailNum = null;
    target.etDetailBalanceInit = null;
    target.etDetailPhoneNumber = null;
    target.etDetailEmail = null;
    target.etDetailAddress = null;
    target.deleteSupplier = null;
    target.called = null;
    target.messaged = null;
    target.btn_supplier_delete = null;
    target.view_supplier_price = null;
    target.view_supplier_num = null;
    target.view_supplier_icon = null;
  }
}
