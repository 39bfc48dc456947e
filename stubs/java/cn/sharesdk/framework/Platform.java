// Stand-in for ShareSDK (cn.sharesdk), a share service no registry serves: with no service to share to, share() reports an error.
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void share(ShareParams params) {
        if (listener != null) listener.onError(this, 9, new UnsupportedOperationException("no share service"));
    }

    public static class ShareParams {
        public void setShareType(int type) {
        }

        public void setText(String s) {
        }

        public void setTitle(String s) {
        }

        public void setUrl(String s) {
        }

        public void setTitleUrl(String s) {
        }

        public void setImageUrl(String s) {
        }

        public void setImagePath(String s) {
        }
    }
}
