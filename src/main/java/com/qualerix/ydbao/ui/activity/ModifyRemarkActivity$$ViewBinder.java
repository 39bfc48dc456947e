/*
 * Fills the three view fields of ModifyRemarkActivity and clears them again. bind looks up each id
 * through the finder, which requires the view to exist, and casts it to the field's type; the
 * field description it passes is used in the finder's error text. unbind sets the same three
 * fields back to null.
 */
package com.qualerix.ydbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualerix.ydbao.R;

public class ModifyRemarkActivity$$ViewBinder<T extends com.qualerix.ydbao.ui.activity.ModifyRemarkActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.modify_cancel, "field 'cancelRemark'");
		target.cancelRemark = finder.castView(view, R.id.modify_cancel, "field 'cancelRemark'");
		view = finder.findRequiredView(source, R.id.modify_keep, "field 'keepRemark'");
		target.keepRemark = finder.castView(view, R.id.modify_keep, "field 'keepRemark'");
		view = finder.findRequiredView(source, R.id.modify_title, "field 'titleRemark'");
		target.titleRemark = finder.castView(view, R.id.modify_title, "field 'titleRemark'");
	}

	@Override public void unbind(T target) {
		target.cancelRemark = null;
		target.keepRemark = null;
		target.titleRemark = null;
	}
}
