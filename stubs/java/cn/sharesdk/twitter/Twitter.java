// Stand-in for ShareSDK (cn.sharesdk), a share service no registry serves: a platform's name and share parameters.
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
