/*
 * Routes links tapped in ClickOne's WebView. The branches are checked in order and the first match
 * wins: in-app prefixes open in a Custom Tab; the back path finishes the activity; send?text=
 * links open a share chooser; base URLs stay in the WebView; out-app, tel:, mailto and store links
 * go to external apps; anything else opens in a Custom Tab. Load errors show a toast and keep the
 * refresh spinner running, and each finished page stops the spinner and shows any pending
 * interstitial.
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
import androidx.core.content.ContextCompat;
import customtabs.TabIntent;
import customtabs.TabIntentBuilder;

import com.zenvinor.axomlyrics.ClickOne;
import com.zenvinor.axomlyrics.R;

public class InAppWebViewClient extends WebViewClient {
  public final ClickOne activity;

  public InAppWebViewClient(ClickOne clickOne) {
    activity = clickOne;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String pageURL) {
    TabIntent kCustomTabsIntent;
    TabIntentBuilder builder;
    Intent kIntent;
    if (pageURL.startsWith(activity.getString(R.string.url_InApp_1)) || pageURL.startsWith(activity.getString(R.string.url_InApp_2))) {
      builder = new TabIntentBuilder();
      kIntent = new Intent(Intent.ACTION_VIEW);
      // A SESSION extra, even with a null binder, is what marks the intent as a Custom Tabs
      // request.
      if (!kIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
        Bundle bundle = new Bundle();
        BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
        kIntent.putExtras(bundle);
      }
      kIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

      Integer color = builder.toolbarColor;
      Bundle argDefaultColors = new Bundle();
      if (color != null) {
        argDefaultColors.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
      }
      kIntent.putExtras(argDefaultColors);

      kIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
      kCustomTabsIntent = new TabIntent(kIntent, null);
    } else if (pageURL.endsWith(activity.getString(R.string.url_backpath))) {
      activity.finish();
      return (true);
    } else if (pageURL.startsWith("whatsapp://send?text=")) {
      Intent kWhatsIntent = new Intent(Intent.ACTION_SEND);
      kWhatsIntent.setType("text/html; charset = UTF-8");
      kWhatsIntent.putExtra(Intent.EXTRA_SUBJECT, view.getTitle());
      // The URL is decoded and the prefix is stripped, so "send?text=Hi%20there" shares "Hi
      // there".
      kWhatsIntent.putExtra(Intent.EXTRA_TEXT, Uri.decode(pageURL).replace("whatsapp://send?text=", ""));
      activity.startActivity(Intent.createChooser(kWhatsIntent, "Share with Friends"));
      return (true);
    } else if (pageURL.contains(activity.getString(R.string.url_base))) {
      // Pages whose URL contains the base string stay inside this WebView.
      view.loadUrl(pageURL);
      return (false);
    } else if (pageURL.startsWith(activity.getString(R.string.url_OutApp))
        || pageURL.startsWith("tel:")
        || pageURL.startsWith("https://play.google.")
        || pageURL.startsWith("https://wa.me/")
        || pageURL.startsWith("mailto")) {
      // A missing handler shows a toast instead of crashing. Returning true keeps the WebView from
      // trying to load tel: or mailto: itself.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageURL));
      try {
        activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
      }
      return (true);
    } else {
      builder = new TabIntentBuilder();
      kIntent = new Intent(Intent.ACTION_VIEW);
      if (!kIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
        Bundle bundle = new Bundle();
        BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
        kIntent.putExtras(bundle);
      }
      kIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

      Integer color = builder.toolbarColor;
      Bundle argDefaultColors = new Bundle();
      if (color != null) {
        argDefaultColors.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
      }
      kIntent.putExtras(argDefaultColors);

      kIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
      kCustomTabsIntent = new TabIntent(kIntent, null);
    }

    // Only the two Custom Tab branches reach this point; every other branch has already returned,
    // so kIntent and kCustomTabsIntent are always assigned here.
    kCustomTabsIntent.intent.setPackage("com.android.chrome");
    kCustomTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    kCustomTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER,
        Uri.parse(
            new StringBuilder()
                .append("android-app://")
                .append(activity.getPackageName())
                .toString()
        )
    );

    kIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
    // The OR forces the toolbar color to be fully opaque, so 0x00336699 becomes 0xFF336699. It
    // replaces any TOOLBAR_COLOR set earlier under the same key.
    int argBackgroundColor = ContextCompat.getColor(activity, R.color.colorPrimary) | 0xFF000000;
    kIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", argBackgroundColor);
    kIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
    try {
      kCustomTabsIntent.launchUrl(activity, Uri.parse(pageURL));
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
    }
    return (true);
  }

  /**
   * On API 23 and later, forwards to the older overload so both paths share one handler.
   */
  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
    // Redirect to deprecated method
    onReceivedError(webView, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    // The spinner stays on until a later onPageFinished turns it off.
    Toast.makeText(activity.getApplicationContext(), "Loading Song ! Check Connectivity", Toast.LENGTH_SHORT).show();
    activity.swipeRefresh.setRefreshing(true);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // The interstitial is shown after every finished page while the field is non-null;
    // ClickOneSyncCallback clears the field once the ad is shown.
    if (activity.interstitialAd != null) {
      activity.interstitialAd.show(activity);
    }
    activity.swipeRefresh.setRefreshing(false);
  }
}
