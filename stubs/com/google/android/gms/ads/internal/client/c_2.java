// Stand-in for the ad SDK's initialization manager (one per process).
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import b4.jw;
import initialization.InitializationListener;
import initialization.InitializationState;
import y2.h2_2;

public final class c_2 {
    /** The settings service: keeps what it is given. */
    public static final class SettingsService {
        public h2_2 callback;
        public jw adapterProvider;

        public void N1(h2_2 callback) throws RemoteException {
            this.callback = callback;
        }

        public void l2(jw adapterProvider) throws RemoteException {
            this.adapterProvider = adapterProvider;
        }
    }

    private static c_2 instance;

    public final Object a = new Object();
    public final List<InitializationListener> b = new ArrayList<>();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public SettingsService f;
    /** The context the settings service was made for. */
    public Context g;

    public static synchronized c_2 b() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public InitializationState a() {
        return new InitializationState();
    }

    /** Makes the settings service for a context. */
    public void e(Context context) {
        if (f == null) {
            f = new SettingsService();
        }
        g = context;
    }

    /** Finishes initialization and tells each waiting listener once. */
    public void d(Context context) {
        List<InitializationListener> waiting;
        synchronized (a) {
            c = false;
            d = true;
            waiting = new ArrayList<>(b);
            b.clear();
        }
        InitializationState state = a();
        for (InitializationListener listener : waiting) {
            listener.onInitialized(state);
        }
    }
}
