/*
 * Connects the sign-up screen's five annotated fields to views in its layout and routes clicks on
 * the submit and code-request buttons to setSubmitCode and setGetSubmitCode. The binding order
 * differs from the field order, which has no effect because each view is looked up by its own id.
 * unbind sets all five fields back to null.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class RegisterAccountActivity$$ViewBinder<T extends com.qualerix.ydbao.ui.activity.login.RegisterAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and a view of the wrong class makes castView
    // throw, each naming the field in the message.
    view = finder.findRequiredView(source, R.id.btn_submit_code, "field 'submitCode' and method 'setSubmitCode'");
    target.submitCode = (Button) finder.castView(view, R.id.btn_submit_code, "field 'submitCode'");
    // The debouncing listener ignores a repeat click that arrives right after the first, so one
    // tap means one code check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setSubmitCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'phoneNumber'");
    target.phoneNumber = (EditText) finder.castView(view, R.id.et_phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.et_coded, "field 'etCoded'");
    target.etCoded = (EditText) finder.castView(view, R.id.et_coded, "field 'etCoded'");
    view = finder.findRequiredView(source, R.id.get_sms_code, "field 'getSubmitCode' and method 'setGetSubmitCode'");
    target.getSubmitCode = (Button) finder.castView(view, R.id.get_sms_code, "field 'getSubmitCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setGetSubmitCode();
      }
    });
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = (CommonToolBar) finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
  }

  @Override
  public void unbind(T target) {
    target.submitCode = null;
    target.phoneNumber = null;
    target.etCoded = null;
    target.getSubmitCode = null;
    target.myToolBar = null;
  }
}
