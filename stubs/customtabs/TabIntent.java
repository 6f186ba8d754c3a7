// Stand-in for androidx.browser's CustomTabsIntent, whose constructor is not public: the prepared
// custom tab Intent, started for a URL.
package customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class TabIntent {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public TabIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent, startAnimationBundle);
    }
}
