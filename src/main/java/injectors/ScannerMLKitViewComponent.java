package injectors;

import dk.zalroza.rema1000.scanselv.scanner.ScannerMLKitView;

/**
 * Implemented by the generated component; InjectableFrameLayout.inject calls it once per view.
 */
public interface ScannerMLKitViewComponent {
    void injectScannerMLKitView(ScannerMLKitView view);
}
