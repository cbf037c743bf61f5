/*
 * Single-method predicate deciding whether a given event is accepted.
 */
package app.zoom;

public interface ZoomLayoutFilter {
  boolean accept(com.tjek.sdk.publicationviewer.paged.libs.zoomlayout.a_2 event);
}
