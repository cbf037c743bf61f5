package activity;

import android.view.View;

/**
 * A host (the activity) whose view BaseBlurFragment blurs behind its content.
 */
public interface BlurSourceHost {
    View getBlurSource();
}
