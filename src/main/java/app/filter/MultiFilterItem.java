/*
 * Filter item whose sub-filters come back as an array of GeneratedComponentHolder.
 */
package app.filter;

import app.componentholder.GeneratedComponentHolder;

public interface MultiFilterItem extends FilterItem {
  GeneratedComponentHolder[] getSubFilters();
}
