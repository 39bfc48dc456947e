/*
 * Finds the common toolbar view by id in the source, casts it and stores it in the help screen's
 * myToolBar field; unbind sets that field back to null.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class HelpCenterActivity$$ViewBinder<T extends HelpCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
  }

  @Override public void unbind(T target) {
    target.myToolBar = null;
  }
}
