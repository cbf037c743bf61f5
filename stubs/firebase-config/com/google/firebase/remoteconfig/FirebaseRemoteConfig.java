// Stand-in for FirebaseRemoteConfig (com.google.firebase:firebase-config): in-app defaults, overlaid by the backend stand-in's feature flags on fetch (a flag's "value", else its is_enabled).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps defaults and fetched values in memory only. fetchAndActivate reads flags over plain HTTP
 * from a URL given by a system property, not from the Firebase backend. The stored settings'
 * minimum fetch interval is never checked, so every call fetches, whereas Firebase serves cached
 * values within that interval.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance());
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            defaults.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value));
        }
        return Tasks.forResult(null);
    }

    /** Reads a defaults XML resource: defaultsMap / entry / key + value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> parsed = new HashMap<>();
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        parsed.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            // An XML parse or read error fails the task here, whereas Firebase's defaults parser
            // logs the error and keeps the entries it read so far.
            return Tasks.forException(e);
        }
        return setDefaultsAsync(parsed);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /**
     * Fetches the backend's feature flags (id -> value, else is_enabled) from the API named by the run settings
     * "rema.apiBaseUrl" or "rema.server" (+ "/api/") and activates them; yields whether a value changed.
     * Without either setting nothing is fetched and the task yields false.
     */
    public Task<Boolean> fetchAndActivate() {
        String api = System.getProperty("rema.apiBaseUrl");
        String server = System.getProperty("rema.server");
        if ((api == null || api.isEmpty()) && (server == null || server.isEmpty())) {
            return Tasks.forResult(false);
        }
        String base = api != null && !api.isEmpty() ? api : server.replaceAll("/+$", "") + "/api/";
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "v3/feature-flags?per_page=1000").openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                JSONArray flags = new JSONObject(body.toString("UTF-8")).getJSONArray("data");
                Map<String, String> fetched = new HashMap<>();
                for (int i = 0; i < flags.length(); i++) {
                    JSONObject flag = flags.getJSONObject(i);
                    fetched.put(flag.getString("id"), flag.has("value") ? flag.getString("value") : String.valueOf(flag.optBoolean("is_enabled")));
                }
                boolean changed;
                synchronized (this) {
                    changed = !fetched.equals(activated);
                    activated.clear();
                    activated.putAll(fetched);
                }
                result.setResult(changed);
            } catch (Exception e) {
                result.setException(e);
            }
        }).start();
        return result.getTask();
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) {
            all.put(key, getValue(key));
        }
        for (String key : activated.keySet()) {
            all.put(key, getValue(key));
        }
        return all;
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (activated.containsKey(key)) {
            return new FirebaseRemoteConfigValue(activated.get(key), VALUE_SOURCE_REMOTE);
        }
        if (defaults.containsKey(key)) {
            return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }
}
