/*
 * Declares the three calls a client makes on the remote service, each of which can fail with
 * RemoteException.
 */
package app.binder.client;

import android.os.RemoteException;

public interface RemoteInterface {
    String getVersion() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean requestEnabled(boolean enabled) throws RemoteException;
}
