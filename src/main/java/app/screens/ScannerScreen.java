/*
 * A screen hosting a camera barcode scanner. When the view is created, it asks for the camera
 * permission, and a denial sends the host back. It then hands the view from createScannerHandler
 * to the injected Scanner and routes every scan result to onScanned. If that view is
 * ScannerConfigurable, each click on the root view resets its insets to the full display size. The
 * scanner is paused before the fragment itself and resumed after it.
 */
package app.screens;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import dk.zalroza.rema1000.view.scanner.ScannerResult;

import app.resources.ResourceIds2;

import scanner.ScanSession;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import kotlin.Unit;

import language.LanguageCenter;

import app.permission.PermissionManager;

import scanner.Scanner;
import scanner.ScannerConfigurable;

import clicks.ViewClicks;

public abstract class ScannerScreen<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost> extends SectionFragment<TBinding, TListener> {
    /**
     * Set through ScannerMembersInjector; all three must be assigned before onViewCreated and the
     * resume and pause callbacks use them.
     */
    LanguageCenter localizer;
    PermissionManager permissionHelper;
    Scanner scanner;

    private void configureScanner(ScanSession scanSession, Unit event) {
        // Clicks arriving after the binding is gone are ignored.
        if (!hasBinding()) {
            return;
        }
        ((ScannerConfigurable) scanSession).setInsets(getFrameWidth(), getFrameHeight());
    }

    /**
     * Defaults to the full display height in pixels; subclasses can narrow the scanning frame.
     */
    protected int getFrameHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    protected int getFrameWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    protected void releaseScanner() {
        // Restarts result delivery on the shared scanner; subclasses may override this.
        scanner.resumeScanning();
    }

    @Override
    public void onPause() {
        scanner.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        FragmentActivity activity = getActivity();
        // Without an activity the permission result has nowhere to go and is dropped.
        if (activity != null) {
            permissionHelper.onRequestPermissionsResult(activity, i, strArr, iArr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Asks for camera access only; granting needs no action here, since the scanner was
            // already wired below.
            this.permissionHelper.requestFromActivity(activity, new PermissionManager.PermissionCallbacks() {
                @Override
                public String getRationale(String[] strArr) {
                    return ScannerScreen.this.localizer.getString(ResourceIds2.cameraRationaleKey, ResourceIds2.cameraRationaleDefault);
                }

                @Override
                public void onPermissionsDenied(String[] strArr) {
                    // Refusing camera access leaves the screen unusable, so the host is asked to
                    // go back.
                    ScannerScreen.this.notifyHostBack();
                }

                @Override
                public void onPermissionsGranted(String[] strArr) {
                }
            }, "android.permission.CAMERA");
        }
        ScanSession createScannerHandler = createScannerHandler();
        // The handler must be a ZXingScannerView, or this cast throws.
        this.scanner.setScannerView((ZXingScannerView) createScannerHandler);
        // Held in disposables, so the result subscription ends with the screen's other
        // subscriptions.
        disposables.add(this.scanner.getResults().subscribe(scannerResult -> {
            this.onScanned((ScannerResult) scannerResult);
        }));
        // Only configurable sessions get the click hook that re-applies the frame size.
        if (createScannerHandler instanceof ScannerConfigurable) {
            disposables.add(ViewClicks.clicks(view).subscribe(event -> {
                this.configureScanner(createScannerHandler, event);
            }));
        }
    }

    protected abstract ScanSession createScannerHandler();

    protected abstract void onScanned(ScannerResult scannerResult);
}
