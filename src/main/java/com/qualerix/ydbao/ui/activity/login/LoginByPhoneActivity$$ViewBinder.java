/*
 * Wires the phone-login screen's views into LoginByPhoneActivity. bind looks up each required view
 * by id in source, casts it into the matching target field, and gives the login button a debounced
 * click listener that calls setPhoneLogin. unbind nulls the same four fields so the activity stops
 * holding the views.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class LoginByPhoneActivity$$ViewBinder<T extends LoginByPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.phone_number_et, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.phone_password_et, "field 'etPhonePassword'");
    target.etPhonePassword = finder.castView(view, R.id.phone_password_et, "field 'etPhonePassword'");
    // The same view is stored in phoneLogin and also gets the click listener, so the description
    // string names both the field and the method.
    view = finder.findRequiredView(source, R.id.phone_login_btn, "field 'phoneLogin' and method 'setPhoneLogin'");
    target.phoneLogin = finder.castView(view, R.id.phone_login_btn, "field 'phoneLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setPhoneLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
  }

  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etPhonePassword = null;
    target.phoneLogin = null;
    target.myToolBar = null;
  }
}
