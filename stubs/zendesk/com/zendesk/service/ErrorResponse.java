// Stand-in for com.zendesk.service.ErrorResponse (Zendesk SDK for Android, core): why an SDK call failed.
package com.zendesk.service;

public interface ErrorResponse {
    boolean isNetworkError();

    boolean isConversionError();

    boolean isHttpError();

    String getReason();

    int getStatus();

    String getUrl();

    String getResponseBody();

    String getResponseBodyType();
}
