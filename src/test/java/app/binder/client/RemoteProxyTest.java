/*
 * Tests RemoteProxy over a local Binder that checks the interface token and answers transaction
 * codes 1, 6 and 2 with a version string, the int 1 and an echo of the sent int. The busy flag
 * makes every transaction reply with an exception, which must surface from the proxy call.
 */
package app.binder.client;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;

import internal.ParcelProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {
    private boolean busy;

    private final RemoteProxy proxy = new RemoteProxy(new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException unless the proxy wrote
            // ParcelProxy.DESCRIPTOR first.
            data.enforceInterface(ParcelProxy.DESCRIPTOR);
            if (busy) {
                // A reply carrying an exception must be rethrown by the proxy; the test checks its
                // type and message.
                reply.writeException(new IllegalStateException("busy"));
                return true;
            }
            reply.writeNoException();
            switch (code) {
                case 1: reply.writeString("7.1"); return true;
                case 6: reply.writeInt(1); return true;
                case 2: reply.writeInt(data.readInt()); return true;
                // Returning false tells the framework the code is unknown.
                default: return false;
            }
        }
    });

    @Test
    public void callsReachTheService() throws Exception {
        assertEquals("7.1", proxy.getVersion());
        assertTrue(proxy.isReady());
        assertTrue(proxy.requestEnabled(true));
        // Code 2 echoes the int it was sent, so false must come back as false.
        assertFalse(proxy.requestEnabled(false));
    }

    @Test
    public void serviceExceptionReachesCaller() {
        busy = true;
        assertEquals("busy", assertThrows(IllegalStateException.class, proxy::isReady).getMessage());
    }
}
