// Stand-in for the ad SDK's query-info generator: keeps the WebView registered with it.
package b4;

import android.os.RemoteException;

import z3.b_2;

public final class b30 {
    public Object webView;

    public void n0(b_2 wrappedView) throws RemoteException {
        webView = wrappedView.a;
    }
}
