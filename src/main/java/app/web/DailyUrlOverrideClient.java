/*
 * Routes two kinds of WebView links: a custom reload URL restarts the activity, and WhatsApp share
 * links open the system share sheet instead; every other URL returns false so the WebView loads it
 * normally.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvinor.axomlyrics.Notification_Daily;
import com.zenvinor.axomlyrics.R;

public class DailyUrlOverrideClient extends WebViewClient {
    public final Notification_Daily activity;

    public DailyUrlOverrideClient(Notification_Daily activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith(activity.getString(R.string.url_reload_custom))) {
            // finish() followed by startActivity with the same intent recreates the page from
            // scratch rather than reloading the WebView.
            activity.finish();
            activity.startActivity(activity.getIntent());
        } else if (url.startsWith("whatsapp://send?text=")) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/html; charset = UTF-8");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, view.getTitle());
            String decodedUrl = Uri.decode(url);
            String parturl = decodedUrl.replace("whatsapp://send?text=", "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, parturl);
            activity.startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
        } else {
            return false;
        }
        return true;
    }
}
