package app.stores.ui;

import dk.zalroza.rema1000.data.control.StoreControl;
import dagger.MembersInjector;

public abstract class SearchStoreControlBinder implements MembersInjector {

    /**
     * Writes the field directly, so storeControl must stay non-private in StoreSearchFragment.
     */
    public static void setStoreControl(StoreSearchFragment fragment, StoreControl storeControl) {
        fragment.storeControl = storeControl;
    }
}
