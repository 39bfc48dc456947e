/*
 * Gives fragments three things: a lazy-load hook that runs whenever the fragment becomes visible
 * to the user, one HttpRequestManager created on first use, and access to the common toolbar found
 * in the fragment's view.
 */
package com.qualerix.ydbao.ui.fragment.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.core.http.HttpRequestManager;
import com.qualerix.ydbao.ui.toolbar.CommonToolBar;
import com.qualerix.ydbao.ui.toolbar.CommonToolbarListener;

/**
 * Fragment基类：可见时懒加载，网络请求与通用头部
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;
    private HttpRequestManager httpRequestManager;
    private CommonToolBar mToolBar;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Runs on every switch to visible, not only the first, so lazyLoad must guard against
        // loading twice.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    public HttpRequestManager getHttpRequestManager() {
        if (httpRequestManager == null) {
            httpRequestManager = new HttpRequestManager(getActivity());
        }
        return httpRequestManager;
    }

    public CommonToolBar initCommonToolBar(View root) {
        mToolBar = (CommonToolBar) root.findViewById(R.id.ec_common_toolbar);
        return mToolBar;
    }

    public void setCommonToolbarListener(CommonToolbarListener listener) {
        // initCommonToolBar must be called first; otherwise mToolBar is null and this throws.
        mToolBar.setmListener(listener);
    }
}
