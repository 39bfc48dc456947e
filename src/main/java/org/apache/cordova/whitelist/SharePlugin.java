/*
 * Cordova plugin that stores each call's activity, action, arguments and callback in fields. It
 * answers the share action itself with true and hands every other action to CordovaPlugin's own
 * execute.
 */
package org.apache.cordova.whitelist;

import android.app.Activity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/** 分享功能
 * SharePlugin
 */
public class SharePlugin extends CordovaPlugin {
    private static final String SHARE = "share";
    private JSONArray mData;
    private Activity mActivity;
    private String mAction = null;

    CallbackContext mCallbackContext;



    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {

        // These fields are overwritten on every call, so they hold only the latest request.
        mActivity = this.cordova.getActivity();
        mAction = action;
        mData = args;
        mCallbackContext = callbackContext;
        boolean flag = true;

        // The match ignores case, so Share or SHARE also match; a null action throws
        // NullPointerException here.
        if (action.equalsIgnoreCase(SHARE)) {
            Activity mActivity = this.cordova.getActivity();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                }
            };
            mActivity.runOnUiThread(runnable);
        } else {
            flag = super.execute(action, args, callbackContext);
        }
        return flag;
    }


}
