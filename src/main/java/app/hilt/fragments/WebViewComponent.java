/*
 * Component entry point that injects a WebViewFragment's dependencies.
 */
package app.hilt.fragments;

public interface WebViewComponent {
    void injectWebViewFragment(WebViewFragment fragment);
}
