/*
 * Builds an alert dialog through chained setters, many of them aliases of a few core ones, and
 * shows it from a single post to the main looper that the constructor queues. display turns the
 * collected fields into an AlertDialog when the context leads to a live Activity, or into a toast
 * otherwise. The closed flag, set by dismiss, send, the toast path or the dismiss listener, stops
 * a pending display from showing anything. ListOptions and InputConfig carry the items of a list
 * dialog and a text field with its submit callback.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dk.zalroza.rema1000.service.error.VigoError;
import io.reactivex.Observable;
import language.LanguageCenter;

/**
 * Message dialog. The calls on one Messenger only collect its texts, buttons and callbacks: the
 * dialog itself is shown once, on the main thread, after the calling code has finished the chain.
 * Texts given as a pair of string ids are read as (key, fallback) for one text, or as (title,
 * message) where the method names both.
 */
public class Messenger {

    /**
     * Callbacks get the Messenger itself, so they can read getDialog, the texts or the support
     * fields.
     */
    public interface Callback {
        void invoke(Messenger messenger);
    }

    private final Context context;
    /**
     * Main-looper handler: display runs on the main thread even when the Messenger is built on
     * another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveLabel;
    private CharSequence negativeLabel;
    private CharSequence neutralLabel;
    private final List<Callback> confirmCallbacks = new ArrayList<>();
    private final List<Callback> cancelCallbacks = new ArrayList<>();
    private final List<Callback> closeCallbacks = new ArrayList<>();
    private ListOptions<?> listOptions;
    private InputConfig inputConfig;
    private boolean modal;
    /**
     * Set by the first schedule call, which the constructor makes, so each Messenger posts display
     * at most once.
     */
    private boolean scheduled;
    /**
     * True once the dialog has closed, a url was opened or the toast was shown; display then does
     * nothing.
     */
    private boolean closed;
    private String url;
    /**
     * The support fields are only stored and returned by their getters; display does not read
     * them.
     */
    private Object supportSection;
    private Object supportNavigator;
    private int supportRequestCode;
    /**
     * Null until display builds the dialog; dismiss uses this to choose between closing the dialog
     * and firing the close callbacks itself.
     */
    private AlertDialog dialog;

    protected Messenger(Context context) {
        this.context = context;
        // Queueing here means every call made in the same main-thread pass is in place when
        // display runs; a setter called after display has run changes nothing on screen.
        schedule();
    }

    public static Messenger with(Context context) {
        return new Messenger(context);
    }

    public static Messenger create(Context context) {
        return new Messenger(context);
    }

    public static Messenger from(Context context) {
        return new Messenger(context);
    }

    public Context getContext() {
        return context;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getMessage() {
        return message;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    // ---- texts

    private String text(int resId) {
        // Id 0 gives null, so a text given as 0 stays unset and, for a title, is left out of the
        // dialog.
        return resId != 0 ? context.getString(resId) : null;
    }

    private String keyed(int key, int fallback) {
        LanguageCenter languageCenter = LanguageCenter.getInstance();
        // Without a LanguageCenter the fallback resource is used, or the key itself when fallback
        // is 0, so keyed(k, 0) then reads resource k.
        return languageCenter != null ? languageCenter.translate(key, fallback) : text(fallback != 0 ? fallback : key);
    }

    public Messenger title(CharSequence title) {
        this.title = title;
        return this;
    }

    public Messenger title(int key, int fallback) {
        return title(keyed(key, fallback));
    }

    public Messenger setTitle(CharSequence title) {
        return title(title);
    }

    public Messenger setTitle(int key, int fallback) {
        return title(key, fallback);
    }

    public Messenger message(CharSequence message) {
        this.message = message;
        return this;
    }

    public Messenger message(int key, int fallback) {
        return message(keyed(key, fallback));
    }

    public Messenger setMessage(CharSequence message) {
        return message(message);
    }

    public Messenger setMessage(int key, int fallback) {
        return message(key, fallback);
    }

    public Messenger titleAndMessage(int title, int message) {
        // Plain resource lookups: unlike the (key, fallback) setters, these do not go through
        // LanguageCenter.
        return title(text(title)).message(text(message));
    }

    public Messenger setTitleAndMessage(int title, int message) {
        return titleAndMessage(title, message);
    }

    /**
     * content, text, texts and setTexts are all the same call as titleAndMessage.
     */
    public Messenger content(int title, int message) {
        return titleAndMessage(title, message);
    }

    public Messenger text(int title, int message) {
        return titleAndMessage(title, message);
    }

    public Messenger texts(int title, int message) {
        return titleAndMessage(title, message);
    }

    public Messenger setTexts(int title, int message) {
        return titleAndMessage(title, message);
    }

    public Messenger cause(Throwable error) {
        return error(error);
    }

    public Messenger error(Throwable error) {
        // The message comes from getMessage; a VigoError with an empty one falls back to its
        // toString, and a null error leaves the message null.
        String text = error != null ? error.getMessage() : null;
        if (TextUtils.isEmpty(text) && error instanceof VigoError) {
            text = error.toString();
        }
        return error().message(text);
    }

    public Messenger error() {
        // Only adds an OK button if no positive label was set; the texts are left as they are.
        if (positiveLabel == null) positiveLabel = context.getString(android.R.string.ok);
        return this;
    }

    // ---- buttons

    public Messenger withDefaults() {
        if (positiveLabel == null) positiveLabel = context.getString(android.R.string.ok);
        return this;
    }

    public Messenger asAlert() {
        return withDefaults();
    }

    public Messenger prompt() {
        // Fills only the labels still missing, so labels set earlier survive; retryable is the
        // same call.
        if (positiveLabel == null) positiveLabel = context.getString(android.R.string.ok);
        if (negativeLabel == null) negativeLabel = context.getString(android.R.string.cancel);
        return this;
    }

    public Messenger retryable() {
        return prompt();
    }

    public Messenger withCloseButton() {
        // The neutral button gets the Cancel text; display gives it no listener, so tapping it
        // only closes the dialog.
        if (neutralLabel == null) neutralLabel = context.getString(android.R.string.cancel);
        return this;
    }

    public Messenger setButtonLabels(int negative, int positive) {
        // The negative id comes first. An id of 0 sets that label to null, though onConfirm or
        // display may add OK back for the positive one.
        negativeLabel = text(negative);
        positiveLabel = text(positive);
        return this;
    }

    public Messenger setButtons(int key, int fallback) {
        // Sets only the positive label; no callback is added.
        positiveLabel = keyed(key, fallback);
        return this;
    }

    public Messenger setPositiveButton(int key, int fallback, Callback callback) {
        positiveLabel = keyed(key, fallback);
        // The label is set first, so the OK default in onConfirm does not replace it.
        return onConfirm(callback);
    }

    public Messenger confirmButton(int key, int fallback, Callback callback) {
        return setPositiveButton(key, fallback, callback);
    }

    public Messenger setNegativeButton(int key, int fallback, Callback callback) {
        negativeLabel = keyed(key, fallback);
        return onCancel(callback);
    }

    public Messenger negativeButton(int key, int fallback, Callback callback) {
        return setNegativeButton(key, fallback, callback);
    }

    public Messenger cancelButton(int key, int fallback, Callback callback) {
        return setNegativeButton(key, fallback, callback);
    }

    // ---- callbacks

    public Messenger onConfirm(Callback callback) {
        // A null callback is skipped, but the OK label is still ensured, so onConfirm(null) yields
        // a plain OK button.
        if (callback != null) confirmCallbacks.add(callback);
        if (positiveLabel == null) positiveLabel = context.getString(android.R.string.ok);
        return this;
    }

    public Messenger setConfirmAction(Callback callback) {
        // prompt runs first, so the dialog also gets a Cancel button.
        prompt();
        return onConfirm(callback);
    }

    public Messenger action(Callback callback) {
        return onConfirm(callback);
    }

    public Messenger onRetry(Callback callback) {
        return onConfirm(callback);
    }

    public Messenger onCancel(Callback callback) {
        if (callback != null) cancelCallbacks.add(callback);
        // Adding a cancel callback also makes sure a negative button exists to trigger it.
        if (negativeLabel == null) negativeLabel = context.getString(android.R.string.cancel);
        return this;
    }

    public Messenger onClosed(Callback callback) {
        // Close callbacks add no button; they run from the dismiss listener, from dismiss before
        // the dialog exists, or after the toast fallback.
        if (callback != null) closeCallbacks.add(callback);
        return this;
    }

    public Messenger onResult(Callback callback) {
        return onClosed(callback);
    }

    public Messenger onDismiss(Callback callback) {
        return onClosed(callback);
    }

    public Messenger then(Callback callback) {
        return onClosed(callback);
    }

    public Messenger setOnCloseListener(Callback callback) {
        return onClosed(callback);
    }

    /** Emits this Messenger once, when the dialog closes. */
    public Observable<Messenger> toObservable() {
        // Each subscription registers its own close callback, which emits this Messenger and then
        // completes.
        return Observable.create(emitter -> onClosed(m -> {
            emitter.onNext(m);
            emitter.onComplete();
        }));
    }

    // ---- list and input

    public Messenger list(ListOptions<?> options) {
        // With a list set, display leaves the message out and adds no default OK.
        this.listOptions = options;
        return this;
    }

    public Messenger showWithInput(InputConfig config) {
        this.inputConfig = config;
        // OK is ensured because the field's text reaches the submit callback only through the
        // positive button.
        if (positiveLabel == null) positiveLabel = context.getString(android.R.string.ok);
        return this;
    }

    // ---- support

    public Messenger enableSupport(Object section, Object navigator, int requestCode) {
        // Stores the values as given; showSupport is the same call.
        supportSection = section;
        supportNavigator = navigator;
        supportRequestCode = requestCode;
        return this;
    }

    public Messenger showSupport(Object section, Object navigator, int requestCode) {
        return enableSupport(section, navigator, requestCode);
    }

    public Object getSupportSection() {
        return supportSection;
    }

    public Object getSupportNavigator() {
        return supportNavigator;
    }

    public int getSupportRequestCode() {
        return supportRequestCode;
    }

    // ---- showing

    public Messenger url(String url) {
        this.url = url;
        return this;
    }

    /** Opens the url given with {@link #url(String)} instead of showing a dialog. */
    public Messenger send() {
        if (url != null) {
            // ACTION_VIEW with the parsed url, for whatever app handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Marks the Messenger closed so the posted display shows no dialog; close callbacks
            // are not fired on this path.
            closed = true;
        }
        return this;
    }

    /**
     * create and build do no work; they return this so a chain can end with them.
     */
    public Messenger create() {
        return this;
    }

    public Messenger build() {
        return this;
    }

    public Messenger show() {
        // The constructor has already scheduled display, so this call adds no second post.
        schedule();
        return this;
    }

    public Messenger show(int positive, int negative, Callback callback) {
        // Plain resource ids; with positive 0 the OK default from onConfirm is used, and negative
        // 0 gives no negative button.
        positiveLabel = text(positive);
        negativeLabel = text(negative);
        onConfirm(callback);
        return show();
    }

    public Messenger showAlert() {
        return withDefaults().show();
    }

    public Messenger showModal() {
        // modal becomes setCancelable(false) in display: back and taps outside no longer close the
        // dialog.
        modal = true;
        return withDefaults().show();
    }

    public Messenger showThen(Callback callback) {
        // Registering after show still works, as display has not run yet in this pass.
        return show().onClosed(callback);
    }

    public void dismiss() {
        // Once the dialog exists its dismiss listener fires the close callbacks; before that they
        // are fired here, and closed stops the pending display.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            closed = true;
            fire(closeCallbacks);
        }
    }

    private void schedule() {
        if (scheduled) return;
        scheduled = true;
        handler.post(this::display);
    }

    private static Activity activityOf(Context context) {
        // Walks the base contexts of wrappers until an Activity turns up; a context that is not a
        // ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void fire(List<Callback> callbacks) {
        // Iterates over a copy, so a callback that registers another callback does not break the
        // loop.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.invoke(this);
        }
    }

    private void display() {
        // A closed Messenger, or one that already has a dialog, is left alone.
        if (closed || dialog != null) return;
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) {
            // No window to attach a dialog to: the text is shown as a toast.
            CharSequence text = message != null ? message : title;
            // An empty message and title show no toast, yet the close callbacks still run; confirm
            // and cancel callbacks never do on this path.
            if (!TextUtils.isEmpty(text)) Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            closed = true;
            fire(closeCallbacks);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) builder.setTitle(title);
        // A list dialog shows its items instead of the message.
        if (message != null && listOptions == null) builder.setMessage(message);
        EditText input = null;
        if (inputConfig != null) {
            input = new EditText(activity);
            input.setText(inputConfig.text);
            // The hint is set only when key or fallback is given; both 0 leave it empty.
            if (inputConfig.hintKey != 0 || inputConfig.hintFallback != 0) {
                input.setHint(keyed(inputConfig.hintKey, inputConfig.hintFallback));
            }
            builder.setView(input);
        }
        if (listOptions != null) {
            // Tapping an item passes its index to ListOptions.select.
            builder.setItems(listOptions.labels(), (d, which) -> listOptions.select(which));
        }
        // Without any button or list, OK is added so the dialog has a button; a list dialog can
        // stay without one.
        if (positiveLabel == null && negativeLabel == null && neutralLabel == null && listOptions == null) {
            positiveLabel = activity.getString(android.R.string.ok);
        }
        // Effectively final copy for the click lambda below.
        final EditText inputView = input;
        if (positiveLabel != null) {
            builder.setPositiveButton(positiveLabel, (d, which) -> {
                // The field's text is submitted before the confirm callbacks run, so they can rely
                // on it.
                if (inputConfig != null && inputView != null) inputConfig.submit(inputView.getText().toString());
                fire(confirmCallbacks);
            });
        }
        if (negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, (d, which) -> fire(cancelCallbacks));
        }
        if (neutralLabel != null) {
            builder.setNeutralButton(neutralLabel, null);
        }
        // Non-modal dialogs close on back and outside taps, which also reach the dismiss listener.
        builder.setCancelable(!modal);
        builder.setOnDismissListener(this::onDialogDismissed);
        dialog = builder.create();
        dialog.show();
        // getButton only returns the button after show, so this check follows dialog.show().
        if (inputConfig != null && inputConfig.required && inputView != null) {
            android.widget.Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (ok != null) {
                // OK starts disabled for empty text, and the watcher enables it once a character
                // is typed.
                ok.setEnabled(inputView.length() > 0);
                inputView.addTextChangedListener(new android.text.TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
                    @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
                    @Override public void afterTextChanged(android.text.Editable s) {
                        ok.setEnabled(s.length() > 0);
                    }
                });
            }
        }
    }

    private void onDialogDismissed(DialogInterface d) {
        // Fires the close callbacks at most once through this listener.
        if (closed) return;
        closed = true;
        fire(closeCallbacks);
    }

    /** Items for a list dialog. */
    public static class ListOptions<T> {

        public interface Labeler<T> {
            String label(T item);
        }

        public interface Filter<T> {
            boolean test(T item);
        }

        public interface SelectListener<T> {
            void onSelect(int index, T selection);
        }

        private final List<T> items;
        private Labeler<T> labeler;
        private SelectListener<T> listener;

        private ListOptions(List<T> items) {
            // Copied, so filter can clear it even when it came from Arrays.asList, and the
            // caller's list is left untouched.
            this.items = new ArrayList<>(items);
        }

        public static <T> ListOptions<T> fromList(List<T> items) {
            return new ListOptions<>(items);
        }

        @SafeVarargs
        public static <T> ListOptions<T> fromArray(T... items) {
            return new ListOptions<>(Arrays.asList(items));
        }

        public ListOptions<T> labels(Labeler<T> labeler) {
            this.labeler = labeler;
            return this;
        }

        /**
         * Filters in place and returns this: items [a, b, c] with a test that keeps only b gives
         * [b], and indexes passed to select then refer to the filtered list.
         */
        public ListOptions<T> filter(Filter<T> filter) {
            List<T> kept = new ArrayList<>();
            for (T item : items) {
                if (filter.test(item)) kept.add(item);
            }
            items.clear();
            items.addAll(kept);
            return this;
        }

        public ListOptions<T> onSelect(SelectListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public List<T> getItems() {
            // Returns the live list, not a copy; changes show in the next labels call.
            return items;
        }

        CharSequence[] labels() {
            CharSequence[] labels = new CharSequence[items.size()];
            for (int i = 0; i < labels.length; i++) {
                T item = items.get(i);
                // Without a labeler each item is shown through String.valueOf, so a null item
                // reads as null.
                labels[i] = labeler != null ? labeler.label(item) : String.valueOf(item);
            }
            return labels;
        }

        public void select(int index) {
            // The index is looked up in the current items; with no listener a tap does nothing.
            if (listener != null) listener.onSelect(index, items.get(index));
        }
    }

    /** A text field shown in the dialog; its text goes to the submit callback on confirm. */
    public static class InputConfig {

        public interface SubmitListener {
            void onSubmit(String text);
        }

        /**
         * Initial text of the field; null leaves it empty.
         */
        private String text;
        private int hintKey;
        private int hintFallback;
        /**
         * When set, display keeps OK disabled while the field is empty.
         */
        private boolean required;
        private SubmitListener submitListener;

        public static InputConfig builder() {
            return new InputConfig();
        }

        public InputConfig text(String text) {
            this.text = text;
            return this;
        }

        public InputConfig hint(int key, int fallback) {
            hintKey = key;
            hintFallback = fallback;
            return this;
        }

        public InputConfig required() {
            required = true;
            return this;
        }

        public InputConfig onSubmit(SubmitListener listener) {
            submitListener = listener;
            return this;
        }

        /**
         * build returns the same object; the setters have already changed it.
         */
        public InputConfig build() {
            return this;
        }

        void submit(String value) {
            // Without a listener the entered text is dropped.
            if (submitListener != null) submitListener.onSubmit(value);
        }
    }
}
