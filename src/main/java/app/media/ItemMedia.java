package app.media;

import app.component.BaseComponent;

/**
 * Media representing an IItem
 */
public interface ItemMedia extends TimelineItem, Checkable {

    /**
     * Item represented by this media item
     *
     * @return item
     */
    public BaseComponent getItem();

}
