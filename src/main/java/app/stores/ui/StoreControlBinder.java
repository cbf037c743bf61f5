package app.stores.ui;

import dk.zalroza.rema1000.data.control.StoreControl;
import dagger.MembersInjector;

public abstract class StoreControlBinder implements MembersInjector {

    /**
     * Writes the field directly, so storeControl must stay non-private in StoresFragment.
     */
    public static void setStoreControl(StoresFragment fragment, StoreControl storeControl) {
        fragment.storeControl = storeControl;
    }
}
