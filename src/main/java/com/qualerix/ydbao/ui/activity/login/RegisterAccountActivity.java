/*
 * Runs the first step of sign-up: the user enters a phone number, requests an SMS code and submits
 * it, and a successful check opens AccountSettingsActivity with the returned registerToken and the
 * phone. Both calls go through the shared manager from getHttpRequestManager with this screen set
 * as its listener, so replies come back through onHttpResponse, which handles action codes 3 and
 * 4. The phone and code checks and the 60-second countdown on the request button work as on the
 * password-retrieve screen.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.FilterUtil;
import com.qualerix.ydbao.utils.StringUtil;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	注册Activity
 * 
 * 
 */
public class RegisterAccountActivity extends BaseActivity implements
		CommonToolbarListener, HttpCommonListener {

	/** 提交button点击 */
	@Bind(R.id.btn_submit_code)
	Button submitCode;

	/** 手机号码实例对象 */
	@Bind(R.id.et_phone_number)
	EditText phoneNumber;

	/** 验证码实例对象 */
	@Bind(R.id.et_coded)
	EditText etCoded;

	/** 获取验证码button点击 */
	@Bind(R.id.get_sms_code)
	Button getSubmitCode;

	/** toolbar实例对象 */
	@Bind(value = R.id.ec_common_toolbar)
	CommonToolBar myToolBar;

	private TimeCount time;

	private String sign = null;

	private boolean isRegister = true;

	private String mPhone = null;

	/**
	 * 提交验证码
	 */
	@OnClick(R.id.btn_submit_code)
	void setSubmitCode() {
		if (checkCode()) {
			// Once checkCode passes, the code must also be exactly 5 characters, e.g. "12345".
			if (etCoded.getText().toString().length() == 5) {
				codeCheckedData(phoneNumber.getText().toString(), etCoded.getText()
						.toString(), isRegister);
			} else {
				Toast.makeText(RegisterAccountActivity.this, "验证码格式不对",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 获取验证码
	 */
	@OnClick(R.id.get_sms_code)
	void setGetSubmitCode() {
		if (checkedPhoneNumber()) {
			sendSMSCode(phoneNumber.getText().toString(), isRegister);
			mPhone = phoneNumber.getText().toString();
			time = new TimeCount(60000, 1000);
			time.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen uses the same layout as the password-retrieve screen, so the same view ids
		// bind here.
		setContentView(R.layout.activity_retrieve_password);
		ButterKnife.bind(this);
		initCommonToolBar();
		myToolBar = getCommonToolBar();
		myToolBar.setTitle("注册爱聚云进销存");
		myToolBar.replaceLeftImageView(R.mipmap.btn_back);
		myToolBar.showLeftImageView();
		setCommListener(this);

	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so the timer no longer writes to getSubmitCode once the screen is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void sendSMSCode(String phone, boolean isRegister) {
		// The listener is set before each request so that the manager's reply reaches this
		// screen's onHttpResponse.
		getHttpRequestManager().setmListener(this);
		getHttpRequestManager().sendSMSCode(phone, true);
	}

	@Override
	public void onHttpResponse(int action, Object object) {
		switch (action) {
		case 3:
			// A state other than "200" shows the server's message; parse errors are printed and
			// swallowed.
			try {
				JSONObject jsonObject = new JSONObject(object.toString());
				if (!jsonObject.getString("state").equals("200")) {
					Toast.makeText(RegisterAccountActivity.this,
							jsonObject.getString("message"), Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 4:
			try {
				JSONObject jsonObject = new JSONObject(object.toString());
				// On "200", data must be a JSON object holding registerToken; a non-empty token
				// opens AccountSettingsActivity with the extras registerToken and phone, the
				// latter taken from mPhone. An empty token or any other state shows the same
				// verification-failed toast.
				if (jsonObject.getString("state").equals("200")) {
					JSONObject mJSONObject = jsonObject.getJSONObject("data");
					String token = mJSONObject.getString("registerToken");

					if (!StringUtil.isEmpty(token)) {
						Intent intent = new Intent(
								RegisterAccountActivity.this,
								AccountSettingsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("registerToken", token);
						bundle.putString("phone", mPhone);
						intent.putExtras(bundle);
						// CLEAR_TOP finishes any activities above an existing
						// AccountSettingsActivity in the task instead of stacking another copy on
						// top.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					} else {
						Toast.makeText(RegisterAccountActivity.this,
								"验证失败，请检查后再试", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(RegisterAccountActivity.this,
							"验证失败，请检查后再试", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpResponseFail(int action, VolleyError error) {
	}

	private void codeCheckedData(String phone, String code, boolean isRegister) {
		// A turned phone rebuilds the screen: the reply and the phone are taken from this one.
		getHttpRequestManager().setmListener(this);
		mPhone = phone;
		getHttpRequestManager().codeCheckedData(phone, code, true);
	}

	@Override
	public boolean onLeftImageListener() {
		finish();
		return false;
	}

	@Override
	public boolean onRightImageListener() {
		return false;
	}

	@Override
	public boolean onLeftTextListener() {
		return false;
	}

	@Override
	public boolean onRightTextListener() {
		return false;
	}

	/**
	 * 检查手机号码是否合格
	 */
	private boolean checkedPhoneNumber() {
		if (StringUtil.isEmpty(phoneNumber.getText().toString())) {
			Toast.makeText(RegisterAccountActivity.this, "手机号码未填写",
					Toast.LENGTH_LONG).show();
			return false;
		} else if (!checkPhoneNumber()) {
			Toast.makeText(RegisterAccountActivity.this, "手机号码格式不对",
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	boolean checkPhoneNumber() {
		boolean isTrue = false;
		// Counts only the characters of the trimmed text: "13800000000" passes, and a 10-digit
		// number does not.
		if (phoneNumber.getText().toString().trim().length() == 11) {
			isTrue = true;
		}
		return isTrue;
	}

	/**
	 * 验证码60S倒计时
	 *          
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getSubmitCode.setText("重新获取");
			getSubmitCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The button is locked on every tick and unlocked in onFinish; 42800 ms left shows
			// "42s" because the seconds are truncated.
			getSubmitCode.setClickable(false);
			getSubmitCode.setText(millisUntilFinished / 1000 + "s");
		}
	}

	/** 检查验证码格式 */
	private boolean checkCode() {
		if (StringUtil.isEmpty(etCoded.getText().toString())) {
			Toast.makeText(RegisterAccountActivity.this, "验证码未填写",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!FilterUtil.onlyIsNum(etCoded.getText().toString())) {
			Toast.makeText(RegisterAccountActivity.this, "验证码格式不对",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public static void start(Activity activity) {
		// Opens this screen from the given activity with a plain explicit intent.
		activity.startActivity(new Intent(activity,RegisterAccountActivity.class));
	}
}
