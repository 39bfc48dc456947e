/*
 * Fills the five view fields of a StoreDetailsActivity from its layout and clears them again. bind
 * looks up each id with findRequiredView and then castView, so a missing view, or one of the wrong
 * type, fails at bind time with the field name in the message. unbind sets the same five fields
 * back to null.
 */
package com.qualerix.ydbao.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.widget.view.CircleImageView;

public class StoreDetailsActivity$$ViewBinder<T extends StoreDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; each field is looked up and then cast, in the
   * same order that unbind clears them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.detail_circle_image, "field 'detailStoreHead'");
    target.detailStoreHead = (CircleImageView) finder.castView(view, R.id.detail_circle_image, "field 'detailStoreHead'");
    view = (View) finder.findRequiredView(source, R.id.detail_store_name, "field 'detailStoreName'");
    target.detailStoreName = (TextView) finder.castView(view, R.id.detail_store_name, "field 'detailStoreName'");
    view = (View) finder.findRequiredView(source, R.id.detail_store_delete, "field 'detailDelete'");
    target.detailDelete = (TextView) finder.castView(view, R.id.detail_store_delete, "field 'detailDelete'");
    view = (View) finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = (CommonToolBar) finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = (View) finder.findRequiredView(source, R.id.ll_my_store_detail, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.ll_my_store_detail, "field 'linearLayout'");
  }

  /**
   * Clears every field that bind set, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.detailStoreHead = null;
    target.detailStoreName = null;
    target.detailDelete = null;
    target.myToolBar = null;
    target.linearLayout = null;
  }
}
