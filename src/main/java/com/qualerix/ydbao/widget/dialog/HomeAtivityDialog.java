/*
 * An image dialog whose image taps go to doConfirm and whose close icon goes to doCancel of a
 * ClickListenerInterface. onCreate inflates the layout, wires both handlers and sizes the window
 * to a share of the screen. The handlers call the listener directly, so setClicklistener must be
 * called before the user can tap. setImage works only after onCreate has bound mImageView.
 */
package com.qualerix.ydbao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeAtivityDialog extends Dialog {

    private Context mCotext;
	private ClickListenerInterface clickListenerInterface;
	private ImageView mImageView;
	private ImageView mCancelIv;
	public interface ClickListenerInterface {

		public void doCancel();

		public void doConfirm();

	}

	/**
	 * The context is kept because init casts it to Activity to read the screen size, so it must be
	 * an Activity.
	 */
	public HomeAtivityDialog(Context context, int themeResId) {
		super(context, themeResId);
        mCotext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

	}

	private void init() {
		View view = LayoutInflater.from(mCotext).inflate(R.layout.dialog_home_activity, null);
		setContentView(view);
		mImageView = (ImageView) view.findViewById(R.id.dialog_home_image);
		mCancelIv = (ImageView) view.findViewById(R.id.dialog_home_cancel);
		mCancelIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickListenerInterface.doCancel();
			}
		});
		mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickListenerInterface.doConfirm();
			}
		});
		
		
		Window dialogWindow = getWindow();
		setBackgroundFollowParent();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Both sides are 0.787 of the screen size read through Utils, truncated by the cast. For
		// example, a 1080 x 1920 screen gives (int) 849.96 = 849 wide and (int) 1511.04 = 1511
		// high.
		lp.width = (int) (Utils.getScreenWidthPixelsByDisplay((Activity) mCotext) * 0.787);
		lp.height = (int) (Utils.getScreenHeightPixelsByDisplay((Activity) mCotext) * 0.787);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
	}
	
	protected void setBackgroundFollowParent() {
		// A transparent window background means the window draws nothing of its own around the
		// inflated layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
	
	public void setImage(String imageUrl){
		// Null or empty URLs are ignored, which leaves whatever the layout already shows. Any
		// other URL is logged and passed to the Universal Image Loader singleton to load into
		// mImageView.
		if(imageUrl!=null && !"".equals(imageUrl)){
			YDBaoLogger.e("setImage", imageUrl);
			ImageLoader.getInstance().displayImage(imageUrl, mImageView);
		}
	}
}
