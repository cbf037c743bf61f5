/*
 * Lets an implementing class find its Android Context by checking, in a fixed order, which known
 * type it also is. withContext runs the callback only when a context is found, so an unmatched
 * type, or a fragment that has no context yet, skips it silently.
 */
package view;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.order.cell.BaseCell;
import app.swipe.ContextHolder;
import app.util2.ResultCallback2;

public interface ContextAware {
    default void withContext(ResultCallback2<Context> callback) {
        Context context = context();
        if (context != null)
            callback.onResult(context);
    }

    default Context context() {
        // The first matching type wins, so a class that is both a View and a BaseCell uses its
        // View context; null when nothing matches.
        if (this instanceof Context) {
            return (Context) this;
        } else if (this instanceof Fragment) {
            return ((Fragment) this).getContext();
        } else if (this instanceof View) {
            return ((View) this).getContext();
        } else if (this instanceof RecyclerView.ViewHolder) {
            return ((RecyclerView.ViewHolder) this).itemView.getContext();
        } else if (this instanceof ContextHolder) {
            return ((ContextHolder) this).getRootView().getContext();
        } else if (this instanceof BaseCell) {
            return ((BaseCell) this).getRoot2().getContext();
        }
        return null;
    }
}
