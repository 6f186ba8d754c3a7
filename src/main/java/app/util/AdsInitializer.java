package app.util;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;

import b4.aj1;
import b4.b30;
import b4.bi1;
import b4.fi1;
import b4.jw;
import b4.k9;
import b4.pa;
import b4.qi1;
import b4.r30;
import b4.tk1;
import b4.ui1;
import b4.un;
import b4.wp1;
import b4.x30;
import b4.xk1;
import b4.zn;
import b4.zo;

import com.google.android.gms.ads.internal.client.c_2;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.internal.ads.a1_2;
import com.google.android.gms.internal.ads.n1_2;
import com.google.android.gms.internal.ads.y0_2;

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

import y2.f2_2;
import y2.h2_2;
import y2.m_2;

public class AdsInitializer {

    public static fi1 instance;

    public static void initialize(Context context, InitializationListener listener) {
        c_2 settingManager = c_2.b();
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(listener);
                return;
            }

            if (settingManager.d) {
                listener.onInitialized(settingManager.a());
                return;
            }

            settingManager.c = true;
            settingManager.b.add(listener);
        }

        synchronized (settingManager.e) {
            try {
                settingManager.e(context);
                settingManager.f.N1(new h2_2(settingManager));
                settingManager.f.l2(new jw());
                Objects.requireNonNull(settingManager.g);
                Objects.requireNonNull(settingManager.g);
            } catch (RemoteException e) {
                x30.h("MobileAdsSettingManager initialization failed", e);
            }
            zn.c(context);
            if (((Boolean) zo.a.i()).booleanValue() && ((Boolean) m_2.d.c.a(zn.Y7)).booleanValue()) {
                x30.b("Initializing on bg thread");
                r30.a.execute(new f2_2(settingManager, context, listener, 0));
            } else if (((Boolean) zo.b.i()).booleanValue() && ((Boolean) m_2.d.c.a(zn.Y7)).booleanValue()) {
                r30.b.execute(new f2_2(settingManager, context, listener, 1));
            } else {
                x30.b("Initializing on calling thread");
                settingManager.d(context);
            }
        }
    }


    public static void registerWebView(WebView view) {
        c_2.b();
        d_2.d("#008 Must be called on the main UI thread.");
        if (view == null) {
            x30.d("The webview to be registered cannot be null.");
            return;
        }
        b30 generator = y0_2.b(view.getContext());
        if (generator == null) {
            x30.g("Internal error, query info generator is null.");
            return;
        }
        try {
            generator.n0(new z3.b_2(view));
        } catch (RemoteException e) {
            x30.e("", e);
        }
    }

    public static boolean loadKeyset(pa loader) throws IllegalAccessException, InvocationTargetException {
        if (instance != null) {
            return true;
        }
        String string = (String) m_2.d.c.a(zn.k2);
        if (TextUtils.isEmpty(string)) {
            string = null;
            if (loader != null) {
                Method method = loader.c("hwvIMOeohSBrCWT4pVkQok22g/l0cZbbqOTmNbjObWwcwhLlaFMNibQmd2cIB1Vb", "24f7+wNdQe8HQwz0gPH2QIzxUp8iQNA20yBU7Dg74Sc=");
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
            keysetBytes = k9.b(string, true);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            qi1 handle = ui1.b(keysetBytes);
            Iterator it = tk1.a.y().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                wp1 entry = (wp1) it.next();
                if (entry.z().isEmpty()) {
                    throw new GeneralSecurityException("Missing type_url.");
                }
                if (entry.y().isEmpty()) {
                    throw new GeneralSecurityException("Missing primitive_name.");
                }
                if (entry.s().isEmpty()) {
                    throw new GeneralSecurityException("Missing catalogue_name.");
                }
                if (!entry.s().equals("TinkAead") && !entry.s().equals("TinkMac") && !entry.s().equals("TinkHybridDecrypt") && !entry.s().equals("TinkHybridEncrypt") && !entry.s().equals("TinkPublicKeySign") && !entry.s().equals("TinkPublicKeyVerify") && !entry.s().equals("TinkStreamingAead") && !entry.s().equals("TinkDeterministicAead")) {
                    bi1 catalogue = aj1.a(entry.s());
                    aj1.j(catalogue.zza());
                    aj1.h(catalogue.a(), entry.A());
                }
            }
            aj1.j(new xk1());
            fi1 primitive = (fi1) handle.c(fi1.class);
            instance = primitive;
            return primitive != null;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public static boolean hasRegexMatch(final JSONArray patterns, final String text) {
        if (patterns != null && text != null) {
            for (int i = 0; i < patterns.length(); i++) {
                String regex = patterns.optString(i);

                Pattern pattern;
                try {
                    un flag = zn.N7;
                    if (((Boolean) m_2.d.c.a(flag)).booleanValue()) {
                        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                    } else {
                        pattern = Pattern.compile(regex);
                    }
                    Matcher matcher = pattern.matcher(text);
                    if (matcher.lookingAt()) {
                        return true;
                    }
                } catch (PatternSyntaxException e) {
                    n1_2 settings = x2.m_2.C.g;
                    a1_2.d(settings.e, settings.f).a(e, "RtbAdapterMap.hasAtleastOneRegexMatch");
                }
            }
        }
        return false;
    }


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

    public static boolean equalsNullSafe(Object a, Object b) {
        if (a != b) {
            return a != null && a.equals(b);
        }
        return true;
    }

}
