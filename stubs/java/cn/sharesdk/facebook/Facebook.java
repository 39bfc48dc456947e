// Stand-in for ShareSDK (cn.sharesdk), a share service no registry serves: a platform's name and share parameters.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
