package com.qualerix.ydbao.core.http.listener;

/**
 * Http请求回调
 */
public interface HttpListener {

}
