/*
 * Binder interface whose nested stub turns an IBinder into an IObjectWrapper. A null binder gives
 * null, a binder holding a local IObjectWrapper is cast and returned, and any other binder is
 * wrapped in an ObjectWrapperProxy.
 */
package fragment;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public interface IObjectWrapper extends IInterface {
    abstract class ObjectWrapperStub extends zzb implements IObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The descriptor here must match the one given to the stub constructor; otherwise the
            // local lookup fails and a proxy is built instead.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
