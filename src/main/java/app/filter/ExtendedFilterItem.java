/*
 * Filter item that also carries a SelectionConfig, returned by getSettings.
 */
package app.filter;

import app.config.SelectionConfig;

public interface ExtendedFilterItem extends FilterItem {
  SelectionConfig getSettings();
}
