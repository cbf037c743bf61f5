/*
 * A view together with its active and enabled states.
 */
package app.view;

import android.view.View;

public interface ViewHost {
	boolean isActive();

	boolean isEnabled();

	View getView();

}
