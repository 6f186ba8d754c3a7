/*
 * Starts the ad SDK once per process and reports its state to every listener, then offers helpers
 * that the SDK uses: registering a WebView for query info, building a keyset-backed primitive into
 * a static cache, choosing an effective ad unit ID from regex rules, and boxing Kotlin classes.
 * initialize does its check-and-set under the setting manager's lock, so only the first caller
 * starts the work and later callers are queued or answered at once. getEffectiveAdUnitId depends
 * on hasRegexMatch, which reads a case-insensitivity flag from AdClient.INSTANCE.flagValues.
 */
package app.util;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;

import adinternal.AdClient;
import adinternal.AdInternals;
import adinternal.AdLog;
import adinternal.AdapterProvider;
import adinternal.BackgroundExecutors;
import adinternal.Base64Decoder;
import adinternal.Flag;
import adinternal.Flags;
import adinternal.HiddenMethodLoader;
import adinternal.InitializationCallback;
import adinternal.InitializationTask;
import adinternal.KeysetPrimitive;
import adinternal.KeysetPrimitiveWrapper;
import adinternal.QueryInfoGenerator;
import adinternal.StartupFlags;

import com.google.android.gms.ads.internal.client.MobileAdsSettingManager;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.CrashReportSettings;
import com.google.android.gms.internal.ads.CrashReporter;
import com.google.android.gms.internal.ads.QueryInfoLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

import initialization.InitializationListener;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import tink.Catalogue;
import tink.CleartextKeysetHandle;
import tink.KeyTypeEntry;
import tink.KeysetHandle;
import tink.Registry;
import tink.RegistryConfig;

public class AdsInitializer {

    /**
     * Cached result of loadKeyset. Once it is non-null, loadKeyset returns true at once and does
     * not parse again. A null result is not cached, so the next call tries again.
     */
    public static KeysetPrimitive instance;

    public static void initialize(Context context, InitializationListener listener) {
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        // The state is checked and set inside one critical section, so two concurrent callers
        // cannot both start initialization. The slow work below runs outside this lock.
        synchronized (settingManager.lock) {
            // Initialization is already running, so the listener is only queued here. This method
            // never calls it in this case.
            if (settingManager.initializing) {
                settingManager.listeners.add(listener);
                return;
            }

            // Initialization already finished, so the listener is called synchronously on the
            // caller's thread with the current state.
            if (settingManager.initialized) {
                listener.onInitialized(settingManager.getInitializationState());
                return;
            }

            // The flag is set and the listener added before the lock is released, so any caller
            // arriving after this point takes the queuing branch above.
            settingManager.initializing = true;
            settingManager.listeners.add(listener);
        }

        // This uses a separate lock from the state lock, so callers that only check or queue are
        // not held up while the service is set up.
        synchronized (settingManager.serviceLock) {
            try {
                settingManager.createSettingsService(context);
                settingManager.settingsService.setInitializationCallback(new InitializationCallback(settingManager));
                settingManager.settingsService.setAdapterProvider(new AdapterProvider());
                Objects.requireNonNull(settingManager.context);
            } catch (RemoteException e) {
                AdLog.warn("MobileAdsSettingManager initialization failed", e);
            }
            // Flags must be loaded before the flag reads in the next branch.
            Flags.load(context);
            // Picks where the rest of initialization runs. It uses the first executor when its
            // startup flag and the background flag are both true, the second executor when its own
            // startup flag and the background flag are true, and otherwise the calling thread. The
            // listener is also passed to the task.
            if (((Boolean) StartupFlags.USE_FIRST_EXECUTOR.get()).booleanValue() && ((Boolean) AdClient.INSTANCE.flagValues.get(Flags.BACKGROUND_INITIALIZATION)).booleanValue()) {
                AdLog.debug("Initializing on bg thread");
                BackgroundExecutors.FIRST.execute(new InitializationTask(settingManager, context, listener, 0));
            } else if (((Boolean) StartupFlags.USE_SECOND_EXECUTOR.get()).booleanValue() && ((Boolean) AdClient.INSTANCE.flagValues.get(Flags.BACKGROUND_INITIALIZATION)).booleanValue()) {
                BackgroundExecutors.SECOND.execute(new InitializationTask(settingManager, context, listener, 1));
            } else {
                AdLog.debug("Initializing on calling thread");
                settingManager.finishInitialization(context);
            }
        }
    }


    /**
     * Must be called on the main thread. A null view or a missing generator is logged and ignored,
     * and a RemoteException from registration is only logged.
     */
    public static void registerWebView(WebView view) {
        MobileAdsSettingManager.getInstance();
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (view == null) {
            AdLog.error("The webview to be registered cannot be null.");
            return;
        }
        QueryInfoGenerator generator = QueryInfoLoader.getGenerator(view.getContext());
        if (generator == null) {
            AdLog.warn("Internal error, query info generator is null.");
            return;
        }
        try {
            generator.registerWebView(ObjectWrapper.wrap(view));
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    /**
     * Returns true when a primitive is cached or newly built. The keyset text comes from the
     * KEYSET flag; if that is empty, it comes from a method found through loader. The result is
     * false when no text is found, the Base64 is bad, or any GeneralSecurityException occurs.
     */
    public static boolean loadKeyset(HiddenMethodLoader loader) throws IllegalAccessException, InvocationTargetException {
        if (instance != null) {
            return true;
        }
        String string = (String) AdClient.INSTANCE.flagValues.get(Flags.KEYSET);
        if (TextUtils.isEmpty(string)) {
            string = null;
            if (loader != null) {
                // Both string arguments go to findMethod as they are. invoke(null) treats the
                // found method as static, and its result must be a String or the cast throws.
                Method method = loader.findMethod("hwvIMOeohSBrCWT4pVkQok22g/l0cZbbqOTmNbjObWwcwhLlaFMNibQmd2cIB1Vb", "24f7+wNdQe8HQwz0gPH2QIzxUp8iQNA20yBU7Dg74Sc=");
                if (method != null) {
                    string = (String) method.invoke(null);
                }
            }
            if (string == null) {
                return false;
            }
        }
        byte[] keysetBytes;
        try {
            keysetBytes = Base64Decoder.decode(string, true);
        } catch (IllegalArgumentException e) {
            // Undecodable text is reported as false rather than thrown.
            return false;
        }
        try {
            KeysetHandle handle = CleartextKeysetHandle.parseFrom(keysetBytes);
            // Every default registry entry must have a type URL, a primitive name and a catalogue
            // name. One bad entry makes the whole load fail with false.
            Iterator it = RegistryConfig.DEFAULT.getEntryList().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                KeyTypeEntry entry = (KeyTypeEntry) it.next();
                if (entry.getTypeUrl().isEmpty()) {
                    throw new GeneralSecurityException("Missing type_url.");
                }
                if (entry.getPrimitiveName().isEmpty()) {
                    throw new GeneralSecurityException("Missing primitive_name.");
                }
                if (entry.getCatalogueName().isEmpty()) {
                    throw new GeneralSecurityException("Missing catalogue_name.");
                }
                // The eight built-in catalogue names are skipped. Only other catalogues have their
                // wrapper and key manager registered, with that entry's new-key permission.
                if (!entry.getCatalogueName().equals("TinkAead") && !entry.getCatalogueName().equals("TinkMac") && !entry.getCatalogueName().equals("TinkHybridDecrypt") && !entry.getCatalogueName().equals("TinkHybridEncrypt") && !entry.getCatalogueName().equals("TinkPublicKeySign") && !entry.getCatalogueName().equals("TinkPublicKeyVerify") && !entry.getCatalogueName().equals("TinkStreamingAead") && !entry.getCatalogueName().equals("TinkDeterministicAead")) {
                    Catalogue catalogue = Registry.getCatalogue(entry.getCatalogueName());
                    Registry.registerPrimitiveWrapper(catalogue.getPrimitiveWrapper());
                    Registry.registerKeyManager(catalogue.getKeyManager(), entry.getNewKeyAllowed());
                }
            }
            // The wrapper has to be registered before getPrimitive, which uses it to combine the
            // keyset's keys into one KeysetPrimitive.
            Registry.registerPrimitiveWrapper(new KeysetPrimitiveWrapper());
            KeysetPrimitive primitive = handle.getPrimitive(KeysetPrimitive.class);
            instance = primitive;
            return primitive != null;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Returns true as soon as one pattern matches the start of text. lookingAt anchors only at the
     * start: "abc" matches "abcdef" but not "xabc". Null patterns or null text give false. An
     * element that is not a string is read through optString.
     */
    public static boolean hasRegexMatch(final JSONArray patterns, final String text) {
        if (patterns != null && text != null) {
            for (int i = 0; i < patterns.length(); i++) {
                String regex = patterns.optString(i);

                Pattern pattern;
                try {
                    Flag flag = Flags.CASE_INSENSITIVE_REGEX;
                    // The flag is read again for each pattern, so every compile uses its current
                    // value.
                    if (((Boolean) AdClient.INSTANCE.flagValues.get(flag)).booleanValue()) {
                        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                    } else {
                        pattern = Pattern.compile(regex);
                    }
                    Matcher matcher = pattern.matcher(text);
                    if (matcher.lookingAt()) {
                        return true;
                    }
                } catch (PatternSyntaxException e) {
                    CrashReportSettings settings = AdInternals.INSTANCE.crashReportSettings;
                    CrashReporter.get(settings.context, settings.version).report(e, "RtbAdapterMap.hasAtleastOneRegexMatch");
                }
            }
        }
        return false;
    }


    /**
     * Maps a primitive Java class to its wrapper class. For example, a KClass whose Java class is
     * int gives Integer.class, while non-primitive classes come back unchanged. type must be a
     * ClassBasedDeclarationContainer, or the cast throws.
     */
    public static final <T> Class<T> getBoxedClass(KClass<T> type) {
        Class<?> boxed;
        Intrinsics.checkNotNullParameter(type, "<this>");
        Class<?> javaClass = ((ClassBasedDeclarationContainer) type).getJClass();
        if (!javaClass.isPrimitive()) {
            return (Class<T>) javaClass;
        }
        String name = javaClass.getName();
        switch (name) {
            case "boolean":
                boxed = Boolean.class;
                break;
            case "char":
                boxed = Character.class;
                break;
            case "byte":
                boxed = Byte.class;
                break;
            case "short":
                boxed = Short.class;
                break;
            case "int":
                boxed = Integer.class;
                break;
            case "float":
                boxed = Float.class;
                break;
            case "long":
                boxed = Long.class;
                break;
            case "double":
                boxed = Double.class;
                break;
            case "void":
                boxed = Void.class;
                break;
            default:
                boxed = javaClass;
                break;
        }
        return (Class<T>) boxed;
    }

    /**
     * config[key] holds an array of rules, and the first rule whose "including" patterns match
     * adUnitId and whose "excluding" patterns do not wins. For example, including ["banner_"] with
     * excluding ["banner_test"] selects "banner_home" but skips "banner_test1". A missing
     * "excluding" array excludes nothing, and a missing "including" array never matches. A null
     * config, no match, or a null adUnitId gives "".
     */
    public static String getEffectiveAdUnitId(
            final JSONObject config,
            final String adUnitId,
            final String key) {
        if (config == null) {
            return "";
        }
        JSONArray rules = config.optJSONArray(key);
        if (rules != null) {
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                if (rule != null) {
                    JSONArray including = rule.optJSONArray("including");
                    JSONArray excluding = rule.optJSONArray("excluding");
                    if (hasRegexMatch(including, adUnitId) && !hasRegexMatch(excluding, adUnitId)) {
                        return rule.optString("effective_ad_unit_id", "");
                    }
                }
            }
        }
        return "";
    }

    /**
     * The same reference, including both null, gives true. Otherwise a null a gives false, and a
     * non-null a decides through a.equals(b).
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        if (a != b) {
            return a != null && a.equals(b);
        }
        return true;
    }

}
