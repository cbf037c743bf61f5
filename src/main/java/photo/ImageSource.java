/*
 * Two image sources, camera and gallery. The private labels field holds the constants as an
 * EnumEntries list in declaration order.
 */
package photo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageSource {
    CAMERA,
    GALLERY;

    private static final EnumEntries<ImageSource> labels = EnumEntriesKt.enumEntries(values());
}
