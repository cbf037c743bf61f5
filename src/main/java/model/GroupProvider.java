/*
 * Component interface adding one accessor, getGroup, which returns a SearchConfig.
 */
package model;

import app.config.SearchConfig;

import app.component.BaseComponent;

public interface GroupProvider extends BaseComponent {
    SearchConfig getGroup();
}
