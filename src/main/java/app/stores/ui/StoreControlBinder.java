package app.stores.ui;

import dk.zalroza.rema1000.data.control.StoreControl;

public abstract class StoreControlBinder implements r4.b_2 {

    /**
     * Writes the field directly, so storeControl must stay non-private in StoresFragment.
     */
    public static void setStoreControl(StoresFragment fragment, StoreControl storeControl) {
        fragment.storeControl = storeControl;
    }
}
