/*
 * Marker type: a TimelineItem that adds no members of its own.
 */
package app.media;

public interface Media extends TimelineItem {

}
