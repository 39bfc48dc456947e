/*
 * Wires the new-password screen's views into PasswordNewActivity. bind finds each required view by
 * id in source, casts it into its target field, and gives the submit button a debounced click
 * listener that calls setSubNewPassword. unbind clears the same four fields.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class PasswordNewActivity$$ViewBinder<T extends PasswordNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = finder.findRequiredView(source, R.id.et_new_pass, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.et_new_pass, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_pass, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.et_confirm_pass, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.bt_submit_new_pass, "field 'subNewPassword' and method 'setSubNewPassword'");
    target.subNewPassword = finder.castView(view, R.id.bt_submit_new_pass, "field 'subNewPassword'");
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap calls setSubNewPassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setSubNewPassword();
      }
    });
  }

  @Override public void unbind(T target) {
    target.myToolBar = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.subNewPassword = null;
  }
}
