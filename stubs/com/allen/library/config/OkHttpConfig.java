// Stand-in for the RxHttpUtils library's OkHttpConfig, which no registry serves: builds a real OkHttpClient
// with the given timeouts that puts each header of the map (a null value left off) on every request.
package com.allen.library.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpConfig {
    public static class Builder {
        private final OkHttpClient.Builder client = new OkHttpClient.Builder();
        private Map<String, Object> headers = new HashMap<>();

        public Builder(Context context) {
        }

        public Builder setHeaders(Map<String, Object> headers) {
            this.headers = new HashMap<>(headers);
            return this;
        }

        /**
         * The flag is ignored here, so no response cache is set up even when it is true.
         */
        public Builder setCache(boolean cache) {
            return this;
        }

        public Builder setReadTimeout(long seconds) {
            client.readTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            client.writeTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder setConnectTimeout(long seconds) {
            client.connectTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        /**
         * The flag is ignored here, so no request logging is added even when it is true.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public OkHttpClient build() {
            final Map<String, Object> headers = this.headers;
            return client.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, Object> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        request.header(header.getKey(), header.getValue().toString());
                    }
                }
                return chain.proceed(request.build());
            }).build();
        }
    }
}
