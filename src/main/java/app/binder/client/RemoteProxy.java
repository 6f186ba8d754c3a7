/*
 * Client-side proxy that turns three interface calls into numbered transactions on the IBinder
 * given to the superclass. Each call takes a data parcel from obtainData, sends it with a fixed
 * code through transactAndRead, decodes one value from the reply and recycles the reply before
 * returning.
 */
package app.binder.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import internal.ParcelProxy;

public final class RemoteProxy extends ParcelProxy implements RemoteInterface {
    public RemoteProxy(IBinder iBinder) {
        super(iBinder);
    }

    @Override
    public final String getVersion() throws RemoteException {
        Parcel reply = transactAndRead(1, obtainData());
        String string = reply.readString();
        reply.recycle();
        return string;
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel reply = transactAndRead(6, obtainData());
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final boolean requestEnabled(boolean enabled) throws RemoteException {
        Parcel data = obtainData();
        // Booleans travel as 1 or 0, and any non-zero int in a reply reads as true.
        data.writeInt(enabled ? 1 : 0);
        Parcel reply = transactAndRead(2, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
