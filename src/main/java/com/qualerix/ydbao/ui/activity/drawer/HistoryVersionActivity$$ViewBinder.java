/*
 * Looks up the image view by its id in the source, casts it and stores it in iamgeView on the
 * target; unbind sets that field to null so the activity stops holding the view.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;

public class HistoryVersionActivity$$ViewBinder<T extends HistoryVersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iamgeView, "field 'iamgeView'");
    target.iamgeView = finder.castView(view, R.id.iamgeView, "field 'iamgeView'");
  }

  @Override public void unbind(T target) {
    target.iamgeView = null;
  }
}
