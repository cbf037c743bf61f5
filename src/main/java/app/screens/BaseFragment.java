/*
 * Section screen base that gives subclasses named helpers, each a short delegation to
 * SectionFragment: tracked subscriptions, a content anchor id, loading and keyboard calls, result
 * listeners and font lookup. Several pairs are two-step hooks (getScreen to analyticsScreen,
 * handleError to onVigoError), so a subclass overrides the second name and the base still reaches
 * the SectionFragment behaviour.
 */
package app.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.service.error.VigoError;

import io.reactivex.disposables.Disposable;

/**
 * A section screen with the helper vocabulary of the account and settings screens (sign-up,
 * profile): tracked subscriptions, a content anchor, loading and keyboard helpers.
 */
public abstract class BaseFragment<TBinding extends ViewBinding, TListener extends BaseFragment.BaseListener>
        extends SectionFragment<TBinding, TListener> {

    public interface BaseListener extends SectionFragment.SectionHost {
    }

    public interface ContextConsumer {
        void accept(Context context);
    }

    /**
     * Subscriptions that live as long as the view (they go into the view's disposables).
     */
    public final class Subscriptions {
        public void track(Disposable disposable) {
            disposables.add(disposable);
        }
    }

    /**
     * The bottom guideline of the content (margin_content_bottom) as a ConstraintSet anchor.
     */
    public final class ContentAnchor {
        public int getViewId() {
            return R.id.margin_content_bottom;
        }
    }

    protected final Subscriptions subscriptions = new Subscriptions();
    protected final ContentAnchor contentAnchor = new ContentAnchor();

    /**
     * Returns null unless a subclass overrides bindingClass with its binding type.
     */
    @Override
    protected Class getBindingClass() {
        return bindingClass();
    }

    protected Class<TBinding> bindingClass() {
        return null;
    }

    public TBinding getMBinding() {
        return binding;
    }

    /**
     * analyticsScreen reaches SectionFragment through super, so the hook pair does not loop back
     * into itself.
     */
    @Override
    public Analytics.Screen getScreen() {
        return analyticsScreen();
    }

    public Analytics.Screen analyticsScreen() {
        return super.getScreen();
    }

    @Override
    public void handleError(VigoError error) {
        onVigoError(error);
    }

    /**
     * A subclass that overrides onVigoError without calling super drops SectionFragment's error
     * handling.
     */
    public void onVigoError(VigoError error) {
        super.handleError(error);
    }

    /**
     * Always true in this class.
     */
    public boolean shouldNavigateBack() {
        return true;
    }

    public void navigateBack() {
        notifyHostBack();
    }

    /**
     * Skips the consumer when there is no attached context, so nothing runs after detach.
     */
    public void runWithContext(ContextConsumer consumer) {
        Context context = getContext();
        if (context != null) {
            consumer.accept(context);
        }
    }

    /**
     * showLoading and showProgressOverlay both set the host loading flag, as do their hide
     * counterparts; they differ only in name.
     */
    public void showLoading() {
        setHostLoading(true);
    }

    public void hideLoading() {
        setHostLoading(false);
    }

    public void showProgressOverlay() {
        setHostLoading(true);
    }

    public void hideProgressOverlay() {
        setHostLoading(false);
    }

    public void hideKeyboard() {
        View view = getView();
        Context context = getContext();
        if (view != null && context != null) {
            // Flag 0 asks for an unconditional hide of the window's soft keyboard.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * After a log-out the screen's state belongs to nobody: back to the root section.
     */
    public void onLoggedOut() {
        popToRoot();
    }

    public void registerResultListener(String key, FragmentResultListener listener) {
        listenForResult(key, listener);
    }

    public Typeface resolveFont(int fontRes) {
        Context context = getContext();
        // Null when detached; ResourcesCompat.getFont throws Resources.NotFoundException for an
        // unknown id.
        return context == null ? null : ResourcesCompat.getFont(context, fontRes);
    }
}
