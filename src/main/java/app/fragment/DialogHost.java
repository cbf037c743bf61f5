/*
 * Lets any screen that can supply a Context ask the user to name a new shopping list. showDialog
 * reads context() and does nothing when it is null. Otherwise it shows a Messenger dialog with a
 * localized title, message and cancel button, and an input that is prefilled with the repository's
 * date title and marked as required.
 */
package app.fragment;

import android.content.Context;

import control.ShoppingListControl;

import dialog.Messenger;

import view.ContextAware;

import resources.StringIds;

/**
 * Dialog host interface
 */
public interface DialogHost extends ContextAware {

    interface MessageCallback {
        void onMessage(String text);
    }

    private static void deliverMessage(MessageCallback callback, CharSequence sequence) {
        // Converts the CharSequence from the input field, so that callbacks always receive a plain
        // String.
        callback.onMessage(sequence.toString());
    }

    default void showDialog(ShoppingListControl repository, MessageCallback callback) {
        Context context = context();
        if (context != null) {
            Messenger.with(context)
                    .title(StringIds.new_list_title_key, StringIds.new_list_title)
                    .message(StringIds.new_list_message_key, StringIds.new_list_message)
                    .negativeButton(StringIds.new_list_cancel_key, StringIds.new_list_cancel, null)
                    .create()
                    .showWithInput(
                            Messenger.InputConfig.builder().text(repository.getDateTitle())
                                    .hint(StringIds.new_list_hint_key, StringIds.new_list_hint)
                                    .required()
                                    .onSubmit(s -> deliverMessage(callback, s))
                    );
        }

    }

}
