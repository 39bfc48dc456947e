/*
 * Cordova plugin that handles the problem action, matched without regard to case. It reads an
 * email and a content string from the first argument and, when StringUtil.isNotBlank accepts both,
 * starts ProblemReportActivity with the content as an extra. The work is posted to the UI thread,
 * so execute returns true before any activity starts. Other actions go to CordovaPlugin's own
 * execute.
 */
package org.apache.cordova.whitelist;

import android.app.Activity;
import android.content.Intent;

import com.qualerix.ydbao.ui.activity.drawer.ProblemReportActivity;
import com.qualerix.ydbao.utils.StringUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkipPlugin extends CordovaPlugin {

    private static final String SKIP = "Skip";

    CallbackContext mCallbackContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {

        mCallbackContext = callbackContext;
        // Final so that the runnable below can capture it.
        final Activity mActivity = this.cordova.getActivity();
        boolean flag = true;

        if (action.equalsIgnoreCase("problem")) {

            Runnable  runnable = new Runnable() {
                @Override
                public void run() {
                    skipToTargetActivity(mActivity, action, args);
                }
            };
            // Starting an activity is done on the UI thread, while execute returns at once.
            mActivity.runOnUiThread(runnable);
        } else {
            flag = super.execute(action, args, callbackContext);
        }
        return flag;
    }

    /**
     * 跳转到提交问题界面
     * @param activity
     * @param reportName
     */
    private void skipToTargetActivity(Activity activity, String reportName, JSONArray args) {
        String email = "";
        String loginName = "";
        JSONObject paramObject = null;

        // A missing first argument or key throws JSONException, which is caught here, and the
        // strings keep what they held before the failure. For example, with [{"email":"e"}] email
        // becomes "e" and loginName stays empty.
        try {
            paramObject = args.getJSONObject(0);
            email = paramObject.getString("email");
            loginName = paramObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (StringUtil.isNotBlank(email)&&StringUtil.isNotBlank(loginName)) {

            // the page runs in a Cordova screen, never in ProblemReportActivity: hand it the text
            activity.startActivity(new Intent(activity, ProblemReportActivity.class).putExtra("content", loginName));
        }
    }
}
