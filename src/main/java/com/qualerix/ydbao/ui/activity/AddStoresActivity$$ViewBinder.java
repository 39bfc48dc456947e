/*
 * ButterKnife binder for AddStoresActivity: bind looks up the required toolbar view by id and
 * assigns it to myToolBar, and unbind clears that field.
 */
package com.qualerix.ydbao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class AddStoresActivity$$ViewBinder<T extends AddStoresActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
  }

  @Override public void unbind(T target) {
    // Drops the view reference after unbinding.
    target.myToolBar = null;
  }
}
