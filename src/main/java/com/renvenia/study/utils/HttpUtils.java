/*
 * Configures the global RxHttpUtils client. Both overloads fill the shared header map with device,
 * language, content type, token and timezone, then build an OkHttpClient with those headers,
 * caching off, timeout values of 10 and debug on. They finally install that client with a fixed
 * base URL. The no-argument overload reads language and token from Constant, while the other takes
 * them as arguments and leaves Constant untouched. The headers are fixed when the client is built,
 * so a new token only takes effect after initHttp is called again.
 */
package com.renvenia.study.utils;

import com.allen.library.RxHttpUtils;
import com.allen.library.config.OkHttpConfig;
import com.renvenia.study.MainApplication;
import com.renvenia.study.common.Constant;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class HttpUtils {
    /**
     * The map is shared by both overloads; each call overwrites the same keys, so re-running
     * initHttp replaces the previous token and language.
     */
    static Map<String, Object> headerMaps = new HashMap<>();

    public static void initHttp() {
        headerMaps.put("device", "android");
        // If Constant.LANGUAGE or Constant.TOKEN has not been assigned yet, null is stored as the
        // header value.
        headerMaps.put("language", Constant.LANGUAGE);
        headerMaps.put("Content-Type", "application/json");
        headerMaps.put("token", Constant.TOKEN);
        // The value is the raw offset in whole hours as text, for example "8" or "-5"; see
        // TimeZoneUtils.getCurrentTimeZone.
        headerMaps.put("timezone", TimeZoneUtils.getCurrentTimeZone());

        OkHttpClient client = new OkHttpConfig.Builder(MainApplication.getInstance())
                .setHeaders(headerMaps)
                .setCache(false)
                .setReadTimeout(10)
                .setWriteTimeout(10)
                .setConnectTimeout(10)
                .setDebug(true)
                .build();
        // Replaces the global client and base URL that RxHttpUtils uses for later requests.
        RxHttpUtils
                .getInstance()
                .init(MainApplication.getInstance())
                .config()
                .setBaseUrl("https://www.backend.example")
                //设置全局的okhttpclient
                .setOkClient(client);
    }

    public static void initHttp(String language, String token) {
        headerMaps.put("device", "android");
        headerMaps.put("language", language);
        headerMaps.put("Content-Type", "application/json");
        headerMaps.put("token", token);
        headerMaps.put("timezone", TimeZoneUtils.getCurrentTimeZone());

        OkHttpClient client = new OkHttpConfig.Builder(MainApplication.getInstance())
                .setHeaders(headerMaps)
                .setCache(false)
                .setReadTimeout(10)
                .setWriteTimeout(10)
                .setConnectTimeout(10)
                .setDebug(true)
                .build();
        RxHttpUtils
                .getInstance()
                .init(MainApplication.getInstance())
                .config()
                .setBaseUrl("https://www.backend.example")
                //设置全局的okhttpclient
                .setOkClient(client);
    }
}
