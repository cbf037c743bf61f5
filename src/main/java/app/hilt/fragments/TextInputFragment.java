/*
 * Text entry card that pre-fills the input, hint and button label from its arguments. Pressing the
 * button sends the typed text as a text_input result. While the text differs from the initial
 * value, push and pop are guarded by a discard prompt.
 */
package app.hilt.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import dk.zalroza.rema1000.databinding.ContextTextInputBinding;

import app.screens.BaseBlurFragment;

import dialog.Messenger;

import app.resources.ResourceIds2;

import app.util.StringUtils;

import kotlin.Unit;

import clicks.ViewClicks;

public class TextInputFragment extends HiltBindingListBase {

    @Override
    public void runPendingActions() {
        super.runPendingActions();
        // Focus is handed to the host's edit-text hook 150 ms after the pending actions run.
        postDelayedOnView(this::focusInput, 150);
    }

    /**
     * Push and pop are reported as handled only while there is unsaved text; the user is then
     * asked about it.
     */
    @Override
    public boolean hasCustomPush() {
        if (!hasUnsavedInput()) {
            return super.hasCustomPush();
        }
        submitIfChanged();
        return true;
    }

    @Override
    public boolean hasCustomPop() {
        if (!hasUnsavedInput()) {
            return false;
        }
        submitIfChanged();
        return true;
    }

    @Override
    protected boolean hasNoContentPadding() {
        return true;
    }

    @Override
    protected Class getContentClass() {
        return ContextTextInputBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = getSafeArguments();

        String initialInput = args.getString("initial_input");
        // lastText records the initial value as the baseline for change detection, and the cursor
        // is placed after its last character.
        if (!StringUtils.isNullOrEmpty(initialInput)) {
            lastText = initialInput;
            contentBinding.textInputEditText.setText(initialInput);
            contentBinding.textInputEditText.setSelection(initialInput.length());
        }

        String hint = args.getString("hint");
        if (!StringUtils.isNullOrEmpty(hint)) {
            contentBinding.textInputEditText.setHint(hint);
        }

        String ok = args.getString("button_text");
        if (!StringUtils.isNullOrEmpty(ok)) {
            contentBinding.textInputBtnOk.setText(ok);
        }

        disposables.add(ViewClicks.clicks(contentBinding.textInputBtnOk)
                .subscribe(this::onCloseClicked));
    }

    private void focusInput() {
        notifyHostEditText(contentBinding.textInputEditText);
    }

    private boolean hasUnsavedInput() {
        String inputText = getInputText();
        // Unsaved means a host exists, the input is non-empty and it differs from lastText. For
        // example, an initial abc with abcd typed is unsaved, while a cleared field is not.
        return host != null && !TextUtils.isEmpty(inputText) && !TextUtils.equals(lastText, inputText);
    }

    private void submitIfChanged() {
        // Builds a discard prompt on the host's dialog: confirming pops the card without sending
        // the text, and cancelling has no handler.
        if (hasUnsavedInput()) {
            ((BaseBlurFragment.FragmentListener) host).createDialog()
                    .setTitle(ResourceIds2.discardTitleKey, ResourceIds2.discardTitleFallback)
                    .setPositiveButton(ResourceIds2.discardConfirmKey, ResourceIds2.discardConfirmFallback, result -> onSubmitDone(result))
                    .setNegativeButton(ResourceIds2.discardCancelKey, ResourceIds2.discardCancelFallback, null);
        }
    }

    private void onSubmitDone(Messenger result) {
        popToSection();
    }

    private void onCloseClicked(Unit pNothing) {
        sendResult();
    }

    private void sendResult() {
        // The result carries the current field text under the input extra; getInputText never
        // returns null and gives an empty string when the binding or its text is absent.
        navigateWithResult("text_input", TextInputFragment.this::putInput);
    }

    private void putInput(Bundle extras) {
        extras.putString("input", getInputText());
    }

    private String getInputText() {
        String input = "";
        if (hasBinding()) {
            CharSequence text = contentBinding.textInputEditText.getText();
            if (text != null) {
                input = text.toString();
            }
        }
        return input;
    }

    /**
     * Set only from initial_input, so it stays null when none was given, and any non-empty text
     * then counts as unsaved.
     */
    private String lastText;
}
