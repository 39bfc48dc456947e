package com.qualerix.ydbao.ui.activity.base.fragment;

/**
 * 含Fragment页面的基类
 */
public abstract class FBaseActivity extends FYDNetWorkActivity {
}
