// Stand-in for the Zendesk SDKs' network layer (Zendesk SDK for Android, core): JSON over HTTP to the account URL, answers posted to the main thread.
package zendesk.core;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.logger.Logger;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ZendeskHttpClient {
    private static final String TAG = "ZendeskHttpClient";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private ZendeskHttpClient() {
    }

    public static <T> void json(String method, String url, Map<String, String> headers, JSONObject body,
            Parser<T> parser, ZendeskCallback<T> callback) {
        byte[] bytes = body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
        send(method, url, headers, bytes, bytes == null ? null : "application/json; charset=UTF-8", null, parser, callback);
    }

    /** Runs the request off the main thread; a 2xx answer goes through the parser (an empty body parses as {}). */
    public static <T> void send(String method, String url, Map<String, String> headers, byte[] body, String contentType,
            ProgressListener progress, Parser<T> parser, ZendeskCallback<T> callback) {
        EXECUTOR.execute(() -> {
            T result;
            try {
                result = execute(method, url, headers, body, contentType, progress, parser);
            } catch (HttpFailure failure) {
                deliverError(callback, failure.error);
                return;
            } catch (JSONException e) {
                Logger.e(TAG, "Could not read the answer of " + url, e);
                deliverError(callback, new ErrorResponseAdapter(e.getMessage(), ErrorResponseAdapter.NO_STATUS, url, null, null, false, true));
                return;
            } catch (IOException e) {
                Logger.e(TAG, "Network error on " + url, e);
                deliverError(callback, new ErrorResponseAdapter(String.valueOf(e.getMessage()), ErrorResponseAdapter.NO_STATUS, url, null, null, true, false));
                return;
            }
            if (callback != null) {
                MAIN.post(() -> callback.onSuccess(result));
            }
        });
    }

    private static <T> T execute(String method, String url, Map<String, String> headers, byte[] body, String contentType,
            ProgressListener progress, Parser<T> parser) throws IOException, JSONException, HttpFailure {
        Logger.d(TAG, method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    int written = 0;
                    while (written < body.length) {
                        int chunk = Math.min(8192, body.length - written);
                        out.write(body, written, chunk);
                        written += chunk;
                        if (progress != null) {
                            progress.onProgress(written, body.length);
                        }
                    }
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            if (status / 100 != 2) {
                String reason = connection.getResponseMessage();
                try {
                    JSONObject error = new JSONObject(text);
                    reason = error.optString("error", reason);
                } catch (JSONException ignored) {
                    // The body is kept as it came.
                }
                throw new HttpFailure(new ErrorResponseAdapter(reason, status, url, text, connection.getContentType(), false, false));
            }
            return parser == null ? null : parser.parse(text.trim().isEmpty() ? new JSONObject() : new JSONObject(text));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public static void deliverError(ZendeskCallback<?> callback, ErrorResponseAdapter error) {
        if (callback != null) {
            MAIN.post(() -> callback.onError(error));
        }
    }

    private static final class HttpFailure extends Exception {
        final ErrorResponseAdapter error;

        HttpFailure(ErrorResponseAdapter error) {
            this.error = error;
        }
    }
}
