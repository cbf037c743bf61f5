package app.media;

import android.net.Uri;

import java.io.File;

/**
 * Media object backed by a file
 */
public interface FileMedia extends TimelineItem, Checkable {

    /**
     * The file of the media
     *
     * @return
     */
    public File getFile();

    /**
     * Uri for the media
     *
     * @return
     */
    public Uri getUri();
}
