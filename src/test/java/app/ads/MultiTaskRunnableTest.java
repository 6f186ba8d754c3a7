/*
 * Tests each MultiTaskRunnable constructor by calling run() directly and checking the side effect
 * of the task it chose: ad loads reaching their callbacks or the crash reporter, event parameter
 * merging, load dispatch, property lookup, event bundling and error logging. Robolectric supplies
 * the application context, and the per-context CrashReporter is cleared before each test so report
 * indices start at 0. All checks come right after run(), so each task must finish before run()
 * returns.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.internal.ads.CrashReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import adbase.LoadCallback;
import adinternal.AdLoadDispatcher;
import adinternal.AdLoadTask;
import adinternal.DefaultEventReporter;
import adinternal.EventParams;
import adinternal.LoadContext;
import adinternal.LoadInput;
import adinternal.LoadListener;
import ads.AdLoadError;
import ads.AdRequest;
import adrewarded.RewardedLoadCallback;
import interstitial.InterstitialAd;
import measurement.ErrorReporter;
import measurement.EventParcel;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.PropertyRequester;
import measurement.ServiceClient;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
    /**
     * The Robolectric application context, which CrashReporter.get also keys on.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdRequest request = new AdRequest(new AdRequest.Builder());
    /**
     * Callbacks add to this list in the order they fire, so the expected list also checks the
     * order of the three loads.
     */
    private final List<Object> loaded = new ArrayList<>();

    @Before
    public void clearReports() {
        // Reports persist on the per-context reporter, so without this the indices below could
        // point at an earlier test's entries.
        CrashReporter.get(context).reports.clear();
    }

    @Test
    public void loadTasksReachTheirLoadersAndReportAnEmptyUnitId() {
        // Any call to onLoadFailed fails the test, so these loads must succeed.
        AdLoadCallback interstitial = new AdLoadCallback() {
            public void onLoaded(InterstitialAd ad) { loaded.add(ad.adUnitId); }
            public void onLoadFailed(AdLoadError error) { fail(); }
        };
        RewardedLoadCallback rewarded = new RewardedLoadCallback() {
            public void onLoaded(RewardedInterstitialAd ad) { loaded.add(ad.adUnitId); }
            public void onLoadFailed(AdLoadError error) { fail(); }
        };
        LoadCallback<String> queryInfo = new LoadCallback<String>(0) {
            public void onLoaded(String info) { loaded.add(info); }
            public void onLoadFailed(AdLoadError error) { fail(); }
        };
        new MultiTaskRunnable(context, "unit-0", request, interstitial).run();
        new MultiTaskRunnable(context, "unit-3", request, rewarded).run();
        // The cast picks the ad format constructor; the delivered JSON records the null request as
        // "request":false.
        new MultiTaskRunnable(context, AdFormat.BANNER, (AdRequest) null, queryInfo).run();
        assertEquals(List.of("unit-0", "unit-3", "{\"format\":\"BANNER\",\"request\":false}"), loaded);

        // An empty unit id produces no load; instead each call adds a report labelled with its
        // load method, the first carrying an IllegalStateException.
        new MultiTaskRunnable(context, "", request, interstitial).run();
        new MultiTaskRunnable(context, "", request, rewarded).run();
        List<CrashReporter.Report> reports = CrashReporter.get(context).reports;
        assertEquals("InterstitialAd.load", reports.get(0).label());
        assertTrue(reports.get(0).error() instanceof IllegalStateException);
        assertEquals("RewardedInterstitialAd.load", reports.get(1).label());
    }

    @Test
    public void eventReportCopiesBaseParamsAndLaterExtrasWin() {
        DefaultEventReporter reporter = new DefaultEventReporter();
        reporter.baseParams.put("k", "base");
        Pair[] extras = {Pair.create("k", "x"), Pair.create("k", "y")};
        // With no EventParams, the report gets a copy of baseParams with extras applied in order,
        // so "y" overrides "x", plus the action entry; the second assertion shows baseParams stays
        // unchanged.
        new MultiTaskRunnable(reporter, null, "act", extras).run();
        assertEquals(Map.of("k", "y", "action", "act"), reporter.reports.get(0).params());
        assertEquals(Map.of("k", "base"), reporter.baseParams);

        EventParams own = new EventParams();
        // A supplied EventParams is reported as the same map, gains no base params, and an extra
        // named action overrides the action argument.
        new MultiTaskRunnable(reporter, own, "act", new Pair[] {Pair.create("action", "extra")}).run();
        assertSame(own.params, reporter.reports.get(1).params());
        assertEquals(Map.of("action", "extra"), own.params);
    }

    @Test
    public void dispatchAndPropertyFetchHandOnTheirSlots() {
        AdLoadDispatcher dispatcher = new AdLoadDispatcher();
        LoadInput input = new LoadInput();
        LoadContext loadContext = new LoadContext();
        LoadListener listener = new LoadListener();
        // The dispatcher must receive input, load context and listener as one Dispatch equal to
        // these three in this order.
        new MultiTaskRunnable(new AdLoadTask(dispatcher), input, loadContext, listener).run();
        assertEquals(new AdLoadDispatcher.Dispatch(input, loadContext, listener), dispatcher.dispatched.get(0));

        MeasurementHost host = new MeasurementHost();
        ServiceClient client = host.getServiceClient();
        client.service = new MeasurementService();
        // Only the first property name starts with the "p_" prefix requested below.
        client.service.properties.add(new MeasurementService.Property("app", "p_one", 1));
        client.service.properties.add(new MeasurementService.Property("app", "q_two", 2));
        AtomicReference<Object> result = new AtomicReference<>();
        // Before the client is initialized, run throws IllegalStateException and no result is set.
        try {
            new MultiTaskRunnable(new PropertyRequester(host), result, "app", "p_").run();
            fail();
        } catch (IllegalStateException expected) {
            assertNull(result.get());
        }
        client.initialized = true;
        new MultiTaskRunnable(new PropertyRequester(host), result, "app", "p_").run();
        // Once initialized, only the property matching both origin and prefix is returned.
        assertEquals(List.of(client.service.properties.get(0)), result.get());
    }

    @Test
    public void bundledBytesAreDeliveredOnceAndErrorEventsLogged() {
        MeasurementHost host = new MeasurementHost();
        ServiceClient client = host.getServiceClient();
        Bundle params = new Bundle();
        params.putString("k", "v");
        EventParcel event = new EventParcel("ev", "app", params, "auto", 1L);
        List<byte[]> delivered = new ArrayList<>();

        // Without a service, the consumer still gets called exactly once, with null, and an error
        // is logged.
        new MultiTaskRunnable(client, event, "app", delivered::add).run();
        assertEquals(1, delivered.size());
        assertNull(delivered.get(0));
        assertEquals("Discarding data. Failed to send event to service to bundle",
                host.getLogger().error.logged.get(0).message());

        client.service = new MeasurementService();
        new MultiTaskRunnable(client, event, "app", delivered::add).run();
        // With a service, the bytes are the event name and its params joined as "ev&k=v" in UTF-8,
        // and one service call is counted across both runs.
        assertArrayEquals("ev&k=v".getBytes(StandardCharsets.UTF_8), delivered.get(1));
        assertEquals(1, client.serviceCalls);

        new MultiTaskRunnable(new ErrorReporter(host), "failure", params).run();
        MeasurementHost.LoggedEvent logged = host.loggedEvents.get(0);
        assertEquals("failure", logged.name());
        assertEquals("_err", logged.event().origin);
        // The logged error event carries origin "_err" and the same Bundle instance that was
        // passed in.
        assertSame(params, logged.event().params);
    }
}
