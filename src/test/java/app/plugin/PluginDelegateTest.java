/*
 * Exercises PluginDelegate in many roles, each selected by how it is built: from a bundle, from a
 * number alone, or from a number and a target object. The roles cover notification parameters,
 * codec input, audio and image helpers, billing callbacks, toolbar menu routing, layout insets,
 * swipe dismissal, orientation streams and task helpers, and one test covers ChromecastPlugin's
 * session listener. Each test builds the target under Robolectric, wraps it and checks what the
 * call changes on the target or sends to a listener. Stream roles report through the shared sink
 * into the events list.
 */
package app.plugin;

import io.flutter.plugin.common.EventChannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import app.chromecast.ChromecastPlugin;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import android.content.Intent;
import android.graphics.Insets;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import app.channel.MultiCallbackAdapter;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class PluginDelegateTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<Object> events = new ArrayList<>();
  /**
   * Only successful events are kept; errors and end of stream are dropped, so tests compare just
   * the values sent.
   */
  private final EventChannel.EventSink sink = new EventChannel.EventSink() {
    @Override
    public void success(Object event) {
      events.add(event);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {}

    @Override
    public void endOfStream() {}
  };

  /**
   * Arguments are key, value pairs stored as bundle strings; an odd count reads past the array's
   * end and throws.
   */
  private static PluginDelegate params(String... keysAndValues) {
    Bundle bundle = new Bundle();
    for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
    return new PluginDelegate(bundle);
  }

  // A4: a started session registers the client callback and sends the device; ending removes it; ended sends inactive.
  @Test
  public void castSessionEvents() {
    ChromecastPlugin plugin = new ChromecastPlugin();
    plugin.eventSink = sink;
    CastDevice device = new CastDevice("d1", InetAddress.getLoopbackAddress(), "Living room", "TV", 8009);
    RemoteMediaClient client = new RemoteMediaClient();
    CastSession session = new CastSession("s1", device, client);
    // Session start is expected to add exactly the plugin's remote client callback and to send the
    // device's map as active.
    plugin.sessionListener.onSessionStarted(session, "s1");
    assertEquals(List.of(plugin.remoteClientCallback), client.callbacks);
    plugin.sessionListener.onSessionEnding(session);
    assertEquals(List.of(), client.callbacks);
    plugin.sessionListener.onSessionEnded(session, 0);
    // Built with HashMap because Map.of rejects null values, and the ended event carries a null
    // device.
    Map<String, Object> ended = new HashMap<>();
    ended.put("active", false);
    ended.put("device", null);
    assertEquals(List.of(Map.of("session", Map.of("active", true, "device", ChromecastPlugin.deviceToMap(device))),
        Map.of("session", ended)), events);
  }

  // F4
  @Test
  public void notificationParams() {
    // The title uses the gcm.notification. prefix yet is read back as gcm.n.title, so both
    // prefixes reach the same value.
    PluginDelegate params = params("gcm.notification.title", "Hi", "gcm.n.light_settings", "[\"#FF0000\", 100, 200]",
        "gcm.n.vibrate_timings", "[0, 500, 200]", "gcm.n.event_time", "123", "gcm.n.count", "7", "gcm.n.sticky", "TRUE",
        "gcm.n.body_loc_key", "ok", "gcm.n.e", "1", "from", "sender", "google.c.a.udt", "1");
    assertEquals("Hi", params.getBundleString("gcm.n.title"));
    // "#FF0000" becomes the signed ARGB int 0xFFFF0000 = -65536, followed by the two timing
    // values.
    assertArrayEquals(new int[] {-65536, 100, 200}, params.getLightSettings());
    assertArrayEquals(new long[] {0, 500, 200}, params.getVibrateTimings());
    assertEquals(Long.valueOf(123), params.getEventTime());
    assertEquals(Integer.valueOf(7), params.getIntParam("gcm.n.count"));
    // "TRUE" in capitals still counts as true.
    assertTrue(params.isBooleanParam("gcm.n.sticky"));
    // body_loc_key names the "ok" string in the android package, which resolves to "OK".
    assertEquals("OK", params.getLocalizedString(context.getResources(), "android", "gcm.n.body"));
    assertTrue(PluginDelegate.isNotificationEvent(((Bundle) params.target)));
    // Of the bundle's entries, filterBundle keeps two.
    assertEquals(2, params.filterBundle().size());
  }

  // F4: malformed JSON, wrong-length arrays, a missing resource and bad numbers give null.
  @Test
  public void notificationParamsErrors() {
    // Two light entries, a single vibrate timing, and non-numeric time and count each fail to
    // parse.
    PluginDelegate params = params("gcm.n.light_settings", "[\"#FF0000\", 100]", "gcm.n.vibrate_timings", "[500]",
        "gcm.n.event_time", "soon", "gcm.n.count", "x", "gcm.n.body_loc_key", "no_such_string_here");
    assertNull(params.getLightSettings());
    assertNull(params.getVibrateTimings());
    assertNull(params.getEventTime());
    assertNull(params.getIntParam("gcm.n.count"));
    assertNull(params.getLocalizedString(context.getResources(), "android", "gcm.n.body"));
    // Truncated JSON gives null, and so does a three-entry black colour.
    assertNull(params("gcm.n.light_settings", "[\"#FF0000\", 1").getLightSettings());
    assertNull(params("gcm.n.light_settings", "[\"#000000\", 1, 2]").getLightSettings());
  }

  // E10: queued input reaches the codec.
  @Test
  public void codecInput() throws Exception {
    // The test decoder copies each input buffer to its output, so size and time can be checked on
    // the way out.
    ShadowMediaCodec.addDecoder("audio/test", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
    MediaCodec codec = MediaCodec.createDecoderByType("audio/test");
    codec.configure(MediaFormat.createAudioFormat("audio/test", 44100, 1), null, null, 0);
    codec.start();
    PluginDelegate enqueuer = new PluginDelegate(0, codec);
    int index = codec.dequeueInputBuffer(0);
    codec.getInputBuffer(index).put(new byte[] {1, 2, 3});
    // Queues the three bytes just written at 1000 microseconds with no flags.
    enqueuer.g(index, 3, 1000, 0);
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    int output = codec.dequeueOutputBuffer(info, 0);
    // The first dequeue may report a format change before any data, so one more dequeue is tried.
    if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) output = codec.dequeueOutputBuffer(info, 0);
    assertTrue(output >= 0);
    assertEquals(3, info.size);
    assertEquals(1000, info.presentationTimeUs);
  }

  // E10
  @Test
  public void audioAndImageRoles() {
    List<Exception> errors = new ArrayList<>();
    AudioRendererEventListener listener = new AudioRendererEventListener() {
      @Override
      public void onAudioSinkError(Exception error) {
        errors.add(error);
      }
    };
    Exception error = new Exception("sink");
    // The error is posted through a handler on the main looper, so idling delivers it to the
    // listener.
    new PluginDelegate(0, new k1.J_2(new W2.C_2(new Handler(Looper.getMainLooper()), listener))).onAudioSinkError(error);
    TestHost.idle(0);
    assertEquals(Collections.singletonList(error), errors);
    // Usage 16 is expected to come out as audio usage 12.
    assertEquals(12, new PluginDelegate(0).setUsage2(16).toAudioAttributesImpl().getAudioAttributes().getUsage());
    // PNG and AVIF get support flag 4, GIF gets 1, and a video type gets 0.
    assertEquals(RendererCapabilities.create(4, 0, 0, 0), image("image/png"));
    assertEquals(RendererCapabilities.create(4, 0, 0, 0), image("image/avif"));
    assertEquals(RendererCapabilities.create(1, 0, 0, 0), image("image/gif"));
    assertEquals(RendererCapabilities.create(0, 0, 0, 0), image("video/mp4"));
    // Digits and '#' count as DTMF keys; a letter such as 'A' does not.
    assertTrue(PluginDelegate.isDtmfKey('9') && PluginDelegate.isDtmfKey('#'));
    assertFalse(PluginDelegate.isDtmfKey('A'));
  }

  private static int image(String mimeType) {
    return PluginDelegate.getImageSupportFlags(new Format.Builder().setSampleMimeType(mimeType).build());
  }

  // F7: purchases go to Dart on the pigeon callback channel; a null list is refused before anything is sent.
  @Test
  public void purchasesUpdated() {
    TestHost host = new TestHost();
    String channel = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated";
    List<Object> received = new ArrayList<>();
    // The handler records each decoded message and replies with an empty success, as the Dart side
    // would.
    host.dart.setMessageHandler(channel, (message, reply) -> {
      received.add(W6.d_2.d.decodeMessage(message));
      reply.reply(W6.d_2.d.encodeMessage(Collections.singletonList(null)));
    });
    PluginDelegate listener = new PluginDelegate(0, new Q6.l_2(host.messenger));
    // Response code 1 with an empty purchase list is sent as one message.
    listener.onPurchasesUpdated(new W2.g_2(1), Collections.emptyList());
    W6.y_2 response = (W6.y_2) ((List) received.get(0)).get(0);
    assertEquals(1, response.a.a);
    assertEquals(Collections.emptyList(), response.b);
    // A null list throws IllegalStateException before anything is sent, so only the first message
    // was received.
    assertThrows(IllegalStateException.class, () -> listener.onPurchasesUpdated(new W2.g_2(0), null));
    assertEquals(1, received.size());
  }

  // F7: the proxy activity relays the billing response code and finishes.
  @Test
  public void billingProxyResult() {
    ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
    List<Integer> codes = new ArrayList<>();
    activity.V = new ResultReceiver(null) {
      @Override
      protected void onReceiveResult(int resultCode, Bundle resultData) {
        codes.add(resultCode);
      }
    };
    // Result -1, RESULT_OK, carries response code 1; the receiver gets that code and the activity
    // finishes.
    new PluginDelegate(0, activity).onActivityResult(new ActivityResult(-1, new Intent().putExtra("RESPONSE_CODE", 1)));
    assertEquals(Collections.singletonList(1), codes);
    assertTrue(activity.isFinishing());
  }

  // G6: menu clicks go to the menu providers first; menu changes reach the callbacks.
  @Test
  public void toolbarMenuRouting() {
    Toolbar toolbar = new Toolbar(context);
    List<String> calls = new ArrayList<>();
    // The provider records selection and preparation and reports the item as handled.
    toolbar.j0.C.add(new Q0.G_2(new Q0.G_2.Menu() {
      public boolean p() {
        calls.add("selected");
        return true;
      }

      public void t() {
        calls.add("prepared");
      }
    }));
    toolbar.mMenuBuilderCallback = new T7.l_2(null) {
      @Override
      public void n(MenuBuilder menu) {
        calls.add("menu changed");
      }
    };
    ActionMenuView menuView = new ActionMenuView(context);
    menuView.mOnMenuItemClickListener = new T7.l_2(toolbar);
    menuView.mMenuBuilderCallback = new PluginDelegate(0, toolbar);
    // Selection through the menu view reaches the provider, then preparation; the mode change
    // reaches the toolbar's menu builder callback.
    assertTrue(new PluginDelegate(23, menuView).onMenuItemSelected(new MenuBuilder(), null));
    new PluginDelegate(23, menuView).onMenuModeChange(new MenuBuilder());
    assertEquals(List.of("selected", "prepared", "menu changed"), calls);
    // Through a delegate built with 0 on the toolbar, the same selection is not handled.
    assertFalse(new PluginDelegate(0, toolbar).onMenuItemSelected(new MenuBuilder(), null));
    // with no provider consuming it, the item goes to the toolbar's click listener and its window callback
    toolbar.j0.C.clear();
    Window.Callback window = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> method.getName().equals("onMenuItemSelected"));
    toolbar.mOnMenuItemClickListener = new MultiCallbackAdapter(0, new ToolbarActionBar(window));
    assertTrue(new PluginDelegate(23, menuView).onMenuItemSelected(new MenuBuilder(), null));
  }

  // G6: insets are stored once and drawing follows the top inset; swipe dismiss slides the view out.
  @Test
  public void layoutRoles() {
    CoordinatorLayout layout = new CoordinatorLayout(context);
    // System-window insets with only a 24-pixel top inset.
    z0.p0_2 insets = new z0.p0_2(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build());
    // The same insets object comes back and is stored on the layout, and the non-zero top inset
    // turns on the status bar background.
    assertSame(insets, new PluginDelegate(0, layout).s(layout, insets));
    assertSame(insets, layout.mLastInsets);
    assertTrue(layout.mDrawStatusBarBackground);
    View view = new View(context);
    // A view 100 pixels wide at the left edge.
    view.layout(0, 0, 100, 10);
    // Dismissal moves the view right by its full width, left 0 to 100, and fades it to alpha 0.
    assertTrue(new PluginDelegate(0, new SwipeDismissBehavior()).c(view));
    assertEquals(100, view.getLeft());
    assertEquals(0f, view.getAlpha(), 0f);
  }

  // G7: the device orientation stream runs the display or sensor orientation source (the HLS sink role: B1).
  @Test
  public void streamHandlers() {
    b3.OrientationPlugin orientation = new b3.OrientationPlugin(context);
    PluginDelegate orientationEvents = new PluginDelegate(0, orientation);
    // With no arguments the display source is used and sends its current orientation at once.
    orientationEvents.onListen(null, sink);
    assertEquals(List.of("PortraitUp"), events);
    orientationEvents.onCancel(null);
    assertNull(orientation.source);
    ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    sensors.addSensor(accelerometer);
    orientationEvents.onListen(Map.of("useSensor", true), sink);
    // Gravity of 9.8 along x is read as LandscapeLeft.
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0, 0}).build());
    assertEquals(List.of("PortraitUp", "LandscapeLeft"), events);
    // Kept before cancel, which clears orientation.source, so the check below can find its
    // listener.
    b3.SensorOrientationSource sensor = (b3.SensorOrientationSource) orientation.source;
    orientationEvents.onCancel(null);
    assertFalse(sensors.hasListener(sensor));
  }

  // G7: latch, flow wrapper.
  @Test
  public void taskPlumbing() throws Exception {
    PluginDelegate latch = new PluginDelegate(12);
    // A failure counts the latch down, so a zero-second await returns true.
    latch.onFailure(new Exception());
    assertTrue(((CountDownLatch) latch.target).await(0, TimeUnit.SECONDS));
    List<Object> collected = new ArrayList<>();
    Flow upstream = (collector, continuation) -> collector.emit(5, continuation);
    // The wrapper passes each upstream value to the collector and returns Unit when the upstream
    // finishes.
    assertSame(Unit.INSTANCE, new PluginDelegate(0, upstream).collect((value, continuation) -> collected.add(value), null));
    assertEquals(List.of(5), collected);
    Flow suspending = (collector, continuation) -> CoroutineSingletons.COROUTINE_SUSPENDED;
    // The suspension marker from the upstream is returned unchanged, so the caller suspends too.
    assertSame(CoroutineSingletons.COROUTINE_SUSPENDED, new PluginDelegate(0, suspending).collect(null, null));
  }
}
