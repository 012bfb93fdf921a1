/*
 * Every get, post and put goes through one shared AsyncHttpClient. The given path is resolved by
 * UrlUtils.serverUrl, and the result arrives on the caller's response handler. Cookies only
 * persist once UsePersistentCookie has run.
 */
package com.zentarix.www.quickfix.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.zentarix.www.quickfix.utils.UrlUtils;

/**
 * 全局共用的http请求客户端，登录会话保存在持久化的cookie中
 */
public class HttpRequestClient {

    /**
     * Public and static, so every caller shares its settings and cookie store.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();

    private static PersistentCookieStore cookieStore;

    /**
     * 使用持久化cookie，应用启动时调用
     */
    public static void UsePersistentCookie(Context context) {
        // A new store replaces any earlier one, and the client is pointed at it.
        cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(UrlUtils.serverUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(UrlUtils.serverUrl(url), params, responseHandler);
    }

    public static void put(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.put(UrlUtils.serverUrl(url), params, responseHandler);
    }

    /**
     * 清除cookie(退出登录)
     */
    public static void clearCookie() {
        // cookieStore is only set by UsePersistentCookie, so calling this first throws
        // NullPointerException.
        cookieStore.clear();
    }
}
