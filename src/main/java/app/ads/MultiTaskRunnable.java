/*
 * Packs the arguments of one deferred job into four untyped slots plus a tag, so one Runnable
 * class can carry eight different jobs. Each constructor fixes taskType and decides which slot
 * holds which argument, and run() switches on that tag and casts the slots back to the same types.
 * The jobs cover interstitial, rewarded interstitial and query-info ad loads, event reporting,
 * load dispatch, and three measurement-service calls. Slot layouts differ between constructors, so
 * a new job must keep its constructor and its run() branch in step.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import adinternal.InterstitialLoader;
import adinternal.LoadInput;
import adinternal.ServiceFetchTask;
import adinternal.EventParams;
import adinternal.DefaultEventReporter;
import adinternal.EventReporter;
import adinternal.LoadListener;
import adinternal.LoadContext;
import adinternal.AdLoadTask;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.internal.ads.CrashReporter;
import com.google.android.gms.internal.ads.QueryInfoLoader;
import com.google.android.gms.internal.ads.RewardedInterstitialLoader;

import measurementapi.BytesReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import measurement.MeasurementService;
import measurement.PropertyRequester;
import measurement.ErrorReporter;
import measurement.MeasurementHost;
import measurement.EventParcel;
import measurement.ServiceClient;
import measurement.AppInfo;

import adbase.AdRequestData;
import adbase.LoadCallback;

import adclient.RequestParcel;

import adrewarded.RewardedLoadCallback;

// Runs one of several deferred tasks, selected by taskType
public final class MultiTaskRunnable implements Runnable {

    /**
     * What each slot holds depends on taskType; for jobs 5 to 7 the owning object sits in fourth
     * rather than first.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Fixed at construction: 0 interstitial load, 1 event report, 2 query info, 3 rewarded
     * interstitial, 4 dispatch, 5 property fetch, 6 event bundling, 7 error event.
     */
    public final int taskType;

    public MultiTaskRunnable(Context context, String adUnitId, AdRequestData request, AdLoadCallback callback) {
        taskType = 0;
        first = context;
        second = adUnitId;
        third = request;
        fourth = callback;
    }

    public MultiTaskRunnable(Context context, AdFormat adFormat, AdRequestData request, LoadCallback callback) {
        taskType = 2;
        first =  context;
        second = adFormat;
        third = request;
        fourth = callback;
    }

    public MultiTaskRunnable(Context context, String adUnitId, AdRequestData request, RewardedLoadCallback callback) {
        taskType = 3;
        first =  context;
        second = adUnitId;
        third = request;
        fourth = callback;
    }


    /**
     * third holds the EventParams and may be null; run() then starts from a copy of the reporter's
     * baseParams.
     */
    public MultiTaskRunnable(DefaultEventReporter reporter, EventParams eventParams, String action, Pair[] extras) {
        taskType = 1;
        first =  reporter;
        third = eventParams;
        second = action;
        fourth = extras;
    }

    public MultiTaskRunnable(AdLoadTask task, LoadInput input, LoadContext loadContext, LoadListener listener) {
        taskType = 4;
        first =  task;
        second = input;
        third = loadContext;
        fourth = listener;
    }

    public MultiTaskRunnable(PropertyRequester requester, AtomicReference result, String firstArgument, String secondArgument) {
        taskType = 5;
        fourth =  requester;
        first = result;
        second = firstArgument;
        third = secondArgument;
    }

    public MultiTaskRunnable(ServiceClient client, EventParcel event, String name, BytesReceiver receiver) {
        taskType = 6;
        fourth =  client;
        first = event;
        second = name;
        third = receiver;
    }

    /**
     * first is always the fixed value "_err", so callers supply only the name and params.
     */
    public MultiTaskRunnable(ErrorReporter reporter, String name, Bundle params) {
        taskType = 7;
        fourth =  reporter;
        second = name;
        first = "_err";
        third = params;
    }

    @Override
    public final void run() {
        int i = taskType;
        if (i == 0) {
            Context context = ((Context) first);
            String adUnitId = ((String) second);
            AdRequestData request = ((AdRequestData) third);
            AdLoadCallback callback = (AdLoadCallback)fourth;

            try {
                // request must be non-null here; an IllegalStateException from the loader is
                // reported under a label naming the public load call rather than propagating.
                new InterstitialLoader(context, adUnitId).load(request.requestParcel, callback);
            } catch (IllegalStateException e) {
                CrashReporter.get(context).report(e, "InterstitialAd.load");
            }

        } else if (i == 1) {
        EventReporter reporter = ((DefaultEventReporter) first);
        String action = ((String) second);
        Pair[] extras = ((Pair[]) fourth);
        Map params;
        if (third == null) {
            // A fresh ConcurrentHashMap leaves the reporter's baseParams unchanged, while a given
            // EventParams has its own map written into directly; ConcurrentHashMap rejects nulls,
            // so a null action or extra value throws NullPointerException on this path.
            params = new ConcurrentHashMap(((DefaultEventReporter) first).baseParams);
        } else {
            params = ((EventParams) third).params;
        }

        params.put("action", action);
        int count = extras.length;

        // Extras are put after "action", so an extra keyed "action" replaces it: action "show"
        // with extras [("action","click")] reports action=click.
        for(int index = 0; index < count; ++index) {
            Pair extra = extras[index];
            params.put((String)extra.first, (String)extra.second);
        }

        reporter.report(params, false);
    } else if (i == 2) {
            Context context = (Context) this.first;
            AdFormat adFormat = (AdFormat) this.second;
            AdRequestData request = (AdRequestData) this.third;
            LoadCallback callback = (LoadCallback) this.fourth;
            RequestParcel parcel;
            // Unlike jobs 0 and 3, a null request is allowed and yields a null parcel.
            if (request != null) {
                parcel = request.requestParcel;
            } else {
                parcel = null;
            }

            QueryInfoLoader loader = new QueryInfoLoader(context, adFormat, parcel);
            loader.load(callback);
    } else if (i == 3) {
            Context context = ((Context) first);
            String adUnitId = ((String) second);
            AdRequestData request = ((AdRequestData) third);
            RewardedLoadCallback callback = (RewardedLoadCallback) fourth;

            try {
                new RewardedInterstitialLoader(context, adUnitId).load(request.requestParcel, callback);
            } catch (IllegalStateException e) {
                CrashReporter.get(context).report(e, "RewardedInterstitialAd.load");
            }
        }
    else if (i == 4) {
        ((AdLoadTask)first).dispatcher.dispatch((LoadInput)this.second, (LoadContext)third, (LoadListener)fourth);
    } else if (i == 5) {
        ServiceClient client = ((PropertyRequester) fourth).host.getServiceClient();
        AtomicReference result = (AtomicReference) first;
        String firstArgument = (String) second;
        String secondArgument = (String) third;
        // Both checks run before AppInfo is built with false and handed, with the caller's
        // AtomicReference and both arguments, to the queued ServiceFetchTask.
        client.checkOnWorkerThread();
        client.checkInitialized();
        AppInfo appInfo = client.createAppInfo(false);
        client.enqueue(new ServiceFetchTask(client, result, firstArgument, secondArgument, appInfo));
        } else if (i == 6) {
        // bytes stays null when no service is bound or the call throws RemoteException; the
        // finally block delivers it either way, so the receiver is always answered, possibly with
        // null.
        byte[] bytes = null;
        try {
            ServiceClient client = (ServiceClient) this.fourth;
            MeasurementService service = client.service;
            if (service == null) {
                client.host.getLogger().error.log("Discarding data. Failed to send event to service to bundle");
            } else {
                // The service call is recorded only after bundleEvent returns without throwing.
                bytes = service.bundleEvent((EventParcel)first, (String) this.second);
                ((ServiceClient) fourth).recordServiceCall();
            }
        } catch (RemoteException e) {
            ((ServiceClient) fourth).host.getLogger().error.logWithValue("Failed to send event to the service to bundle", e);
        } finally {
            ((ServiceClient)fourth).host.getUtils().deliverBytes((BytesReceiver) third, bytes);
        }
    } else {
        // Reached for taskType 7 and any value above 6; the event is built from the name, "_err",
        // the params, "auto", the current clock time and the flags false and true.
        EventParcel event;
        event = ((ErrorReporter) fourth).host.getEventFactory().createEvent((String) second, (String) first, (Bundle) third, "auto", ((ErrorReporter) fourth).host.getClock().currentTimeMillis(), false, true);
        MeasurementHost host;
        host = ((ErrorReporter) fourth).host;
        // A null event throws before logEvent, so nothing is logged for it.
        if (event == null) {
            throw new NullPointerException("null reference");
        }
        host.logEvent(event, (String) second);
    }
    }
}
