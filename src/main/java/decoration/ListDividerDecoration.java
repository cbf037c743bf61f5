package decoration;

import android.content.Context;

/**
 * The divider of the list screens (shopping lists, share search results, item lists).
 */
public class ListDividerDecoration extends DividerItemDecoration {
    public ListDividerDecoration(Context context, boolean showLast) {
        super(context, showLast);
    }
}
