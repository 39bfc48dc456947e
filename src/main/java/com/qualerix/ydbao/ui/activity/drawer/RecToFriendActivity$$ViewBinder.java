/*
 * Binds the activity's toolbar field to the view with id ec_common_toolbar when ButterKnife binds
 * the activity, and sets it back to null on unbind. findRequiredView fails when that view is
 * missing from the layout, so a layout without that id cannot be bound.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class RecToFriendActivity$$ViewBinder<T extends RecToFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.<CommonToolBar>castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
  }

  @Override public void unbind(T target) {
    target.myToolBar = null;
  }
}
