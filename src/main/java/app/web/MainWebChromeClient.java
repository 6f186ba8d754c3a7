/*
 * Shows a page's JavaScript alert() inside MainActivity as a native dialog titled "Alert" with a
 * plain OK button; the constructor stores nothing.
 */
package app.web;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.zenvinor.axomlyrics.MainActivity;

public class MainWebChromeClient extends WebChromeClient {

    public MainWebChromeClient(MainActivity mainActivity) {

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener(){
                    public void onClick(
                            DialogInterface dialog,
                            int which){
                    }
                });
        builder.create().show();

        // The result is confirmed before the user taps OK, so the page continues at once.
        // Returning true tells WebView the alert has been handled.
        result.confirm();
        return(true);
    }

}
