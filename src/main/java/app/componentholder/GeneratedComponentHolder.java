/*
 * Marker interface that extends BaseComponent and declares no members of its own.
 */
package app.componentholder;

import app.component.BaseComponent;

public interface GeneratedComponentHolder extends BaseComponent {
}
