/*
 * Tests AdsInitializer's static entry points under Robolectric: listener delivery around
 * initialization, the background start path, WebView registration, keyset loading from a flag, ad
 * unit rule matching and boxed class lookup. Every test reads and writes process-wide singletons:
 * the settings manager, the flag store, the registry and its default config, the crash reporter
 * and AdsInitializer.instance. The reset method runs before and after each test so no state leaks
 * between them. Where the code under test only mutates those singletons, the tests assert on their
 * fields instead of on return values.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.CrashReporter;
import com.google.android.gms.internal.ads.QueryInfoLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import adinternal.AdClient;
import adinternal.Flags;
import adinternal.HiddenMethodLoader;
import adinternal.StartupFlags;
import initialization.InitializationListener;
import kotlin.jvm.internal.Reflection;
import tink.KeyTypeEntry;
import tink.Registry;
import tink.RegistryConfig;

@RunWith(RobolectricTestRunner.class)
public class AdsInitializerTest {
    /**
     * The same application instance is passed to CrashReporter.get and
     * QueryInfoLoader.getGenerator, so the tests look up reports and registered views on the
     * objects the code under test wrote to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Annotated both Before and After so that a test failing midway still leaves clean singletons
     * behind. Clearing instance makes the next initialize call build a fresh AdsInitializer.
     */
    @Before
    @After
    public void reset() {
        MobileAdsSettingManager manager = MobileAdsSettingManager.getInstance();
        manager.initializing = false;
        manager.initialized = false;
        manager.listeners.clear();
        // Returns every flag to its default, so USE_FIRST_EXECUTOR, BACKGROUND_INITIALIZATION,
        // KEYSET and CASE_INSENSITIVE_REGEX hold only inside the test that sets them.
        AdClient.INSTANCE.flagValues.reset();
        Registry.reset();
        RegistryConfig.DEFAULT.entries.clear();
        AdsInitializer.instance = null;
        CrashReporter.get(context).reports.clear();
    }

    @Test
    public void listenersAreToldOnceWhenInitializationEnds() {
        List<String> told = new ArrayList<>();
        // With initializing already true, initialize must queue the listener rather than call it,
        // and finishInitialization drains the queue once. After that a new listener is called at
        // once, so told ends as waiting then late, with waiting not repeated.
        MobileAdsSettingManager.getInstance().initializing = true;
        AdsInitializer.initialize(context, state -> told.add("waiting"));
        assertTrue(told.isEmpty());
        MobileAdsSettingManager.getInstance().finishInitialization(context);
        assertEquals(List.of("waiting"), told);

        AdsInitializer.initialize(context, state -> told.add("late"));
        assertEquals(List.of("waiting", "late"), told);
    }

    @Test
    public void backgroundFlagsStartOnTheExecutor() throws Exception {
        // Both flags must be set to take the executor path. The listener runs on another thread,
        // so the latch waits up to five seconds, and the captured thread must not be the main
        // looper's thread.
        AdClient.INSTANCE.flagValues.set(StartupFlags.USE_FIRST_EXECUTOR, true);
        AdClient.INSTANCE.flagValues.set(Flags.BACKGROUND_INITIALIZATION, true);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> thread = new AtomicReference<>();
        AdsInitializer.initialize(context, state -> {
            thread.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), thread.get());
        assertTrue(MobileAdsSettingManager.getInstance().initialized);
    }

    @Test
    public void registerWebViewOnlyOnTheMainThreadAndNotNull() throws Exception {
        WebView view = new WebView(context);
        AtomicReference<Throwable> error = new AtomicReference<>();
        // registerWebView is called from a plain thread and any throwable is stored. It is checked
        // only after join, so the assertion runs on the test thread and sees the final value.
        Thread worker = new Thread(() -> {
            try {
                AdsInitializer.registerWebView(view);
            } catch (Throwable e) {
                error.set(e);
            }
        });
        worker.start();
        worker.join();
        assertTrue(error.get() instanceof IllegalStateException);
        assertEquals("#008 Must be called on the main UI thread.", error.get().getMessage());

        // A null view does not throw. The message goes to the log under tag Ads and is read back
        // as the first entry for that tag.
        AdsInitializer.registerWebView(null);
        assertEquals("The webview to be registered cannot be null.", ShadowLog.getLogsForTag("Ads").get(0).msg);

        // On the test's own main thread registration succeeds, and the generator for this context
        // holds the very same instance.
        AdsInitializer.registerWebView(view);
        assertSame(view, QueryInfoLoader.getGenerator(context).webView);
    }

    @Test
    public void loadKeysetNeedsABase64KeysetAndAWellFormedRegistry() throws Exception {
        // Without a KEYSET flag the result is false, whether the argument is null or a
        // HiddenMethodLoader. A flag value that fails Base64 decoding also gives false.
        assertFalse(AdsInitializer.loadKeyset(null));
        assertFalse(AdsInitializer.loadKeyset(new HiddenMethodLoader()));
        AdClient.INSTANCE.flagValues.set(Flags.KEYSET, "not base64!");
        assertFalse(AdsInitializer.loadKeyset(null));

        // With a URL-safe Base64 keyset in place, the result depends only on the default registry
        // config: the added entry makes loading fail, and clearing the entries again makes it
        // succeed.
        AdClient.INSTANCE.flagValues.set(Flags.KEYSET, Base64.getUrlEncoder().encodeToString(new byte[] {8, 1}));
        RegistryConfig.DEFAULT.entries.add(new KeyTypeEntry("", "Aead", "TinkAead", true));
        assertFalse(AdsInitializer.loadKeyset(null));
        RegistryConfig.DEFAULT.entries.clear();
        assertTrue(AdsInitializer.loadKeyset(null));
    }

    @Test
    public void effectiveAdUnitIdComesFromTheFirstMatchingRule() throws Exception {
        // Patterns match when found anywhere in the id. In rule one, "(" is not a valid regular
        // expression, so matching files a crash report and moves on to the next pattern. Traced:
        // ca-app-pub-1/1 hits the pattern ca-app-pub-1/ and no exclusion, giving "one".
        // ca-app-pub-1/2 is excluded from rule one and falls to rule two, whose ca- gives "two".
        // "other" matches no rule, and a null config also gives "".
        JSONObject config = new JSONObject("{\"rules\":["
                + "{\"including\":[\"(\",\"ca-app-pub-1/\"],\"excluding\":[\"ca-app-pub-1/2\"],\"effective_ad_unit_id\":\"one\"},"
                + "{\"including\":[\"ca-\"],\"effective_ad_unit_id\":\"two\"}]}");
        assertEquals("one", AdsInitializer.getEffectiveAdUnitId(config, "ca-app-pub-1/1", "rules"));
        assertEquals("RtbAdapterMap.hasAtleastOneRegexMatch", CrashReporter.get(context).reports.get(0).label());
        assertEquals("two", AdsInitializer.getEffectiveAdUnitId(config, "ca-app-pub-1/2", "rules"));
        assertEquals("", AdsInitializer.getEffectiveAdUnitId(config, "other", "rules"));
        assertEquals("", AdsInitializer.getEffectiveAdUnitId(null, "ca-app-pub-1/1", "rules"));

        // By default the uppercase id matches no rule. Setting CASE_INSENSITIVE_REGEX lets rule
        // one match it again.
        assertEquals("", AdsInitializer.getEffectiveAdUnitId(config, "CA-APP-PUB-1/1", "rules"));
        AdClient.INSTANCE.flagValues.set(Flags.CASE_INSENSITIVE_REGEX, true);
        assertEquals("one", AdsInitializer.getEffectiveAdUnitId(config, "CA-APP-PUB-1/1", "rules"));
    }

    @Test
    public void boxedClassOfPrimitiveAndReferenceKClasses() {
        // Primitive KClasses map to their wrapper classes, while a reference type maps to itself.
        assertSame(Integer.class, AdsInitializer.getBoxedClass(Reflection.getOrCreateKotlinClass(int.class)));
        assertSame(Boolean.class, AdsInitializer.getBoxedClass(Reflection.getOrCreateKotlinClass(boolean.class)));
        assertSame(String.class, AdsInitializer.getBoxedClass(Reflection.getOrCreateKotlinClass(String.class)));
    }
}
