// Stand-in for zendesk.chat.ChatProvider (Zendesk Chat SDK v2 for Android): the chat transcript, messages and files.
package zendesk.chat;

import com.zendesk.service.ZendeskCallback;

import java.io.File;

public interface ChatProvider {
    void observeChatState(ObservationScope scope, Observer<ChatState> observer);

    ChatState getChatState();

    ChatLog.Message sendMessage(String message);

    ChatLog.AttachmentMessage sendFile(File file, FileUploadListener listener);

    void getChatInfo(ZendeskCallback<ChatInfo> callback);
}
