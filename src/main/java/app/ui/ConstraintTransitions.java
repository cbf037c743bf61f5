/*
 * Applies constraint changes to a ConstraintLayout through a ConstraintSet, with optional
 * animation. applyWithTransition first gives every child an id and copies the layout's current
 * constraints. It then lets the caller edit that copy and fill in a fresh TransitionOptions, and
 * applies the copy. Finally it either starts a delayed transition on the layout or one of its
 * ancestors, or runs the end action at once.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import app.util2.Task;

public abstract class ConstraintTransitions
{
    /**
     * Defaults: no animation, the layout itself as scene root, a new AutoTransition for each call,
     * and no end action.
     */
    public static class TransitionOptions
    {
        public boolean useTransition = false;
        /**
         * Number of parents to walk up for the transition's scene root; 2 uses the layout's
         * grandparent.
         */
        public int parentLevels = 0;
        public Transition transition = new AutoTransition();
        public Task endAction;
    }

    public interface ConstraintChanger
    {
        void apply(ConstraintSet constraintSet, TransitionOptions options);
    }

    public static void assignViewIds(ConstraintLayout constraintLayout)
    {
        for (int i = 0; i < constraintLayout.getChildCount(); ++i)
        {
            View view = constraintLayout.getChildAt(i);
            if (view.getId() == View.NO_ID)
                view.setId(ViewCompat.generateViewId());
        }
    }

    public static void applyWithTransition(ConstraintLayout constraintLayout, ConstraintChanger constraintChanger)
    {
        // ConstraintSet.clone fails when a child has no id, so ids are generated first.
        assignViewIds(constraintLayout);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        final TransitionOptions options = new TransitionOptions();
        constraintChanger.apply(constraintSet, options);
        // The set is applied before the transition begins. beginDelayedTransition records current
        // bounds immediately and the new bounds after the next layout pass, so the change still
        // animates.
        constraintSet.applyTo(constraintLayout);

        if (options.useTransition)
        {
            ViewGroup scene = constraintLayout;
            for (int i = 0; i < options.parentLevels; ++i)
            {
                ViewParent parent = scene.getParent();
                if (!(parent instanceof ViewGroup))
                    throw new IllegalArgumentException(String.format("Invalid scene parent level: %d", options.parentLevels));
                scene = (ViewGroup) parent;
            }

            if (options.endAction != null)
            {
                options.transition.addListener(new TransitionListenerAdapter()
                {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition)
                    {
                        options.endAction.execute();
                    }
                });
            }

            TransitionManager.beginDelayedTransition(scene, options.transition);
        }
        else
        {
            // Without a transition, the end action runs synchronously before this method returns.
            if (options.endAction != null)
                options.endAction.execute();
        }
    }
}
