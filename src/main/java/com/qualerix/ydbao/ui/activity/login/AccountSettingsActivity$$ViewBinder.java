/*
 * Wires the account settings screen's views into an AccountSettingsActivity for Butter Knife. bind
 * looks up each required view by id in the given source, casts it, stores it in the matching field
 * and hooks the submit button to setBtInfo. unbind clears those six fields again.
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
public class AccountSettingsActivity$$ViewBinder<T extends AccountSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id here must exist in the layout set before ButterKnife.bind is called.
    view = finder.findRequiredView(source, R.id.et_shop_name, "field 'etShopName'");
    target.etShopName = finder.castView(view, R.id.et_shop_name, "field 'etShopName'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_account_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_account_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_account_password_again, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_account_password_again, "field 'etPasswordAgain'");
    view = finder.findRequiredView(source, R.id.bt_account_info, "field 'btInfo' and method 'setBtInfo'");
    target.btInfo = finder.castView(view, R.id.bt_account_info, "field 'btInfo'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches setBtInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
  }

  /**
   * Nulls only the fields; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.etShopName = null;
    target.etUserName = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.btInfo = null;
    target.myToolBar = null;
  }
}
