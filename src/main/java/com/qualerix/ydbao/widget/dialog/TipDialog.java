/*
 * A one-button notice dialog built on BaseDialog. onCreate inflates the layout, binds the title,
 * content and button, then applies the BaseDialog background. The show overloads fill in the
 * texts, store a click listener through BaseDialog's setDialogClickListener and set touch-outside
 * cancelling. The button forwards each click to that stored listener, and the setters work only
 * after onCreate, which the first show triggers.
 */
package com.qualerix.ydbao.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerix.ydbao.R;

public class TipDialog extends BaseDialog{

	private TextView mTipTitle;
	private TextView mContent;
	private View mDividerLine;
	private Button mIKnowBtn;

	public TipDialog(Context context) {
		super(context);
	}

	public TipDialog(Context context, int theme) {
		super(context, theme);
	}

	protected TipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tip);
		init();
		setBackgroundFollowParent();
	}
	
	/**
	 * Only delegates to BaseDialog; onCreate calls it after init has bound the views.
	 */
	@Override
	protected void setBackgroundFollowParent() {
		super.setBackgroundFollowParent();
	}

	private void init() {
		mTipTitle = (TextView) findViewById(R.id.tip_title);
		mContent = (TextView) findViewById(R.id.content);
		mDividerLine = findViewById(R.id.divider_line);
		mIKnowBtn = (Button) findViewById(R.id.i_know);
		mIKnowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener stored, a tap does nothing and the dialog stays open.
				if(getDialogClickListener()!=null){
					getDialogClickListener().onClick(v);
				}
			}
		});
	}
	
	public void setTitle(String title){
		mTipTitle.setText(title);
	}
	
	public void setContent(String content){
		mContent.setText(content);
	}
	
	public void setContentGravity(int gravity){
		mContent.setGravity(gravity);
	}
	
	public void setButtonText(String iKnow){
		mIKnowBtn.setText(iKnow);
	}
	
	public void show(String title , String content , String btn_text){
		// When the caller supplies no listener, the button just dismisses the dialog.
		show(title, content, btn_text, new EcDialogClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	public void show(String title , String content , String btn_text , EcDialogClickListener listener){
		// A touch outside cancels the dialog by default.
		show(title, content, btn_text, listener , true);
	}
	
	public void show(String title , String content, String btn_text , EcDialogClickListener listener , boolean flag){
		// show() runs first so that onCreate has bound the views before the setters use them.
		show();
		setTitle(title);
		setContent(content);
		setButtonText(btn_text);
		setDialogClickListener(listener);
		setCanceledOnTouchOutside(flag);
	}

}
