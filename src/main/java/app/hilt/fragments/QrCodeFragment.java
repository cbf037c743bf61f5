/*
 * Shows a QR code generated from the qr_content argument at the image view's width; tapping the
 * code closes the screen.
 */
package app.hilt.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import app.qr.QrCodeGenerator;

import kotlin.Unit;

import clicks.ViewClicks;

public class QrCodeFragment extends HiltDialogBase {
    @Override
    protected void loadImage(ImageView image, Bitmap tempBitmap) {
        Bundle extras = getSafeArguments();
        String content = extras.getString("qr_content");
        // Null and empty content both throw before any generation starts.
        if (TextUtils.isEmpty(content)) {
            throw new IllegalStateException("QR content not found");
        }
        // On success the generated bitmap is set on the view; failures go to reportError instead
        // of throwing.
        disposables.add(qrCodeGenerator.generate(content, image.getWidth()).subscribe(bitmap -> image.setImageBitmap(bitmap), error -> reportError(error)));
        disposables.add(ViewClicks.clicks(image).subscribe(this::onCloseClicked));
    }

    private void onCloseClicked(Unit pNothing) {
        popToSection();
    }

    QrCodeGenerator qrCodeGenerator;
}
