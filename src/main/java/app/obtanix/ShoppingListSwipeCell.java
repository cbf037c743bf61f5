/*
 * Binding-backed cell for shopping list items. SwipeActionCell provides the delete button and the
 * listener wiring, and this class only builds the right-swipe dismiss action, with the shopping
 * list label and the mark background.
 */
package app.obtanix;

import app.dragview.DragView;
import language.LanguageCenter;
import app.resources.ColorRes;
import app.resources.ResourceIds2;
import app.swipe.SwipeDismissModule;
import app.swipeaction.SwipeDismissAction;

import dk.zalroza.rema1000.databinding.CellShoppingListItemBinding;

public class ShoppingListSwipeCell extends SwipeActionCell {
    public ShoppingListSwipeCell(SwipeListener listener) {
        super(listener);
    }

    @Override
    protected Class getBindingClass() {
        return CellShoppingListItemBinding.class;
    }

    @Override
    protected SwipeDismissModule createSwipeAction(DragView container, SwipeDismissModule.DismissListener listener) {
        return new SwipeDismissAction(
                container,
                LanguageCenter.getInstance().getString(ResourceIds2.shoppingListDismissLabel, ResourceIds2.shoppingListDismissLabelAlt),
                ColorRes.markBackground,
                listener);
    }
}
