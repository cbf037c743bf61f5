/*
 * Message card that fills an optional title, text and button label from its arguments. When the
 * button is pressed, it either returns an OK result under a caller-given request key or simply
 * closes.
 */
package app.hilt.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dk.zalroza.rema1000.databinding.ContextSimpleMessageBinding;

import kotlin.Unit;

import app.resources.ResourceIds2;
import clicks.ViewClicks;

import language.LanguageCenter;

public class SimpleMessageFragment2 extends HiltBindingBase {

    @Override
    protected Class getContentClass() {
        return ContextSimpleMessageBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle extras = getSafeArguments();

        bindText(extras.getString("title", null), contentBinding.simpleMessageTitle);
        bindText(extras.getString("text", null), contentBinding.simpleMessageText);
        // The LanguageCenter text is used only when button_text is absent or null; an explicit
        // empty string hides the button instead.
        bindText(extras.getString("button_text", presenter.getText(ResourceIds2.messageButtonKey, ResourceIds2.messageButtonFallback)), contentBinding.simpleMessageButton);

        disposables.add(ViewClicks.clicks(contentBinding.simpleMessageButton).subscribe(this::onCloseClicked));
    }

    private void onCloseClicked(Unit pNothing) {
        onButtonClicked();
    }

    /**
     * A null or empty value collapses the view with GONE rather than leaving a blank label.
     */
    private void bindText(String value, TextView text) {
        if (!TextUtils.isEmpty(value)) {
            text.setText(value);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    private void onButtonClicked() {

        final Bundle extras = getSafeArguments();
        final String resultKey = extras.getString("request_key", null);

        // Without a request_key, no result is sent and the card pops back to its section.
        if (!TextUtils.isEmpty(resultKey)) {
            // Send "OK" result
            navigateWithResult(resultKey, SimpleMessageFragment2::putResultOk);
        } else {
            popToSection();
        }
    }

    /**
     * Stores Activity.RESULT_OK under the result key.
     */
    private static void putResultOk(Bundle result) {
        result.putInt("result", Activity.RESULT_OK);
    }

    LanguageCenter presenter;
}
