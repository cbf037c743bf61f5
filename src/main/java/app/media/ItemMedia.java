package app.media;

import app.form.IItem;

/**
 * Media representing an IItem
 */
public interface ItemMedia extends TimelineItem, Checkable {

    /**
     * Item represented by this media item
     *
     * @return item
     */
    public IItem getItem();

}
