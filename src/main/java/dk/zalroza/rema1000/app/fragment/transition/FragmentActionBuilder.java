/*
 * Collects everything one navigation step needs and hands itself to a NavigationController when
 * run. That includes the target fragment and activity classes, the section, the back-stack and
 * top-of-stack flags, and the argument and result bundles. Setters return the same builder so
 * calls can be chained, and further builders can be linked after it to form a sequence. Both
 * bundles are created lazily on first use, and run merges the result bundle into the arguments
 * just before delegating, so every with call must come before run.
 */
package dk.zalroza.rema1000.app.fragment.transition;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import app.screens.ContextCardFragment;

import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.view.theme.VigoTheme;
import dk.zalroza.rema1000.view.transition.FadeTransition;
import dk.zalroza.rema1000.view.transition.FlipTransition;
import dk.zalroza.rema1000.view.transition.SlideHorizontalTransition;
import dk.zalroza.rema1000.view.transition.SlideVerticalTransition;

import java.io.Serializable;
import java.util.ArrayList;

public class FragmentActionBuilder implements Runnable {
    /**
     * Placeholder builder with no navigator and action id 0.
     */
    public static final FragmentActionBuilder EMPTY = new FragmentActionBuilder(null, 0);

    private final NavigationController navigator;
    /**
     * Identifies the action, and toString prints it together with the section.
     */
    public final int actionId;

    FragmentActionBuilder(NavigationController navigator, int actionId) {
        this.navigator = navigator;
        this.actionId = actionId;
    }

    /**
     * Null until a with method creates it or setArguments assigns it.
     */
    Bundle arguments;
    boolean sharedElement;
    Class section;
    Class activityClass;
    boolean singleTop;
    boolean addToBackStack;
    int requestCode;
    /**
     * Set only through setUniqueClass, or through setUniqueTransition, which copies the current
     * section into it.
     */
    Class uniqueClass;
    /**
     * Values put here by withSerializable reach the destination as a nested bundle under the
     * "result_bundle" argument key once run executes.
     */
    Bundle resultBundle;
    Class sourceClass;
    Class fragmentClass;
    Fragment targetFragment;
    boolean clearTop;

    /**
     * Creates the result bundle only when a result value is first added, which lets run test for
     * null to decide whether to attach it.
     */
    private Bundle getResultBundle() {
        if (resultBundle == null) {
            resultBundle = new Bundle();
        }
        return resultBundle;
    }

    private Bundle getArguments() {
        if (arguments == null) {
            arguments = new Bundle();
        }
        return arguments;
    }

    /**
     * A chained action that will happen after this one
     */
    FragmentActionBuilder nextAction;


    /**
     * Walks the chain recursively and attaches the new action at its end, returning the head. For
     * example, A.appendAction(B) followed by A.appendAction(C) gives the sequence A, B, C.
     */
    FragmentActionBuilder appendAction(FragmentActionBuilder action) {
        if (nextAction != null) {
            nextAction.appendAction(action);
        } else {
            nextAction = action;
        }
        return this;
    }

    /**
     * The enable methods are shorthands that pass true to the matching setter.
     */
    public FragmentActionBuilder enableSingleTop() {
        return setSingleTop(true);
    }

    public FragmentActionBuilder setSingleTop(boolean singleTop) {
        this.singleTop = singleTop;
        return this;
    }

    public FragmentActionBuilder setSourceClass(Class sourceClass) {
        this.sourceClass = sourceClass;
        return this;
    }

    /**
     * Unlike withSerializableValue, this writes to the result bundle, not the arguments.
     */
    public FragmentActionBuilder withSerializable(String key, Serializable serializable) {
        getResultBundle().putSerializable(key, serializable);
        return this;
    }

    public FragmentActionBuilder setSection(Class section) {
        this.section = section;
        return this;
    }

    public FragmentActionBuilder enableAddToBackStack() {
        return setAddToBackStack(true);
    }

    public FragmentActionBuilder setAddToBackStack(boolean addToBackStack) {
        this.addToBackStack = addToBackStack;
        return this;
    }

    public FragmentActionBuilder setTargetFragment(Fragment fragment, int requestCode) {
        this.targetFragment = fragment;
        this.requestCode = requestCode;
        return this;
    }

    public FragmentActionBuilder withTheme(VigoTheme.Type type) {
        getArguments().putSerializable("theme_type", type);
        return this;
    }

    public FragmentActionBuilder enableUniqueTransition() {
        return setUniqueTransition(true);
    }

    public FragmentActionBuilder setUniqueClass(Class uniqueClass) {
        this.uniqueClass = uniqueClass;
        return this;
    }

    /**
     * Order matters here: setSection must be called before enabling, because the current section
     * is copied into uniqueClass. Passing false clears uniqueClass.
     */
    public FragmentActionBuilder setUniqueTransition(boolean unique) {
        if (unique) {
            if (section != null) {
                return setUniqueClass(section);
            }
            throw new RuntimeException("Can't specify transition as unique without specifying a section first.");
        }

        return setUniqueClass(null);
    }

    /**
     * Merges into any arguments already added, and where a key appears in both, the given bundle's
     * value wins.
     */
    public FragmentActionBuilder withArgumentBundle(Bundle bundle) {
        getArguments().putAll(bundle);
        return this;
    }

    public FragmentActionBuilder setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public FragmentActionBuilder withJobItem(Job.Item item) {
        getArguments().putSerializable("job_item", item);
        return this;
    }

    public FragmentActionBuilder withJob(Job job) {
        getArguments().putSerializable("job", job);
        return this;
    }

    public FragmentActionBuilder withInt(String key, int value) {
        getArguments().putInt(key, value);
        return this;
    }

    public FragmentActionBuilder withLong(String key, long value) {
        getArguments().putLong(key, value);
        return this;
    }

    public FragmentActionBuilder withDouble(String key, double value) {
        getArguments().putDouble(key, value);
        return this;
    }

    public FragmentActionBuilder withBundle(String key, Bundle bundle) {
        getArguments().putBundle(key, bundle);
        return this;
    }

    public FragmentActionBuilder withParcelable(String key, Parcelable parcelable) {
        getArguments().putParcelable(key, parcelable);
        return this;
    }

    public FragmentActionBuilder withSerializableValue(String key, Serializable serializable) {
        getArguments().putSerializable(key, serializable);
        return this;
    }

    public FragmentActionBuilder withString(String key, String string) {
        getArguments().putString(key, string);
        return this;
    }

    public FragmentActionBuilder withIntegerList(String key, ArrayList list) {
        getArguments().putIntegerArrayList(key, list);
        return this;
    }

    public FragmentActionBuilder withBoolean(String key, boolean b) {
        getArguments().putBoolean(key, b);
        return this;
    }

    /**
     * Replaces the whole argument bundle and discards values added by earlier with calls. Values
     * added afterwards go into the new bundle, or into a fresh one if null was passed.
     */
    public FragmentActionBuilder setArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    public FragmentActionBuilder setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    public FragmentActionBuilder withDefaultActivity() {
        return setActivityClass(ContextCardFragment.class);
    }

    public FragmentActionBuilder toFirstFragment() {
        return setFragmentClass(FadeTransition.class);
    }

    public FragmentActionBuilder toSecondFragment() {
        return setFragmentClass(FlipTransition.class);
    }

    /**
     * If a result bundle exists, it is nested under "result_bundle" in the arguments before the
     * navigator handles this builder.
     */
    @Override
    public void run() {
        if (resultBundle != null) {
            getArguments().putBundle("result_bundle", resultBundle);
        }

        navigator.handleTransition(this);
    }

    public FragmentActionBuilder toThirdFragment() {
        return setFragmentClass(SlideVerticalTransition.class);
    }

    public FragmentActionBuilder toFourthFragment() {
        return setFragmentClass(SlideHorizontalTransition.class);
    }

    @Override
    public String toString() {
        return String.format("Action: %d, section: %s", actionId, section);
    }

    public FragmentActionBuilder enableSharedElement() {
        return setSharedElement(true);
    }

    public FragmentActionBuilder setSharedElement(boolean isShared) {
        sharedElement = isShared;
        return this;
    }

    public FragmentActionBuilder enableRetainState() {
        return setRetainState(true);
    }

    boolean retainState;

    public FragmentActionBuilder setRetainState(boolean retainState) {
        this.retainState = retainState;
        return this;
    }

    public FragmentActionBuilder enableClearTop() {
        return setClearTop(true);
    }

    public FragmentActionBuilder setClearTop(boolean clearTop) {
        this.clearTop = clearTop;
        return this;
    }
}
