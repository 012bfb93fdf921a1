/*
 * Builds a full resource address from a path sent by the server and then passes every result
 * through serverUrl. A server set with the quickfix.server property therefore replaces the default
 * one both for relative paths and for absolute addresses on the default server.
 */
package com.zentarix.www.quickfix.utils;

import com.zentarix.www.quickfix.BuildConfig;

/**
 * 图片等资源地址处理
 */
public class UrlUtils {

    /**
     * 将服务器返回的相对路径拼接为完整地址；null原样返回，已是http(s)地址的不再拼接
     */
    public static String strcatUrl(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return serverUrl(path);
        }
        // Avoids a double slash: "/img/a.png" and "img/a.png" both become BASE_URL + "/img/a.png".
        if (path.startsWith("/")) {
            return serverUrl(BuildConfig.BASE_URL + path);
        }
        return serverUrl(BuildConfig.BASE_URL + "/" + path);
    }

    /**
     * 服务器地址只在这里读取：系统属性 quickfix.server（如本机的测试服务器），默认 BuildConfig.BASE_URL；
     * 以 BuildConfig.BASE_URL 开头的地址改指向它
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("quickfix.server", BuildConfig.BASE_URL);
        if (url.startsWith(BuildConfig.BASE_URL)) {
            // Only the prefix is swapped, and the rest of the path is kept as it is.
            return server + url.substring(BuildConfig.BASE_URL.length());
        }
        return url;
    }
}
