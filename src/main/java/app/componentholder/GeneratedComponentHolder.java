package app.componentholder;

import h3.BaseComponent;

/**
 * Marker type that adds no members beyond those inherited from BaseComponent.
 */
public interface GeneratedComponentHolder extends BaseComponent {
}
