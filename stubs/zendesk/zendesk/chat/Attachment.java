// Stand-in for zendesk.chat.Attachment (Zendesk Chat SDK v2 for Android): a file in the chat, local until its URL is known.
package zendesk.chat;

import java.io.File;

public class Attachment {
    private final String name;
    private final String mimeType;
    private final long size;
    private final String url;
    private final File file;

    Attachment(String name, String mimeType, long size, String url, File file) {
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.url = url;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }
}
