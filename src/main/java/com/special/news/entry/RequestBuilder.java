package com.special.news.entry;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A GET request with its timeouts, sent with OkHttp.
 */
public class RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private int readTimeout;
    private int connectTimeout;

    private RequestBuilder(String url) {
        this.url = url;
    }

    public static RequestBuilder from(CharSequence url) {
        return new RequestBuilder(url.toString());
    }

    public RequestBuilder readTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public RequestBuilder connectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    /**
     * Sends the request and gives the body of a successful answer.
     *
     * @throws IOException when the server cannot be reached or answers with an error code
     */
    public String body() throws IOException {
        OkHttpClient client = CLIENT.newBuilder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(String.valueOf(response.code()));
            }
            ResponseBody body = response.body();
            return body != null ? body.string() : "";
        }
    }
}
