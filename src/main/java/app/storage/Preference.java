package app.storage;

import B6.C_2;
import B6.G_2;
import B6.b_2;

import H6.f_2;

/**
 * One stored value. A factory must be supplied before getValue or update is called.
 */
public interface Preference {

    C_2 getValue();

    b_2 update(f_2 changeAction);

    void setFactory(G_2 factory);

    b_2 clear();
}
