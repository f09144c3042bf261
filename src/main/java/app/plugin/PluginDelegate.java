/*
 * Gathers many unrelated callbacks into one class, and the `type` chosen at construction decides
 * which of them an instance serves. The only state is `target`, which each method casts to the
 * object it needs, such as a Bundle, MediaCodec, CountDownLatch, AudioAttributes.Builder, cast
 * plugin, billing activity, toolbar, menu view or layout. Most of the code reads notification
 * parameters from a Bundle, where a key under "gcm.n." can fall back to the same key under
 * "gcm.notification.". Other methods queue MediaCodec input, count down a latch, or turn
 * cast-session changes into event-sink maps. The rest forward billing results over a Flutter
 * pigeon channel, start and stop event streams, and route toolbar menu clicks.
 */
package app.plugin;

import A0.x_2;

import com.google.android.gms.common.internal.Preconditions;

import com.google.common.collect.Lists;

import Q0.G_2;

import app.chromecast.ChromecastPlugin;

import app.drm.widevine.HlsDownloaderPlugin;

import W2.C_2;

import W6.l_2;
import W6.y_2;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import app.channel.MultiCallbackAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import androidx.media3.common.util.Util;
import androidx.media3.decoder.CryptoInfo;
import androidx.media3.exoplayer.RendererCapabilities;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.internal.play_billing.o0_2;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.appcompat.app.ToolbarActionBar;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import k1.J_2;
import k1.o_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import z0.m0_2;
import z0.n_2;
import z0.p0_2;

public class PluginDelegate implements SessionManagerListener<Session>, EventChannel.StreamHandler, ActivityResultCallback, Flow, OnSuccessListener, OnFailureListener, OnCanceledListener, x_2, n_2, Provider, MenuBuilder.Callback, t1.k_2 {
    // Selects which of the shared callback behaviours this instance serves.
    public final int type;
    /**
     * The runtime class depends on the constructor and `type`, so calling a method whose cast
     * doesn't match what was stored throws ClassCastException.
     */
    public Object target;

    /**
     * Stores any target object as given, for the callback variants whose target is built by the
     * caller.
     */
    public PluginDelegate(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 12 creates a one-shot latch, type 27 an empty SparseArray, type 25 whatever Lists.newArrayList()
     * returns, and type 16 leaves `target` null. Every other type creates an
     * AudioAttributes.Builder for the usage and build methods.
     */
    public PluginDelegate(int type) {

        this.type = type;
        switch (type) {
            case 12:
                this.target = new CountDownLatch(1);
                return;
            case 27:
                this.target = new SparseArray<>();
                return;
            case 25:
                this.target = Lists.newArrayList();
                return;
            case 16:
                return;
            default:
                this.target = new AudioAttributes.Builder();
                return;
        }
    }

    /**
     * Holds a copy of the notification Bundle, so that later changes to the caller's Bundle don't
     * change what the parameter getters read.
     */
    public PluginDelegate(Bundle data) {
        type = 18;
        // A null Bundle is rejected at once with a NullPointerException that names "data".
        if (data == null)
            throw new NullPointerException("data");
        this.target = new Bundle(data);
    }

    public PluginDelegate(T7.l_2 source) {
        type = 5;
        // Keeps only the `y` field of the source, cast to the billing client type, and not the
        // source object itself.
        this.target = (com.google.android.gms.internal.play_billing.C_2) source.y;
    }

    public PluginDelegate(Context context) {
        this.type = 28;
        // A null context is rejected at construction, so it cannot fail later at some distant use.
        if (context == null)
            throw new NullPointerException();
        this.target = context;
    }

    /**
     * Accepts the character codes of the digits '0' through '9', plus '#' and '*'. For example,
     * code 57 ('9') returns true and code 65 ('A') returns false.
     */
    public static boolean isDtmfKey(int code) {
        return ((48 <= code && code <= 57) || code == 35 || code == 42);
    }

    /**
     * The flag counts as set only when its value is exactly the string "1", under either the short
     * or the long prefix. Any other value, or a missing key, gives false.
     */
    public static boolean isNotificationEvent(Bundle bundle) {
        if ("1".equals(bundle.getString("gcm.n.e")))
            return true;
        String key = "gcm.n.e".replace("gcm.n.", "gcm.notification.");
        if ("1".equals(bundle.getString(key)))
            return true;
        return false;
    }

    /**
     * Maps a format's MIME type to the value from RendererCapabilities.create, where only the first argument varies.
     * It is 0 when the type is null or MimeTypes.isImage rejects it, 4 when the image type can be handled, and
     * 1 otherwise.
     */
    public static int getImageSupportFlags(Format format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null && MimeTypes.isImage(mimeType)) {
            String staticValue = Util.DEVICE_DEBUG_INFO;
            mimeType = format.sampleMimeType;
            byte kind = -1;
            // Any MIME type not in this list keeps kind -1 and falls to the default branch below,
            // which gives 1.
            switch (mimeType) {
                case "image/avif":
                    kind = 0;
                    break;
                case "image/heic":
                    kind = 1;
                    break;
                case "image/heif":
                    kind = 2;
                    break;
                case "image/jpeg":
                    kind = 3;
                    break;
                case "image/webp":
                    kind = 4;
                    break;
                case "image/bmp":
                    kind = 5;
                    break;
                case "image/png":
                    kind = 6;
                    break;
                default:
                    break;
            }
            switch (kind) {
                default:
                    return RendererCapabilities.create(1, 0, 0, 0);
                case 3:
                case 4:
                case 5:
                case 6:
                    return RendererCapabilities.create(4, 0, 0, 0);
                // HEIC and HEIF count as supported only on API 26 or higher. On an older device,
                // "image/heic" gives 1 instead of 4.
                case 1:
                case 2:
                    if (Build.VERSION.SDK_INT >= 26)
                        return RendererCapabilities.create(4, 0, 0, 0);
                    return RendererCapabilities.create(1, 0, 0, 0);
                // AVIF breaks out of the switch so that the API 34 check below decides its result.
                case 0:
                    break;
            }
            if (Build.VERSION.SDK_INT >= 34)
                return RendererCapabilities.create(4, 0, 0, 0);
            return RendererCapabilities.create(1, 0, 0, 0);
        }
        return RendererCapabilities.create(0, 0, 0, 0);
    }

    /**
     * Drops the six characters of "gcm.n." so log messages show the bare key. For example,
     * "gcm.n.title" becomes "title", and a key without that prefix is returned unchanged.
     */
    public static String stripGcmPrefix(String key) {
        if (key.startsWith("gcm.n."))
            return key.substring(6);
        return key;
    }

    /**
     * Returns null when the value is missing or empty, or when it fails to parse as JSON. A parse
     * failure is also logged, so callers fall back to their defaults.
     */
    public JSONArray parseJsonParams(String key) {
        String value = getBundleString(key);
        if (!TextUtils.isEmpty(value))
            try {
                return new JSONArray(new JSONTokener(value));
            } catch (JSONException exception) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default");
            }
        return null;
    }

    /**
     * Expects a JSON array of exactly three entries: a color string, then two numbers. For
     * example, ["#FF0000", 100, 200] yields {-65536, 100, 200}. A missing number becomes 0, and
     * any invalid array gives null.
     */
    public int[] getLightSettings() {
        JSONArray lightSettings = parseJsonParams("gcm.n.light_settings");
        if (lightSettings == null)
            return null;
        try {
            if (lightSettings.length() == 3) {
                int[] values = new int[3];
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and the second catch below handles that case.
                int color = Color.parseColor(lightSettings.optString(0));
                // A color equal to this value is rejected through the same
                // IllegalArgumentException path, so the caller gets null rather than the color.
                if (color == -16777216)
                    throw new IllegalArgumentException("Transparent color is invalid");
                values[0] = color;
                int second = lightSettings.optInt(1);
                values[1] = second;
                int third = lightSettings.optInt(2);
                values[2] = third;
                return values;
            }
            throw new JSONException("lightSettings don't have all three fields");
        } catch (JSONException exception) {
            Log.w("NotificationParams", "LightSettings is invalid: " + lightSettings + ". Skipping setting LightSettings");
            return null;
        } catch (IllegalArgumentException exception) {
            Log.w("NotificationParams", "LightSettings is invalid: " + lightSettings + ". " + exception.getMessage() + ". Skipping setting LightSettings");
            return null;
        }
    }

    /**
     * Reads the JSON array stored under the key plus "_loc_args" and turns each entry into a
     * String for use as format arguments. A missing array gives null rather than an empty array.
     */
    public Object[] getLocArgs(String key) {
        JSONArray args = parseJsonParams(key.concat("_loc_args"));
        if (args == null)
            return null;
        String[] values = new String[args.length()];
        for (int index = 0; index < values.length; index++)
            values[index] = args.optString(index);
        return values;
    }

    /**
     * Returns the resource name stored under the key with "_loc_key" appended, after the same
     * prefix fallback as any other lookup.
     */
    public String getLocKey(String key) {
        return getBundleString(key.concat("_loc_key"));
    }

    /**
     * Returns null both when the event time is absent and when it is not a valid long. Only the
     * second case is logged.
     */
    public Long getEventTime() {
        String value = getBundleString("gcm.n.event_time");
        if (!TextUtils.isEmpty(value))
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException exception) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long");
            }
        return null;
    }

    /**
     * A literal value in the Bundle always wins. Only when it is empty does the method resolve the
     * "_loc_key" string resource in the given package and format it with the "_loc_args" values.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String value = getBundleString(key);
        if (!TextUtils.isEmpty(value))
            return value;
        String locKey = getLocKey(key);
        if (TextUtils.isEmpty(locKey))
            return null;
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        // getIdentifier returns 0 when no string resource has that name, so the method logs and
        // returns null.
        if (identifier == 0) {
            Log.w("NotificationParams", stripGcmPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] formatArgs = getLocArgs(key);
        // Without arguments, the raw resource string is returned unformatted.
        if (formatArgs == null)
            return resources.getString(identifier);
        try {
            return resources.getString(identifier, formatArgs);
        } catch (MissingFormatArgumentException exception) {
            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", exception);
        }
        return null;
    }

    /**
     * Reads a string, but when the key is absent and starts with "gcm.n.", it tries the same key
     * under "gcm.notification.". For example, if only "gcm.notification.title" is present, a
     * lookup of "gcm.n.title" returns its value. When neither key exists, the result is null.
     */
    public String getBundleString(String key) {
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String alternateKey;
            if (!key.startsWith("gcm.n.")) {
                alternateKey = key;
            } else {
                alternateKey = key.replace("gcm.n.", "gcm.notification.");
            }
            // The original key is kept when the alternate key is also absent, so the final
            // getString returns null.
            if (bundle.containsKey(alternateKey)) {
                key = alternateKey;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Returns null for a missing, empty or non-numeric value. Only the non-numeric case is logged.
     */
    public Integer getIntParam(String key) {
        String value = getBundleString(key);
        if (!TextUtils.isEmpty(value))
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException exception) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int");
            }
        return null;
    }

    /**
     * True for "1", or for "true" in any letter case (Boolean.parseBoolean ignores case). A null
     * or missing value gives false.
     */
    public boolean isBooleanParam(String key) {
        String value = getBundleString(key);
        return ("1".equals(value) || Boolean.parseBoolean(value));
    }

    /**
     * Needs a JSON array with at least two entries. For example, [0, 500, 200] yields {0, 500,
     * 200}, while a single entry such as [500] is logged and gives null. A null entry becomes 0.
     */
    public long[] getVibrateTimings() {
        JSONArray timings = parseJsonParams("gcm.n.vibrate_timings");
        if (timings == null)
            return null;
        JSONArray list = timings;
        try {
            if (list.length() > 1) {
                long[] values = new long[list.length()];
                for (int index = 0; index < values.length; index++) {
                    long number = timings.optLong(index);
                    values[index] = number;
                }
                return values;
            }
            throw new JSONException("vibrateTimings have invalid length");
        } catch (JSONException exception) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + timings + ". Skipping setting vibrateTimings.");
        } catch (NumberFormatException exception) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + timings + ". Skipping setting vibrateTimings.");
        }
        return null;
    }

    /**
     * After logging, the error is posted to the dispatcher's handler. When that handler is null,
     * the error is only logged and not delivered.
     */
    public void onAudioSinkError(Exception exception) {
        androidx.media3.common.util.Log.e("MediaCodecAudioRenderer", "Audio sink error", exception);
        C_2 eventDispatcher = ((J_2) this.target).j1;
        Handler handler = (Handler) eventDispatcher.y;
        if (handler != null) {
            handler.post(new o_2(eventDispatcher, exception, 1));
        }
    }

    /**
     * Converts the billing result and purchase list, then sends them over the pigeon channel on
     * `target`'s messenger. The purchases go as a single-element argument list containing one
     * response object.
     */
    public void onPurchasesUpdated(W2.g_2 billingResult, List purchaseList) {
        l_2 result = Q3.e_2.u(billingResult);
        List purchases = Q3.e_2.w(purchaseList);
        y_2 response = new y_2();
        response.a = result;
        // If the converted purchase list is null, the method throws before anything is sent.
        if (purchases != null) {
            response.b = purchases;
            Q6.o_2 reply = new Q6.o_2(11);
            Q6.l_2 callbackApi = (Q6.l_2) this.target;
            Object defaultCodec = W6.d_2.d;
            W6.d_2 codec = W6.d_2.d;
            BinaryMessenger messenger = callbackApi.a;
            BasicMessageChannel channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated", codec, null);
            List arguments = Collections.singletonList(response);
            channel.send(new ArrayList<>(arguments), new A.g_2(reply, 15, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated"));
            return;
        }
        throw new IllegalStateException("Nonnull field \"purchases\" is null.");
    }

    /**
     * Returns a copy that keeps only the "from" key and keys starting with "google.c.a.". It loops
     * over the source's keys while removing from the copy, so the set being iterated is never
     * changed.
     */
    public Bundle filterBundle() {
        Bundle source = (Bundle) this.target;
        Bundle bundle = new Bundle(source);
        for (String key : source.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from"))
                bundle.remove(key);
        }
        return bundle;
    }

    /**
     * The value 16 is replaced by 12 before it is applied. The method returns this instance so
     * calls can be chained before toAudioAttributesImpl.
     */
    public PluginDelegate setUsageValue(int usage) {
        if (usage == 16)
            usage = 12;
        ((AudioAttributes.Builder) this.target).setUsage(usage);
        return this;
    }

    public PluginDelegate setUsage2(int usage) {
        return setUsageValue(usage);
    }

    /**
     * These three lifecycle callbacks are deliberately empty, because none of the variants has
     * anything to flush, stop or start.
     */
    @Override
    public void flush() {}

    @Override
    public void shutdown() {}

    @Override
    public void start() {}

    /**
     * Each completion callback (onSuccess, onCanceled and onFailure) counts down the one-shot latch that type 12 creates.
     * Any one of success, cancellation or failure releases a waiting thread.
     */
    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Queues an encrypted input buffer at offset 0, using the buffer's crypto info.
     */
    @Override
    public void b(int index, CryptoInfo info, long presentationTimeUs, int flags) {
        MediaCodec.CryptoInfo cryptoInfo = info.getFrameworkCryptoInfo();
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
    }

    /**
     * Dismisses a view that the behaviour accepts by sliding it one full width out of view and
     * making it invisible. With direction 0 in a left-to-right layout, it shifts right by +width,
     * and in a right-to-left layout by -width. Returns false without moving the view when the
     * behaviour refuses it.
     */
    @Override
    public boolean c(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.r(view)) {
            boolean rtl;
            boolean startToEnd;
            if (view.getLayoutDirection() == 1) {
                rtl = true;
            } else {
                rtl = false;
            }
            if (swipeDismissBehavior.d == 0) {
                startToEnd = true;
            } else {
                startToEnd = false;
            }
            if ((startToEnd && rtl) || (swipeDismissBehavior.d == 1 && !rtl)) {
                view.offsetLeftAndRight(-view.getWidth());
            } else {
                view.offsetLeftAndRight(view.getWidth());
            }
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    /**
     * When the session is a cast session with a media client, removes the plugin's remoteClientCallback from
     * that client, undoing the registration made when the session started.
     */
    @Override
    public void onSessionEnding(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        Log.d("ChromecastPlugin", "Session ending: " + session.a());
        CastSession castSession;
        if (session instanceof CastSession) {
            castSession = (CastSession) session;
        } else {
            castSession = null;
        }
        if (castSession != null) {
            Preconditions.checkMainThread();
            RemoteMediaClient client = castSession.getRemoteMediaClient();
            if (client != null) {
                RemoteMediaClient.Callback callback = ((ChromecastPlugin) this.target).remoteClientCallback;
                Preconditions.checkMainThread();
                client.unregisterCallback(callback);
            }
        }
    }

    @Override
    public void e(Bundle params) {
        ((MediaCodec) this.target).setParameters(params);
    }

    /**
     * For type 23, the clicked item is first offered to each provider in the toolbar's list, and
     * the first one whose p() returns true consumes it. Otherwise the item goes to the toolbar's
     * mOnMenuItemClickListener. A null listener, or any other type, gives false.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        switch (type) {
            case 23: {
                ActionMenuView.OnMenuItemClickListener listener = ((ActionMenuView) this.target).mOnMenuItemClickListener;
                boolean handled = false;
                if (listener != null) {
                    Toolbar toolbar = (Toolbar) ((T7.l_2) listener).y;
                    Iterator iterator = ((CopyOnWriteArrayList) toolbar.j0.C).iterator();
                    boolean consumed = false;
                    while (iterator.hasNext()) {
                        if (((G_2) iterator.next()).a.p()) {
                            consumed = true;
                            break;
                        }
                    }
                    boolean selected;
                    if (consumed) {
                        selected = true;
                    } else {
                        Toolbar.OnMenuItemClickListener clickListener = toolbar.mOnMenuItemClickListener;
                        selected = clickListener != null ? ((ToolbarActionBar) ((MultiCallbackAdapter) clickListener).target).mDecorToolbar.mWindowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item) : false;
                    }
                    if (selected) {
                        handled = true;
                    }
                    return handled;
                }
                return handled;
            }
            default: {
                T7.l_2 listener = ((Toolbar) this.target).mMenuBuilderCallback;
                return false;
            }
        }
    }

    /**
     * Queues a plain input buffer of `size` bytes, always starting at offset 0.
     */
    @Override
    public void g(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Creates a new SchemaManager on every call from the context held in `target`'s y field, using the
     * shared version SCHEMA_VERSION and a fixed name.
     */
    @Override
    public Object get() {
        Context context = (Context) ((T7.l_2) this.target).y;
        return new SchemaManager(context, "com.google.android.datatransport.events", SchemaManager.SCHEMA_VERSION);
    }

    /**
     * Only logs whether a media client exists, then always hands the plugin to ChromecastPlugin.logSessionState,
     * whether or not a client was found.
     */
    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        Intrinsics.checkNotNullParameter(session, "session");
        Log.d("ChromecastPlugin", "Session resumed: " + session.a() + ", wasSuspended: " + wasSuspended);
        RemoteMediaClient client = null;
        CastSession castSession;
        if (session instanceof CastSession) {
            castSession = (CastSession) session;
        } else {
            castSession = null;
        }
        if (castSession != null) {
            Preconditions.checkMainThread();
            client = castSession.getRemoteMediaClient();
        }
        if (client != null) {
            Log.d("ChromecastPlugin", "RemoteMediaClient callback registered in onSessionResumed");
        } else {
            Log.w("ChromecastPlugin", "RemoteMediaClient is null in onSessionResumed");
        }
        ChromecastPlugin.logSessionState((ChromecastPlugin) this.target);
    }

    /**
     * Reads billing's response code from the result intent and passes it, with the intent extras,
     * to the activity's ResultReceiver when one is set. It logs anything other than RESULT_OK (-1)
     * with response code 0, and always finishes the activity.
     */
    @Override
    public void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        Intent data = result.getData();
        int responseCode = o0_2.d("ProxyBillingActivityV2", data).a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.V;
        if (resultReceiver != null)
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        int resultCode = result.getResultCode();
        if (resultCode != -1 || responseCode != 0)
            o0_2.g("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onSessionStarting(Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        Log.d("ChromecastPlugin", "Session starting: " + session.a());
    }

    @Override
    public void k() {}

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
        Intrinsics.checkNotNullParameter(session, "session");
        Log.e("ChromecastPlugin", "Session start failed: " + session.a() + ", error: " + error);
    }

    /**
     * For type 23, forwards the menu to the view's mMenuBuilderCallback. Otherwise, when the toolbar's menu
     * presenter is missing or its isOverflowMenuShowing() is false, the method calls t() on every provider before
     * forwarding the menu to the toolbar's mMenuBuilderCallback.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        switch (type) {
            case 23: {
                MenuBuilder.Callback callback = ((ActionMenuView) this.target).mMenuBuilderCallback;
                if (callback != null)
                    callback.onMenuModeChange(menu);
                return;
            }
            default: {
                Toolbar toolbar = (Toolbar) this.target;
                ActionMenuPresenter menuPresenter = toolbar.mMenuView.mPresenter;
                if (menuPresenter == null || !menuPresenter.isOverflowMenuShowing()) {
                    for (G_2 provider : toolbar.j0.C)
                        provider.a.t();
                }
                T7.l_2 listener = toolbar.mMenuBuilderCallback;
                if (listener != null)
                    listener.n(menu);
                return;
            }
        }
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
        Intrinsics.checkNotNullParameter(session, "session");
        Log.e("ChromecastPlugin", "Session resume failed: " + session.a() + ", error: " + error);
    }

    /**
     * Type 2 only clears the download plugin's event sink. Any other type stops the stream started
     * in onListen and clears it, so a call without an earlier onListen fails with a
     * NullPointerException.
     */
    @Override
    public void onCancel(Object arguments) {
        switch (type) {
            case 2:
                ((HlsDownloaderPlugin) this.target).eventSink = null;
                return;
            default:
                break;
        }
        b3.OrientationPlugin plugin = (b3.OrientationPlugin) this.target;
        plugin.source.stop();
        plugin.source = null;

    }

    /**
     * Type 2 just stores the sink. Otherwise, a map argument with "useSensor" set to true selects
     * the SensorOrientationSource, and a missing, null or non-map value selects DisplayOrientationSource. Whichever source is
     * chosen is stored in source and started with start().
     */
    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        switch (type) {
            case 2:
                ((HlsDownloaderPlugin) this.target).eventSink = events;
                return;
            default:
                break;
        }
        boolean useSensor = false;
        if (arguments instanceof Map) {
            Map<String, Boolean> map = (Map<String, Boolean>) arguments;
            if (map.containsKey("useSensor")) {
                Boolean bool = map.get("useSensor");
                useSensor = (bool != null && bool);
            }
        }
        b3.OrientationCallback callback = new b3.OrientationCallback(1, events);
        b3.OrientationPlugin plugin = (b3.OrientationPlugin) this.target;
        if (useSensor) {
            plugin.source = new b3.SensorOrientationSource(plugin.context, callback);
        } else {
            plugin.source = new b3.DisplayOrientationSource(plugin.reader, plugin.context, callback);
        }
        plugin.source.start();
    }

    /**
     * Reports that the session has ended by sending {"session": {"active": false, "device": null}}
     * to the plugin's event sink, if one is set.
     */
    @Override
    public void onSessionEnded(Session session, int reason) {
        Intrinsics.checkNotNullParameter(session, "session");
        Log.d("ChromecastPlugin", "Session ended: " + session.a() + ", reason: " + reason);
        ChromecastPlugin chromecastPlugin = (ChromecastPlugin) this.target;
        EventChannel.EventSink eventSink = chromecastPlugin.eventSink;
        if (eventSink != null) {
            Pair[] pairs = new Pair[2];
            pairs[0] = new Pair("active", Boolean.FALSE);
            pairs[1] = new Pair("device", null);
            Map map = MapsKt.mapOf(pairs);
            eventSink.success(MapsKt.mapOf(new Pair("session", map)));
        }
    }

    /**
     * Wraps the collector, delegates to the upstream flow in `target`, and passes
     * COROUTINE_SUSPENDED straight through so the caller can suspend. Any other result is replaced
     * by Unit.INSTANCE.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        G0.u_2 wrappedCollector = new G0.u_2(collector, 1);
        Object result = ((Flow) this.target).collect(wrappedCollector, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(sessionId, "p1");
        Log.d("ChromecastPlugin", "Session resuming: " + session.a() + ", sessionId: " + sessionId);
    }

    /**
     * Does its work only when the insets differ from those stored in mLastInsets, so repeated identical
     * dispatches do no layout. mDrawStatusBarBackground records whether d() is positive, and drawing is skipped only when
     * there is no such inset and no background. The insets are always returned unchanged.
     */
    @Override
    public p0_2 s(View view, p0_2 insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
            coordinatorLayout.mLastInsets = insets;
            boolean hasInset;
            if (insets.d() > 0) {
                hasInset = true;
            } else {
                hasInset = false;
            }
            coordinatorLayout.mDrawStatusBarBackground = hasInset;
            coordinatorLayout.setWillNotDraw(!hasInset && coordinatorLayout.getBackground() == null);
            m0_2 insetsImpl = insets.a;
            if (!insetsImpl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View child = coordinatorLayout.getChildAt(index);
                    if (child.getFitsSystemWindows()) {
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                        if (layoutParams.mBehavior != null && insetsImpl.m())
                            break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Registers the plugin's remoteClientCallback on the session's media client, then sends {"session":
     * {"active": true, "device": ...}} to the sink. The device field holds the converted
     * CastDevice, or null when there is none. If there is no media client, only a warning is
     * logged and no event is sent.
     */
    @Override
    public void onSessionStarted(Session session, String sessionId) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(sessionId, "p1");
        Log.d("ChromecastPlugin", "Session started: " + session.a() + ", sessionId: " + sessionId);
        CastSession castSession;
        if (session instanceof CastSession) {
            castSession = (CastSession) session;
        } else {
            castSession = null;
        }
        RemoteMediaClient client;
        if (castSession != null) {
            Preconditions.checkMainThread();
            client = castSession.getRemoteMediaClient();
        } else {
            client = null;
        }
        if (client != null) {
            Log.d("ChromecastPlugin", "RemoteMediaClient callback registered in onSessionStarting");
            ChromecastPlugin chromecastPlugin = (ChromecastPlugin) this.target;
            client.registerCallback(chromecastPlugin.remoteClientCallback);
            Preconditions.checkMainThread();
            CastDevice castDevice = castSession.getCastDevice();
            if (castDevice != null) {
                EventChannel.EventSink eventSink = chromecastPlugin.eventSink;
                if (eventSink != null) {
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("active", Boolean.TRUE);
                    Map device = ChromecastPlugin.deviceToMap(castDevice);
                    pairs[1] = new Pair("device", device);
                    Map map = MapsKt.mapOf(pairs);
                    eventSink.success(MapsKt.mapOf(new Pair("session", map)));
                }
            } else {
                Log.w("ChromecastPlugin", "CastDevice is null in onSessionStarted");
                EventChannel.EventSink eventSink = chromecastPlugin.eventSink;
                if (eventSink != null) {
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("active", Boolean.TRUE);
                    pairs[1] = new Pair("device", null);
                    Map map = MapsKt.mapOf(pairs);
                    eventSink.success(MapsKt.mapOf(new Pair("session", map)));
                }
            }
        } else {
            Log.w("ChromecastPlugin", "RemoteMediaClient is null in onSessionStarted");
        }
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
        Intrinsics.checkNotNullParameter(session, "session");
        Log.d("ChromecastPlugin", "Session Suspended: " + session.a() + ", reason: " + reason);
    }

    /**
     * Builds the attributes from the accumulated builder state and wraps them, so it should be
     * called after the usage setters.
     */
    public AudioAttributesImpl toAudioAttributesImpl() {
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) this.target).build());
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

}
