// Stand-in for the ad SDK's initialization manager (one per process).
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import adinternal.AdapterProvider;
import adinternal.InitializationCallback;
import initialization.InitializationListener;
import initialization.InitializationState;

public final class MobileAdsSettingManager {
    /** The settings service: keeps what it is given. */
    public static final class SettingsService {
        public InitializationCallback callback;
        public AdapterProvider adapterProvider;

        public void setInitializationCallback(InitializationCallback callback) throws RemoteException {
            this.callback = callback;
        }

        public void setAdapterProvider(AdapterProvider adapterProvider) throws RemoteException {
            this.adapterProvider = adapterProvider;
        }
    }

    private static MobileAdsSettingManager instance;

    public final Object lock = new Object();
    public final List<InitializationListener> listeners = new ArrayList<>();
    public boolean initializing;
    public boolean initialized;
    public final Object serviceLock = new Object();
    public SettingsService settingsService;
    /** The context the settings service was made for. */
    public Context context;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    public InitializationState getInitializationState() {
        return new InitializationState();
    }

    /** Makes the settings service for a context. */
    public void createSettingsService(Context context) {
        if (settingsService == null) {
            settingsService = new SettingsService();
        }
        this.context = context;
    }

    /** Finishes initialization and tells each waiting listener once. */
    public void finishInitialization(Context context) {
        List<InitializationListener> waiting;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        InitializationState state = getInitializationState();
        for (InitializationListener listener : waiting) {
            listener.onInitialized(state);
        }
    }
}
