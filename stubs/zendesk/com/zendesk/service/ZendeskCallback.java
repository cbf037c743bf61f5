// Stand-in for com.zendesk.service.ZendeskCallback (Zendesk SDK for Android, core): result of an asynchronous SDK call, delivered on the main thread.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
