/*
 * Keeps one child SectionFragment, tagged "child", in the container from getContainerId, in step
 * with whatever class getChildFragmentClass returns at the moment. When the view is created and on
 * reloadChildFragment, it removes the child if the class is null, puts in a new instance if no
 * child of that class is present, and otherwise leaves the child as it is. Subclasses hear of each
 * change through onChildFragmentChanged and can give the new child arguments through
 * createChildArguments. Nothing changes until a binding exists and the host is set.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import logging.Logger;

@SuppressWarnings("unchecked")
public abstract class ChildFragmentHostFragment<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost> extends DelegatingScreen<TBinding, TListener> {

    protected abstract Class<? extends SectionFragment> getChildFragmentClass();

    protected abstract int getContainerId();

    @Override
    public SectionFragment getCurrentFragment() {
        // getChildFragmentManager throws when the fragment is not attached, so a detached host
        // reports no child instead.
        if (isAdded()) {
            Fragment f = getChildFragmentManager().findFragmentByTag("child");
            if (f instanceof SectionFragment) {
                return (SectionFragment) f;
            }
        }
        return null;
    }

    /**
     * Returning null leaves the new child without arguments.
     */
    protected Bundle createChildArguments(Class<? extends SectionFragment> fragmentClass) {
        return null;
    }

    protected void onChildFragmentChanged(SectionFragment fragment) {

    }

    public void reloadChildFragment() {
        updateChildFragment(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This passes true only when the child manager already holds fragments, as after a restore
        // from saved state, so a surviving child of the right class is still reported to
        // onChildFragmentChanged.
        updateChildFragment(getChildFragmentManager().getFragments().size() > 0);
    }

    private void updateChildFragment(boolean check) {
        // An unchecked cast, allowed by the class-level suppression; a null host skips the whole
        // update.
        TListener listener = (TListener) this.host;
        if (hasBinding() && listener != null) {
            Class<? extends SectionFragment> fragmentClass = getChildFragmentClass();
            // A null class means no child should be shown, so any current child is removed.
            if (fragmentClass == null) {
                SectionFragment fragment = getCurrentFragment();

                if (fragment != null) {
                    try {
                        getChildFragmentManager()
                                .beginTransaction()
                                .remove(fragment)
                                .commit();
                        // The commit is asynchronous, so the listener hears null before the
                        // fragment has left the manager.
                        onChildFragmentChanged(null);
                    } catch (Exception e) {
                        Logger.error(e, "Could not remove fragment");
                    }
                }

            } else if (!hasChildOfClass(fragmentClass)) {
                Logger.debug("Setting child fragment: %s", fragmentClass.getSimpleName());
                try {
                    // newInstance needs a public no-argument constructor; if it fails, or the
                    // transaction throws, the error is logged and no child is attached or
                    // reported.
                    SectionFragment fr = fragmentClass.newInstance();
                    Bundle arguments = createChildArguments(fragmentClass);
                    if (arguments != null) {
                        fr.setArguments(arguments);
                    }
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(getContainerId(), fr, "child")
                            .commit();
                    onChildFragmentChanged(fr);
                } catch (Exception e) {
                    Logger.error(e, "Could not attach fragment");
                }
            } else if (check) {
                onChildFragmentChanged(getCurrentFragment());
            }
        }
    }

}
