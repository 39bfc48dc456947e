/*
 * Builds a horizontal three-tab selector labelled today, 7 days and 30 days, with two thin white
 * dividers between the tabs, and keeps exactly one tab selected at a time. init creates the five
 * child views, styles the tabs with a shared color state list and left, middle and right
 * backgrounds, and gives each tab a click listener. A click on an unselected tab moves the
 * selection to it and reports that tab and its index 0, 1 or 2 to the registered
 * OnSegmentListenerClicker. The first tab starts selected.
 */
package com.qualerix.ydbao.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.widget.view.base.OnSegmentListenerClicker;

import org.xmlpull.v1.XmlPullParser;

public class SegmentView extends LinearLayout {
	private TextView lateOne = null;
	private TextView lateTwo = null;
	private TextView lateThree= null ;
	private View line = null;
	private View line1 = null;
	private SegmentView view1 = null;
	private OnSegmentListenerClicker listener;
	
	/**
	 * Each constructor ends in init, so the tabs exist however the view is created.
	 */
	public SegmentView(Context context) {
		super(context);
		init();
	}
	
	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@SuppressLint("NewApi")
	public SegmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Calling removeAllViews before adding means a repeated call rebuilds the five children
	 * instead of appending more.
	 */
	public void init(){
		lateOne = new TextView(getContext());
		lateTwo = new TextView(getContext());
		lateThree = new TextView(getContext());
		line = new TextView(getContext());
		line1 = new TextView(getContext());
		
		// Each tab asks for 224 by 85 pixels with weight 1, so the three tabs share any leftover
		// width equally; the dividers are 1 pixel wide and fill the height.
		LayoutParams lp = new LayoutParams(224,85,1);
		lateOne.setLayoutParams(lp);
		LayoutParams lp2 = new LayoutParams(1,LayoutParams.MATCH_PARENT);
		line.setLayoutParams(lp2);
		
		LayoutParams lp3 = new LayoutParams(224,85,1);
		lateTwo.setLayoutParams(lp3);
		LayoutParams lp4 = new LayoutParams(1,LayoutParams.MATCH_PARENT);
		line1.setLayoutParams(lp4);
		
		LayoutParams lp5 = new LayoutParams(224,85,1);
		lateThree.setLayoutParams(lp5);
		lateOne.setText("今日");
		lateTwo.setText("7天");
		lateThree.setText("30天");
		lateOne.setTextSize(14f);
		lateTwo.setTextSize(14f);
		lateThree.setTextSize(14f);
		
		// One ColorStateList drives all three labels, so their text color follows each tab's
		// selected state. If parsing fails, the exception is swallowed and the default color
		// stays; finally closes the parser in both cases.
		XmlResourceParser xrp = getResources().getXml(R.drawable.changewenzi);
		try {
			ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
			lateOne.setTextColor(csl);
			lateTwo.setTextColor(csl);
			lateThree.setTextColor(csl);
			
		} catch (Exception e) {
		} finally {
			xrp.close();
		}
		// CENTER OR-ed with TOP gives 0x31, so the text is
		// centered horizontally and top-aligned, 10 pixels down because of the padding.
		lateOne.setGravity(Gravity.CENTER | Gravity.TOP);
		lateTwo.setGravity(Gravity.CENTER | Gravity.TOP);
		lateThree.setGravity(Gravity.CENTER | Gravity.TOP);
		
		lateOne.setPadding(0, 10, 0, 0);
		lateTwo.setPadding(0, 10, 0, 0);
		lateThree.setPadding(0, 10, 0, 0);
		
		lateOne.setBackgroundResource(R.drawable.left);
		lateTwo.setBackgroundResource(R.drawable.middle);
		lateThree.setBackgroundResource(R.drawable.right);
		
		line.setBackgroundColor(getResources().getColor(R.color.white));
		
		line1.setBackgroundColor(getResources().getColor(R.color.white));
		
		removeAllViews();
		addView(lateOne);
		addView(line);
		addView(lateTwo);
		addView(line1);
		addView(lateThree);
		
		invalidate();
		// The first tab starts selected without notifying anyone, since no listener can have been
		// registered yet.
		lateOne.setSelected(true);
		lateOne.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click on the tab that is already selected does nothing, so the listener hears
				// only real changes.
				if(!lateOne.isSelected()){
				lateOne.setSelected(true);
				lateTwo.setSelected(false);
				lateThree.setSelected(false);
				if(listener!=null)
					listener.setOnSegment(lateOne, 0);
				}
			}
		});
		lateTwo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!lateTwo.isSelected()){
				lateOne.setSelected(false);
				lateTwo.setSelected(true);
				lateThree.setSelected(false);
				if(listener!=null)
					listener.setOnSegment(lateTwo, 1);
				}
			}
		});
		lateThree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!lateThree.isSelected()){
				lateOne.setSelected(false);
				lateTwo.setSelected(false);
				lateThree.setSelected(true);
				if(listener!=null)
					listener.setOnSegment(lateThree, 2);
				}
			}
		});
	}

	/**事件回调**/
	public void setOnsegmentlistenerclicker(OnSegmentListenerClicker listener){
		// A null argument is ignored, so this setter cannot clear a listener that is already
		// registered.
		if(listener!=null)
			this.listener = listener;
	}

}
