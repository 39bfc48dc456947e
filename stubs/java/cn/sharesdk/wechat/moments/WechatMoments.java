// Stand-in for ShareSDK (cn.sharesdk), a share service no registry serves: a platform's name and share parameters.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
    }
}
