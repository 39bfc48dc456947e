package com.qualerix.ydbao.ui.fragment.base;

import android.support.v4.app.Fragment;

/**
 * 可处理返回键的Fragment
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * @return true 表示已处理返回键
     */
    public abstract boolean onBackPressed();
}
