/*
 * Handles links in a ClickOne WebView. The reload URL restarts the activity with its own intent,
 * and send?text= links open a share chooser. Every other URL returns false, so the WebView loads
 * it normally.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvinor.axomlyrics.ClickOne;
import com.zenvinor.axomlyrics.R;

public class ReloadShareWebViewClient extends WebViewClient {
    public final ClickOne activity;

    public ReloadShareWebViewClient(ClickOne clickOne) {
        activity = clickOne;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String pageURL) {
        if (pageURL.startsWith(activity.getString(R.string.url_reload_custom))) {
            // The activity finishes first, then a new instance starts with the same intent, so it
            // reopens with the same extras.
            activity.finish();
            activity.startActivity(activity.getIntent());
            return true;
        } else if (pageURL.startsWith("whatsapp://send?text=")) {
            Intent kIntent = new Intent(Intent.ACTION_SEND);
            kIntent.setType("text/html; charset = UTF-8");
            kIntent.putExtra(Intent.EXTRA_SUBJECT, view.getTitle());
            kIntent.putExtra(Intent.EXTRA_TEXT, 
                Uri.decode(pageURL).replace("whatsapp://send?text=", "")
            );

            activity.startActivity(
                Intent.createChooser(kIntent, "Share with Friends")
            );
            return true;
        } else {
            return false;
        }
    }
}
