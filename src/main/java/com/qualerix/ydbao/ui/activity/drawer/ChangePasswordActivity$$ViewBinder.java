/*
 * Connects the password screen's views to its fields. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it on the target. It also wires the submit
 * button's click to setSubNewPassword through a debouncing listener. unbind clears every field
 * that bind set, so the activity drops its view references. The class must stay in the activity's
 * package because those fields are package-private.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every id used here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = finder.findRequiredView(source, R.id.setting_old_pass, "field 'mOldPassword'");
    target.mOldPassword = finder.castView(view, R.id.setting_old_pass, "field 'mOldPassword'");
    view = finder.findRequiredView(source, R.id.setting_new_pass, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.setting_new_pass, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.setting_confirm_pass, "field 'mAgainPassword'");
    target.mAgainPassword = finder.castView(view, R.id.setting_confirm_pass, "field 'mAgainPassword'");
    // The submit button is looked up once and used for both the field and the click listener.
    view = finder.findRequiredView(source, R.id.setting_bt_submit_new_pass, "field 'mConfirmBtn' and method 'setSubNewPassword'");
    target.mConfirmBtn = finder.castView(view, R.id.setting_bt_submit_new_pass, "field 'mConfirmBtn'");
    // The debouncing wrapper drops taps that arrive before the previous one has been handled, so a
    // quick double tap sends one password request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.setSubNewPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_pass, "field 'll_change_pass'");
    target.ll_change_pass = finder.castView(view, R.id.ll_change_pass, "field 'll_change_pass'");
  }

  @Override public void unbind(T target) {
    target.myToolBar = null;
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mAgainPassword = null;
    target.mConfirmBtn = null;
    target.ll_change_pass = null;
  }
}
