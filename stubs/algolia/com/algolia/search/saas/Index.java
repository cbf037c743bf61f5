// Stand-in for com.algolia.search.saas.Index (com.algolia:algoliasearch-android v3): searches one index over the Algolia REST shape (POST /1/indexes/<name>/query).
package com.algolia.search.saas;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Index {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Client client;
    private final String indexName;

    Index(Client client, String indexName) {
        this.client = client;
        this.indexName = indexName;
    }

    public String getIndexName() {
        return indexName;
    }

    /**
     * Returns nothing in this stub, unlike the library, whose searchAsync returns a Request that
     * can cancel the search.
     */
    public void searchAsync(Query query, CompletionHandler completionHandler) {
        final String params = query == null ? "" : query.build();
        EXECUTOR.execute(() -> {
            JSONObject content = null;
            AlgoliaException error = new AlgoliaException("No search host is configured");
            for (String host : client.hosts) {
                try {
                    content = search(host, params);
                    error = null;
                    break;
                } catch (AlgoliaException e) {
                    error = e;
                } catch (Exception e) {
                    error = new AlgoliaException(e.getMessage(), e);
                }
            }
            final JSONObject result = content;
            final AlgoliaException failure = error;
            new Handler(Looper.getMainLooper()).post(() -> completionHandler.requestCompleted(result, failure));
        });
    }

    private JSONObject search(String host, String params) throws Exception {
        URL url = new URL(host + "/1/indexes/" + Uri.encode(indexName) + "/query");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Algolia-Application-Id", client.applicationID);
            connection.setRequestProperty("X-Algolia-API-Key", client.apiKey);
            byte[] body = new JSONObject().put("params", params).toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            if (status / 100 != 2) {
                throw new AlgoliaException(text.isEmpty() ? "HTTP " + status : text, status);
            }
            return new JSONObject(text);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
