/*
 * Callback whose single method receives a segment's child view and its position.
 */
package com.qualerix.ydbao.widget.view.base;

import android.view.View;

public interface OnSegmentListenerClicker {
	public void setOnSegment(View childView, int position);
}
