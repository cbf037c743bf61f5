/*
 * Component interface adding getItems, which returns a raw, untyped List.
 */
package model;

import java.util.List;

import app.component.BaseComponent;

public interface ItemListContainer extends BaseComponent {
    List getItems();
}
