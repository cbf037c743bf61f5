/*
 * IObjectWrapper that the stub's asInterface builds around a binder with no local IObjectWrapper;
 * it passes the binder and the shared descriptor to its superclass.
 */
package fragment;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class ObjectWrapperProxy extends zza implements IObjectWrapper {
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
