package app.search;

import model.ItemListContainer;

/**
 * A list screen: a header, its items, and the text shown when there are none.
 */
public interface ItemList extends ItemListContainer {
    String getHeader();

    String getEmptyText();
}
