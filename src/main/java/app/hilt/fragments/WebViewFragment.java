/*
 * Shows HTML supplied in the arguments, with a title and an optional continue button. Link taps
 * inside the page open through IntentLauncher, and the button reports a request code to a host
 * that implements WebViewListener.
 */
package app.hilt.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentWebViewBinding;

import java.io.Serializable;

import app.screens.SectionFragment;

import app.util2.IntentLauncher;

import logging.Logger;

public class WebViewFragment extends HiltMiscBase {

    @Override
    public Analytics.Screen getScreen() {
        final Serializable screen = getSafeArguments().getSerializable("arg_screen-name");
        // A missing value, or one of another Serializable type, gives null.
        if (screen instanceof Analytics.Screen) {
            return (Analytics.Screen) screen;
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Returning true stops the WebView from loading the URL itself, so tapped links are handed
        // to IntentLauncher instead.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("URL: %s", url);
                IntentLauncher.openWebUrl(getContext(), url);
                return true;
            }
        });

        final Bundle args = getSafeArguments();

        String title = args.getString("arg_title");
        if (titleView != null) {
            titleView.setText(title);
        }

        String html = args.getString("arg_content");
        // The HTML is loaded with no base URL and declared as UTF-8.
        binding.webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);


        String buttonText = args.getString("arg_button-text");
        if (buttonText != null) {
            // The request code defaults to -1 when arg_request-code is absent; without button
            // text, the button is hidden.
            final int requestCode = args.getInt("arg_request-code", -1);
            binding.btnContinue.setText(buttonText);
            binding.btnContinue.setOnClickListener(v -> onButtonClicked(requestCode, v));
        } else {
            binding.btnContinue.setVisibility(View.GONE);
        }
    }

    private void onButtonClicked(int requestCode, View v) {
        // When attached, the host must implement WebViewListener for this cast to succeed.
        if (host != null) {
            ((WebViewListener) host).onRequestResult(requestCode);
        }
    }

    @Override
    protected Class getBindingClass() {
        return FragmentWebViewBinding.class;
    }

    /**
     * Host callback that receives the arg_request-code value when the continue button is pressed.
     */
    public interface WebViewListener extends SectionFragment.SectionHost {
        void onRequestResult(int requestCode);
    }
}
