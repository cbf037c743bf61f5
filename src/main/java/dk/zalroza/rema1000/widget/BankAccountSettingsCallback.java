package dk.zalroza.rema1000.widget;

/**
 * Callback that receives a BankAccountSettingsView.
 */
public interface BankAccountSettingsCallback {
    /**
     * Called with the BankAccountSettingsView whose settings changed.
     */
    void onSettingsChanged(BankAccountSettingsView settingsView);
}
