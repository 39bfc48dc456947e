/*
 * Copies views from an inflated screen into SettingActivity's fields, and clears them again. bind
 * looks up each of eight ids in the source through the ButterKnife finder, casts the result to the
 * field's declared type and stores it on the target. unbind sets the same eight fields back to
 * null. bind must run after the layout is in place, and unbind after bind, or the fields stay null
 * or keep stale views.
 */
package com.qualerix.ydbao.ui.activity.drawer;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;

public class SettingActivity$$ViewBinder<T extends com.qualerix.ydbao.ui.activity.drawer.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing, and the quoted field
    // name is the text used in that failure message, so each string should match the field it
    // fills.
    view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
    target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
    view = finder.findRequiredView(source, R.id.setting_store_data_layout, "field 'mStoreLayout'");
    target.mStoreLayout = finder.castView(view, R.id.setting_store_data_layout, "field 'mStoreLayout'");
    view = finder.findRequiredView(source, R.id.setting_could_warning_layout, "field 'mCouldWarningLayout'");
    target.mCouldWarningLayout = finder.castView(view, R.id.setting_could_warning_layout, "field 'mCouldWarningLayout'");
    view = finder.findRequiredView(source, R.id.setting_retrieve_password_layout, "field 'mRetrieveLayout'");
    target.mRetrieveLayout = finder.castView(view, R.id.setting_retrieve_password_layout, "field 'mRetrieveLayout'");
    view = finder.findRequiredView(source, R.id.setting_version_history_layout, "field 'mVersionHistoryLayout'");
    target.mVersionHistoryLayout = finder.castView(view, R.id.setting_version_history_layout, "field 'mVersionHistoryLayout'");
    view = finder.findRequiredView(source, R.id.setting_about_us_layout, "field 'mAboutUsLayout'");
    target.mAboutUsLayout = finder.castView(view, R.id.setting_about_us_layout, "field 'mAboutUsLayout'");
    view = finder.findRequiredView(source, R.id.ll_setting_one, "field 'll_setting_one'");
    target.ll_setting_one = finder.castView(view, R.id.ll_setting_one, "field 'll_setting_one'");
    view = finder.findRequiredView(source, R.id.ll_setting_two, "field 'll_setting_two'");
    target.ll_setting_two = finder.castView(view, R.id.ll_setting_two, "field 'll_setting_two'");
  }

  @Override public void unbind(T target) {
    // Dropping these references lets the views be released while the activity object still lives.
    target.myToolBar = null;
    target.mStoreLayout = null;
    target.mCouldWarningLayout = null;
    target.mRetrieveLayout = null;
    target.mVersionHistoryLayout = null;
    target.mAboutUsLayout = null;
    target.ll_setting_one = null;
    target.ll_setting_two = null;
  }
}
