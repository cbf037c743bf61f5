/*
 * Two display modes, V2 and V4, carrying no data or behavior.
 */
package publication.api;

public enum ViewMode {
    V2,
    V4
}
