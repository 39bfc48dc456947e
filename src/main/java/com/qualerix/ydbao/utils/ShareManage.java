/*
 * Wraps the ShareSDK library to post content to Facebook, Twitter, Sina Weibo, WeChat friends,
 * WeChat Moments and QQ Zone from an Android Context. The constructor initializes the SDK and then
 * registers per-platform developer settings through initMap, so the SDK is set up before any share
 * call reaches ShareSDK.getPlatform. Each share method calls ProDialog.showDialog with a sharing
 * message, builds that platform's ShareParams from its string arguments, and attaches a fresh
 * MyPlatformActionListener before calling share. That listener calls ProDialog.dismissDialog on
 * completion, error or cancel and shows a matching Toast, using the same mContext the object was
 * built with.
 */
package com.qualerix.ydbao.utils;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareManage {

    /**
     * Kept for the life of this object and read by every share method and by each listener
     * callback.
     */
    private Context mContext;
    private HashMap<String, Object> fbMap = new HashMap<String, Object>();
    private HashMap<String, Object> twMap = new HashMap<String, Object>();
    private HashMap<String, Object> weiboMap = new HashMap<String, Object>();
    private HashMap<String, Object> wechatMap = new HashMap<String, Object>();
    private HashMap<String, Object> momentMap = new HashMap<String, Object>();
    private HashMap<String, Object> qqMap = new HashMap<String, Object>();
    private HashMap<String, Object> qzoneMap = new HashMap<String, Object>();
    private HashMap<String, Object> insMap = new HashMap<String, Object>();

    /**
     * ShareSDK.initSDK runs before initMap so the SDK is initialized when platform settings are
     * registered; defIsOpenApp only reaches the Weibo settings.
     */
    public ShareManage(Context mContext, boolean defIsOpenApp) {
        this.mContext = mContext;
        ShareSDK.initSDK(mContext, "YOUR_SHARESDK_APP_KEY");
        initMap(defIsOpenApp);
    }

    /**
     * Builds one settings map per platform, every value a string, and hands each to
     * ShareSDK.setPlatformDevInfo keyed by the platform's NAME. It is public, so a later call puts
     * the same keys again and re-registers the settings.
     */
    public void initMap(boolean defIsOpenApp) {

        HashMap<String, Object> weiboMap = new HashMap<String, Object>();
        weiboMap.put("AppKey", "YOUR_WEIBO_APP_KEY");
        weiboMap.put("AppSecret", "YOUR_WEIBO_APP_SECRET");
        weiboMap.put("Enable", "true");
        weiboMap.put("Id", "1");
        weiboMap.put("RedirectUrl", "https://api.weibo.com/oauth2/default.html");

        // The flag is stored as the text "true" or "false" rather than a boolean, like every other
        // value in these maps; QQ and QZone below always get "false".
        if (defIsOpenApp) {
            weiboMap.put("ShareByAppClient", "true");
        } else {
            weiboMap.put("ShareByAppClient", "false");
        }

        weiboMap.put("SortId", "1");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, weiboMap);
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, weiboMap);

        // WeChat and WeChat Moments use the same AppId and AppSecret values but separate Id and
        // SortId numbers, 4 and 5.
        wechatMap.put("AppId", "YOUR_WECHAT_APP_ID");
        wechatMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        wechatMap.put("BypassApproval", "false");
        wechatMap.put("Enable", "true");
        wechatMap.put("Id", "4");
        wechatMap.put("SortId", "4");

        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatMap);
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatMap);

        momentMap.put("AppId", "YOUR_WECHAT_APP_ID");
        momentMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        momentMap.put("BypassApproval", "false");
        momentMap.put("Enable", "true");
        momentMap.put("Id", "5");
        momentMap.put("SortId", "5");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, momentMap);
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, momentMap);


        // QQ and QZone likewise share one AppId and AppKey, with Id and SortId 7 and 3.
        qqMap.put("AppId", "YOUR_QQ_APP_ID");
        qqMap.put("AppKey", "YOUR_QQ_APP_KEY");
        qqMap.put("Enable", "true");
        qqMap.put("Id", "7");
        qqMap.put("ShareByAppClient", "false");
        qqMap.put("SortId", "7");

        ShareSDK.setPlatformDevInfo(QQ.NAME, qqMap);
        ShareSDK.setPlatformDevInfo(QQ.NAME, qqMap);

        qzoneMap.put("AppId", "YOUR_QQ_APP_ID");
        qzoneMap.put("AppKey", "YOUR_QQ_APP_KEY");
        qzoneMap.put("Enable", "true");
        qzoneMap.put("Id", "3");
        qzoneMap.put("ShareByAppClient", "false");
        qzoneMap.put("SortId", "3");

        ShareSDK.setPlatformDevInfo(QZone.NAME, qzoneMap);
        ShareSDK.setPlatformDevInfo(QZone.NAME, qzoneMap);


    }

    /** Facebook分享 */
    public void shareFb(String text, String imgPath) {
        ProDialog.showDialog(mContext, "正在分享...");
        Facebook.ShareParams fbParams = new Facebook.ShareParams();
        // Facebook gets no separate image field: the path is appended to the text after a space,
        // e.g. text "Hi" and imgPath "a.png" give "Hi a.png".
        fbParams.setText(text + " " + imgPath);

        Platform faceBook = ShareSDK.getPlatform(Facebook.NAME);
        faceBook.setPlatformActionListener(new MyPlatformActionListener());
        faceBook.share(fbParams);
    }

    /** 推特分享 */
    public void shareTw(String text,  String imgPath) {
        ProDialog.showDialog(mContext, "正在分享...");
        Twitter.ShareParams twitterParams = new Twitter.ShareParams();
        // No space is inserted here, so "Hi" and "a.png" become "Hia.png"; the same path is also
        // set as the image URL.
        twitterParams.setText(text + imgPath);
        twitterParams.setImageUrl(imgPath);

        Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
        twitter.setPlatformActionListener(new MyPlatformActionListener());
        twitter.share(twitterParams);
    }

    /** 微博分享（本地图片） */
    public void shareWeibo(String text, String imgPath, String realImgPath) {
        ProDialog.showDialog(mContext, "正在分享...");
        SinaWeibo.ShareParams wbParams = new SinaWeibo.ShareParams();
        wbParams.setText(text + imgPath);
        // The image comes from the local file at realImgPath, while imgPath is only appended to
        // the text.
        wbParams.setImagePath(realImgPath);
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(new MyPlatformActionListener());
        sinaWeibo.share(wbParams);
    }

    /** 微博分享（网络图片） */
    public void shareWeiApp(String text, String imgPath, String realImgPath) {
        ProDialog.showDialog(mContext, "正在分享...");
        SinaWeibo.ShareParams wbParams = new SinaWeibo.ShareParams();
        wbParams.setText(text + imgPath);
        // Here imgPath is both the text suffix and the image URL.
        wbParams.setImageUrl(imgPath);
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(new MyPlatformActionListener());
        sinaWeibo.share(wbParams);
    }

    /** 微信分享 */
    public void shareWechat(String title, String text, String imgPath) {
        ProDialog.showDialog(mContext, "正在分享...");
        Wechat.ShareParams wParams = new Wechat.ShareParams();
        // Sent as a web page share: imgPath is both the image URL and the page URL given to
        // setUrl.
        wParams.setShareType(Platform.SHARE_WEBPAGE);
        wParams.setTitle(title);
        wParams.setText(text);
        wParams.setImageUrl(imgPath);
        wParams.setUrl(imgPath);
        Platform weXin = ShareSDK.getPlatform(Wechat.NAME);
        weXin.setPlatformActionListener(new MyPlatformActionListener());
        weXin.share(wParams);

    }

    /** 微信朋友圈分享 */
    public void shareMoment(String title, String text, String imgPath) {
        ProDialog.showDialog(mContext, "正在分享...");
        WechatMoments.ShareParams weChatParams = new WechatMoments.ShareParams();
        weChatParams.setShareType(Platform.SHARE_WEBPAGE);
        weChatParams.setTitle(title);
        weChatParams.setText(text);
        weChatParams.setImageUrl(imgPath);
        weChatParams.setUrl(imgPath);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(new MyPlatformActionListener());
        wechat.share(weChatParams);
    }

    /** qq空间分享 */
    public void shareQzone(String title, String text, String imgPath) {
        ProDialog.showDialog(mContext, "正在分享...");
        QZone.ShareParams qzParams = new QZone.ShareParams();
        qzParams.setShareType(Platform.SHARE_WEBPAGE);
        qzParams.setTitle(title);
        qzParams.setText(text);
        qzParams.setImageUrl(imgPath);
        // QZone takes its link through setTitleUrl rather than setUrl; imgPath again serves as
        // both image and link.
        qzParams.setTitleUrl(imgPath);
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(new MyPlatformActionListener());
        qZone.share(qzParams);
    }

    /**
     * A new instance is attached on every share call; each callback first closes the ProDialog
     * opened at the start of that share, then toasts success, failure or cancellation.
     */
    class MyPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) { //  操作成功
            ProDialog.dismissDialog();
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) { //  操作失败
            ProDialog.dismissDialog();
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int action) {  //  操作取消
            ProDialog.dismissDialog();
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    }

}
