package app.client;

import android.os.IInterface;
import android.os.RemoteException;

import fragment.IObjectWrapper;

/**
 * The remote certificate data: its certificate bytes (wrapped) and a version.
 */
public interface CertData extends IInterface {
    IObjectWrapper getCertificate() throws RemoteException;

    int getVersion() throws RemoteException;
}
