/*
 * Runs the password-reset flow on one screen: the user enters a phone number, asks for an SMS
 * code, types the code back and, when the server accepts it, moves on to PasswordNewActivity with
 * the returned token and the phone. Both requests are Volley POSTs built here, each signed with
 * EncoderByMd5.PassMd5U32 over its field names and values plus a fixed suffix, and each reply is
 * parsed in its own listener. A TimeCount started with each accepted code request locks the
 * request button for 60 seconds and shows the seconds left. mPhone carries the number into the
 * extras of the next screen.
 */
package com.qualerix.ydbao.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.http.CouldApiConfig;
import com.qualerix.ydbao.core.http.HttpCommonListener;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.core.http.JSONParser;
import com.qualerix.ydbao.support.EncoderByMd5;
import com.qualerix.ydbao.ui.activity.base.BaseActivity;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;
import com.qualerix.ydbao.utils.FilterUtil;
import com.qualerix.ydbao.utils.StringUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * 	找回密码界面
 *
 */
public class PasswordRetrieveActivity extends BaseActivity implements
		CommonToolbarListener, HttpCommonListener {

	@Bind(R.id.et_coded)
	EditText etCoded;
	
	@Bind(R.id.et_phone_number)
	EditText phoneNumber;

	/** 提交button点击 */
	@Bind(R.id.btn_submit_code)
	Button submitCode;

	/** 获取验证码button点击 */
	@Bind(R.id.get_sms_code)
	Button getSubmitCode;

	/** toolbar实例对象 */
	@Bind(value = R.id.ec_common_toolbar)
	CommonToolBar myToolBar;

	private TimeCount time;

	/**
	 * Last computed request signature, written by sendSMSCode and codeCheckedData and read back in
	 * their getParams.
	 */
	private String sign = null;

	private boolean reSetPass = true;

	/**
	 * Phone number passed to PasswordNewActivity; set when a code is requested and again when one
	 * is submitted.
	 */
	private String mPhone = null;

	public static void start(Activity activity) {
	}

	/**
	 * 提交验证码
	 */
	@OnClick(R.id.btn_submit_code)
	void setSubmitCode() {
		// checkCode first rejects empty or non-numeric input with its own toast, then the length
		// must be exactly 5, so "12345" is sent while "1234" or "123456" gets the format toast.
		if (checkCode()) {
			if (etCoded.getText().toString().length() == 5) {
				codeCheckedData(phoneNumber.getText().toString(), etCoded.getText().toString());
			} else {
				Toast.makeText(PasswordRetrieveActivity.this, "验证码格式不对",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	   *获取验证码	
	 */
	@OnClick(R.id.get_sms_code)
	void setGetSubmitCode() {
		if (checkedPhoneNumber()) {
			sendSMSCode(phoneNumber.getText().toString());
			mPhone = phoneNumber.getText().toString();
			// 60000 ms in total with a 1000 ms step gives about 60 ticks, each updating the button
			// label.
			time = new TimeCount(60000, 1000);
			time.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password);
		// Binding comes before the toolbar setup so the annotated fields exist; myToolBar is then
		// replaced by the toolbar returned from the base class's getCommonToolBar.
		ButterKnife.bind(this);
		initCommonToolBar();
		myToolBar = getCommonToolBar();
		myToolBar.setTitle("找回密码");
		myToolBar.replaceLeftImageView(R.mipmap.btn_back);
		myToolBar.showLeftImageView();
		setCommListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
		// to getSubmitCode after the screen is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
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

	private void sendSMSCode(String phone) {
		String from = "reset";
		// For phone 13800000000 the signed text is "phone13800000000fromresetydbao": field names
		// and values joined in that order, then the suffix.
		sign = EncoderByMd5.PassMd5U32("phone" + phone + "from" + from
				+ "ydbao");
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				CouldApiConfig.sendCode(this),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Log.i("==sendPassCode==", response);
							JSONObject jsonObject = new JSONObject(response);
							// Only a state other than "200" is shown, using the server's message;
							// a "200" reply leaves the screen as it is. Malformed JSON or an
							// absent state lands in the catch and is only printed.
							if (!"200".equals(jsonObject.getString("state"))) {
								Toast.makeText(
										PasswordRetrieveActivity.this,
										jsonObject.optString("message"),
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or HTTP errors are only logged; the countdown keeps running.
						Log.e("==========", "" + error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("phone", phone);
				params.put("from", from);
				params.put("sign", sign);
				return params;
			}
		};
		HttpRequestManager.getInstance(this).addToRequestQueue(postRequest);
	}

	private void codeCheckedData(String phone, String code) {
		// a turned phone rebuilds the screen, which forgets the phone the code went to
		mPhone = phone;
		String from = "reset";
		// For phone 13800000000 and code 12345 the signed text is
		// "phone13800000000code12345fromresetydbao".
		sign = EncoderByMd5.PassMd5U32("phone" + phone + "code" + code + "from"
				+ from + "ydbao");
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				CouldApiConfig.codeCheck(this),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Log.i("==codePassChecked==", response);
							JSONObject jsonObject = new JSONObject(response);
							// On state "200" the data field is parsed again from its string form
							// and registerToken is read from it; an empty token shows the
							// verification-failed toast, and any other state shows the server's
							// message.
							if (jsonObject.getString("state").equals("200")) {
								JSONObject mJSONObject = new JSONObject(
										jsonObject.getString("data"));
								String token = mJSONObject
										.getString("registerToken");
								if (!StringUtil.isEmpty(token)) {
									Intent intent = new Intent(
											PasswordRetrieveActivity.this,
											PasswordNewActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString(
											AccountSettingsActivity.TOKEN,
											token);
									bundle.putString(
											AccountSettingsActivity.PHONE,
											mPhone);
									intent.putExtras(bundle);
									// With FLAG_ACTIVITY_CLEAR_TOP, if PasswordNewActivity is
									// already in the task, the activities above it are finished
									// instead of a new copy being stacked on top.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								} else {
									Toast.makeText(
											PasswordRetrieveActivity.this,
											"验证失败，请检查后再试", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(
										PasswordRetrieveActivity.this,
										jsonObject.getString("message"),
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							// A reply without state, data or registerToken ends here with a stack
							// trace and no toast.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("==========", "" + error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("phone", phone);
				params.put("code", code);
				params.put("from", from);
				params.put("sign", sign);
				return params;
			}
		};
		HttpRequestManager.getInstance(this).addToRequestQueue(postRequest);
	}

	/**
	 * 检查手机号码是否合格
	 */
	private boolean checkedPhoneNumber() {
		// Empty input and a trimmed length other than 11 get different toasts; both block the code
		// request.
		if (StringUtil.isEmpty(phoneNumber.getText().toString())) {
			Toast.makeText(PasswordRetrieveActivity.this, "手机号码未填写", Toast.LENGTH_LONG)
					.show();
			return false;
		} else if (!checkPhoneNumber()) {
			Toast.makeText(PasswordRetrieveActivity.this, "手机号码格式不对", Toast.LENGTH_LONG)
					.show();
			return false;
		}
		return true;
	}

	/** 检查验证码格式 */
	private boolean checkCode() {
		if (StringUtil.isEmpty(etCoded.getText().toString())) {
			Toast.makeText(PasswordRetrieveActivity.this, "验证码未填写",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!FilterUtil.onlyIsNum(etCoded.getText().toString())) {
			Toast.makeText(PasswordRetrieveActivity.this, "验证码格式不对",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	boolean checkPhoneNumber() {
		boolean isTrue = false;
		// Only the character count of the trimmed text is checked: "13800000000" passes, while
		// "138 0000 000" has 12 characters and fails.
		if (phoneNumber.getText().toString().trim().length() == 11) {
			isTrue = true;
		}
		return isTrue;
	}

	@Override
	public void onHttpResponse(int action, Object object) {
		// Only action 5 is handled: a state other than "200" gives the expired-code toast for
		// "114" and a generic failure toast for anything else, while "200" and other actions do
		// nothing.
		switch (action) {
		case 5:
			if (!JSONParser.parseSingleJsonString(object.toString(), "state")
					.equals("200")) {
				if (JSONParser.parseSingleJsonString(object.toString(),
						"state").equals("114")) {
					Toast.makeText(PasswordRetrieveActivity.this,
							"您操作的时间实在是太长了，验证码失效了", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PasswordRetrieveActivity.this, "失败，请检查重试",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证码60S倒计时
	 * 
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Once the count ends, the button becomes clickable again and its label invites a new
			// request.
			getSubmitCode.setText("重新获取");
			getSubmitCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The button is locked on every tick and unlocked only in onFinish; the label shows
			// whole seconds by integer division, so 42800 ms left shows "42s".
			getSubmitCode.setClickable(false);
			getSubmitCode.setText(millisUntilFinished / 1000 + "s");
		}
	}

	@Override
	public void onHttpResponseFail(int action, VolleyError error) {

	}

	@Subcriber(tag = "fff")
	private void finishCurrentActivity(String action) {
		// Receives String events posted under tag "fff"; only "1" closes this screen, and any
		// other value is ignored.
		if ("1".equals(action)) {
			finish();
		}
	}
}
