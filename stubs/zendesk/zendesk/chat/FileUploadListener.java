// Stand-in for zendesk.chat.FileUploadListener (Zendesk Chat SDK v2 for Android): progress of a file sent in the chat.
package zendesk.chat;

public interface FileUploadListener {
    void onProgress(String chatLogId, long bytesUploaded, long contentLength);
}
