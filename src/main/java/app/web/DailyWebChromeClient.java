/*
 * Replaces the WebView's handling of JavaScript alerts with an AppCompat dialog built on the
 * WebView's own context, while other WebChromeClient callbacks keep their default behavior.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.zenvinor.axomlyrics.Notification_Daily;

/**
 * Shows JavaScript alert() as a native dialog. The activity argument is ignored.
 */
public class DailyWebChromeClient extends WebChromeClient {
    /**
     * No state is kept; each dialog takes its context from the WebView passed to the callback.
     */
    public DailyWebChromeClient(Notification_Daily activity) {}

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // AppCompat's AlertDialog needs an AppCompat theme, so the WebView's context must carry
        // one.
        new AlertDialog.Builder(view.getContext())
                .setTitle("Alert")
                .setMessage(message)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing to do; the dialog closes itself
                            }
                        })
                .create()
                .show();

        // The alert is confirmed at once, not on OK, so the page's script continues while the
        // dialog is still open.
        result.confirm();
        // True marks the alert as handled, so the WebView shows no default dialog of its own.
        return true;
    }
}
