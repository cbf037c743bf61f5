/*
 * Client-side Binder proxy for the ICertData interface. Each call sends a request with a
 * transaction code, reads one value from the reply and recycles the reply parcel.
 */
package app.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;

import fragment.IObjectWrapper;

public final class CertDataProxy extends zza implements CertData {
    CertDataProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final int getVersion() throws RemoteException {
        // Transaction code 2 returns the version as an int read from the reply.
        Parcel generateException = this.zzB(2, this.zza());
        int readInt = generateException.readInt();
        generateException.recycle();
        return readInt;
    }

    @Override
    public final IObjectWrapper getCertificate() throws RemoteException {
        Parcel generateException = this.zzB(1, this.zza());
        // Transaction code 1 returns a strong binder, which is wrapped as an IObjectWrapper.
        IObjectWrapper objectWrapper = IObjectWrapper.ObjectWrapperStub.asInterface(generateException.readStrongBinder());
        generateException.recycle();
        return objectWrapper;
    }
}
