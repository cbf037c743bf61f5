/*
 * Reads every setting once in the constructor and exposes it as a final field, so later changes to
 * properties or preferences reach only a RemaConfig built afterwards. The environment is resolved
 * first because it decides where the server comes from. The server then has its trailing slash
 * trimmed, and each URL is built from it unless that URL has its own property. Build and device
 * facts come from the passed package info and the platform Build constants. The getters and
 * setters backed by preferences hold the debug choices: the environment, the custom host and API
 * path, and the flag bits.
 */
package dk.zalroza.rema1000.config;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * App configuration: build facts, the environment and the server URLs.
 *
 * Every URL derives from one server address. It is read by {@link #setting(String, String)}: the system
 * property "rema.server" (e.g. -Drema.server=http://localhost:8080 for a run against a local server), else the
 * environment's host; CUSTOM uses the host typed into the debug screen. A single URL can be set on its own with
 * "rema.&lt;field name&gt;" (e.g. rema.apiBaseUrl). The environment is "rema.environment", else the stored one.
 */
public class RemaConfig {

    /**
     * Each constant carries its default server host. CUSTOM has none, so the constructor takes the
     * stored custom host instead.
     */
    public enum Environment {
        PRODUCTION("https://app.example"),
        STAGING("https://staging.app.example"),
        AUTOMATED_TEST("http://localhost:8080"),
        CUSTOM(null);

        final String host;

        Environment(String host) {
            this.host = host;
        }
    }

    /**
     * Bits of the stored flag mask, so they must stay distinct powers of two; both set together
     * give 3.
     */
    public static final int DEBUG_FLAG_LOG_RESPONSE_BODIES = 1;
    public static final int DEBUG_FLAG_SUPPRESS_PREMATURE_SHOPPING = 2;

    private static final String PREF_ENVIRONMENT = "config_environment";
    private static final String PREF_CUSTOM_TEST_HOST = "config_custom_test_host";
    private static final String PREF_CUSTOM_TEST_API_URL = "config_custom_test_api_url";
    private static final String PREF_DEBUG_FLAGS = "config_debug_flags";

    /**
     * Kept for the getters and setters; the final fields below never read it again.
     */
    private final SharedPreferences preferences;

    public final boolean debuggable;
    public final Environment environment;
    public final String environmentName;

    public final String apiBaseUrl;
    public final String apiHost;
    public final String shopUrl;
    public final String dawaProxyUrl;
    public final String identityVerifiedUrl;
    public final String identityFailedUrl;
    public final String identityCancelledUrl;
    public final String resumeUrl;
    public final String dac7Url;
    public final String zendeskUrl;
    public final String killSwitchUrl;

    public final String appScheme;
    public final String appName;
    public final String packageName;
    public final String versionName;
    public final int versionCode;
    public final String appVersion;
    public final String appBuild;
    public final String osVersion;
    public final int osApiLevel;
    public final String deviceManufacturer;
    public final String deviceModel;

    public final String clientToken;
    public final String sdkClientId;
    public final String appKey;
    public final String channelId;
    public final String storeKey;
    public final String storeCode;
    public final String productsBucket;
    public final String projectId;
    public final String paymentEnvironmentName;
    public final String TJEK_BUSINESS_ID;
    public final String SHAPE_PLUS_DEPLOYMENT_NAME;
    public final String SHAPE_PLUS_API_KEY;

    public final int sessionTimeoutMs;
    public final long syncIntervalMillis;
    public final long deleteDelayMillis;
    public final long requestTimeout;

    public RemaConfig(SharedPreferences preferences, ApplicationInfo appInfo, Resources resources, PackageInfo packageInfo) {
        this.preferences = preferences;

        // Without ApplicationInfo the build counts as not debuggable.
        debuggable = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The name must match a constant exactly, so an unknown value from the property or the
        // preferences makes valueOf throw IllegalArgumentException and construction fails.
        environment = Environment.valueOf(setting("environment",
                preferences.getString(PREF_ENVIRONMENT, Environment.PRODUCTION.name())));
        environmentName = environment.name().toLowerCase(Locale.ROOT);

        String server = setting("server", null);
        // Only the CUSTOM branch replaces this path. With CUSTOM and a "rema.server" property set,
        // the path stays "/api/".
        String apiPath = "/api/";
        if (server == null && environment == Environment.CUSTOM) {
            server = getCustomTestHost();
            apiPath = getCustomTestApiUrl();
        } else if (server == null) {
            server = environment.host;
        }
        // A server ending in "/" loses it, so server + "/shop" has one slash, not two. A null
        // server becomes an empty string.
        server = trimSlash(server);

        apiBaseUrl = setting("apiBaseUrl", server + apiPath);
        apiHost = setting("apiHost", Uri.parse(server).getEncodedAuthority());
        shopUrl = setting("shopUrl", server + "/shop");
        dawaProxyUrl = setting("dawaProxyUrl", server + "/dawa/");
        identityVerifiedUrl = setting("identityVerifiedUrl", server + "/identity/verified");
        identityFailedUrl = setting("identityFailedUrl", server + "/identity/failed");
        identityCancelledUrl = setting("identityCancelledUrl", server + "/identity/cancelled");
        resumeUrl = setting("resumeUrl", server + "/identity/resume");
        dac7Url = setting("dac7Url", server + "/shop/dac7");
        zendeskUrl = setting("zendeskUrl", server + "/support");
        killSwitchUrl = setting("killSwitchUrl", server + "/killswitch/");

        packageName = appInfo != null ? appInfo.packageName : "";
        appScheme = setting("appScheme", "zalroza");
        // The label resource is used only when resources and appInfo are both present and labelRes
        // is set. Otherwise the package name is used, which is empty without appInfo.
        appName = resources != null && appInfo != null && appInfo.labelRes != 0
                ? resources.getString(appInfo.labelRes) : packageName;
        // Without package info, versionName falls back to "1.0" and versionCode to 1, so appBuild
        // becomes "1".
        versionName = packageInfo != null && packageInfo.versionName != null ? packageInfo.versionName : "1.0";
        versionCode = packageInfo != null ? (int) packageInfo.getLongVersionCode() : 1;
        appVersion = versionName;
        appBuild = String.valueOf(versionCode);
        osVersion = Build.VERSION.RELEASE;
        osApiLevel = Build.VERSION.SDK_INT;
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;

        clientToken = setting("clientToken", "YOUR_CLIENT_TOKEN");
        sdkClientId = setting("sdkClientId", "YOUR_SDK_CLIENT_ID");
        appKey = setting("appKey", "YOUR_APP_KEY");
        channelId = setting("channelId", "YOUR_CHANNEL_ID");
        storeKey = setting("storeKey", "YOUR_STORE_KEY");
        storeCode = setting("storeCode", "YOUR_STORE_CODE");
        productsBucket = setting("productsBucket", "products");
        projectId = setting("projectId", "YOUR_PROJECT_ID");
        // Only PRODUCTION maps to "production". STAGING, AUTOMATED_TEST and CUSTOM all get
        // "sandbox", and no property overrides this.
        paymentEnvironmentName = environment == Environment.PRODUCTION ? "production" : "sandbox";
        TJEK_BUSINESS_ID = setting("TJEK_BUSINESS_ID", "YOUR_BUSINESS_ID");
        SHAPE_PLUS_DEPLOYMENT_NAME = setting("SHAPE_PLUS_DEPLOYMENT_NAME", "app");
        SHAPE_PLUS_API_KEY = setting("SHAPE_PLUS_API_KEY", "YOUR_API_KEY");

        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        sessionTimeoutMs = 5 * 60 * 1000;
        syncIntervalMillis = 2000L;
        deleteDelayMillis = 3000L;
        requestTimeout = 300L;
    }

    /**
     * The one place run settings are read from: the system property "rema." + key, else the fallback.
     */
    public static String setting(String key, String fallback) {
        // TextUtils.isEmpty treats null and "" alike, so a property set to an empty value falls
        // back just like an absent one.
        String value = System.getProperty("rema." + key);
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private static String trimSlash(String url) {
        if (url == null) {
            return "";
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Stored for the next start: the URLs above are read once.
     */
    public void setEnvironment(Environment environment) {
        // commit writes synchronously, so the choice is stored before this returns, unlike the
        // apply calls in the setters below.
        preferences.edit().putString(PREF_ENVIRONMENT, environment.name()).commit();
    }

    public String getCustomTestHost() {
        // Empty when no custom host has been stored.
        return preferences.getString(PREF_CUSTOM_TEST_HOST, "");
    }

    public void setCustomTestHost(String host) {
        preferences.edit().putString(PREF_CUSTOM_TEST_HOST, host).apply();
    }

    public String getCustomTestApiUrl() {
        // Defaults to "/api/", the same path the other environments use.
        return preferences.getString(PREF_CUSTOM_TEST_API_URL, "/api/");
    }

    public void setCustomTestApiUrl(String url) {
        preferences.edit().putString(PREF_CUSTOM_TEST_API_URL, url).apply();
    }

    /**
     * Tests one bit of the stored mask. With a stored mask of 3, both flags report true; with
     * nothing stored, the mask is 0 and every flag reports false.
     */
    public boolean hasDebugFlag(int flag) {
        return (preferences.getInt(PREF_DEBUG_FLAGS, 0) & flag) != 0;
    }

    /**
     * Reads the mask, changes one bit and writes it back. Setting flag 2 on a stored 1 stores 3;
     * clearing flag 1 from 3 stores 2.
     */
    public void setDebugFlag(int flag, boolean enabled) {
        int flags = preferences.getInt(PREF_DEBUG_FLAGS, 0);
        preferences.edit().putInt(PREF_DEBUG_FLAGS, enabled ? flags | flag : flags & ~flag).apply();
    }

    public boolean isDebug() {
        return debuggable;
    }

    public boolean isDebugBuild() {
        return debuggable;
    }

    /**
     * True for debuggable builds in every environment except AUTOMATED_TEST, and false for any
     * build that is not debuggable.
     */
    public boolean isManualTestMode() {
        return debuggable && environment != Environment.AUTOMATED_TEST;
    }
}
