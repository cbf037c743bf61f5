/*
 * Item-list component contract whose default method keeps only the unchecked Checkable items.
 */
package app.list2;

import java.util.ArrayList;
import java.util.List;

import app.media.Checkable;
import app.media.TimelineItem;

import app.component.BaseComponent;

import status.AgentStatus;

public interface ItemsList extends BaseComponent {

    List getItems();
    AgentStatus getStatus();
    ItemsState getSummary();
    boolean isEmpty2();

    default List getUncompletedItems() {
        ArrayList list = new ArrayList<>();
        for (Object item : getItems()) {
            // Each item must be a TimelineItem or this cast throws ClassCastException;
            // non-Checkable items are dropped.
            TimelineItem timelineItem = (TimelineItem) item;
            if (timelineItem instanceof Checkable && !((Checkable) timelineItem).isChecked()) {
                list.add(item);
            }
        }
        return list;
    }

}
