// Stand-in for com.zendesk.service.ErrorResponseAdapter (Zendesk SDK for Android, core): a plain ErrorResponse.
package com.zendesk.service;

public class ErrorResponseAdapter implements ErrorResponse {
    public static final int NO_STATUS = -1;

    private final String reason;
    private final int status;
    private final String url;
    private final String responseBody;
    private final String responseBodyType;
    private final boolean networkError;
    private final boolean conversionError;

    public ErrorResponseAdapter(String reason) {
        this(reason, NO_STATUS, null, null, null, false, false);
    }

    public ErrorResponseAdapter(String reason, int status, String url, String responseBody, String responseBodyType,
            boolean networkError, boolean conversionError) {
        this.reason = reason;
        this.status = status;
        this.url = url;
        this.responseBody = responseBody;
        this.responseBodyType = responseBodyType;
        this.networkError = networkError;
        this.conversionError = conversionError;
    }

    @Override
    public boolean isNetworkError() {
        return networkError;
    }

    @Override
    public boolean isConversionError() {
        return conversionError;
    }

    @Override
    public boolean isHttpError() {
        return status != NO_STATUS && !networkError && !conversionError;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public String getResponseBodyType() {
        return responseBodyType;
    }
}
