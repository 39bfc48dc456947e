/*
 * A two-button confirmation dialog built on BaseDialog. onCreate inflates the layout and binds the
 * title, content and both buttons. The show overloads then fill in the text, store a
 * ConfirmDialogListener and set whether a touch outside cancels. Each button click goes to the
 * listener's confirm or cancel method when one is set, and dismisses the dialog only when none is,
 * so with a listener present, closing the dialog is up to that listener. The view fields stay null
 * until onCreate has run, so the setters work only after the first show.
 */
package com.qualerix.ydbao.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerix.ydbao.R;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	private TextView mTipTitle;
	private TextView mContent;
	private View mDividerLine;
	private Button mCancelBtn;
	private Button mIKnowBtn;
	private ConfirmDialogListener listener;

	public ConfirmDialog(Context context) {
		super(context);
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		init();
	}

	private void init() {
		mTipTitle = (TextView) findViewById(R.id.confirm_dialog_title);
		mContent = (TextView) findViewById(R.id.comfirm_dialog_content);
		mCancelBtn = (Button) findViewById(R.id.confirm_dialog_cancel_btn);
		mIKnowBtn = (Button) findViewById(R.id.confirm_dialog_confirm_btn);
		setBackgroundFollowParent();
		// The buttons use these anonymous listeners, which apply one rule: forward to the stored
		// listener if there is one, otherwise dismiss.
		mIKnowBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.confirmListener();
				} else {
					dismiss();
				}
			}
		});
		
		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.cancelListener();
				} else {
					dismiss();
				}
			}
		});
	}

	public void setTitle(String title) {
		mTipTitle.setText(title);
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	public void setContentGravity(int gravity) {
		mContent.setGravity(gravity);
	}

	public void setConfirmButtonText(String iKnow) {
		mIKnowBtn.setText(iKnow);
	}
	public void setcancelButtonText(String iKnow){
		mCancelBtn.setText(iKnow);
	}

	public void show(String title, String content) {
		// Reuses the listener already stored, so one given to an earlier show call stays in
		// effect.
		show(title, content, getListener() == null ? null : getListener());
	}

	public void show(String title, String content, ConfirmDialogListener listener) {
		show(title, content,null,null, listener , true);
	}

	public void show(String title, String content,String cancelText, String confirmText) {
		show(title, content, cancelText, confirmText, getListener() == null ? null : getListener(),true);
	}
	/**
	 * show() comes first because the first call runs onCreate, which binds the views the setters
	 * below write to. The listener is always replaced, so passing null returns both buttons to a
	 * plain dismiss. A flag of true lets a touch outside the dialog cancel it.
	 */
	public void show(String title, String content, String cancelText , String confirmText,ConfirmDialogListener listener, boolean flag){
		show();
		setTitle(title);
		// A null text leaves the label as it was, either the layout's own text or one set by an
		// earlier call.
		if(cancelText!=null){
			setcancelButtonText(cancelText);
		}
		if(confirmText!=null){
			setConfirmButtonText(confirmText);
		}
		setContent(content);
		setListener(listener);
		setCanceledOnTouchOutside(flag);
	}
	public interface ConfirmDialogListener{
		
		public void confirmListener();
		
		public void cancelListener();
	}
	public ConfirmDialogListener getListener() {
		return listener;
	}

	public void setListener(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Routes clicks by view id with the same forward-or-dismiss rule as the listeners set in init.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_dialog_confirm_btn:
			if(listener!=null){
				listener.confirmListener();
				}else{
					dismiss();
				}
			
			break;
		case R.id.confirm_dialog_cancel_btn:
			if(listener!=null){
				listener.cancelListener();
			}else{
				dismiss();
			}
			break;
		}
	}

}
