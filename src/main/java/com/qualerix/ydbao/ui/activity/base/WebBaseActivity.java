/*
 * Base for Cordova web pages: the web view is placed in the subclass layout's web_content
 * container under the shared toolbar. A subclass must set a layout that has web_content before
 * Cordova builds its views, and must call initCommonToolBar before setTitle or setCommListener.
 */
package com.qualerix.ydbao.ui.activity.base;

import android.view.ViewGroup;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

import org.apache.cordova.CordovaActivity;

/**
 * 网页基类：Cordova页面放在子类布局的web_content里，位于通用头部之下
 */
public abstract class WebBaseActivity extends CordovaActivity {

    /**
     * Null until initCommonToolBar runs; the setters below use it directly.
     */
    private CommonToolBar mToolBar;

    @Override
    protected void createViews() {
        ((ViewGroup) findViewById(R.id.web_content)).addView(appView.getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void initCommonToolBar() {
        // Looks up the toolbar by ec_common_toolbar, so the subclass layout must contain that id.
        mToolBar = (CommonToolBar) findViewById(R.id.ec_common_toolbar);
    }

    protected CommonToolBar getCommonToolBar() {
        return mToolBar;
    }

    /**
     * 页面标题：显示在通用头部上。调用它的页面(CommonWebActivity)把头部设为白色，标题因此用深色
     */
    public void setTitle(String title) {
        // Takes a String, so it overloads Activity.setTitle(CharSequence) rather than overriding
        // it; a String argument selects this version.
        mToolBar.setTitle(title);
        mToolBar.setTitleColor(getResources().getColor(R.color.text_black));
    }

    public void setCommListener(CommonToolbarListener commListener) {
        // Passes the listener straight to the toolbar, replacing any set before.
        mToolBar.setmListener(commListener);
    }
}
