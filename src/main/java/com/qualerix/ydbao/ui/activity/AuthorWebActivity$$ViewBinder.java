/*
 * ButterKnife binder for AuthorWebActivity that fills myToolBar with the required
 * ec_common_toolbar view on bind and nulls it on unbind.
 */
package com.qualerix.ydbao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class AuthorWebActivity$$ViewBinder<T extends AuthorWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in ButterKnife's error message if the view is absent.
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
  }

  @Override public void unbind(T target) {
    target.myToolBar = null;
  }
}
