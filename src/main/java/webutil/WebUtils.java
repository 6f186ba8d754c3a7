/*
 * Calls a named JavaScript function with no arguments in a WebView page, doing nothing when there
 * is no WebView.
 */
package webutil;

import android.webkit.WebView;

public final class WebUtils {

    /**
     * Runs the page's JavaScript function name(). A null WebView (the offline screens) is skipped.
     */
    public static void callFunction(WebView webView, String name) {
        if (webView != null) {
            // The null callback means whatever the function returns is discarded.
            webView.evaluateJavascript(name + "()", null);
        }
    }
}
