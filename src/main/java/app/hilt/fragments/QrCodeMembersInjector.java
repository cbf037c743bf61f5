/*
 * Static helper that assigns the injected QrCodeGenerator to QrCodeFragment's package-visible
 * field.
 */
package app.hilt.fragments;

import dagger.MembersInjector;

import app.qr.QrCodeGenerator;

public abstract class QrCodeMembersInjector implements MembersInjector {
    public static void injectQrCodeGenerator(QrCodeFragment instance, QrCodeGenerator qrCodeGenerator) {
        instance.qrCodeGenerator = qrCodeGenerator;
    }
}
