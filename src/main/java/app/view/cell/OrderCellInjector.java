/*
 * Cast target for the generated component, used to inject an OrderCell.
 */
package app.view.cell;

public interface OrderCellInjector {
  void inject(OrderCell orderCell);
}
