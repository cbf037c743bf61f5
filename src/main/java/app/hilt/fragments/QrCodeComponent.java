/*
 * Component entry point that injects a QrCodeFragment's dependencies.
 */
package app.hilt.fragments;

public interface QrCodeComponent {
    void injectQrCodeFragment(QrCodeFragment fragment);
}
