// Stand-in for GMS's binder proxy base: writes the interface token and transacts with the remote binder.
package internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ParcelProxy {
    /**
     * Every proxy writes this one token, unlike GMS's base proxy, which takes each interface's
     * descriptor in its constructor.
     */
    public static final String DESCRIPTOR = "app.binder.client.RemoteInterface";

    private final IBinder remote;

    public ParcelProxy(IBinder remote) {
        this.remote = remote;
    }

    protected Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    /** Transacts, reads the reply's exception, recycles data and returns the reply (the caller recycles it). */
    protected Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
