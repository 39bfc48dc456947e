/*
 * Wires the account login screen's views into a LoginByOtherActivity for Butter Knife. bind finds
 * each required view by id in the source, casts it into the matching field and hooks the login
 * button to setBtLoginAccount. unbind clears the five fields.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

// Generated code from Butter Knife. Do not modify!
public class LoginByOtherActivity$$ViewBinder<T extends LoginByOtherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_shop_name, "field 'etShopName'");
    target.etShopName = finder.castView(view, R.id.et_login_shop_name, "field 'etShopName'");
    view = finder.findRequiredView(source, R.id.et_login_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_login_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_login_password, "field 'etPassword'");
    // The description names both the field and the click method, and appears in the error if the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.bt_login_account, "field 'btLoginAccount' and method 'setBtLoginAccount'");
    target.btLoginAccount = finder.castView(view, R.id.bt_login_account, "field 'btLoginAccount'");
    // The debouncing listener drops a click that arrives while an earlier one is pending, so a
    // double tap sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtLoginAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
  }

  /**
   * Only the fields are cleared; the button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.etShopName = null;
    target.etUserName = null;
    target.etPassword = null;
    target.btLoginAccount = null;
    target.myToolBar = null;
  }
}
