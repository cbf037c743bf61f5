// Stand-in for the chat session of the Zendesk Chat SDK v2 for Android: the transcript lives at the support account URL (zendesk.core.Zendesk) and is read and written over HTTP.
package zendesk.chat;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import zendesk.core.Zendesk;
import zendesk.core.ZendeskHttpClient;

final class ChatSession implements Providers, ChatProvider, ConnectionProvider, AccountProvider, ProfileProvider {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String accountKey;
    private final String applicationId;
    private final String visitorId = UUID.randomUUID().toString();
    private static final AtomicInteger localIds = new AtomicInteger();
    private final List<Observer<ChatState>> chatStateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ConnectionStatus>> connectionObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Account>> accountObservers = new CopyOnWriteArrayList<>();
    private volatile ChatState chatState;
    private volatile ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;
    private volatile VisitorInfo visitorInfo;

    ChatSession(String accountKey, String applicationId) {
        this.accountKey = accountKey;
        this.applicationId = applicationId;
    }

    @Override
    public AccountProvider accountProvider() {
        return this;
    }

    @Override
    public ChatProvider chatProvider() {
        return this;
    }

    @Override
    public ConnectionProvider connectionProvider() {
        return this;
    }

    @Override
    public ProfileProvider profileProvider() {
        return this;
    }

    // Connection

    @Override
    public void observeConnectionStatus(ObservationScope scope, Observer<ConnectionStatus> observer) {
        observe(scope, connectionObservers, observer, connectionStatus);
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /** Loads the transcript; CONNECTED once it arrived, UNREACHABLE or FAILED if not. */
    @Override
    public void connect() {
        if (connectionStatus == ConnectionStatus.CONNECTED || connectionStatus == ConnectionStatus.CONNECTING) {
            return;
        }
        setConnectionStatus(ConnectionStatus.CONNECTING);
        request("GET", "/chat/v2/state", null, ChatState::fromJson, new ZendeskCallback<ChatState>() {
            @Override
            public void onSuccess(ChatState state) {
                setConnectionStatus(ConnectionStatus.CONNECTED);
                setChatState(state);
            }

            @Override
            public void onError(ErrorResponse error) {
                setConnectionStatus(error.isNetworkError() ? ConnectionStatus.UNREACHABLE : ConnectionStatus.FAILED);
            }
        });
    }

    @Override
    public void disconnect() {
        // Only the status changes in this stub, so a connect request still in flight can later set
        // CONNECTED again; the Chat SDK closes its connection here.
        setConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    // Chat

    @Override
    public void observeChatState(ObservationScope scope, Observer<ChatState> observer) {
        observe(scope, chatStateObservers, observer, chatState);
    }

    @Override
    public ChatState getChatState() {
        return chatState;
    }

    /** The message joins the transcript at once; the account's answer then replaces the transcript. */
    @Override
    public ChatLog.Message sendMessage(String message) {
        String id = "local-" + localIds.incrementAndGet();
        ChatLog.Message log = new ChatLog.Message(id, ChatParticipant.VISITOR, visitorId, displayName(),
                System.currentTimeMillis(), message);
        appendLocal(log);
        JSONObject body;
        try {
            body = new JSONObject().put("id", id).put("message", message);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        request("POST", "/chat/v2/messages", body, ChatState::fromJson, stateCallback());
        return log;
    }

    @Override
    public ChatLog.AttachmentMessage sendFile(File file, FileUploadListener listener) {
        String id = "local-" + localIds.incrementAndGet();
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        ChatLog.AttachmentMessage log = ChatLog.AttachmentMessage.local(id, visitorId, file, mimeType);
        appendLocal(log);
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            com.zendesk.logger.Logger.e("Chat", "Could not read " + file, e);
            return log;
        }
        String path = "/chat/v2/attachments?id=" + id + "&name=" + android.net.Uri.encode(file.getName());
        ZendeskHttpClient.send("POST", url(path), headers(), bytes,
                mimeType == null ? "application/octet-stream" : mimeType,
                listener == null ? null : (written, total) -> main.post(() -> listener.onProgress(id, written, total)),
                ChatState::fromJson, stateCallback());
        return log;
    }

    @Override
    public void getChatInfo(ZendeskCallback<ChatInfo> callback) {
        request("GET", "/chat/v2/info", null, json -> new ChatInfo(json.optBoolean("chatting")), callback);
    }

    // Account

    @Override
    public void getAccount(ZendeskCallback<Account> callback) {
        request("GET", "/chat/v2/account", null,
                json -> new Account("online".equalsIgnoreCase(json.optString("status")) ? AccountStatus.ONLINE : AccountStatus.OFFLINE),
                new ZendeskCallback<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        for (Observer<Account> observer : accountObservers) {
                            observer.update(account);
                        }
                        if (callback != null) {
                            callback.onSuccess(account);
                        }
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
    }

    @Override
    public void observeAccount(ObservationScope scope, Observer<Account> observer) {
        // No current account is replayed, and observers hear only the results of getAccount calls;
        // the Chat SDK pushes account status changes to observers as they happen.
        observe(scope, accountObservers, observer, null);
    }

    // Profile

    @Override
    public void setVisitorInfo(VisitorInfo visitorInfo, ZendeskCallback<Void> callback) {
        this.visitorInfo = visitorInfo;
        JSONObject body;
        try {
            body = new JSONObject()
                    .put("name", visitorInfo.getName())
                    .put("email", visitorInfo.getEmail())
                    .put("phone_number", visitorInfo.getPhoneNumber());
        } catch (JSONException e) {
            ZendeskHttpClient.deliverError(callback, new ErrorResponseAdapter(e.getMessage()));
            return;
        }
        request("POST", "/chat/v2/visitor", body, json -> null, callback);
    }

    // Plumbing

    private String displayName() {
        VisitorInfo info = visitorInfo;
        return info == null ? null : info.getName();
    }

    private <T> void observe(ObservationScope scope, List<Observer<T>> observers, Observer<T> observer, T current) {
        if (!scope.add(() -> observers.remove(observer))) {
            return;
        }
        observers.add(observer);
        if (current != null) {
            main.post(() -> {
                if (observers.contains(observer)) {
                    observer.update(current);
                }
            });
        }
    }

    private void setConnectionStatus(ConnectionStatus status) {
        connectionStatus = status;
        main.post(() -> {
            for (Observer<ConnectionStatus> observer : connectionObservers) {
                observer.update(status);
            }
        });
    }

    private void setChatState(ChatState state) {
        chatState = state;
        main.post(() -> {
            for (Observer<ChatState> observer : chatStateObservers) {
                observer.update(state);
            }
        });
    }

    private synchronized void appendLocal(ChatLog log) {
        ChatState current = chatState;
        setChatState(current == null ? new ChatState(listOf(log), new ArrayList<>(), 0) : current.withLog(log));
    }

    private static List<ChatLog> listOf(ChatLog log) {
        List<ChatLog> logs = new ArrayList<>();
        logs.add(log);
        return logs;
    }

    private ZendeskCallback<ChatState> stateCallback() {
        return new ZendeskCallback<ChatState>() {
            @Override
            public void onSuccess(ChatState state) {
                setChatState(state);
            }

            @Override
            public void onError(ErrorResponse error) {
                com.zendesk.logger.Logger.d("Chat", "Chat request failed: " + error.getReason());
            }
        };
    }

    private <T> void request(String method, String path, JSONObject body, ZendeskHttpClient.Parser<T> parser,
            ZendeskCallback<T> callback) {
        // In this stub every chat request fails until zendesk.core.Zendesk has a support account
        // URL; the Chat SDK needs only the account key given to Chat.init.
        if (!Zendesk.INSTANCE.isInitialized()) {
            ZendeskHttpClient.deliverError(callback, new ErrorResponseAdapter("The support account URL is not set up (zendesk.core.Zendesk)"));
            return;
        }
        ZendeskHttpClient.json(method, url(path), headers(), body, parser, callback);
    }

    private String url(String path) {
        return Zendesk.INSTANCE.getZendeskUrl() + path;
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Chat-Account-Key", accountKey);
        headers.put("Chat-App-Id", applicationId);
        headers.put("Chat-Visitor-Id", visitorId);
        return headers;
    }
}
