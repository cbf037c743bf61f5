/*
 * Number input filter item; it adds nothing to the members of InputFilterItem.
 */
package app.filter;

public interface NumberFilterItem extends InputFilterItem {}
