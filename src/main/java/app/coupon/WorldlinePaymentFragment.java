/*
 * Shows a payment page in a WebView with JavaScript enabled, loading the URL passed as "arg_url".
 * The client checks the start of every page. A URL beginning with the shop's redirect prefix hides
 * the page and reports RESULT_OK to the target fragment. A URL beginning with the cancel prefix
 * hides the page and returns to the section.
 */
package app.coupon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.FragmentOrderWorldlinePaymentBinding;

import javax.inject.Inject;

import timber.log.Timber;

public class WorldlinePaymentFragment extends HiltFragment<FragmentOrderWorldlinePaymentBinding> {

    @Inject
    RemaConfig config;
    /**
     * Both prefixes are built in onViewCreated from config.shopUrl by appending "/redirect" and
     * "/cancel".
     */
    private String redirectUrl, cancelUrl;
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Timber.d("onLoadResource: %s", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Timber.d("onPageFinished: %s", url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.d("onPageStarted: %s", url);
            if (!hasBinding()) {
                return;
            }
            // Matching by prefix means a URL with query parameters after the prefix still counts.
            // The redirect prefix is tested before the cancel prefix.
            if (url.startsWith(redirectUrl)) {
                binding.webView.setVisibility(View.INVISIBLE);
                onRedirect();
            } else if (url.startsWith(cancelUrl)) {
                binding.webView.setVisibility(View.INVISIBLE);
                onPaymentCancelled();
            }
        }

    };

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_PAYMENT_WORLDLINE;
    }

    @Override
    public boolean hasCustomPush() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context ctx = getContext();
        // Without a context no page is loaded and both prefixes stay unset.
        if (ctx == null) {
            return;
        }

        binding.webView.setWebViewClient(webViewClient);
        binding.webView.getSettings().setJavaScriptEnabled(true);

        String url = getSafeArguments().getString("arg_url");

        binding.webView.loadUrl(url);

        redirectUrl = String.format("%s/redirect", config.shopUrl);
        cancelUrl = String.format("%s/cancel", config.shopUrl);


    }

    private void onRedirect() {
        returnResult();
    }

    private void onPaymentCancelled() {
        closeScreen();
    }

    private void returnResult() {
        // Nothing happens without a target fragment. Otherwise this screen is popped, and the
        // target's onActivityResult receives the original request code, RESULT_OK and no data.
        Fragment target = getTargetFragment();
        if (target != null) {
            popToSection();

            int mRequestCode = getTargetRequestCode();
            target.onActivityResult(mRequestCode, Activity.RESULT_OK, null);
        }
    }

    private void closeScreen() {
        popToSection();
    }


    @Override
    protected Class<FragmentOrderWorldlinePaymentBinding> getBindingClass() {
        return FragmentOrderWorldlinePaymentBinding.class;
    }
}
