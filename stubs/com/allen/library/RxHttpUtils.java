// Stand-in for the RxHttpUtils library, which no registry serves: it keeps the app-wide base URL and OkHttpClient.
package com.allen.library;

import android.app.Application;

import okhttp3.OkHttpClient;

public class RxHttpUtils {
    private static final RxHttpUtils instance = new RxHttpUtils();
    private String baseUrl;
    private OkHttpClient okClient;

    public static RxHttpUtils getInstance() {
        return instance;
    }

    /**
     * The application is ignored in this stub, while the library keeps it for its own later use.
     */
    public RxHttpUtils init(Application application) {
        return this;
    }

    public RxHttpUtils config() {
        return this;
    }

    public RxHttpUtils setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RxHttpUtils setOkClient(OkHttpClient okClient) {
        this.okClient = okClient;
        return this;
    }

    public OkHttpClient getOkClient() {
        return okClient;
    }
}
