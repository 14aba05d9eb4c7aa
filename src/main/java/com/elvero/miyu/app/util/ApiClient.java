/*
 * Runs one HTTP GET per request behind a callback: getConstellationData queues the work on a
 * background thread, adds the encoded name as a query to the base URL, parses the JSON body with
 * Gson into ConstellationData, and posts the outcome to the main looper. Because the executor has
 * a single thread, requests run one after another in the order they were queued. The shared
 * instance is the only one, so every caller shares that queue.
 */
package com.elvero.miyu.app.util;

import android.os.Handler;
import android.os.Looper;

import com.elvero.miyu.app.model.ConstellationData;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a constellation's horoscope from the service at the system property miyu.api.url (read
 * at each request), else at http://127.0.0.1:8900/constellation. Requests run off the main thread;
 * callbacks run on it.
 */
public class ApiClient {
    private static final String DEFAULT_URL = "http://127.0.0.1:8900/constellation";
    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * One worker thread: each task posts its callback before the next task starts, so an earlier
     * request's callback is posted ahead of a later one's.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public interface ApiCallback {
        void onSuccess(ConstellationData data);

        void onFailure(String error);
    }

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void getConstellationData(String constellation, ApiCallback callback) {
        executor.execute(() -> {
            try {
                String base = System.getProperty("miyu.api.url", DEFAULT_URL);
                // URLEncoder form-encodes the name, so non-ASCII names become %XX UTF-8 bytes and
                // a space becomes +. The base URL must carry no query of its own, since
                // "?consName=" is appended.
                URL url = new URL(base + "?consName=" + URLEncoder.encode(constellation, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Each timeout is 10 s; a timeout surfaces as an exception and reaches onFailure
                // through the outer catch.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    int code = connection.getResponseCode();
                    // Any status other than 200, even another 2xx, is reported as a failure such
                    // as "HTTP 404", and the body is not read.
                    if (code != HttpURLConnection.HTTP_OK) {
                        mainHandler.post(() -> callback.onFailure("HTTP " + code));
                        return;
                    }
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        // An empty body makes Gson return null, which still goes to onSuccess;
                        // malformed JSON throws and is reported through onFailure.
                        ConstellationData data = gson.fromJson(reader, ConstellationData.class);
                        mainHandler.post(() -> callback.onSuccess(data));
                    }
                } finally {
                    // Runs on every path once the connection is open, including the early return
                    // for a non-200 status.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Falls back to toString when the message is null, so onFailure never receives a
                // null string.
                mainHandler.post(() -> callback.onFailure(e.getMessage() != null ? e.getMessage() : e.toString()));
            }
        });
    }
}
