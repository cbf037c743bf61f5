/*
 * A container fragment that answers screen-level queries on behalf of its current child. The
 * queries cover the analytics screen, dark and light theme, trackability and custom push. When
 * getCurrentFragment returns a SectionFragment, the query is delegated to it. Otherwise, including
 * when it returns null, this class's own inherited answer is used. State changes such as
 * back-stack and active marks are applied here first and then pushed to that child. Activity
 * results go to any current child.
 */
package app.screens;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.analytics.Analytics;

public abstract class DelegatingScreen<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost> extends SectionFragment<TBinding, TListener> implements ParentFragmentListener {
    @Override
    public Analytics.Screen getScreen() {
        Fragment current = getCurrentFragment();
        if (current instanceof SectionFragment) {
            return ((SectionFragment) current).getScreen();
        }
        return super.getScreen();
    }

    @Override
    public boolean isDarkTheme() {
        Fragment current = getCurrentFragment();
        if (current instanceof SectionFragment) {
            return ((SectionFragment) current).isDarkTheme();
        }
        return super.isDarkTheme();
    }

    @Override
    public boolean isLightTheme() {
        Fragment current = getCurrentFragment();
        if (current instanceof SectionFragment) {
            return ((SectionFragment) current).isLightTheme();
        }
        return super.isLightTheme();
    }

    /**
     * Always false, and unlike the queries around it this is not delegated to the child.
     */
    @Override
    protected boolean shouldLogResume() {
        return false;
    }

    @Override
    public boolean isTrackable() {
        Fragment current = getCurrentFragment();
        if (current instanceof SectionFragment) {
            return ((SectionFragment) current).isTrackable();
        }
        return super.isTrackable();
    }

    @Override
    public void markInBackstack(boolean inBackstack) {
        // The container records the state itself before the child gets it, so both stay in step.
        super.markInBackstack(inBackstack);
        Fragment current = getCurrentFragment();
        if (current instanceof SectionFragment) {
            ((SectionFragment) current).markInBackstack(inBackstack);
        }
    }

    @Override
    public void markActive() {
        super.markActive();
        Fragment current = getCurrentFragment();
        if (current instanceof SectionFragment) {
            ((SectionFragment) current).markActive();
        }
    }

    @Override
    public boolean hasCustomPush() {
        Fragment current = getCurrentFragment();
        if (current instanceof SectionFragment) {
            return ((SectionFragment) current).hasCustomPush();
        }
        return super.hasCustomPush();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Fragment current = getCurrentFragment();
        // Forwarded to any non-null child, not just SectionFragment ones.
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * May return null; each delegating method treats a null or non-SectionFragment child as "use
     * the inherited answer".
     */
    public abstract Fragment getCurrentFragment();
}
