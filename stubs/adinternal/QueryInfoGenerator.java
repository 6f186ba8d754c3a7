// Stand-in for the ad SDK's query-info generator: keeps the WebView registered with it.
package adinternal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class QueryInfoGenerator {
    public Object webView;

    public void registerWebView(IObjectWrapper wrappedView) throws RemoteException {
        webView = ObjectWrapper.unwrap(wrappedView);
    }
}
