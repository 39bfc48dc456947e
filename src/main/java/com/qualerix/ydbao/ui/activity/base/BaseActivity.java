/*
 * Base page that adds event-bus registration on top of the network base: a page's @Subcriber
 * methods receive events from its onCreate until its onDestroy.
 */
package com.qualerix.ydbao.ui.activity.base;

import android.os.Bundle;

import org.simple.eventbus.EventBus;

/**
 * 页面基类：网络请求、通用头部，并在事件总线上注册本页的@Subcriber方法
 */
public abstract class BaseActivity extends YDNetWorkActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so subclasses can receive events from their own
        // onCreate on.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a page that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
