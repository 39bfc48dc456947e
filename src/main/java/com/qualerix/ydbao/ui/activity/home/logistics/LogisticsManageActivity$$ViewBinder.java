/*
 * Looks up the toolbar and the logistics list view by id in a source view hierarchy and stores
 * them in a LogisticsManageActivity's fields, then sets those same fields back to null on unbind.
 */
package com.qualerix.ydbao.ui.activity.home.logistics;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class LogisticsManageActivity$$ViewBinder<T extends LogisticsManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the target
    // field in that error.
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = finder.findRequiredView(source, R.id.logistics_manage, "field 'logisticsListView'");
    target.logisticsListView = finder.castView(view, R.id.logistics_manage, "field 'logisticsListView'");
  }

  /**
   * Clears the two fields bind assigned, so the activity holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.myToolBar = null;
    target.logisticsListView = null;
  }
}
