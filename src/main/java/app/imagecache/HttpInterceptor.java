package app.imagecache;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts an HTTP request.
 */
public interface HttpInterceptor {

    /**
     * Intercepts the given request.
     *
     * @param chainRequest The request.
     * @return The response.
     */
    Response intercept(Request chainRequest);
}
