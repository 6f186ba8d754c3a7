/*
 * Drives the daily page's WebView: after each finished page load it shows any interstitial ad the
 * activity still holds, it turns load errors into a connectivity toast, and it sorts every clicked
 * URL into in-app custom tabs, closing the page, WhatsApp sharing, loading in place, external
 * apps, or a custom-tab fallback. The custom-tab branches build their intent by hand and pin it to
 * Chrome, and an ActivityNotFoundException at launch shows the same "No app found" toast used for
 * external links.
 */
package app.web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.BundleCompat;

import com.zenvinor.axomlyrics.Notification_Daily;
import com.zenvinor.axomlyrics.R;

import androidx.core.content.ContextCompat;

import customtabs.TabIntent;
import customtabs.TabIntentBuilder;

public class DailyWebViewClient extends WebViewClient {
    public final Notification_Daily activity;

    public DailyWebViewClient(Notification_Daily activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every page finishes, so a ready ad appears on the next load;
        // DailyDismissCallback nulls the field once shown, which keeps it from reappearing on
        // later pages.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This API 23 overload unpacks the error object and forwards to the older signature, so
        // both paths show one toast.
        int errorCode = error.getErrorCode();
        String description = error.getDescription().toString();
        String failedUrl = request.getUrl().toString();

        onReceivedError(view, errorCode, description, failedUrl);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity.getApplicationContext(), "Loading Song ! Check Connectivity", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Branch order matters: the in-app prefixes are tested before the back path, base and
        // external checks, so a URL matching several rules takes the first.
        if (url.startsWith(activity.getString(R.string.url_InApp_1)) || url.startsWith(activity.getString(R.string.url_InApp_2))) {
            // Opens the page in a Chrome custom tab
            Intent tabIntent = new Intent(Intent.ACTION_VIEW);
            TabIntentBuilder builder = new TabIntentBuilder();
            // A fresh intent never carries the session extra, so this always runs; a SESSION key
            // with a null binder marks the intent as a Custom Tabs launch without a bound session.
            if (!tabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                tabIntent.putExtras(sessionBundle);
            }
            tabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            // The builder is new and unconfigured, so its color is written only if present, and
            // the explicit TOOLBAR_COLOR put further down on the same intent replaces it.
            Integer toolbarColor = builder.toolbarColor;
            Bundle colorBundle = new Bundle();
            if (toolbarColor != null) {
                colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            }
            tabIntent.putExtras(colorBundle);
            tabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            TabIntent customTabsIntent = new TabIntent(tabIntent, null);
            // Pinning the package to Chrome means other browsers are not offered; if no activity
            // accepts the launch, the catch below shows a toast.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.getPackageName()));
            tabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            // OR-ing with 0xff000000 forces full opacity: a color resource of 0x003F51B5 becomes
            // 0xFF3F51B5.
            tabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000);
            tabIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            try {
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
            }
        } else if (url.endsWith(activity.getString(R.string.url_backpath))) {
            // A suffix match on the back path closes the page instead of navigating.
            activity.finish();
            return true;
        } else if (url.startsWith("whatsapp://send?text=")) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/html; charset = UTF-8");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, view.getTitle());
            String decodedUrl = Uri.decode(url);
            String parturl = decodedUrl.replace("whatsapp://send?text=", "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, parturl);
            activity.startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
        } else if (url.contains(activity.getString(R.string.url_base))) {
            // Pages on the base site load in this same WebView.
            view.loadUrl(url);
            return false;
        } else if (url.startsWith(activity.getString(R.string.url_OutApp)) || url.startsWith("tel:")
                || url.startsWith("https://play.google.") || url.startsWith("https://wa.me/")
                || url.startsWith("mailto")) {
            // These go to whichever app handles ACTION_VIEW; with no handler a toast says so.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Opens the page in a Chrome custom tab
            Intent tabIntent = new Intent(Intent.ACTION_VIEW);
            // Any URL left unmatched gets the same hand-built Chrome custom tab as the in-app
            // branch.
            TabIntentBuilder builder = new TabIntentBuilder();
            if (!tabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                BundleCompat.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                tabIntent.putExtras(sessionBundle);
            }
            tabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            Integer toolbarColor = builder.toolbarColor;
            Bundle colorBundle = new Bundle();
            if (toolbarColor != null) {
                colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
            }
            tabIntent.putExtras(colorBundle);
            tabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            TabIntent customTabsIntent = new TabIntent(tabIntent, null);
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.getPackageName()));
            tabIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            tabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000);
            tabIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            try {
                customTabsIntent.launchUrl(activity, Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning true tells the WebView the app handled the URL, so it does not load it; only
        // the base-URL branch returns false.
        return true;
    }
}
