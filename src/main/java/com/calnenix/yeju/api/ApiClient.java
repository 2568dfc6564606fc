/*
 * Builds the app's single REST client and offers helpers for server URLs and upload MIME types.
 * getRestClient creates the client lazily under a lock and stores the application context and
 * session manager in static fields. AuthInterceptor then reads those fields on every request.
 * Requests resolve the server from host each time, replies are parsed with the shared Gson, and
 * errors pass through ApiErrorHandler.
 */
package com.calnenix.yeju.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnenix.yeju.AppConfig;
import com.calnenix.yeju.storage.SessionManager;
import com.calnenix.yeju.util.DeviceUtil;
import com.calnenix.yeju.util.SystemUtil;

import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class ApiClient {
    public static String host = "api.nightlife.example";


    /**
     * The field is volatile because the double-checked locking needs it: without it, another
     * thread could see a non-null reference to a client that is only partly built.
     */
    private static volatile REST restClient;
    /**
     * These two fields are written only inside the lock, before restClient, and AuthInterceptor
     * reads them on every request.
     */
    private static SessionManager sessionManager;
    private static Context appContext;
    /**
     * JSON keys in snake case map to camelCase fields; for example, total_count fills totalCount.
     */
    public static Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /**
     * Only the first call's context is used, and the context passed on any later call is ignored.
     */
    public static REST getRestClient(Context context) {
        if (restClient == null) {
            synchronized (ApiClient.class) {
                if (restClient == null) {
                    // Only the application context is kept, so the static field holds no calling
                    // Activity.
                    appContext = context.getApplicationContext();
                    // Set before restClient, so a caller that sees the client also sees it.
                    sessionManager = SessionManager.getInstance(appContext);
                    restClient = new RestAdapter.Builder()
                            .setEndpoint(new HostEndpoint())
                            .setConverter(createConverter())
                            .setErrorHandler(createErrorHandler())
                            .setLogLevel(AppConfig.debugMode ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                            .setRequestInterceptor(new AuthInterceptor())
                            .build()
                            .create(REST.class);
                }
            }
        }
        return restClient;
    }

    public static String getBaseUrl() {
        return "https://" + host;
    }

    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = getBaseUrl();
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (!url.startsWith("/")) {
                url = "/" + url;
            }
            url = getBaseUrl() + url;
        }
        return url;
    }

    /**
     * Matches on substrings, not suffixes, and checks in order, so "A.PNG" becomes "a.png" and
     * gives image/png. A missing name defaults to image/jpeg, and an unknown extension gives an
     * empty string.
     */
    public static String getMimeType(String file) {
        if (TextUtils.isEmpty(file)) {
            return "image/jpeg";
        } else {
            file = file.toLowerCase();
        }

        if (file.contains(".jpg")) {
            return "image/jpeg";
        } else if (file.contains(".jpeg")) {
            return "image/jpeg";
        } else if (file.contains(".png")) {
            return "image/png";
        } else if (file.contains(".gif")) {
            return "image/gif";
        } else {
            return "";
        }
    }

    private static ErrorHandler createErrorHandler() {
        return new ApiErrorHandler();
    }

    private static Converter createConverter() {
        return new GsonConverter(gson);
    }

    /** The server is read from host on each request, so a server chosen later takes effect. */
    private static class HostEndpoint implements Endpoint {
        @Override
        public String getUrl() {
            return getBaseUrl();
        }

        @Override
        public String getName() {
            return host;
        }
    }

    private static class AuthInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade request) {
            // With no session stored, the request goes out without the cookie.
            String session = sessionManager.getSession();
            if (session != null) {
                request.addHeader("Cookie", "PHPSESSID=" + session);
            }
            // These three query parameters are added to every request, logged in or not.
            request.addEncodedQueryParam("version_code", "" + SystemUtil.getVersionCode(appContext));
            request.addEncodedQueryParam("os_version", SystemUtil.getOsVersion());
            request.addEncodedQueryParam("device_token", DeviceUtil.encode(SystemUtil.getDeviceId(appContext)));
        }
    }
}
