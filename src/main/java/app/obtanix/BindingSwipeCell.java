/*
 * Binding-backed swipe cell whose binding class is supplied by the caller. SwipeActionCell
 * provides the delete button and the listener wiring, and this class only builds the right-swipe
 * dismiss action, using the binding dismiss label and the confirm background.
 */
package app.obtanix;

import app.dragview.DragView;
import language.LanguageCenter;
import app.resources.ColorRes;
import app.resources.ResourceIds2;
import app.swipe.SwipeDismissModule;
import app.swipeaction.SwipeDismissAction;

public class BindingSwipeCell extends SwipeActionCell {
    private final Class bindingClass;

    public BindingSwipeCell(SwipeListener listener, Class bindingClass) {
        super(listener);
        this.bindingClass = bindingClass;
    }

    @Override
    protected Class getBindingClass() {
        return bindingClass;
    }

    @Override
    protected SwipeDismissModule createSwipeAction(DragView container, SwipeDismissModule.DismissListener listener) {
        return new SwipeDismissAction(
                container,
                LanguageCenter.getInstance().getString(ResourceIds2.bindingDismissLabel, ResourceIds2.bindingDismissLabelAlt),
                ColorRes.confirmBackground, listener
        );
    }
}
