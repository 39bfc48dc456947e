// Stand-in for ShareSDK (cn.sharesdk), a share service no registry serves: set-up calls keep nothing.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    public static void initSDK(Context context, String appKey) {
    }

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
    }

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
