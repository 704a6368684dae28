package com.special.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client: one OkHttp client shared by every request; the answer comes to the callback on
 * OkHttp's own thread.
 */
public class NetworkClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final NetworkClient INSTANCE = new NetworkClient();

    private volatile OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** For tests: sends every later request through this client (e.g. one that reaches only a closed local port). */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Sends a GET to the url when the body is empty, else POSTs the body as JSON.
     */
    public void request(String url, String body, final ResponseCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (body == null || body.isEmpty()) {
            builder.get();
        } else {
            builder.post(RequestBody.create(JSON, body));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(call, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    public interface ResponseCallback {
        void onResponse(Call call, Response response) throws IOException;

        void onFailure(Call call, IOException e);
    }
}
