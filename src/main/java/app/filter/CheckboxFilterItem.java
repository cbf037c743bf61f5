package app.filter;

/**
 * Marker type for on/off fields; it adds no members beyond FilterItem.
 */
public interface CheckboxFilterItem extends FilterItem {}
