/*
 * An abstract fragment base that inflates a ViewBinding, talks to its activity through
 * SectionHost, and keeps its own saved state, back-stack flag, transitions and Rx subscriptions.
 * onAttach casts the context to SectionHost, and every host call is null-checked because onDetach
 * clears the field. onCreateView checks injection, inflates the binding with the component theme,
 * wires insets and the back button, wraps parentless fragments in a shadow overlay, then restores
 * the internal state bundle. onDestroyView saves that bundle and drops view references, so state
 * survives a view recreation within the same instance. Results travel through the root section's
 * parent FragmentManager, and navigation goes through the host's NavigationController.
 */
package app.screens;

import app.resources.AppResources;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.ResourceIds;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.app.fragment.delivery.ContactRequester;
import dk.zalroza.rema1000.app.fragment.transition.FragmentTransitionAnimation;
import dk.zalroza.rema1000.app.fragment.transition.ResultProvider;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.app.fragment.transition.TransitionListener;
import dk.zalroza.rema1000.view.theme.ThemeStore;
import dk.zalroza.rema1000.view.theme.ThemedComponent;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import app.ui.GuidelineInsetsController;
import app.ui.ViewBindingInflater;
import app.ui.WindowInsetsTracker;

import view.Callbacks;
import view.ThemedResources;

import ui.errors.ErrorHandler;

import app.util2.DebugStrings;
import app.util2.Task;

import kotlin.Unit;

import clicks.ViewClicks;

import logging.Logger;

import language.LanguageCenter;
import support.SupportLauncher;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import dialog.Messenger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * TBinding is the type inflated from getBindingClass(); the host field is typed SectionHost and
 * comes from the attaching context.
 */
public abstract class SectionFragment<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost>
        extends Fragment
        implements ThemedComponent, ThemedResources, ContactRequester, ResultProvider, ErrorHandler, Callbacks, GuidelineInsetsController.ContentPaddingProvider {

    /**
     * Set only between onCreateView and onDestroyView; hasBinding and withBinding check it, while
     * getContentView dereferences it directly.
     */
    protected TBinding binding;

    /**
     * The fields from here through insetsTracker are written by SectionInjector's static setters;
     * checkInjected tests only themeProvider.
     */
    protected LanguageCenter stringFormatter;
    protected AnalyticsListener analyticsTracker;
    protected SupportLauncher supportLauncher;
    protected ThemeStore themeProvider;
    protected WindowInsetsTracker insetsTracker;
    /**
     * Created in onCreateView only when the binding root is a ConstraintLayout; otherwise it stays
     * null and forwardEvent ignores insets.
     */
    protected GuidelineInsetsController insetsController;
    /**
     * These three header views are looked up by id on each onCreateView and are null when the
     * layout lacks those ids.
     */
    protected ImageButton backButton;
    protected TextView titleView;
    protected View placeholderView;

    /**
     * Implemented by the attaching context: onAttach casts it, so attaching to a context that does
     * not implement this throws ClassCastException.
     */
    public interface SectionHost {

        void setLoading(boolean visible);

        void setHeaderVisible(boolean visible);

        void setTitle(String title);

        void focusEditText(EditText et);

        void refreshHost();

        void goBackHost();

        void closeHost();

        NavigationController getNavigator2();

        Messenger getMessenger();
    }

    public interface BindingConsumer<T> {
        void bind(T binding);
    }

    /**
     * Holds a pixel size read in onCreateView, not a style resource id, and is re-read on every
     * view creation.
     */
    protected int titleStyleRes;

    /**
     * A pixel size as well; it is the base that forwardEvent adds the insets offset to.
     */
    protected int dividerStyleRes;

    /**
     * Stays 0 until the first insets event reaches a ConstraintLayout root; e.g. dividerStyleRes 2
     * and a begin offset of 24 give 26.
     */
    protected int contentOffset;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    protected SectionHost host;

    /**
     * View-scoped subscriptions, cleared in onDestroyView; clear() disposes them but keeps the
     * composite usable for the next view.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Subscriptions meant to live only while visible; onHide clears them on pause and when moved
     * to the back stack.
     */
    protected final CompositeDisposable resumeDisposables = new CompositeDisposable();

    /**
     * Non-null means state waiting to be restored: written by saveState and consumed, then nulled,
     * by the next onCreateView.
     */
    private Bundle savedState;
    private Resources.Theme componentTheme;
    private Context themedContext;
    /**
     * A transition requested while not resumed or without a view; onResume runs it once and clears
     * it.
     */
    private FragmentTransitionAnimation pendingTransition;
    /**
     * Listener handed to playCustomPush by tryStartPush.
     */
    private TransitionListener customTransition;

    /**
     * Class of the last started transition; it is saved so a recreated back-stack view can be put
     * in that transition's end state.
     */
    private Class transitionClass;

    private View shadowView;

    /**
     * isActive returns the inverse; logScreenView skips fragments marked as in the back stack.
     */
    private boolean inBackstack = false;

    /**
     * Becomes true in runPendingActions and is not set back to false anywhere in this class.
     */
    private boolean ready = false;

    /**
     * Created lazily by runWhenVisible and set back to null once flushed.
     */
    private List pendingActions;

    /**
     * Passed to ViewBindingInflater in onCreateView.
     */
    protected abstract Class getBindingClass();

    /**
     * Only used in debug log lines.
     */
    private String sectionName() {
        return String.format("%s", getClass().getSimpleName());
    }

    /**
     * Receives each insets event from insetsTracker; contentOffset is recomputed on every event,
     * not accumulated.
     */
    private void forwardEvent(WindowInsetsTracker.WindowInsetsInfo info) {
        if (insetsController != null) {
            insetsController.applyInsets(info);
            contentOffset = dividerStyleRes + insetsController.getBeginOffset();
        }
    }

    /**
     * Runs after injection is checked and the pixel sizes are read, but before inflation, so
     * binding is still null here.
     */
    protected void onBeforeInflate() {
        // HOOK
    }

    /**
     * Called from onCreateView with the root view, after inflation and before the saved state is restored.
     *
     * @param root the root of the view
     */
    protected void onContentReady(View root) {

    }

    /**
     * Read both in onResume and in markActive; returning false stops both automatic screen logs.
     */
    protected boolean shouldLogResume() {
        return true;
    }

    /**
     * Enables lifecycle debug logging
     */
    protected boolean isDebugLogEnabled() {
        return false;
    }

    /**
     * Called when the fragment is paused or moved to the back stack.
     */
    protected void onHide() {
        // Dispose any sort of resumed subscriptions
        resumeDisposables.clear();
    }

    protected void onShow() {
        // HOOK
    }

    /**
     * Called whenever the section state is saved.
     * Implementations should store into this bundle to persist it later
     *
     * @param bundle a bundle to store data in
     */
    protected void onSaveState(Bundle bundle) {
        // HOOK
    }

    /**
     * Called from onCreateView if a saved state is present
     * Implementations should restore their states from this bundle
     *
     * @param savedState the saved state
     */
    protected void onRestoreState(Bundle savedState) {
        // HOOK
    }

    /**
     * Stores the transition and back stack state, plus the subclass state, into a new bundle.
     */
    private void saveState() {
        // A new bundle on each save. onSaveInstanceState saves again only while the view exists,
        // otherwise it keeps the one from onDestroyView; onCreateView clears it once restored.
        savedState = new Bundle();
        // Class is Serializable, so it fits the bundle; null is stored when no transition has been
        // started.
        savedState.putSerializable("state_transition_animation", transitionClass);
        savedState.putBoolean("state_is_in_backstack", inBackstack);

        // Subclass data shares this bundle, so subclasses must not reuse the two keys above.
        onSaveState(savedState);
    }

    /**
     * Back-button clicks end here; when hasCustomPop returns true the click does nothing in this
     * method.
     */
    private void handleBack(Unit unit) {
        if (!hasCustomPop()) {
            popToSection();
        }
    }

    @Override
    public void onCancel() {
        notifyHostRefresh();
    }

    /**
     * Back and up presses reach the top section first; true means it consumed them.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onUpPressed() {
        return false;
    }

    /**
     * Called before the screen hands the user to something outside the app (a browser link).
     */
    protected void beforeExternalNavigation() {
    }

    /**
     * These host helpers do nothing once onDetach has cleared host, so calls from late callbacks
     * are silently dropped.
     */
    protected void notifyHostRefresh() {
        if (host != null) {
            host.refreshHost();
        }
    }

    @Override
    public void onRefresh2() {
        notifyHostBack();
    }

    protected void notifyHostBack() {
        if (host != null) {
            host.goBackHost();
        }
    }

    protected void notifyHostEditText(EditText et) {
        if (host != null) {
            host.focusEditText(et);
        }
    }

    protected void notifyHostClose() {
        if (host != null) {
            host.closeHost();
        }
    }

    protected void setHostHeaderVisible(boolean enabled) {
        if (host != null) {
            host.setHeaderVisible(enabled);
        }
    }

    protected void setHostLoading(boolean enabled) {
        if (host != null) {
            host.setLoading(enabled);
        }
    }

    protected void setHostTitle(String title) {
        if (host != null) {
            host.setTitle(title);
        }
    }

    /**
     * Merges the "result_bundle" argument into result, then posts it on the root section's parent
     * FragmentManager, the same manager listenForResult registers on. putAll lets argument values
     * win: result {a:1} with argument {a:2, b:3} is delivered as {a:2, b:3}.
     */
    protected void sendResult(String key, Bundle result) {
        Bundle existing = getSafeArguments().getBundle("result_bundle");

        if (existing != null) {
            result.putAll(existing);
        }

        getRootSection().getParentFragmentManager().setFragmentResult(key, result);
    }

    protected void sendEmptyResult(String key) {
        sendResult(key, new Bundle());
    }

    /**
     * Registered with this fragment as lifecycle owner, so the listener is tied to this fragment's
     * lifecycle rather than the root's.
     */
    public void listenForResult(String key, FragmentResultListener listener) {
        getRootSection().getParentFragmentManager().setFragmentResultListener(key, this, listener);
    }

    /**
     * Null when no "screen" argument exists; a value of another type throws ClassCastException,
     * which logScreenView catches.
     */
    public Analytics.Screen getScreen() {
        Bundle args = getSafeArguments();
        return (Analytics.Screen) args.getSerializable("screen");
    }

    /**
     * Nested sections hand logging up to the nearest SectionFragment parent, which repeats the
     * same checks for itself.
     */
    public void logScreenView() {
        Fragment parent = getParentFragment();

        // Fragments that have a section fragment parent delegate screen logging to it.
        if (parent instanceof SectionFragment) {
            ((SectionFragment) parent).logScreenView();
            return;
        }

        // Do not log screen views if fragment is not resumed or if the fragment is in a back stack.
        if (!isResumed() || !isActive()) {
            return;
        }

        // Any failure is logged and reported to Crashlytics instead of propagating into the
        // lifecycle callback.
        try {
            Analytics.Screen screen = getScreen();

            if (screen != null) {
                final FragmentActivity activity = getActivity();
                // Null fields mean injection never happened; that case is logged as an error
                // rather than thrown.
                if (analyticsTracker != null && activity != null) {
                    analyticsTracker.onScreen(Analytics.startScreen(screen, activity).withFragment(SectionFragment.this));
                } else {
                    Logger.error("Tried to log screen view: %s, but fragment was not injected", screen);
                }
            }
        } catch (Exception ex) {
            Logger.exception(ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public boolean hasParentFragment() {
        return getParentFragment() != null;
    }

    /**
     * Returning true leaves a freshly created view INVISIBLE until tryStartPush posts it visible.
     */
    public boolean shouldHideInitially() {
        return false;
    }

    public boolean isTrackable() {
        return true;
    }

    public boolean isActive() {
        return !inBackstack;
    }

    /**
     * Both read flags from the cached component theme, which is re-resolved after each
     * onDestroyView.
     */
    public boolean isLightTheme() {
        return hasThemeFlag(getComponentTheme(), ColorRes.lightTheme);
    }

    public boolean isDarkTheme() {
        return hasThemeFlag(getComponentTheme(), ColorRes.darkTheme);
    }

    public boolean hasBinding() {
        return binding != null;
    }

    /**
     * Skips the consumer when the view is gone, such as for async callbacks that arrive after
     * onDestroyView.
     */
    public void withBinding(BindingConsumer<TBinding> consumer) {
        ViewBinding current = binding;
        if (current != null) {
            consumer.bind((TBinding) current);
        }
    }

    /**
     * Before runPendingActions, tasks queue in call order; afterwards they run at once on the
     * calling thread.
     */
    protected void runWhenVisible(Task task) {
        if (ready) {
            task.execute();
        } else {
            if (pendingActions == null) {
                pendingActions = new ArrayList();
            }
            pendingActions.add(task);
        }
    }

    protected void setResultWith(String key, BundleFiller filler) {
        Bundle bundle = new Bundle();
        filler.fill(bundle);

        sendResult(key, bundle);
    }

    protected void navigateWithBundle(String key, Bundle bundle) {
        popToSection();
        sendResult(key, bundle);
    }

    protected void navigateWithResult(String key, BundleFiller filler) {
        popToSection();
        setResultWith(key, filler);
    }

    /**
     * Within this class it is called only from onCreateView after an instance-state restore;
     * without such a call, queued tasks never run.
     */
    public void runPendingActions() {
        ready = true;

        if (pendingActions != null) {
            // Each queued task runs once, in order, and the list is then dropped.
            for (Task task : (List<Task>) pendingActions) {
                task.execute();
            }

            pendingActions = null;
        }
    }

    /**
     * Marks the fragment as being in the back stack and hides it
     */
    public void markInBackstack(boolean shouldSendResponder) {
        // Also clears resumeDisposables through onHide; the argument is not read.
        inBackstack = true;

        onHide();
    }

    /**
     * Runs onShow and, unless shouldLogResume is false, logs the screen, now that isActive is true
     * again.
     */
    public void markActive() {
        inBackstack = false;

        onShow();

        if (shouldLogResume()) {
            logScreenView();
        }
    }

    /**
     * Gets the arguments passed to the fragment, or creates an empty Bundle if no arguments were present.
     */
    protected Bundle getSafeArguments() {
        // A new bundle is attached only while no activity is set; after that each call returns a
        // fresh empty bundle, and writes to it are lost.
        Bundle args = getArguments();

        if (args == null) {
            args = new Bundle();

            if (getActivity() == null) {
                setArguments(args);
            }
        }

        return args;
    }

    /**
     * Returns the root section of the fragment structure.
     */
    public Fragment getRootSection() {
        // Walks getParentFragment until it returns null; a fragment with no parent returns itself.
        Fragment current = this;
        Fragment parent = null;

        do {
            parent = current.getParentFragment();
            if (parent != null) {
                current = parent;
            }
        } while (parent != null);

        return current;
    }

    protected void popCurrent() {
        if (host != null) {
            host.getNavigator2().popToPrevious();
        }
    }

    /**
     * Pops to the section given in the "pop_to_section" argument, or otherwise pops the current fragment.
     */
    public void popToSection() {
        // The argument must hold a Class; with it set, the back button and navigateWith calls pop
        // to that section instead of one step.
        Class classReference = (Class) getSafeArguments().getSerializable("pop_to_section");
        if (classReference != null) {
            popToSectionClass(classReference);
        } else {
            popCurrent();
        }
    }

    /**
     * The string is used as the result key, so the result is an empty bundle plus any
     * "result_bundle" argument.
     */
    protected void navigateToSection(String recipeId) {
        navigateWithBundle(recipeId, new Bundle());
    }

    /**
     * Performs a pop transition to the section corresponding to the given class.
     */
    public void popToSectionClass(Class classReference) {
        if (host != null) {
            host.getNavigator2().createPopToTransition(classReference);
        }
    }

    /**
     * Performs a pop transition to the root fragment.
     */
    public void popToRoot() {
        if (host != null) {
            host.getNavigator2().popToRoot();
        }
    }

    /**
     * Pops with no Intent data.
     */
    public void popWithResult(int resultCode) {
        setResultAndPop(resultCode, null);
    }

    /**
     * Null once detached, since the navigator comes from the host.
     */
    @Override
    public NavigationController getResult() {
        if (host != null) {
            return host.getNavigator2();
        }

        return null;
    }

    /**
     * Pops the fragment and delivers the result to the target fragment, if any.
     */
    public void setResultAndPop(int resultCode, Intent data) {
        // The target's onActivityResult is called directly, with the stored request code, right
        // after the pop is requested.
        popCurrent();

        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onAttach() context: %s", sectionName(), context);
        }
        super.onAttach(context);
        // Assigned after super.onAttach, so the cast fails there if the context does not implement
        // SectionHost.
        host = (SectionHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onCreate() savedInstanceState: %s", sectionName(), DebugStrings.bundleToString(savedInstanceState));
        }
        super.onCreate(savedInstanceState);
        // Crash reports then carry the class of the most recently created section.
        FirebaseCrashlytics.getInstance().setCustomKey("Last created fragment", getClass().getSimpleName());
    }

    /**
     * themeProvider alone serves as the marker for whether injection ran.
     */
    private void checkInjected() {
        if (themeProvider == null) {
            throw new RuntimeException(String.format(Locale.ROOT,
                    "Fragment %s has not been injected. Did you forget an @AndroidEntryPoint?",
                    getClass().getSimpleName()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onCreateView() savedInstanceState: %s", sectionName(), DebugStrings.bundleToString(savedInstanceState));
        }

        checkInjected();

        titleStyleRes = getDimensionPixelSize3(DimenRes.sectionTitleSize);
        dividerStyleRes = getDimensionPixelSize3(DimenRes.sectionDividerSize);

        onBeforeInflate();

        // Use the Android ViewBinding API
        if (container != null) {
            // Inflated against the container when one is given, otherwise from the inflater's
            // context; both paths use the component theme style.
            binding = (TBinding) ViewBindingInflater.inflate(container, getBindingClass(), getComponentThemeStyleResource());
        } else {
            binding = (TBinding) ViewBindingInflater.inflate(inflater.getContext(), getBindingClass(), getComponentThemeStyleResource());
        }

        // Get root view to be returned by fragment
        View root = binding.getRoot();

        // Look up the optional header views
        backButton = root.findViewById(ResourceIds.backButton);
        // findViewById returns null for ids absent from the layout, hence the null checks later.
        placeholderView = root.findViewById(ResourceIds.placeholder);
        titleView = root.findViewById(ResourceIds.title);

        if (root instanceof ConstraintLayout) {
            // Listen to insets using a tracker to appropriately set guideline offsets according to insets
            insetsController = new GuidelineInsetsController((ConstraintLayout) root);

            // insetsTracker must be injected by now; this subscription ends in onDestroyView with
            // the others.
            disposables.add(insetsTracker.observeInsets()
                    .subscribe(it -> forwardEvent(it))
            );
        }

        // Fragments with no parent get a shadow overlay
        if (!hasParentFragment()) {
            // The wrapper becomes the returned root and is what onContentReady receives, so
            // getView() is the FrameLayout while getContentView() is the binding root.
            root = wrapWithShadow(root);
        }

        // HOOK
        onContentReady(root);

        // Click subscription lives in disposables, so it ends with the view.
        if (backButton != null) {
            disposables.add(ViewClicks.clicks(backButton)
                    .subscribe(it -> handleBack(it))
            );
        }

        // Restore saved state
        if (savedInstanceState != null && savedState == null) {
            // The instance-state bundle is only used when no in-memory bundle from onDestroyView
            // exists; the in-memory one takes precedence.
            savedState = savedInstanceState.getBundle("saved_state");
        }

        // Restored values overwrite transitionClass and inBackstack before subclasses restore
        // their own data.
        if (savedState != null) {
            transitionClass = (Class) savedState.getSerializable("state_transition_animation");
            inBackstack = savedState.getBoolean("state_is_in_backstack");

            onRestoreState(savedState);

            // After restoring state, we remove the bundle to prohibit subsequent injections of saved states
            savedState = null;

            // A visible back-stack fragment snaps its view to the end state of the saved class's
            // PUSHED transition instead of playing it.
            if (inBackstack && !isHidden()) {
                if (transitionClass != null) {
                    FragmentTransitionAnimation anim = FragmentTransitionAnimation.createTransitionAnimation(transitionClass, FragmentTransitionAnimation.Transition.PUSHED, null, null);
                    anim.endState(root);
                }
            }
        }

        // Keep the view invisible until a custom push transition shows it
        if (shouldHideInitially() && savedInstanceState == null) {
            // Only on first creation; a view recreated from instance state keeps its visibility.
            root.setVisibility(View.INVISIBLE);
        }

        // After a restore, queued tasks run now and later runWhenVisible calls run immediately.
        if (savedInstanceState != null) {
            runPendingActions();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onDestroy()", sectionName());
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onDestroyView()", sectionName());
        }
        // Save state before the view is released
        saveState();

        // State was saved just above while the binding was still set, so onSaveState can still
        // read views.
        disposables.clear();

        // Theme and themed context are dropped with the view so the getters resolve them again for
        // the next view.
        shadowView = null;
        binding = null;
        componentTheme = null;
        themedContext = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onDetach()", sectionName());
        }
        // From here on every host helper is a no-op.
        host = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Clears resume-scoped subscriptions before the superclass pauses.
        onHide();

        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onPause()", sectionName());
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onResume()", sectionName());
        }
        super.onResume();

        onShow();

        if (shouldLogResume()) {
            logScreenView();
        }

        // A transition deferred by startTransition runs here, once resumed and with a view, and is
        // then discarded.
        if (pendingTransition != null && getView() != null) {
            pendingTransition.execute(getView());
            pendingTransition = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (isDebugLogEnabled()) {
            Logger.debug("Section: %s onSaveInstanceState() outState: %s", sectionName(), DebugStrings.bundleToString(outState));
        }
        super.onSaveInstanceState(outState);

        // May already have been saved in onDestroyView
        if (savedState == null || hasBinding()) {
            // This also runs when no view was ever created, building a bundle from only the flags
            // and whatever onSaveState writes.
            saveState();
        }

        // Read back under the same key in onCreateView.
        outState.putBundle("saved_state", savedState);
    }

    /**
     * False when there is no view; otherwise the result of View.post.
     */
    protected boolean postOnView(Runnable runnable) {
        View view = getView();
        return view != null && view.post(runnable);
    }

    protected boolean postDelayedOnView(Runnable runnable, long time) {
        View view = getView();
        return view != null && view.postDelayed(runnable, time);
    }

    public interface BundleFiller {
        void fill(Bundle bundle);
    }

    protected boolean hasChildOfClass(Class classReference) {
        return findChildOfClass(classReference) != null;
    }

    /**
     * Matches the exact class only, so subclasses are not found; the first match in the child
     * manager's list wins.
     */
    public SectionFragment findChildOfClass(Class classReference) {
        List<Fragment> children = getChildFragmentManager().getFragments();

        for (Fragment c : children) {
            if (c != null && c.getClass() == classReference) {
                try {
                    return (SectionFragment) c;
                } catch (ClassCastException ex) {
                    // A matching child that is not a SectionFragment is logged and the search
                    // continues.
                    Logger.exceptionWithMessage(ex, "Could not cast child fragment");
                }
            }
        }

        return null;
    }

    /**
     * Returns the binding root, not the shadow wrapper, and throws NullPointerException when no
     * view exists.
     */
    public View getContentView() {
        return binding.getRoot();
    }

    /**
     * Cached until onDestroyView; the theme getter below follows the same rule.
     */
    @Override
    public Context getComponentContext() {
        if (themedContext == null) {
            themedContext = ThemedComponent.super.getComponentContext();
        }
        return themedContext;
    }

    @Override
    public Resources.Theme getComponentTheme() {
        if (componentTheme == null) {
            componentTheme = ThemedComponent.super.getComponentTheme();
        }
        return componentTheme;
    }

    public Class getTransitionClass() {
        return transitionClass;
    }

    public void setTransitionClass(Class transitionClass) {
        this.transitionClass = transitionClass;
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        // Falls back to DEFAULT without a "theme_type" argument; a value of another type throws
        // ClassCastException.
        Serializable s = getSafeArguments().getSerializable("theme_type");
        if (s == null) {
            return VigoTheme.Type.DEFAULT;
        }
        return (VigoTheme.Type) s;
    }

    public void resetTransition() {
        // Reset transitions if possible
        View v = getView();

        if (v != null) {
            FragmentTransitionAnimation.resetTransitionAnimationState(v);
        }
    }

    /**
     * Runs now only when resumed with a view; otherwise it is deferred, and a second deferred call
     * replaces the first.
     */
    public void startTransition(final FragmentTransitionAnimation transition) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && getView() != null) {
            transition.execute(getView());
        } else {
            // Only start a transition when the view is created and resumed.
            pendingTransition = transition;
        }

        // Recorded either way, so a deferred transition is still saved with the state.
        transitionClass = transition.getClass();
    }

    public boolean hasCustomPush() {
        return false;
    }

    public boolean hasCustomPop() {
        return false;
    }

    /**
     * Called by tryStartPush whenever a custom transition listener is set; subclasses that do not
     * override it throw.
     */
    protected void playCustomPush(TransitionListener listener) {
        throw new UnsupportedOperationException("Fragment was set to handle transition animations, but did not override playCustomPushingAnimation()");
    }

    /**
     * Subclasses that do not override it throw.
     */
    public void playCustomPop(TransitionListener listener) {
        throw new UnsupportedOperationException("Fragment was set to handle transition animations, but did not override playCustomPoppingAnimation()");
    }

    public void setCustomTransition(TransitionListener listener) {
        this.customTransition = listener;
    }

    /**
     * Attempts to start a push transition.
     *
     * @return True if we did, otherwise false.
     */
    protected boolean tryStartPush() {
        // Needs both a view and a listener from setCustomTransition; otherwise it returns false
        // and nothing runs.
        if (hasBinding() && this.customTransition != null) {
            playCustomPush(this.customTransition);

            View view = getView();
            if (view != null) {
                // Posted so the view becomes visible on a later main-thread turn, undoing the
                // INVISIBLE set via shouldHideInitially.
                view.post(() -> showView(view));
            }

            return true;
        }

        return false;
    }

    private static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public String formatIntArgs(int id, int number) {
        return stringFormatter.formatInt(id, number);
    }

    protected String formatStringArgs(String param, String id) {
        return stringFormatter.formatString(param, id);
    }

    /**
     * The shadow is added after the content, so a FrameLayout draws it on top; it starts GONE,
     * carries SHADOW_VIEW_ID, and fills the wrapper.
     */
    private View wrapWithShadow(View view) {
        Context context = view.getContext();

        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(view);

        shadowView = new View(context);
        shadowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowView.setId(FragmentTransitionAnimation.SHADOW_VIEW_ID);
        layout.addView(shadowView);
        shadowView.setBackgroundResource(AppResources.sectionShadow);
        shadowView.setVisibility(View.GONE);

        return layout;
    }

    /**
     * The view's subscriptions under the name Kotlin subclasses use (mDisposables).
     */
    public CompositeDisposable getMDisposables() {
        return disposables;
    }

    @Override
    public CompositeDisposable getSubscriptions() {
        return disposables;
    }

    @Override
    public ThemeStore getThemeProvider() {
        return themeProvider;
    }

    public SupportLauncher getSupportLauncher() {
        return supportLauncher;
    }

    @Override
    public WindowInsetsTracker getInsetsStream() {
        return insetsTracker;
    }

    /**
     * Added to view-scoped disposables, so it is disposed at the next onDestroyView.
     */
    @Override
    public void inject(Disposable d) {
        disposables.add(d);
    }
}
