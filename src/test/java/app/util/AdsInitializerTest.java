package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.c_2;
import com.google.android.gms.internal.ads.a1_2;
import com.google.android.gms.internal.ads.y0_2;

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

import b4.aj1;
import b4.pa;
import b4.tk1;
import b4.wp1;
import b4.zn;
import b4.zo;
import initialization.InitializationListener;
import kotlin.jvm.internal.Reflection;
import y2.m_2;

@RunWith(RobolectricTestRunner.class)
public class AdsInitializerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        c_2 manager = c_2.b();
        manager.c = false;
        manager.d = false;
        manager.b.clear();
        m_2.d.c.reset();
        aj1.reset();
        tk1.a.entries.clear();
        AdsInitializer.instance = null;
        a1_2.b(context).reports.clear();
    }

    @Test
    public void listenersAreToldOnceWhenInitializationEnds() {
        List<String> told = new ArrayList<>();
        c_2.b().c = true;
        AdsInitializer.initialize(context, state -> told.add("waiting"));
        assertTrue(told.isEmpty());
        c_2.b().d(context);
        assertEquals(List.of("waiting"), told);

        AdsInitializer.initialize(context, state -> told.add("late"));
        assertEquals(List.of("waiting", "late"), told);
    }

    @Test
    public void backgroundFlagsStartOnTheExecutor() throws Exception {
        m_2.d.c.set(zo.a, true);
        m_2.d.c.set(zn.Y7, true);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> thread = new AtomicReference<>();
        AdsInitializer.initialize(context, state -> {
            thread.set(Thread.currentThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), thread.get());
        assertTrue(c_2.b().d);
    }

    @Test
    public void registerWebViewOnlyOnTheMainThreadAndNotNull() throws Exception {
        WebView view = new WebView(context);
        AtomicReference<Throwable> error = new AtomicReference<>();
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

        AdsInitializer.registerWebView(null);
        assertEquals("The webview to be registered cannot be null.", ShadowLog.getLogsForTag("Ads").get(0).msg);

        AdsInitializer.registerWebView(view);
        assertSame(view, y0_2.b(context).webView);
    }

    @Test
    public void loadKeysetNeedsABase64KeysetAndAWellFormedRegistry() throws Exception {
        assertFalse(AdsInitializer.loadKeyset(null));
        assertFalse(AdsInitializer.loadKeyset(new pa()));
        m_2.d.c.set(zn.k2, "not base64!");
        assertFalse(AdsInitializer.loadKeyset(null));

        m_2.d.c.set(zn.k2, Base64.getUrlEncoder().encodeToString(new byte[] {8, 1}));
        tk1.a.entries.add(new wp1("", "Aead", "TinkAead", true));
        assertFalse(AdsInitializer.loadKeyset(null));
        tk1.a.entries.clear();
        assertTrue(AdsInitializer.loadKeyset(null));
    }

    @Test
    public void effectiveAdUnitIdComesFromTheFirstMatchingRule() throws Exception {
        JSONObject config = new JSONObject("{\"rules\":["
                + "{\"including\":[\"(\",\"ca-app-pub-1/\"],\"excluding\":[\"ca-app-pub-1/2\"],\"effective_ad_unit_id\":\"one\"},"
                + "{\"including\":[\"ca-\"],\"effective_ad_unit_id\":\"two\"}]}");
        assertEquals("one", AdsInitializer.getEffectiveAdUnitId(config, "ca-app-pub-1/1", "rules"));
        assertEquals("RtbAdapterMap.hasAtleastOneRegexMatch", a1_2.b(context).reports.get(0).label());
        assertEquals("two", AdsInitializer.getEffectiveAdUnitId(config, "ca-app-pub-1/2", "rules"));
        assertEquals("", AdsInitializer.getEffectiveAdUnitId(config, "other", "rules"));
        assertEquals("", AdsInitializer.getEffectiveAdUnitId(null, "ca-app-pub-1/1", "rules"));

        assertEquals("", AdsInitializer.getEffectiveAdUnitId(config, "CA-APP-PUB-1/1", "rules"));
        m_2.d.c.set(zn.N7, true);
        assertEquals("one", AdsInitializer.getEffectiveAdUnitId(config, "CA-APP-PUB-1/1", "rules"));
    }

    @Test
    public void boxedClassOfPrimitiveAndReferenceKClasses() {
        assertSame(Integer.class, AdsInitializer.getBoxedClass(Reflection.getOrCreateKotlinClass(int.class)));
        assertSame(Boolean.class, AdsInitializer.getBoxedClass(Reflection.getOrCreateKotlinClass(boolean.class)));
        assertSame(String.class, AdsInitializer.getBoxedClass(Reflection.getOrCreateKotlinClass(String.class)));
    }
}
