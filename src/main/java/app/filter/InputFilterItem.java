/*
 * Filter item that also reports an integer input type through getInputType.
 */
package app.filter;

public interface InputFilterItem extends FilterItem {
  int getInputType();
}
