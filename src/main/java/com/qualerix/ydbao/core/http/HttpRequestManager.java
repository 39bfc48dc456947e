package com.qualerix.ydbao.core.http;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.support.EncoderByMd5;
import com.qualerix.ydbao.support.schema.SchemaManager;
import com.qualerix.ydbao.utils.JsonUtils;
import com.qualerix.ydbao.utils.MD5Utils;
import com.qualerix.ydbao.utils.StringUtil;
import com.qualerix.ydbao.utils.Utils;
import com.qualerix.ydbao.utils.YDBaoLogger;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求管理类，管理请求队列
 */
public class HttpRequestManager {

    /**
     * The separators and the charset that getRequestUrl and encode use when they assemble the
     * feedback-list address.
     */
    private static final String AMPERSAND = "&";
    /**
     * The feedback endpoint that commitProblem posts its body to; unlike most endpoints it is a
     * constant here rather than a CouldApiConfig call.
     */
    public static final String COMMIT_SUGGESTION = "http://nw.feedback.example/admin/index.php/feedback_opers/app_feedback";
    private static final String EQUAL = "=";
    private static final String NETERROR = "网络出现问题，请检查您的网络是否连接";
    /**
     * The base address that loadProblemList turns into a full GET address through getRequestUrl.
     */
    public static final String PROBLEM_LIST = "http://nw.feedback.example/admin/index.php/feedback/feedback_list";
    private static final String QUESTION_MARK = "?";
    private static final String UTF_8 = "UTF-8";
    /**
     * The single shared instance, created lazily by getInstance; every caller works with the same
     * queue, listener slot and shared signing fields.
     */
    private static HttpRequestManager httpRequestManager = null;
    private static final int milltime = 120000;
    /**
     * The tag stamped on each request that this class queues. getInstance overwrites it with the
     * caller's context, and requests already queued keep the tag they were given, so cancelAll()
     * only reaches requests queued while the current context was the latest one passed in.
     */
    private static Object TAG = "default";

    /**
     * Ready-made query fragments, each starting with an ampersand, that methods append after a
     * first parameter. VOLLEY_SYSTEM carries the fixed system value andN, which the signatures
     * include as system followed by andN.
     */
    private static String VOLLEY_SYSTEM = "&system=andN";
    private static String VOLLEY_SIGN = "&sign=";
    private static String VOLLEY_VERSION = "&version=";
    private static String VOLLEY_TOKEN = "&token=";
    private String smsCookie = null;
    /**
     * The last signature written by any call on this instance. Most request methods overwrite it,
     * and their getParams override reads it back when Volley builds the body. In the header-signed
     * methods it is left holding the salted pre-hash text, while the hash itself travels in a
     * local variable.
     */
    private String sign = null;
    /**
     * App version and token, refreshed at the start of most request methods through
     * Utils.getVersion and getToken. The getParams and getHeaders overrides read these fields at
     * send time unless the method copied them into finals first.
     */
    private String VERSION = null;
    private String TOKEN = null;
    private String SPECIAL_ID = null;
    /**
     * The cache behind getRound, filled from the stored user token.
     */
    private String ROUND = null;
    /**
     * The one receiver of results. Each reply arrives with the request's result code so that one
     * listener can tell the requests apart. Callbacks read this field when they fire, so replacing
     * it through setmListener also redirects replies to requests still in flight.
     */
    private HttpCommonListener mListener;
    /**
     * The context used for toasts, version and token lookups and CouldApiConfig calls; getInstance
     * replaces it on every call.
     */
    private Context mContext;
    /**
     * The one Volley queue, created with the shared instance and kept for its whole life.
     */
    private RequestQueue requestQueue;

    public HttpRequestManager(Context context) {
        // The first caller's context is stored for now; getInstance keeps replacing it afterwards.
        mContext = context;
        // The queue is built from the application context, so it does not keep a reference to the
        // activity that created the instance.
        requestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        requestQueue.start();
    }

    public static HttpRequestManager getInstance(Context context) {
        // TAG is updated before the null check, so every call (including the very first one)
        // decides the tag that later requests will carry.
        TAG = context;
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two first callers from building two queues.
        if (httpRequestManager == null) {
            synchronized (HttpRequestManager.class) {
                if (httpRequestManager == null) {
                    httpRequestManager = new HttpRequestManager(context);
                }
            }
        }
        // An existing instance also takes on the new context, so later toasts, token reads and
        // CouldApiConfig calls use whichever caller came last.
        httpRequestManager.mContext = context;
        return httpRequestManager;
    }

    public HttpCommonListener getmListener() {
        return mListener;
    }

    public void setmListener(HttpCommonListener mListener) {
        this.mListener = mListener;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Tags the request with the current TAG so that cancelAll() cancels it along with this
        // class's own requests.
        req.setTag(TAG);
        requestQueue.add(req);
    }

    /**
     * 获取令牌，令牌为空时返回登录页
     */
    public String getToken(Context context) {
        // Reads the token of the user that DataManager holds.
        String token = DataManager.getInstance(context).getUser().getToken();
        // A blank token sends an Activity caller back to the login screen through SchemaManager,
        // and every caller then gets the empty string. The calling method still signs and sends
        // the request, with the text token followed by nothing.
        if (StringUtil.isBlank(token)) {
            if (context instanceof Activity) {
                SchemaManager.getInstance().returnToLogin((Activity) context);
            }
            token = "";
        }
        return token;
    }

    /**
     * 请求失败处理
     * @param result
     * @param error
     */
    public void onError(final int result, VolleyError error) {
        // The shared failure path: it logs the failure and forwards the code and the error to the
        // listener only when a listener is set.
        YDBaoLogger.v("HttpRequestManager", "网络请求失败");
        if (null != mListener) {
            mListener.onHttpResponseFail(result, error);
        }
    }

    public void cancelAll(Object objects) {
        // Cancels every request whose tag is the given object, for callers that keep track of tags
        // themselves.
        requestQueue.cancelAll(objects);
    }

    /**
     * 取消此activity下的所有请求
     */
    public void cancelAll() {
        // Cancels the requests that carry the current TAG, which is the context passed to the
        // latest getInstance call.
        requestQueue.cancelAll(TAG);
    }

    /**
     * 获取round
     * @return ROUND
     */
    public String getRound() {
        // A blank cache is refilled from the stored token. If that token is blank too, the empty
        // string is returned and the next call tries again. Unlike getToken, a blank value here
        // does not send the user to login.
        if (StringUtil.isBlank(ROUND)) {
            ROUND = DataManager.getInstance(mContext).getUser().getToken();
            if (StringUtil.isBlank(ROUND)) {
                return "";
            }
        }
        return ROUND;
    }

    /**
     * 请求返回成功数据处理
     * @param result
     * @param response
     */
    public void onSuccess(final int result, Object response) {
        // Logs the reply text, then hands the code and the reply to the listener when one is set;
        // JSONObject replies are logged through their toString.
        YDBaoLogger.v("HttpRequestManager", response.toString());
        if (null != mListener) {
            mListener.onHttpResponse(result, response);
        }
    }

    /**
     * 网络异常分析
     * @param finalUrl
     * @param volleyError
     */
    public int onErrorAnalyse(final String finalUrl, VolleyError volleyError) {
        // Sorts a failure into kinds. The no-connection and timeout tests look at the error's
        // cause, while the server and parse tests look at the error's own type. Only a ServerError
        // or ParseError leads to a call, which passes the failing address to getUploadError. The
        // method returns 1 in every case, and none of the callers in this class use the value.
        if (volleyError.getCause() instanceof NoConnectionError || volleyError.getCause() instanceof UnknownHostException) {
            // 无网络
        } else if (volleyError instanceof ServerError || volleyError instanceof ParseError) {
            // 500 或解析失败
            getUploadError(finalUrl, volleyError);
        } else if (volleyError.getCause() instanceof TimeoutError){

        }
        return 1;
    }

    /**
     * 获取验证码
     * @param phone
     * @param b    true 注册 false找回密码
     */
    public void sendSMSCode(String phone, boolean b) {
        // from picks the server flow: register when b is true and reset otherwise. The same word
        // is both signed and sent.
        String from = null;
        // 注册使用的是register，忘记密码使用的是reset
        if (b) {
            from = "register";
        } else {
            from = "reset";
        }
        // Signs phone and from as key+value pairs in that order, followed by the sign salt. For
        // phone 123 with b true, the hashed text is phone123fromregister followed by the salt. The
        // result goes into the shared sign field, which getParams reads when the body is built.
        sign = EncoderByMd5.PassMd5U32("phone" +phone+"from" + from+
                "YOUR_SIGN_SALT");

        // A final copy so that the anonymous request can capture the chosen word.
        final String finalFrom = from;
        // Logs the send-code endpoint that the request below posts to.
        YDBaoLogger.e("sendSMSCode", CouldApiConfig.sendCode(mContext));
        // POSTs to the send-code endpoint. The reply text goes to onSuccess and a failure to
        // onError, both under code 3.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.sendCode(mContext), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //这里的response就是 服务器回调回来的结果
                onSuccess(3, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onError(3,volleyError);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form body: phone is the captured parameter, from is the final copy, and sign is
                // read from the shared field at the moment Volley builds the body.
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", phone);
                map.put("from", finalFrom);
                map.put("sign", sign);
                return map;
            }
        };
        // Tagged with TAG so that cancelAll() drops it along with the rest of the current
        // context's requests.
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 验证码校验
     * @param phone
     * @param code
     * @param from true 注册 false 重置
     */
    public void codeCheckedData(String phone, String code, boolean from) {
        String on = null;
        // Uses the same register/reset words as sendSMSCode, so the code is checked within the
        // flow it was sent for.
        if (from) {
            on = "register";
        } else {
            on = "reset";
        }
        // The signed order is phone, code, from. For phone 123, code 456 and from true, the text
        // is phone123code456fromregister plus the sign salt.
        sign = EncoderByMd5.PassMd5U32("phone" + phone + "code" + code + "from" + on + "YOUR_SIGN_SALT");

        // Final copies so that the anonymous request can capture the values it puts in the body.
        final String finalPhone = phone;
        final String finalCode = code;
        final String finalOn = on;
        // Code 4 on both outcomes, through onSuccess and onError; the body is sent to the
        // codeCheck endpoint.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.codeCheck(mContext), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //这里的response就是 服务器回调回来的结果
                onSuccess(4, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onError(4,volleyError);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", finalPhone);
                map.put("code", finalCode);
                map.put("from", finalOn);
                // sign is read from the shared field when the body is built, not from this call's
                // local computation.
                map.put("sign", sign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 注册
     * @param shop_name
     * @param user_name
     * @param phone
     * @param password
     * @param registrationId
     */
    public void registerAccount(Context mContext, String shop_name, String user_name,
                                String phone, String password, String registrationId) {

        // The password is salted with the password salt and hashed first, and that hash is what
        // gets signed and sent under password.
        final String regis_pass = EncoderByMd5.PassMd5U32(password + "YOUR_PASSWORD_SALT");
        String name = shop_name;
        String owner_name = user_name;
        String phon = phone;
        String pass = regis_pass;
        String register_id = registrationId;
        // The signed order is shop_name, user_name, phone, password (the hash), register_id, then
        // the sign salt. Changing this order or any key name changes the resulting sign value.
        sign = EncoderByMd5.PassMd5U32("shop_name" + name + "user_name" + owner_name + "phone" + phon + "password"
                + pass + "register_id" + register_id + "YOUR_SIGN_SALT");
        final String finalName = name;
        final String finalUser_name = owner_name;
        final String finalPhone = phon;
        final String finalPass = pass;
        final String finalRegister_id = register_id;
        // An address with a query string, built for the log only, with the password written as
        // ***. The request below posts to the bare endpoint and carries the fields in its body.
        String url = CouldApiConfig.registerByPhone(mContext) + "?shop_name=" + name + "&user_name=" + owner_name +
                "&password=***&phone=" + phon + "&register_id=" + register_id;
        Log.e("==注册==--", url);
        // The mContext parameter hides the field, so the endpoint lookup and the toast use the
        // context passed in. A reply goes to mListener.onHttpResponse under code 7.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.registerByPhone(mContext), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mListener.onHttpResponse(7, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only a toast is shown; the listener is not called and onErrorAnalyse
                // is not run.
                Toast.makeText(mContext, "网络异常，请刷新重试", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The body sends the hashed password, not the typed one, under the password key.
                Map<String, String> map = new HashMap<>();
                map.put("shop_name", finalName);
                map.put("user_name", finalUser_name);
                map.put("password", finalPass);
                map.put("phone", finalPhone);
                map.put("register_id", finalRegister_id);
                map.put("sign", sign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 登录
     * @param mContext
     * @param phone
     * @param password
     */
    public void loginByPhone(Context mContext, String phone, String password) {
        // Salts and hashes the password exactly as registerAccount does, so a given password
        // produces the same sent value at sign-up and at login.
        final String regis_pass = EncoderByMd5.PassMd5U32(password + "YOUR_PASSWORD_SALT");
        String phon = phone;
        String pass = regis_pass;
        // The signed text is phone, then the hashed password, then the sign salt.
        sign = EncoderByMd5.PassMd5U32("phone" + phon + "password" + pass + "YOUR_SIGN_SALT");

        final String finalPhone = phon;
        final String finalPass = pass;
        // Logged with the password masked; the request posts to the bare LoginByPhone endpoint
        // instead.
        String url = CouldApiConfig.LoginByPhone(mContext) + "?phone=" + phon + "&password=***" + VOLLEY_SIGN + sign;
        Log.e("==loginByPhone==--", url);
        // A reply reaches the listener under code 1; a failure only shows a toast built from the
        // context parameter.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.LoginByPhone(mContext), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mListener.onHttpResponse(1, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "网络异常，请刷新重试", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phone", finalPhone);
                map.put("password", finalPass);
                map.put("sign", sign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 第三方登录
     * @param mContext
     * @param shop_name
     * @param user_name
     * @param oauth_id
     */
    public void loginByOther(Context mContext, String shop_name, String user_name, String oauth_id) {
        // oauth_id takes the place of a password: it is salted with the password salt, hashed and
        // sent under the password key.
        final String regis_pass = EncoderByMd5.PassMd5U32(oauth_id + "YOUR_PASSWORD_SALT");
        String name = shop_name;
        String nick_name = user_name;
        String pass = regis_pass;
        // The signed order is shop_name, user_name, password (the hashed oauth_id), then the sign
        // salt.
        sign = EncoderByMd5.PassMd5U32("shop_name" + name + "user_name" + nick_name + "password" + pass + "YOUR_SIGN_SALT");

        final String finalName = name;
        final String finalNick_name = nick_name;
        final String finalPass = pass;
        // For the log only; the POST below goes to the bare LoginByOther endpoint.
        String url = CouldApiConfig.LoginByOther(mContext) + "?shop_name=" + name + "&user_name=" + nick_name +
                "&password=***" + VOLLEY_SIGN + sign;
        Log.e("==loginByOther==--", url);
        // A reply reaches the listener under code 2; a failure only shows a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.LoginByOther(mContext), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mListener.onHttpResponse(2, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "网络异常，请刷新重试", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("shop_name", finalName);
                map.put("user_name", finalNick_name);
                map.put("password", finalPass);
                map.put("sign", sign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 找回密码
     * @param mContext
     * @param phone
     * @param password
     * @param registrationId
     */
    public void retrievePassWord(Context mContext, String phone, String password, String registrationId) {
        String phone_number = phone;
        // The new password is salted and hashed as in registerAccount before it is signed or sent.
        final String new_pass = EncoderByMd5.PassMd5U32(password + "YOUR_PASSWORD_SALT");
        String register_id = registrationId;

        // The signed order is phone, password, register_id, then the sign salt.
        sign = EncoderByMd5.PassMd5U32("phone" + phone_number + "password" + new_pass + "register_id" + register_id + "YOUR_SIGN_SALT");
        final String finalPhone_number = phone_number;
        final String finalNew_pass = new_pass;
        final String finalRegister_id = register_id;
        // This masked address is logged and also given to onErrorAnalyse on failure, while the
        // request itself posts to the bare reset endpoint.
        final String url = CouldApiConfig.resetPassword(mContext) + "?phone=" + phone_number +
                "&password=***" + "&register_id=" + register_id + VOLLEY_SIGN + sign;
        Log.e("==retrievePassWord==--", url);
        // Code 5 on both outcomes; a failure goes through onErrorAnalyse before onError.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.resetPassword(mContext), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                onSuccess(5, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(5, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", finalPhone_number);
                map.put("password", finalNew_pass);
                map.put("register_id", finalRegister_id);
                map.put("sign", sign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 修改密码
     * @param visit_id
     * @param mPassword
     * @param newPW
     */
    public void retrievePassWordForSetting(String visit_id, String mPassword, String newPW) {
        String visit_id_pwd = visit_id;
        // Writes the version and the token into the shared fields; getParams below reads those
        // fields, not copies.
        VERSION = Utils.getVersion(mContext);
        String system = "andN";
        TOKEN = getToken(mContext);
        String Opass = mPassword;
        // Both the current and the new password are salted and hashed with the password salt, so
        // only hashes are signed and sent.
        Opass = EncoderByMd5.PassMd5U32(Opass + "YOUR_PASSWORD_SALT");
        String Npass = newPW;
        Npass = EncoderByMd5.PassMd5U32(Npass + "YOUR_PASSWORD_SALT");

        // The signed order is visit_id, version, system, password, new_pwd, token, then the sign
        // salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id_pwd + "version" + VERSION + "system" + system +
                "password" + Opass + "new_pwd" + Npass + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String finalVisit_id_pwd = visit_id_pwd;
        final String finalOpass = Opass;
        final String finalNpass = Npass;
        // The endpoint comes from retrievePassForSetting without a context; the same address is
        // the POST target and the one onErrorAnalyse receives.
        final String url = CouldApiConfig.retrievePassForSetting();
        // Code 9 through onSuccess and onError.
        StringRequest retrievePassForSettingRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                onSuccess(9, s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(9, volleyError);
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("visit_id", finalVisit_id_pwd);
                params.put("version", VERSION);
                params.put("system", "andN");
                params.put("password", finalOpass);
                params.put("new_pwd", finalNpass);
                params.put("token", TOKEN);
                params.put("sign", sign);
                return params;
            }
        };
        retrievePassForSettingRequest.setTag(TAG);
        requestQueue.add(retrievePassForSettingRequest);
    }

    /**
     * 获取店铺数据
     * @param visit_id
     */
    public void getStoreDataLists(String visit_id) {
        String visit_stroe = visit_id;
        // Only the version is refreshed here; the token is neither read nor signed for this call.
        VERSION = Utils.getVersion(mContext);
        // A local sign hides the shared field, so this call leaves the field untouched. The signed
        // text is visit_id, version, system andN, then the salt.
        String sign = EncoderByMd5.PassMd5U32("visit_id" + visit_stroe + "version" + VERSION + "system" + "andN" + "YOUR_SIGN_SALT");
        // shopManage receives the raw values and the VOLLEY_SYSTEM fragment and returns the full
        // GET address.
        final String url = CouldApiConfig.shopManage(mContext, visit_stroe, VERSION, VOLLEY_SYSTEM, sign);
        Log.e("==store==--", url);
        // The two-argument StringRequest is a GET; code 11 goes through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(11, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(11, volleyError);
            }
        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 删除店铺
     * @param visit_id
     * @param special_id
     * @param id
     */
    public void deleteStoreDATA(String visit_id, String special_id, String id) {
        // Reads a fresh token but does not refresh VERSION, and neither version nor system is part
        // of this signature.
        TOKEN = getToken(mContext);
        // The signed order is visit_id, special_id, id, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "special_id" + special_id
                + "id" + id + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String finalVisit_id = visit_id;
        final String finalSpecial_id = special_id;
        final String finalId = id;
        // Logged and given to onErrorAnalyse; the request posts to the bare delete endpoint with
        // the same fields in its body.
        final String url = CouldApiConfig.deleteShop(mContext) + "?visit_id=" + visit_id + "&special_id=" + special_id + "&id="
                + id + "&token=" + TOKEN + "&sign=" + sign;
        Log.e("==delete success==--", url);
        // Code 13 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.deleteShop(mContext), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(13, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(13, volleyError);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("visit_id", finalVisit_id);
                map.put("special_id", finalSpecial_id);
                map.put("id", finalId);
                // token and sign come from the shared fields when Volley builds the body; the
                // other three values come from the final copies.
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 获取云库存列表
     * @param visit_id
     * @param special_id
     * @param item_status
     * @param page
     * @param Token
     */
    public void getCouldInvHomeLists(String visit_id, String special_id, String item_status, String page, String Token) {
        VERSION = Utils.getVersion(mContext);
        // Fills the shared fields, although this method only ever passes them on as arguments.
        TOKEN = getToken(mContext);
        // The signature uses the Token argument, while the address below carries the TOKEN read by
        // getToken; the two agree only when the caller passes the stored token. The order is
        // visit_id, version, system, special_id, item_status, page, token.
        String sign1 = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "special_id" + special_id + "item_status" + item_status + "page" + page + "token" + Token + "YOUR_SIGN_SALT");
        // sign1 is local, so the shared sign field is not changed. CouldInvHomePage builds the GET
        // address.
        final String url = CouldApiConfig.CouldInvHomePage(mContext, visit_id, VERSION, VOLLEY_SYSTEM, special_id, item_status, page, TOKEN, sign1);
        Log.e("==getCouldInv==--", url);
        // Code 8 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(8, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(8, volleyError);
            }
        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 云库存首页dialog数据
     * @param visit_id
     * @param item_str
     */
    public void getCouldDialogLists(String visit_id, String item_str) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system andN, item_str, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION +
                "system" + "andN" + "item_str" + item_str + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String udialog;
        // Unlike most methods, system is passed to getDialogData as the bare andN rather than as
        // the VOLLEY_SYSTEM fragment.
        udialog = CouldApiConfig.getDialogData(visit_id, VERSION, "andN", item_str, TOKEN, sign);
        YDBaoLogger.e("云库存首页dialog", udialog);
        // A JsonObjectRequest with a null body is sent as a GET and delivers a parsed JSONObject.
        // Both outcomes go straight to mListener under code 20, a code that getSKUHomeLists also
        // reports under.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(udialog, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                mListener.onHttpResponse(20, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(20, volleyError);
            }
        });
        jsonObjectRequest.setTag(TAG);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * 关联/重复商品 匹配商品
     * @param visit_id
     * @param item_str
     */
    public void getCouldCommMatch(String visit_id, String item_str) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, item_str, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "item_str" + item_str + "token" + TOKEN + "YOUR_SIGN_SALT");
        // The address with every field in its query string is only logged. The POST goes to
        // SelectCommMatch() and carries the same fields in its body.
        final  String url = CouldApiConfig.SelectCommMatch() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&item_str=" + item_str + VOLLEY_TOKEN +
                TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("HttpRequestManager", url);
        final String finalCouldMatchVisitId = visit_id;
        // finalCouldMatchVersionid holds item_str and is sent under that key.
        final String finalCouldMatchVersionid = item_str;
        // Code 23 goes straight to the listener on both outcomes.
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.SelectCommMatch(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(23, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(23, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // visit_id and item_str come from the final copies; version, token and sign come
                // from the shared fields at send time.
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalCouldMatchVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("item_str", finalCouldMatchVersionid);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 解除关联
     * @param visit_id
     * @param item_str
     */
    public void getCouldRemoveCommBind(String visit_id, String item_str) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // Signs the same keys in the same order as getCouldCommMatch, so the two calls differ only
        // in endpoint and result code.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "item_str" + item_str + "token" + TOKEN + "YOUR_SIGN_SALT");
        // For the log only; the POST below targets RemoveCommBind() and carries the fields in its
        // body.
        String url = CouldApiConfig.RemoveCommBind() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&item_str=" + item_str + VOLLEY_TOKEN +
                TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("解除关联", url);
        final String finalCouldMatchVisitId = visit_id;
        final String finalCouldMatchVersionid = item_str;
        // Code 22 goes straight to the listener on both outcomes.
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.RemoveCommBind(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(22, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(22, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalCouldMatchVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("item_str", finalCouldMatchVersionid);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 获取 未统一商品列表
     * @param visit_id
     * @param special_id
     * @param page
     * @param search
     */
    public void getNotUnifiedLists(String visit_id, String special_id, String page, String search) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The fixed part of the signed text; search may be inserted before token is added.
        String md5 = "visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "special_id" + special_id
                + "page" + page;
        // search joins the signed text only when it is not the empty string, and it sits after
        // page. For example, visit_id 7, special_id 3, page 1 and search shoe give
        // visit_id7version<v>systemandNspecial_id3page1searchshoetoken<t> plus the salt; with an
        // empty search the searchshoe part is absent.
        if (!"".equals(search)) {
            md5 = md5 + "search" + search;
        }
        md5 += "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(md5);
        // The signature covers the raw search, while the address receives Uri.encode(search).
        final String url = CouldApiConfig.NotUnifiedListData(visit_id, VERSION, VOLLEY_SYSTEM, special_id, page, Uri.encode(search), TOKEN, sign);
        Log.e("==getNotUnified==", url);
        // Code 52 through onSuccess and onError, with onErrorAnalyse run first on failure.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(52, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(52, volleyError);
            }
        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 获取统一商品列表
     * @param visit_id
     * @param page
     * @param search
     */
    public void getUnifiedLists(String visit_id, String page, String search) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The same scheme as getNotUnifiedLists without special_id: search is signed after page
        // only when non-empty, and it is encoded in the address.
        String md5 = "visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "page" + page;
        if (!"".equals(search)) {
            md5 = md5 + "search" + search;
        }
        md5 += "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(md5);
        final String url = CouldApiConfig.UnifiedListData(visit_id, VERSION, VOLLEY_SYSTEM, page, Uri.encode(search), TOKEN, sign);
        Log.e("==getUnified==", url);
        // Code 51 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(51, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(51, volleyError);
            }
        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 统一商品页-已统一查看列表
     * @param visit_id
     * @param main_num_iid
     */
    public void getSelectRemoveList(String visit_id, String main_num_iid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, main_num_iid, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "main_num_iid" + main_num_iid + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String url = CouldApiConfig.SelectRemoveItemDialog(visit_id, VERSION, VOLLEY_SYSTEM, main_num_iid, TOKEN, sign);
        Log.e("==getSelectRemoveList==", url);
        // A GET to the SelectRemoveItemDialog address; code 55 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(55, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(55, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 导入店铺列表
     * @param visit_id
     */
    public void getImportStoresLists(String visit_id) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The smallest list signature: visit_id, version, system, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" +
                VERSION + "system" + "andN" + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String url = CouldApiConfig.ImportStores(visit_id, VERSION, VOLLEY_SYSTEM, TOKEN, sign);
        Log.e("==getImportStores==", url);
        // A GET to the ImportStores address; code 54 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(54, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(54, volleyError);
            }
        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 关联商品
     * @param visit_id
     * @param main_mumid
     * @param mun_mumid
     */
    public void getMatchCommBind(String visit_id, String main_mumid, String mun_mumid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, main_num_iid, num_iid, token, then the
        // salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "main_num_iid" + main_mumid + "num_iid" + mun_mumid + "token" + TOKEN + "YOUR_SIGN_SALT");
        // For the log only; the POST targets SelectCommBind() with the fields in its body.
        String url = CouldApiConfig.SelectCommBind() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&main_num_iid=" + main_mumid + "&num_iid=" + mun_mumid
                + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("关联重复商品(已+未)", url);
        // This method copies version, token and sign into finals, so its body carries exactly what
        // this call signed even if another call rewrites the shared fields before the queue sends
        // it.
        final String finalBindVersion = VERSION;
        final String finalBindToken = TOKEN;
        final String finalBindSign = sign;
        final String finalCouldMatchVisitId = visit_id;
        final String finalCouldMatchVersionmai = main_mumid;
        final String finalCouldMatchVersionid = mun_mumid;
        // Code 58 goes straight to the listener on both outcomes.
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.SelectCommBind(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(58, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(58, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalCouldMatchVisitId);
                map.put("version", finalBindVersion);
                map.put("system", "andN");
                map.put("main_num_iid", finalCouldMatchVersionmai);
                map.put("num_iid", finalCouldMatchVersionid);
                map.put("token", finalBindToken);
                map.put("sign", finalBindSign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 关联未统一商品
     * @param visit_id
     * @param main_mumid
     * @param mun_mumid
     */
    public void getMatchCommNoBind(String visit_id, String main_mumid, String mun_mumid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // Signs exactly like getMatchCommBind and posts to the same SelectCommBind endpoint. Only
        // the log label and result code 61 differ, and here getParams reads the shared fields
        // rather than copies.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "main_num_iid" + main_mumid + "num_iid" + mun_mumid + "token" + TOKEN + "YOUR_SIGN_SALT");
        String url = CouldApiConfig.SelectCommBind() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&main_num_iid=" + main_mumid + "&num_iid=" + mun_mumid
                + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("关联重复商品(未+未)", url);
        final String finalCouldMatchVisitId = visit_id;
        final String finalCouldMatchVersionmai = main_mumid;
        final String finalCouldMatchVersionid = mun_mumid;
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.SelectCommBind(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                // Code 61 is also used by getStockTakeList.
                mListener.onHttpResponse(61, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(61, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalCouldMatchVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("main_num_iid", finalCouldMatchVersionmai);
                map.put("num_iid", finalCouldMatchVersionid);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 单个解除绑定
     * @param visit_id
     * @param mun_mumid
     */
    public void getRemoveBind(String visit_id, String mun_mumid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, num_iid, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "num_iid" + mun_mumid + "token" + TOKEN + "YOUR_SIGN_SALT");
        String url = CouldApiConfig.SelectCommRemoveBind() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&num_iid=" + mun_mumid + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("解除关联商品s", url);
        final String finalCouldMatchVisitId = visit_id;
        final String finalCouldMatchVersionmai = mun_mumid;
        // A POST to SelectCommRemoveBind(); code 56 goes straight to the listener.
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.SelectCommRemoveBind(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(56, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(56, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalCouldMatchVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("num_iid", finalCouldMatchVersionmai);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 删除商品
     * @param visit_id
     * @param main_mumid
     */
    public void getRemoveDelete(String visit_id, String main_mumid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, main_num_iid, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "main_num_iid" + main_mumid + "token" + TOKEN + "YOUR_SIGN_SALT");
        String url = CouldApiConfig.DeleteBindItem() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&main_num_iid=" + main_mumid
                + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("删除商品", url);
        final String finalCouldMatchVisitId = visit_id;
        final String finalCouldMatchVersionmai = main_mumid;
        // A POST to DeleteBindItem(); code 57 goes straight to the listener.
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.DeleteBindItem(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(57, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(57, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalCouldMatchVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("main_num_iid", finalCouldMatchVersionmai);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 匹配商品导入
     * @param visit_id
     * @param item
     */
    public void getImportComm(String visit_id, String item) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, item, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "item" + item + "token" + TOKEN + "YOUR_SIGN_SALT");
        String url = CouldApiConfig.SelectStoresOrCommImport() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&item=" + item + VOLLEY_TOKEN +
                TOKEN + VOLLEY_SIGN + sign;
        // The same logged address goes to two logs; the request posts to the bare endpoint.
        Log.i("import_url", url);
        YDBaoLogger.e("getImportComm", url);
        final String finalGetVisitId = visit_id;
        final String finalGetItem = item;
        // Code 53 goes straight to the listener on both outcomes.
        StringRequest finalStringRequest1 = new StringRequest(Request.Method.POST, CouldApiConfig.SelectStoresOrCommImport(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(53, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(53, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalGetVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("item", finalGetItem);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest1.setTag(TAG);
        requestQueue.add(finalStringRequest1);
    }

    /**
     * 按店铺导入
     * @param visit_id
     * @param special_id
     */
    public void getSelectStore(String visit_id, String special_id) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // Posts to the same import endpoint as getImportComm but signs and sends special_id in
        // place of item, with special_id placed before token.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" +
                VERSION + "system" + "andN" + "special_id" + special_id + "token" + TOKEN + "YOUR_SIGN_SALT");
        String url = CouldApiConfig.SelectStoresOrCommImport() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&special_id=" + special_id + VOLLEY_TOKEN +
                TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("getSelectStore", url);
        final String finalCouldMatchVisitId = visit_id;
        final String finalCouldMatchSpecialId = special_id;
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.SelectStoresOrCommImport(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String jsonObject) {
                        // Reports under the same code 53 as getImportComm, so the listener sees
                        // both kinds of import alike.
                        mListener.onHttpResponse(53, jsonObject);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(53, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalCouldMatchVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("special_id", finalCouldMatchSpecialId);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 单个商品的首页列表
     * @param visit_id
     * @param main_num_iid
     */
    public void getSKUHomeLists(String visit_id, String main_num_iid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // A local sign hides the shared field. The signed order is visit_id, version, system,
        // main_num_iid, token, then the salt.
        String sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "main_num_iid" + main_num_iid + "token" + TOKEN + "YOUR_SIGN_SALT");
        // system is passed to SKUHomeData as the bare andN, not as the query fragment.
        final String url = CouldApiConfig.SKUHomeData(visit_id, VERSION, "andN", main_num_iid, TOKEN, sign);
        Log.e("==getCouldInv==--", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Code 20, also used by getCouldDialogLists, but here the reply arrives as a
                // String through onSuccess.
                onSuccess(20, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(20, volleyError);
            }
        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 商品绑定页面
     * @param visit_id  商城id
     * @param sku_str   未绑定商城商品编码
     */
    public void getSKUMatchLists(String visit_id, String sku_str) {

        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, sku_str, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "sku_str" + sku_str + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String finalSKUMAtchVisitId = visit_id;
        final String finalSKUMAtchSku_str = sku_str;
        // For the log only; the POST targets SKUMatchData() and carries the fields in its body.
        final String url = CouldApiConfig.SKUMatchData() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&sku_str=" + sku_str + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("HttpRequestManager", url);
        // Code 21 goes straight to the listener on both outcomes.
        StringRequest stringRequestSKU1 = new StringRequest(Request.Method.POST, CouldApiConfig.SKUMatchData(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(21, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(21, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalSKUMAtchVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("sku_str", finalSKUMAtchSku_str);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        stringRequestSKU1.setTag(TAG);
        requestQueue.add(stringRequestSKU1);
    }

    /**
     * 未绑定列表解除关联
     * @param visit_id
     * @param sku_str
     */
    public void getSKURemoveLists(String visit_id, String sku_str) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // Signs the same keys as getSKUMatchLists; only the endpoint and the result code differ.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "sku_str" + sku_str + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String finalSkuVisitId = visit_id;
        final String finalSKUStr = sku_str;
        final String url = CouldApiConfig.SKURemoveData() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&sku_str=" + sku_str + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("HttpRequestManager", url);
        StringRequest skuRe = new StringRequest(Request.Method.POST, CouldApiConfig.SKURemoveData(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                // Code 40 goes straight to the listener; getSupplierChange reports under code 40
                // too.
                mListener.onHttpResponse(40, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(40, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalSkuVisitId);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("sku_str", finalSKUStr);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        skuRe.setTag(TAG);
        requestQueue.add(skuRe);
    }

    /**
     * 首页数据
     * @param visit_id
     * @param timeSpace    用户昵称
     * @param refresh
     * @param refreshed_at 日期
     * @param loginKey     消息版本
     */
    public void getHomeData(String visit_id, String timeSpace, int refresh, int refreshed_at, String loginKey) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // Holds the URL-encoded nickname for the address; it stays null if encoding throws,
        // although UTF-8 is a charset every Java platform must support.
        String nick_name = null;    // URL编码后的用户昵称
        try {
            String urlEncode = URLEncoder.encode(timeSpace, "UTF-8");
            nick_name = urlEncode;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String system = "andN";     // 系统
        // Parameters are signed under keys that differ from their names: timeSpace as nick_name,
        // refreshed_at as date and loginKey as message_version. The raw timeSpace is signed while
        // the encoded copy goes into the address. refresh and refreshed_at are ints written in
        // decimal, so refresh 1 adds refresh1.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "nick_name" + timeSpace + "system" + system + "version" +
                VERSION + "refresh" + refresh + "date" + refreshed_at + "message_version" + loginKey + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String url = CouldApiConfig.getHomeData(visit_id, nick_name, "andN", VERSION, refresh, refreshed_at, loginKey, TOKEN, sign);
        YDBaoLogger.e("getHomeData", url);
        // Logs the exact text that was hashed, salt included.
        YDBaoLogger.e("homeData", "visit_id" + visit_id + "nick_name" + timeSpace + "system" + system + "version" +
                VERSION + "refresh" + refresh + "date" + refreshed_at + "message_version" + loginKey + "token" + TOKEN + "YOUR_SIGN_SALT");
        // A GET returning a JSONObject; code 10 goes straight to the listener on both outcomes.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject homeData) {
                mListener.onHttpResponse(10, homeData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(10, volleyError);
            }
        });
        jsonObjectRequest.setTag(TAG);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 更新店铺授权信息
     * @param visit_id
     */
    public void getStoreEmpowerData(String visit_id) {
        TOKEN = getToken(mContext);
        VERSION = Utils.getVersion(mContext);
        // A local sign hides the shared field. The signed order is visit_id, version, system,
        // token, then the salt.
        String sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "token" + TOKEN + "YOUR_SIGN_SALT");
        // shopEmpower takes the bare andN for system and returns the GET address.
        final String url = CouldApiConfig.shopEmpower(mContext, visit_id, VERSION, "andN", TOKEN, sign);
        Log.e("==empower==--", url);
        JsonObjectRequest stringRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply goes straight to the listener under code 12.
                mListener.onHttpResponse(12, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failure shows a toast and then also goes through onError under code 12.
                Toast.makeText(mContext, "网络异常，请刷新重试", Toast.LENGTH_LONG).show();
                onError(12, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 退货订单
     * @param visit_id
     * @param i 页码
     */
    public void getRefundDataLists(String visit_id, String i) {

        TOKEN = getToken(mContext);
        VERSION = Utils.getVersion(mContext);
        // The signed order is visit_id, version, system, page, token, then the salt; i is the page
        // number.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "page" +
                i + "token" + TOKEN + "YOUR_SIGN_SALT");
        // Version, token and sign are frozen in finals before being passed to getRefundOrderList;
        // system is signed but is not one of that call's arguments.
        final String finalrDevisit = visit_id;
        final String finalrDeversion = VERSION;
        final String finalrDepage = i;
        final String finalrDetoken = TOKEN;
        final String finalrDeseign = sign;
        final String url = CouldApiConfig.getRefundOrderList(finalrDevisit, finalrDeversion, finalrDepage, finalrDetoken, finalrDeseign);
        YDBaoLogger.e("退货订单", url);
        // A GET returning a JSONObject; code 31 goes through onSuccess, which logs it via
        // toString.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                onSuccess(31, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(31, volleyError);
            }
        });
        jsonObjectRequest.setTag(TAG);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * 自动回库
     * @param visit_id
     * @param refund_id
     */
    public void getRefundReturnCould(String visit_id, String refund_id) {
        TOKEN = getToken(mContext);
        VERSION = Utils.getVersion(mContext);
        // The signed order is visit_id, version, system, refund_id, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "refund_id" +
                refund_id + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String fiVi = visit_id;
        // finalrDepage holds refund_id here and is sent under that key.
        final String finalrDepage = refund_id;
        // The address from getRefundReturnCould is both the POST target and what onErrorAnalyse
        // receives; the fields also go in the body.
        final String url = CouldApiConfig.getRefundReturnCould(fiVi, VERSION, finalrDepage, TOKEN, sign);
        YDBaoLogger.e("HttpRequestManager", url);
        // Code 32 through onSuccess and onError.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                onSuccess(32, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(32, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("visit_id", fiVi);
                params.put("version", VERSION);
                params.put("system", "andN");
                params.put("refund_id", finalrDepage);
                params.put("token", TOKEN);
                params.put("sign", sign);
                return params;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 退回残次品
     * @param visit_id
     * @param refund_id
     */
    public void getRefundReturnDefective(String visit_id, String refund_id) {
        TOKEN = getToken(mContext);
        VERSION = Utils.getVersion(mContext);
        // The same signature and body as getRefundReturnCould; only the endpoint from
        // getRefundReturnDefective and code 33 differ.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "refund_id" +
                refund_id + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String fiVi = visit_id;
        final String finalrDepage = refund_id;
        final String url = CouldApiConfig.getRefundReturnDefective(fiVi, VERSION, finalrDepage, TOKEN, sign);
        YDBaoLogger.e("HttpRequestManager", url);
        // Code 33 through onSuccess and onError, with onErrorAnalyse run first on failure.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                onSuccess(33, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(33, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("visit_id", fiVi);
                params.put("version", VERSION);
                params.put("system", "andN");
                params.put("refund_id", finalrDepage);
                params.put("token", TOKEN);
                params.put("sign", sign);
                return params;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * Called by onErrorAnalyse for server and parse errors, with the failing address and the
     * error.
     */
    private void getUploadError(String finalUrl, VolleyError volleyError) {
    }

    /**
     * 更新库存
     * @param visit_id
     */
    public void updateStock(String visit_id) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN + "YOUR_SIGN_SALT");
        // For the log only; the POST targets updateStock() and carries the fields in its body.
        final String url = CouldApiConfig.updateStock() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("HttpRequestManager", url);
        final String fiv = visit_id;
        // Code 35 goes straight to the listener on both outcomes.
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.updateStock(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(35, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(35, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", fiv);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 盘点单更新库存
     * @param visit_id
     */
    public void updateStockCheckSync(String visit_id) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The same signature as updateStock, sent to the updateStockCheckSync endpoint.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String url = CouldApiConfig.updateStockCheckSync() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("HttpRequestManager", url);
        final String fiv = visit_id;
        // Code 36 goes straight to the listener on both outcomes.
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.updateStockCheckSync(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(36, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(36, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", fiv);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 意见反馈
     * @param visit_id
     * @param nick_name
     * @param content
     * @param email
     */
    public void feedBackData(String visit_id, String nick_name, String content, String email) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, nick_name, version, system, content, email, token, then
        // the salt; content and email are signed as typed.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "nick_name" + nick_name + "version" + VERSION + "system" +
                "andN" + "content" + content + "email" + email + "token" + TOKEN + "YOUR_SIGN_SALT");
        // For the log only, with the raw text; the POST below carries the same values in its body.
        final String url = CouldApiConfig.feedBack() + "?visit_id=" + visit_id + "&nick_name=" + nick_name + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&content=" +
                content + "&email=" + email + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("feedBackData", url);
        final String fiv = visit_id;
        final String finalName = nick_name;
        final String finalcontent = content;
        final String finalemail = email;
        // Code 37 goes straight to the listener, the same code that commitProblem reports under.
        StringRequest finalStringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.feedBack(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(37, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(37, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", fiv);
                map.put("nick_name", finalName);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("content", finalcontent);
                map.put("email", finalemail);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest.setTag(TAG);
        requestQueue.add(finalStringRequest);
    }

    /**
     * 获取供应商列表
     * @param visit_id
     * @param provider_id 查询关键字，可为空
     */
    public void getSupplierListData(String visit_id, String provider_id) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // Header scheme: visit_id, version, system and token are joined and then passed through
        // EncoderByMd5.sort, the salt is appended, and the hash goes into the local s. The shared
        // sign field keeps the salted pre-hash text. provider_id plays no part in the signature.
        sign = "visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);
        String url;
        // Both branches call supplierListShow with the value of provider_id, so a null provider_id
        // reaches it as null.
        if (provider_id != null) {
            url = CouldApiConfig.supplierListShow(provider_id);
        } else {
            url = CouldApiConfig.supplierListShow(null);
        }

        Log.e("==销售订单订单详情=", url);
        // A final copy so that the error listener can pass the address to onErrorAnalyse.
        final String finalUrl = url;
        // A GET; code 38 through onSuccess and onError.
        StringRequest smallCateRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(38, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(finalUrl, volleyError);
                onError(38, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Authentication travels in headers instead of parameters: visitid (with no
                // underscore, unlike the signed key visit_id), version, system, token and the hash
                // s. version and token are read from the shared fields when Volley asks for the
                // headers; s and visit_id are captured from this call.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        smallCateRequest.setTag(TAG);
        requestQueue.add(smallCateRequest);
    }

    public void getSupplierListData(String visit_id) {
        // Lists suppliers without a provider_id filter.
        getSupplierListData(visit_id, null);
    }

    /**
     * 添加供应商
     */
    public void getSupplierCreate(String visit_id, String pro_area, String pro_name, String pro_phone, String pro_qq, String pro_user) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The same header signature as getSupplierListData; none of the supplier fields take part
        // in it.
        sign = "visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);

        // typed text is encoded, as in the searches, so an address such as "3#楼" or "A&B" arrives whole
        final String url = CouldApiConfig.supplierCreate(Uri.encode(pro_area), Uri.encode(pro_name), Uri.encode(pro_phone), Uri.encode(pro_qq), Uri.encode(pro_user));
        Log.d("debug", url);
        Log.e("==销售订单订单详情=", url);
        // A GET to the address built from the encoded fields; code 39 through onSuccess and
        // onError.
        StringRequest smallCateRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(39, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(39, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The same header set as the other header-signed calls.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        smallCateRequest.setTag(TAG);
        requestQueue.add(smallCateRequest);
    }

    /**
     * 删除供应商
     */
    public void getSupplierDelete(String visit_id, String pro_id) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The same header signature as getSupplierListData; pro_id is not signed.
        sign = "visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);

        // pro_id is passed to supplierDelete as given, without Uri.encode.
        final String url = CouldApiConfig.supplierDelete(pro_id);
        // A GET; code 41 through onSuccess and onError.
        StringRequest smallCateRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(41, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(41, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        smallCateRequest.setTag(TAG);
        requestQueue.add(smallCateRequest);
    }

    /**
     * 物流目录
     * @param visit_id
     */
    public void getLogisticsListData(String visit_id) {
        TOKEN = getToken(mContext);
        // Logistics calls sign only visit_id and token before the salt; version and system play no
        // part here.
        String logTEXT = "visit_id" + visit_id + "token" + TOKEN;
        String logis = EncoderByMd5.PassMd5U32(logTEXT + "YOUR_SIGN_SALT");
        final String finalUrl = CouldApiConfig.logisticsListShow(visit_id, TOKEN, logis);
        Log.e("==LogisticsList==--", finalUrl);
        // A GET returning a JSONObject. A reply goes straight to the listener under code 42; a
        // failure shows a toast and then goes through onError.
        JsonObjectRequest stringRequest = new JsonObjectRequest(finalUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mListener.onHttpResponse(42, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "网络异常，请刷新重试", Toast.LENGTH_LONG).show();
                onError(42, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 物流目录-查看
     */
    public void getLogisticsDetailsData(String visit_id, String logistics_id) {
        TOKEN = getToken(mContext);
        // A local sign hides the shared field. The signed order is visit_id, id (the logistics
        // id), token, then the salt.
        String sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "id" + logistics_id + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String finalUrl = CouldApiConfig.logisticsDetailShow(visit_id, logistics_id, TOKEN, sign);
        Log.e("==LogisticsDetails==--", finalUrl);
        JsonObjectRequest stringRequest = new JsonObjectRequest(finalUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply reaches the listener under code 45; a failure only shows a toast.
                mListener.onHttpResponse(45, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "网络异常，请刷新重试", Toast.LENGTH_LONG).show();
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 物流目录--创建--创建物流
     * @param visit_id
     * @param logistics_name
     * @param freight
     * @param urls
     * @param arr
     */
    public void getLogisticsCreate(String visit_id, String logistics_name, String freight,
                                   String urls, ArrayList<Map<String, Object>> arr) {
        TOKEN = getToken(mContext);
        // The outlet list is turned into a single JSON string, which is signed and sent as
        // network_json.
        String beanJson = JsonUtils.toJson(arr);
        // visit_id and logistics_name are always signed. freight, url and network_json join in
        // that order only when non-empty, followed by token and the salt. With freight 10, empty
        // urls and JSON J, the text is visit_id7logistics_nameAfreight10network_jsonJtoken<t> plus
        // the salt.
        sign = "visit_id" + visit_id + "logistics_name" + logistics_name;
        if (!"".equals(freight)) {
            sign = sign + "freight" + freight;
        }
        if (!"".equals(urls)) {
            sign = sign + "url" + urls;
        }
        if (!"".equals(beanJson)) {
            sign = sign + "network_json" + beanJson;
        }
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);
        // For the log only; the POST targets logisticsCreate() and carries the fields in its body.
        final String URL = CouldApiConfig.logisticsCreate() + "?visit_id=" + visit_id + "&logistics_name="
                + logistics_name + "&freight=" + freight + "&url=" + urls + "&network_json=" + beanJson
                + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("LogisticsCreate", URL);
        final String finalVisit_id = visit_id;
        final String finalLogistcsName = logistics_name;
        final String finalFreight = freight;
        final String finalUrl = urls;
        final String networkJson = beanJson;
        // Code 43 goes straight to the listener on both outcomes.
        StringRequest addNetLost = new StringRequest(Request.Method.POST, CouldApiConfig.logisticsCreate(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(43, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(43, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("logistics_name", finalLogistcsName);
                map.put("freight", finalFreight);
                map.put("url", finalUrl);
                // All five fields are sent even when empty, although the signature omits the empty
                // optional ones.
                map.put("network_json", networkJson);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        addNetLost.setTag(TAG);
        requestQueue.add(addNetLost);
    }

    /**
     * 物流目录--查看--修改物流模板
     * @param visit_id
     * @param logistics_name
     * @param freight
     * @param urls
     * @param logistics_id
     */
    public void getLogisticsChange(String visit_id, String logistics_name, String freight, String urls, String logistics_id) {
        TOKEN = getToken(mContext);
        // Like getLogisticsCreate but with no network_json. freight, url and id each join the
        // signed text only when non-empty, in that order, before token and the salt.
        sign = "visit_id" + visit_id + "logistics_name" + logistics_name;
        if (!"".equals(freight)) {
            sign = sign + "freight" + freight;
        }
        if (!"".equals(urls)) {
            sign = sign + "url" + urls;
        }
        if (!"".equals(logistics_id)) {
            sign = sign + "id" + logistics_id;
        }
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);

        final String URL = CouldApiConfig.logisticsChange() + "?visit_id=" + visit_id + "&logistics_name="
                + logistics_name + "&freight=" + freight + "&url=" + urls + "&id=" + logistics_id + VOLLEY_TOKEN
                + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("LogisticsChange", URL);
        final String finalVisit_id = visit_id;
        final String finalLogistcsName = logistics_name;
        final String finalFreight = freight;
        final String finalUrl = urls;
        // networkJson holds logistics_id here and is sent under the key id.
        final String networkJson = logistics_id;
        // Code 46 goes straight to the listener on both outcomes.
        StringRequest addNetLost = new StringRequest(Request.Method.POST, CouldApiConfig.logisticsChange(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(46, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(46, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("logistics_name", finalLogistcsName);
                map.put("freight", finalFreight);
                map.put("url", finalUrl);
                map.put("id", networkJson);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        addNetLost.setTag(TAG);
        requestQueue.add(addNetLost);
    }

    /**
     * 物流目录--查看--删除物流
     * @param visit_id
     * @param logistics_id
     */
    public void getLogisticsDelete(String visit_id, String logistics_id) {
        TOKEN = getToken(mContext);
        // The signed order is visit_id, id, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "id" + logistics_id + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String URL = CouldApiConfig.logisticsDelete() + "?visit_id=" + visit_id + "&id=" + logistics_id
                + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("LogisticsDelete", URL);
        final String finalVisit_id = visit_id;
        final String finalLogistcsId = logistics_id;
        // A POST to logisticsDelete(); code 47 goes straight to the listener.
        StringRequest addNetLost = new StringRequest(Request.Method.POST, CouldApiConfig.logisticsDelete(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(47, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(47, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("id", finalLogistcsId);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        addNetLost.setTag(TAG);
        requestQueue.add(addNetLost);
    }

    /**
     * 物流目录--创建--添加网点完成
     * @param visit_id
     * @param id
     * @param network_name
     * @param phone
     * @param address
     */
    public void getNetworkCreate(String visit_id, String id, String network_name, String phone, String address) {
        TOKEN = getToken(mContext);
        // The template id is signed and sent under id. phone and address join only when non-empty.
        // With visit_id 7, id 2, name N, an empty phone and address X, the text is
        // visit_id7id2network_nameNaddressXtoken<t> plus the salt.
        sign = "visit_id" + visit_id + "id" + id + "network_name" + network_name;
        if (!"".equals(phone)) {
            sign = sign + "phone" + phone;
        }
        if (!"".equals(address)) {
            sign = sign + "address" + address;
        }
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);

        final String URL = CouldApiConfig.networkCreate() + "?visit_id=" + visit_id + "&id=" + id + "&network_name="
                + network_name + "&phone=" + phone + "&address=" + address
                + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("NetworkCreate", URL);
        final String finalVisit_id = visit_id;
        final String finalLogistcsId = id;
        final String finalLogistcsName = network_name;
        final String finalPhne = phone;
        final String finalAdress = address;
        // Code 48 goes straight to the listener on both outcomes.
        StringRequest addNet = new StringRequest(Request.Method.POST, CouldApiConfig.networkCreate(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(48, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(48, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("id", finalLogistcsId);
                map.put("network_name", finalLogistcsName);
                map.put("phone", finalPhne);
                map.put("address", finalAdress);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        addNet.setTag(TAG);
        requestQueue.add(addNet);
    }

    /**
     * 物流目录--查看--修改网点
     * @param visit_id
     * @param id
     * @param network_name
     * @param phone
     * @param address
     */
    public void getNetworkChange(String visit_id, String id, String network_name, String phone, String address) {
        TOKEN = getToken(mContext);
        // The same scheme as getNetworkCreate, but the id is signed and sent under network_id.
        sign = "visit_id" + visit_id + "network_id" + id + "network_name" + network_name;
        if (!"".equals(phone)) {
            sign = sign + "phone" + phone;
        }
        if (!"".equals(address)) {
            sign = sign + "address" + address;
        }
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);

        final String URL = CouldApiConfig.networkChange() + "?visit_id=" + visit_id + "&network_id=" + id + "&network_name="
                + network_name + "&phone=" + phone + "&address=" + address
                + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("NetworkChange", URL);
        final String finalVisit_id = visit_id;
        final String finalLogistcsId = id;
        final String finalLogistcsName = network_name;
        final String finalPhne = phone;
        final String finalAdress = address;
        // Code 49 goes straight to the listener on both outcomes.
        StringRequest addNet = new StringRequest(Request.Method.POST, CouldApiConfig.networkChange(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(49, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(49, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("network_id", finalLogistcsId);
                map.put("network_name", finalLogistcsName);
                map.put("phone", finalPhne);
                map.put("address", finalAdress);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        addNet.setTag(TAG);
        requestQueue.add(addNet);
    }

    /**
     * 物流目录--查看--删除网点
     * @param visit_id
     * @param id
     */
    public void getNetworkDelete(String visit_id, String id) {
        TOKEN = getToken(mContext);
        // The signed order is visit_id, network_id, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "network_id" + id + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String URL = CouldApiConfig.networkDelete() + "?visit_id=" + visit_id + "&network_id=" + id
                + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("NetworkDelete", URL);
        // Token and sign are frozen in finals, so the body matches this call's signature whatever
        // later calls write to the fields.
        final String finalDeleteToken = TOKEN;
        final String finalDeleteSign = sign;
        final String finalVisit_id = visit_id;
        final String finalLogistcsId = id;
        // A POST to networkDelete(); code 50 goes straight to the listener.
        StringRequest addNet = new StringRequest(Request.Method.POST, CouldApiConfig.networkDelete(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(50, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(50, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("network_id", finalLogistcsId);
                map.put("token", finalDeleteToken);
                map.put("sign", finalDeleteSign);
                return map;
            }
        };
        addNet.setTag(TAG);
        requestQueue.add(addNet);
    }

    /**
     * 销售订单列表
     * @param visit_id
     * @param page
     */
    public void getSaleOrdersLists(String visit_id, String page) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The order_ locals only alias the arguments and the version; the signed order is
        // visit_id, version, system, page, token, then the salt.
        String order_visit_id = visit_id;
        String order_system = "andN";
        String order_version = VERSION;
        String order_page = page;
        sign = "visit_id" + order_visit_id + "version" + order_version + "system" + order_system + "page" + order_page;
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.SaleOrdersListData(visit_id, VERSION, VOLLEY_SYSTEM, page, TOKEN, sign);
        Log.e("==getUnified==", url);
        // A GET to the SaleOrdersListData address; code 59 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(59, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(59, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }


    /**
     * 获取退货商品列表
     * @param visit_id
     * @param page
     */
    public void getReturnGoodsLists(String visit_id, String page) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        String order_visit_id = visit_id;
        String order_system = "andN";
        String order_version = VERSION;
        String order_page = page;
        // The same signature layout as getSaleOrdersLists, sent to the returnGoodsListData
        // address.
        sign = "visit_id" + order_visit_id + "version" + order_version + "system" + order_system + "page" + order_page;
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.returnGoodsListData(visit_id, VERSION, VOLLEY_SYSTEM, page, TOKEN, sign);
        Log.e("==getUnified==", url);
        // Code 60 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(60, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(60, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 获取盘点单列表
     * @param visit_id
     * @param status
     * @param page
     */
    public void getStockTakeList(String visit_id, int status, String page) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        String order_visit_id = visit_id;
        String order_system = "andN";
        String order_version = VERSION;
        String order_page = page;
        // The int status is turned into its decimal text and signed between system and page, so
        // status 2 with page 1 contributes status2page1.
        String order_status = status + "";
        sign = "visit_id" + order_visit_id + "version" + order_version + "system" + order_system + "status"
                + order_status + "page" + order_page;
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);
        // stockTakeListData receives the int status itself, not the text.
        final String url = CouldApiConfig.stockTakeListData(visit_id, VERSION, VOLLEY_SYSTEM, status, page, TOKEN, sign);
        Log.e("==getStockTakeList==", url);
        // Code 61 through onSuccess and onError; getMatchCommNoBind reports under 61 too.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(61, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(61, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 获取盘点单商品列表
     * @param visit_id
     * @param search 查询关键字 选填
     * @param page
     */
    public void getAddStockTakeCommList(String visit_id, String search, String page) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        String order_visit_id = visit_id;
        String order_system = "andN";
        String order_version = VERSION;
        String order_search = search;
        String order_page = page;
        // Here search comes before page, the reverse of getNotUnifiedLists; it joins only when
        // non-empty.
        sign = "visit_id" + order_visit_id + "version" + order_version + "system" + order_system;
        if (!"".equals(order_search)) {
            sign = sign + "search" + order_search;
        }
        sign = sign + "page" + order_page;
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);
        // The raw search is signed, while the address receives Uri.encode(search).
        final String url = CouldApiConfig.listStockTakeListData(visit_id, VERSION, VOLLEY_SYSTEM, Uri.encode(search), page, TOKEN, sign);
        Log.e("==getAddListStockTake==", url);
        // Code 62 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(62, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(62, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 添加盘点单商品列表的sku列表
     * @param visit_id
     * @param num_iid 添加盘点单商品列表的id
     */
    public void getListStockTakeDetailList(String visit_id, String num_iid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        String order_visit_id = visit_id;
        String order_system = "andN";
        String order_version = VERSION;
        // order_search holds num_iid; the signed order is visit_id, version, system, num_iid,
        // token, then the salt.
        String order_search = num_iid;
        sign = "visit_id" + order_visit_id + "version" + order_version + "system" + order_system + "num_iid"
                + order_search;
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.addStockTakeCommListData(visit_id, VERSION, VOLLEY_SYSTEM, num_iid, TOKEN, sign);
        Log.e("==getStockTakeSKUList==", url);
        // Code 63 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(63, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(63, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 进入编辑盘点单里已选择的商品sku详情
     * @param visit_id
     * @param id
     */
    public void getList2StockTakeDetailList(String visit_id, String id) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        String order_visit_id = visit_id;
        String order_system = "andN";
        String order_version = VERSION;
        // order_search holds id; the signed order is visit_id, version, system, id, token, then
        // the salt.
        String order_search = id;
        sign = "visit_id" + order_visit_id + "version" + order_version + "system" + order_system + "id"
                + order_search;
        sign = sign + "token" + TOKEN + "YOUR_SIGN_SALT";
        sign = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.listStockTakeDetailListData(visit_id, VERSION, VOLLEY_SYSTEM, id, TOKEN, sign);
        Log.e("==getList2StockDetail==", url);
        // Code 64 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(64, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(64, volleyError);
            }

        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 进入编辑盘点单里的商品保存按钮
     * @param visit_id
     * @param status
     * @param goods
     * @param id
     */
    public void getCheckSaveListStockTake(String visit_id, String status, String goods, String id) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The signed order is visit_id, version, system, status, goods, id, token, then the salt;
        // goods is signed as given.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "status" + status + "goods" + goods + "id" + id + "token" + TOKEN + "YOUR_SIGN_SALT");
        // For the log only; the POST targets checkSaveListStockTake() with the fields in its body.
        final String url = CouldApiConfig.checkSaveListStockTake() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&status=" + status
                + "&goods=" + goods + "&id=" + id + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("getCheckSaveListStockTake", url);
        final String fusv = visit_id;
        final String fustatus = status;
        final String fugoods = goods;
        final String fuid = id;
        // Code 65 goes straight to the listener on both outcomes.
        StringRequest finalStringRequest3 = new StringRequest(Request.Method.POST, CouldApiConfig.checkSaveListStockTake(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(65, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(65, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", fusv);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("status", fustatus);
                map.put("goods", fugoods);
                map.put("id", fuid);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest3.setTag(TAG);
        requestQueue.add(finalStringRequest3);
    }


    /**
     * 进入编辑盘点单里添加商品保存按钮
     * @param visit_id
     * @param status
     * @param goods
     */
    public void getNewSaveListStockTake(String visit_id, String status, String goods) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // Posts to the same endpoint as getCheckSaveListStockTake, but without id in either the
        // signature or the body.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" +
                "status" + status + "goods" + goods + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String url = CouldApiConfig.checkSaveListStockTake() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&status=" + status
                + "&goods=" + goods + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("getCheckSaveListStockTake", url);
        final String fusv = visit_id;
        final String fustatus = status;
        final String fugoods = goods;
        // Code 66 goes straight to the listener on both outcomes.
        StringRequest finalStringRequest3 = new StringRequest(Request.Method.POST, CouldApiConfig.checkSaveListStockTake(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(66, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(66, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", fusv);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("status", fustatus);
                map.put("goods", fugoods);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        finalStringRequest3.setTag(TAG);
        requestQueue.add(finalStringRequest3);
    }

    /**
     * 删除盘点单
     * @param visit_id
     * @param id
     */
    public void getDeleteStockTake(String visit_id, String id) {
        TOKEN = getToken(mContext);
        VERSION = Utils.getVersion(mContext);
        // The signed order is visit_id, version, system, id, token, then the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" + VERSION + "system" + "andN" + "id" + id
                + "token" + TOKEN + "YOUR_SIGN_SALT");
        final String url = CouldApiConfig.deleteStockTake() + "?visit_id=" + visit_id + VOLLEY_VERSION + VERSION + VOLLEY_SYSTEM + "&id=" + id + VOLLEY_TOKEN + TOKEN + VOLLEY_SIGN + sign;
        YDBaoLogger.e("getDeleteStockTake", url);
        final String fivt = visit_id;
        final String fiv = id;
        // A POST to deleteStockTake(); code 67 goes straight to the listener.
        StringRequest fSr1 = new StringRequest(Request.Method.POST, CouldApiConfig.deleteStockTake(), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(67, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(67, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", fivt);
                map.put("version", VERSION);
                map.put("system", "andN");
                map.put("id", fiv);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        fSr1.setTag(TAG);
        requestQueue.add(fSr1);
    }

    /**
     * 获取筛选用的sku列表
     * @param visit_id
     * @param num_id
     * @param provider sku编号串
     */
    public void getDialogFilterSkuList(String visit_id, String num_id, String provider) {
        TOKEN = getToken(mContext);
        VERSION = Utils.getVersion(mContext);
        // This signature puts token before num_iid and sku_str; in the other signed calls, token
        // comes last before the salt.
        sign = EncoderByMd5.PassMd5U32("visit_id" + visit_id + "version" +
                VERSION + "system" + "andN" + "token" + TOKEN + "num_iid" + num_id + "sku_str" + provider + "YOUR_SIGN_SALT");
        // All the fields, sign included, travel in this query string, and it is the address
        // actually requested.
        final String url = CouldApiConfig.getDialogFilterSkuList() + "?visit_id=" + visit_id + "&version=" + VERSION + VOLLEY_SYSTEM + "&token=" +
                TOKEN + "&num_iid=" + num_id + "&sku_str=" + provider + VOLLEY_SIGN + sign;
        YDBaoLogger.e("getdialoglist", url);
        final String fivt = visit_id;
        final String iid = num_id;
        // A GET request. Volley sends no body for GET, so the getParams map below does not reach
        // the server and the query string carries everything; code 68 goes straight to the
        // listener.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(68, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(68, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", fivt);
                map.put("num_id", iid);
                map.put("token", TOKEN);
                map.put("sign", sign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 商品库存列表
     * @param visit_id
     * @param page
     * @param search
     */
    public void getStockListData(String visit_id, String page, String search) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        // The shared field keeps only the visit_id/version/system text.
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN";
        String token = "token" + TOKEN;
        // The token pair is appended and the whole text goes through EncoderByMd5.sort, after
        // which the salt is added and the hash goes into signer. page and search are not signed.
        String sort = EncoderByMd5.sort(sign + token);
        String signer = EncoderByMd5.PassMd5U32(sort + "YOUR_SIGN_SALT");
        // search is Uri-encoded for the address; page is passed as given.
        final String url = CouldApiConfig.getStockListData(visit_id, VERSION, VOLLEY_SYSTEM, page, Uri.encode(search), TOKEN, signer);
        Log.e("==getStockListData==", url);
        // Code 69 through onSuccess and onError.
        StringRequest stockListRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(69, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(69, volleyError);
            }
        });
        stockListRequest.setTag(TAG);
        requestQueue.add(stockListRequest);
    }
    /**
     * 采购单列表
     * @param visit_id
     * @param page
     */
    public void getPurchaseListData(String visit_id, String page) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // The sort-then-salt signature used by the purchase and report calls; page is not signed.
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.getPurchaseListData(visit_id, VERSION, VOLLEY_SYSTEM, page, TOKEN, s);
        Log.e("==采购单列表==", url);
        // Code 70 through onSuccess and onError.
        StringRequest stockListRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(70, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(70, volleyError);
            }
        });
        stockListRequest.setTag(TAG);
        requestQueue.add(stockListRequest);
    }

    /**
     * 获取待处理采购单列表
     * @param visit_id
     * @param date
     */
    public void getBuildListBuyer(String visit_id, String date) {
        TOKEN = getToken(mContext);
        VERSION = Utils.getVersion(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // The same sort-then-salt signature; the date argument is not signed.
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);
        StringRequest profitCountReportSupplierRequest = new StringRequest(Request.Method.POST, CouldApiConfig.getBuildListBuyer(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply goes straight to the listener under code 85; a failure goes through
                // onError without onErrorAnalyse.
                mListener.onHttpResponse(85, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onError(85, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("visit_id", visit_id);
                params.put("version", VERSION);
                params.put("system", "andN");
                // The date argument is sent under the key data.
                params.put("data", date);
                params.put("token", TOKEN);
                params.put("sign", s);
                return params;
            }
        };
        profitCountReportSupplierRequest.setTag(TAG);
        requestQueue.add(profitCountReportSupplierRequest);
    }


    /**
     * 采购单详情
     * @param visit_id
     * @param page
     * @param search 采购单id
     */
    public void getAleradyPurchaseListData(String visit_id, String page, String search) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // The same sort-then-salt signature; neither page nor search (the purchase order id) is
        // signed.
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.getAleradyPurchaseListData(visit_id, VERSION, VOLLEY_SYSTEM, page, TOKEN, s, search);
        Log.e("==采购单详情==", url);
        // Code 71 through onSuccess and onError.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(71, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(71, volleyError);
            }
        });
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 生成入库单
     * @param visit_id
     * @param data
     */
    public void requestPurchaseList(final String visit_id,final String data) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // The shared field ends up holding the sorted, salted text, and the hash goes into the
        // local signer that the body uses.
        sign = EncoderByMd5.sort(sign) + "YOUR_SIGN_SALT";
        String signer = EncoderByMd5.PassMd5U32(sign);
        // For the log only; the POST targets the bare requestPurchaseList() endpoint.
        final String url = CouldApiConfig.requestPurchaseList() + "?visit_id=" + visit_id + "&version=" + VERSION + "&system=" + "andN&" + "data="+data+"&token="+TOKEN+"&sign=" + signer;
        Log.e("==生成入库单==", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CouldApiConfig.requestPurchaseList(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(72, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // onErrorAnalyse receives the bare endpoint here, not the logged address.
                onErrorAnalyse(CouldApiConfig.requestPurchaseList(), volleyError);
                onError(72, volleyError);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                // visit_id and data are final parameters, so the body captures them directly; data
                // is sent as given and is not signed.
                params.put("visit_id", visit_id);
                params.put("version", VERSION);
                params.put("system", "andN");
                params.put("data", data);
                params.put("token", TOKEN);
                params.put("sign", signer);
                return params;
            }

            // Returns Volley's default headers unchanged. Unlike the header-signed calls,
            // authentication here travels in the body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }
        };

        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 进货,销售报表--趋势图展示
     * @param visit_id
     * @param search
     * @param report_type
     */
    public void getStockQuShiData(String visit_id, String search, String report_type) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // Only visit_id, version, system and token are signed; search and report_type are sent but
        // not covered.
        sign = EncoderByMd5.sort(sign) + "YOUR_SIGN_SALT";
        String signer = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.getStockQuShiData();
        // testUrl is built only for the log; the POST goes to getStockQuShiData() and carries the
        // fields in its body.
        String testUrl = "http://test.reports.example/app/appApi/appN_statistic_commodity_report/get_tendency_report?visit_id="
                + visit_id + "&version=" + VERSION + "&system=andN&token=" + TOKEN + "&sign=" + signer + "&search=" + search
                + "&report_type=" + report_type;
        Log.e("进货,销售报表--趋势图展示", testUrl);
        final String finalVisit_id = visit_id;
        final String finalSequence = search;
        final String finalReportType = report_type;
        final String finalSigner = signer;


        // Code 86 through onSuccess and onError.
        StringRequest finalStringRequest11 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(86, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(86, volleyError);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("version", VERSION);
                map.put("token", TOKEN);
                map.put("system", "andN");
                map.put("sign", finalSigner);
                map.put("search", finalSequence);
                map.put("report_type", finalReportType);
                return map;
            }
        };
        finalStringRequest11.setTag(TAG);
        requestQueue.add(finalStringRequest11);
    }

    /**
     * 利润报表--趋势图展示
     * @param visit_id
     * @param search
     */
    public void getQuShiForProfitsData(String visit_id, String search) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // The same four-field sort-then-salt signature; search is not covered.
        sign = EncoderByMd5.sort(sign) + "YOUR_SIGN_SALT";
        String signer = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.getQuShiForProfitsData();
        // Logged under the same label as getStockQuShiData.
        Log.e("进货,销售报表--趋势图展示", url);
        final String finalVisit_id = visit_id;
        final String finalSequence = search;
        final String finalSigner = signer;


        // Code 88 through onSuccess and onError.
        StringRequest finalStringRequest11 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(88, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(88, volleyError);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("version", VERSION);
                map.put("token", TOKEN);
                map.put("system", "andN");
                map.put("sign", finalSigner);
                map.put("search", finalSequence);
                return map;
            }
        };
        finalStringRequest11.setTag(TAG);
        requestQueue.add(finalStringRequest11);
    }

    /**
     * 进货,销售报表--对比图展示
     * @param visit_id
     * @param search
     * @param report_type
     * @param data_type
     */
    public void getStockDuiBiData(String visit_id, String search, String report_type, String data_type) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // The same four-field signature; search, report_type and data_type are sent but not
        // signed.
        sign = EncoderByMd5.sort(sign) + "YOUR_SIGN_SALT";
        String signer = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.getStockDuiBiData();
        // Only logged; the POST targets getStockDuiBiData().
        String testUrl = "http://test.reports.example/app/appApi/appN_statistic_commodity_report/get_comparison_report?visit_id="
                + visit_id + "&version=" + VERSION + "&system=andN&token=" + TOKEN + "&sign=" + signer + "&search=" + search
                + "&report_type=" + report_type + "&data_type=" + data_type;
        Log.e("进货,销售报表--对比图展示", testUrl);
        final String finalVisit_id = visit_id;
        final String finalSequence = search;
        final String finalReportType = report_type;
        final String finalSigner = signer;
        final String finalDataType = data_type;


        // Code 87 through onSuccess and onError.
        StringRequest finalStringRequest11 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(87, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(87, volleyError);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("version", VERSION);
                map.put("token", TOKEN);
                map.put("system", "andN");
                map.put("sign", finalSigner);
                map.put("search", finalSequence);
                map.put("report_type", finalReportType);
                map.put("data_type", finalDataType);
                return map;
            }
        };
        finalStringRequest11.setTag(TAG);
        requestQueue.add(finalStringRequest11);
    }

    /**
     * 利润报表--对比图展示
     * @param visit_id
     * @param search
     * @param data_type
     */
    public void requestBarForProfitsData(String visit_id, String search, String data_type) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // The same four-field signature; search and data_type are sent but not signed.
        sign = EncoderByMd5.sort(sign) + "YOUR_SIGN_SALT";
        String signer = EncoderByMd5.PassMd5U32(sign);
        final String url = CouldApiConfig.requestBarForProfitsData();
        // Only logged; the POST targets requestBarForProfitsData().
        String testUrl = "http://test.reports.example/app/appApi/appN_statistic_financial_report/get_comparison_report?visit_id="
                + visit_id + "&version=" + VERSION + "&system=andN&token=" + TOKEN + "&sign=" + signer + "&search=" + search
                + "&data_type=" + data_type;
        Log.e("报表--利润报表--对比图展示", testUrl);
        final String finalVisit_id = visit_id;
        final String finalSequence = search;
        final String finalSigner = signer;
        final String finalDataType = data_type;


        // Code 89 through onSuccess and onError.
        StringRequest finalStringRequest11 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(89, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(89, volleyError);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("visit_id", finalVisit_id);
                map.put("version", VERSION);
                map.put("token", TOKEN);
                map.put("system", "andN");
                map.put("sign", finalSigner);
                map.put("search", finalSequence);
                map.put("data_type", finalDataType);
                return map;
            }
        };
        finalStringRequest11.setTag(TAG);
        requestQueue.add(finalStringRequest11);
    }
    /**
     * 库存查询
     */
    public void requestStockQuerryData(String visit_id, String is_init, String is_minus_stock, String is_zero_stock, String key_word, String page, String price_max, String price_min, String stock_num_max, String stock_num_min, String stock_number_end, String stock_number_start, String stock_price_end, String stock_price_start) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        // The header signature again; none of the thirteen filter values take part in it.
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);
        // Only key_word is Uri-encoded; the other filters reach getStockQuerryData as given.
        final String url = CouldApiConfig.getStockQuerryData(is_init, is_minus_stock, is_zero_stock, Uri.encode(key_word), page, price_max, price_min, stock_num_max, stock_num_min, stock_number_end, stock_number_start, stock_price_end, stock_price_start);
        Log.e("==库存查询展示==", url);

        // A GET; code 90 through onSuccess and onError, with the auth values in the headers below.
        StringRequest stringRequest1 = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String jsonObject) {
                onSuccess(90, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(90, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        stringRequest1.setTag(TAG);
        requestQueue.add(stringRequest1);
    }

    /**
     * 库存查询详情
     * @param visit_id
     * @param num_iid
     */
    public void getStockQuerryDetailData(String visit_id, String num_iid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);
        // Only num_iid goes into the address; visit_id and the auth values travel in the headers.
        final String url = CouldApiConfig.getStockQuerryDetailData(num_iid);
        Log.e("==库存查询详情展示==", url);

        // A GET; code 91 through onSuccess and onError.
        StringRequest buyerRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(91, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(91, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        buyerRequest.setTag(TAG);
        requestQueue.add(buyerRequest);
    }
    /**
     * 编辑采购单
     * @param visit_id
     * @param jsonData
     */
    public void requestPurchaseEdit(String visit_id, String jsonData) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);
        // jsonData is passed to requestPurchaseEdit for the address and is also sent as the form
        // field data.
        final String url = CouldApiConfig.requestPurchaseEdit(jsonData);
        Log.e("==编辑采购单==", url);

        // A POST that carries data in its body and authentication in its headers; code 92 through
        // onSuccess and onError.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(92, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(92, volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("data", jsonData);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        jsonObjectRequest.setTag(TAG);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 销售订单列表
     */
    public void getSalesOrderList(String visit_id, String search, String endToTime, String status, String refundStatus
            , String page, String sTotime, String store_id, String tid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);

        // Only search is Uri-encoded; the dates, statuses, page, store_id and tid are passed as
        // given, and visit_id travels only in the headers.
        final String url = CouldApiConfig.getSalesOrderList(Uri.encode(search), endToTime, status, refundStatus, page, sTotime, store_id, tid);
        Log.e("==销售订单列表==", url);
        // A GET; code 93 through onSuccess and onError.
        StringRequest buyerRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(93, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(93, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        buyerRequest.setTag(TAG);
        requestQueue.add(buyerRequest);
    }

    /**
     * 用户店铺列表
     */
    public void getStoreList(String visit_id, boolean is_extend) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);

        // The boolean is_extend is passed to getStoreList, which builds the address.
        final String url = CouldApiConfig.getStoreList(is_extend);
        Log.e("==销售订单用户店铺列表==", url);

        // A GET; code 94 through onSuccess and onError.
        StringRequest buyerRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(94, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(94, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        buyerRequest.setTag(TAG);
        requestQueue.add(buyerRequest);
    }

    /**
     * 销售单订单详情
     */
    public void requestDetailByTid(String visit_id, String tid) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);

        // Only tid goes into the address; the auth values travel in the headers.
        final String url = CouldApiConfig.requestDetailByTid(tid);
        Log.e("==销售订单订单详情=", url);

        // A GET; code 95 through onSuccess and onError.
        StringRequest buyerRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(95, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(95, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        buyerRequest.setTag(TAG);
        requestQueue.add(buyerRequest);
    }

    /**
     * 库存预警列表
     */
    public void requestStockRefer(String visit_id, String is_init, boolean is_minus_stock, String page, String sequence, String status) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);

        // is_minus_stock is passed on as a boolean; the other filters are passed as given.
        final String url = CouldApiConfig.requestStockRefer(is_init, is_minus_stock, page, sequence, status);
        Log.e("==库存预警列表=", url);

        // A GET; code 96 through onSuccess and onError, the same code that loadProblemList uses.
        StringRequest buyerRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(96, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(96, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        buyerRequest.setTag(TAG);
        requestQueue.add(buyerRequest);
    }

    /**
     * 供应商编辑
     * @param visit_id
     * @param proid
     * @param proer
     * @param procode
     * @param promail
     * @param proqq
     * @param protel
     */
    public void getSupplierChange(String visit_id, String proid, String proer, String procode, String promail, String proqq, String protel) {
        VERSION = Utils.getVersion(mContext);
        TOKEN = getToken(mContext);
        sign = "visit_id" + visit_id + "version" + VERSION + "system" +
                "andN" + "token" + TOKEN;
        sign = EncoderByMd5.sort(sign);
        sign = sign + "YOUR_SIGN_SALT";
        String s = EncoderByMd5.PassMd5U32(sign);

        // proid goes into the address as given, while the five text fields are Uri-encoded.
        final String url = CouldApiConfig.supplierChange(proid, Uri.encode(proer), Uri.encode(procode), Uri.encode(promail), Uri.encode(proqq), Uri.encode(protel));
        Log.d("debug", url);
        Log.e("==销售订单订单详情=", url);

        // A GET; code 40 through onSuccess and onError, shared with getSKURemoveLists.
        StringRequest smallCateRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(40, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onErrorAnalyse(url, volleyError);
                onError(40, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("visitid", visit_id);
                headers.put("version", VERSION);
                headers.put("system", "andN");
                headers.put("token", TOKEN);
                headers.put("sign", s);
                return headers;
            }
        };
        smallCateRequest.setTag(TAG);
        requestQueue.add(smallCateRequest);
    }

    /**
     * 意见反馈
     */

    public void commitProblem(String visit_id, String nick_name, String content) {
        // A LinkedHashMap keeps insertion order, which getSign depends on. The signed text is
        // visit_id, nick_name, content, category, token. For visit_id 7, nick_name N, content C
        // and token T, it is visit_id7nick_nameNcontentCcategory4tokenT plus the feedback salt.
        Map<String, String> params = new LinkedHashMap<>();

        // A fixed category value that is both signed and sent.
        String category = "4";
        params.put("visit_id", visit_id);
        params.put("nick_name",nick_name);
        params.put("content",content);
        params.put("category",category);
        params.put("token", getToken(mContext));
        // The signature is computed before sign is put into the map, so it does not cover itself.
        String sign = getSign(params);
        params.put("sign",sign);
        getRequestUrl(PROBLEM_LIST,params);
        final String finalSign = sign;
        final String finalCategory = category;
        // The token and the text go in the POST body (getParams below), not in the address.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, COMMIT_SUGGESTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                // Code 37 goes straight to the listener on both outcomes, as in feedBackData.
                mListener.onHttpResponse(37, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(37, volleyError);
            }
        }){
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> map = new HashMap<>();
                map.put("visit_id",visit_id);
                map.put("nick_name",nick_name);
                map.put("content",content);
                map.put("category",finalCategory);
                // getToken runs again when Volley builds the body, so the token sent is the one
                // stored at send time, while the signature used the one read above.
                map.put("token",getToken(mContext));
                map.put("sign",finalSign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * 加载用户反馈历史纪录
     */
    public void loadProblemList(String visit_id) {
        // Insertion order again matters: the signed text is visit_id then category, plus the
        // feedback salt, and no token is involved.
        Map<String, String> params = new LinkedHashMap<>();

        String category = "4";
        params.put("visit_id", visit_id);
        params.put("category",category);
        String sign = getSign(params);
        params.put("sign", sign);
        getRequestUrl(PROBLEM_LIST,params);
        final String finalSign = sign;
        final String finalCategory = category;
        // A GET to the address from getRequestUrl, which already carries visit_id, category and
        // sign. Volley sends no body for GET, so getParams does not reach the server. Code 96 goes
        // straight to the listener.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getRequestUrl(PROBLEM_LIST,params), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                mListener.onHttpResponse(96, jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onHttpResponseFail(96, volleyError);
            }
        }){
            @Override
            protected Map<String,String> getParams() {
                Map<String,String> map = new HashMap<>();
                map.put("visit_id",visit_id);
                map.put("category",finalCategory);
                map.put("sign",finalSign);
                return map;
            }
        };
        stringRequest.setTag(TAG);
        requestQueue.add(stringRequest);
    }

    private String getRequestUrl(String baseUrl,Map<String,String> mParamsMap){
        // Appends each map entry as an encoded key=value pair, in the map's iteration order. For a
        // base without a question mark and entries visit_id 7, category 4 and sign S, the result
        // is base?visit_id=7&category=4&sign=S.
        StringBuilder stringBuilder = new StringBuilder(baseUrl);
        boolean mIsFirstAdd = true;
        for (String key : mParamsMap.keySet()) {
            String value = mParamsMap.get(key);
            if (mIsFirstAdd) {
                mIsFirstAdd = false;
                // An indexOf below 1 covers both a base with no question mark (-1) and one that
                // starts with it (0); only a question mark further in makes the first entry start
                // with &.
                if (stringBuilder.indexOf(QUESTION_MARK) < 1) {
                    stringBuilder.append(QUESTION_MARK);
                    stringBuilder = encode(stringBuilder, key, value);
                } else {
                    stringBuilder.append(AMPERSAND);
                    stringBuilder = encode(stringBuilder, key, value);
                }
            } else {
                // Every entry after the first is preceded by &.
                stringBuilder.append(AMPERSAND);
                stringBuilder = encode(stringBuilder, key, value);
            }
        }
        return stringBuilder.toString();
    }

    private StringBuilder encode(StringBuilder stringBuilde,String name, String value){
        // URL-encodes the name and the value as UTF-8 (a space becomes +) and appends name=value
        // to the given builder, returning that same builder.
        try {
            stringBuilde.append(URLEncoder.encode(name, UTF_8));
            stringBuilde.append(EQUAL);
            stringBuilde.append(URLEncoder.encode(value, UTF_8));
            return stringBuilde;
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset is turned into an unchecked exception; UTF-8 is required on
            // every Java platform.
            throw new RuntimeException("VM does not support UTF-8 encoding");
        }
    }

    // 按参数插入顺序拼接 key+value，加盐后取MD5
    private String getSign(Map<String,String> mParamsMap){
        // The hash comes from MD5Utils.md5Signature with the feedback salt, not from EncoderByMd5
        // and the sign salt used elsewhere in this class. Because the map's iteration order
        // decides the text, callers pass a LinkedHashMap.
        String Big = "";
        String sign = "";
        for (String key : mParamsMap.keySet()) {
            String value = mParamsMap.get(key);
            Big = Big + key + value;
        }
        Big = Big + "YOUR_FEEDBACK_SALT";
        // The hash is taken only when the joined text is not blank; otherwise the empty string is
        // returned as the signature.
        if (StringUtil.isNotBlank(Big)) {
            sign = MD5Utils.md5Signature(Big);
        }
        return sign;
    }

}
