/*
 * Binds SearchActivity's toolbar field: bind requires the view with the common toolbar id and
 * casts it to the field's type, and unbind sets the field back to null.
 */
package com.qualerix.ydbao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;

public class SearchActivity$$ViewBinder<T extends com.qualerix.ydbao.ui.activity.SearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ec_common_toolbar, "field 'myToolBar'");
		target.myToolBar = finder.castView(view, R.id.ec_common_toolbar, "field 'myToolBar'");
	}

	@Override public void unbind(T target) {
		target.myToolBar = null;
	}
}
