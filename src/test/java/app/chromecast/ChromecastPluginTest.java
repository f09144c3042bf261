/*
 * Exercises ChromecastPlugin under Robolectric, with a TestHost playing the Flutter side. Tests
 * send messages on the host API channels, read the replies, and collect the maps the plugin pushes
 * on the events and discovery channels. Before each test the plugin is attached to the engine and
 * to a fresh activity, the shared MediaRouter is fetched and the events channel is being listened
 * to. Routes added to that router carry a CastDevice, so selecting one opens a cast session.
 * Replies that depend on a session arrive only after looper time passes, so connect idles two
 * seconds before a test goes on.
 */
package app.chromecast;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import plugins.chromecast.ExpandedControlsActivity;
import testing.TestHost;
import androidx.mediarouter.media.MediaRouter;

@RunWith(RobolectricTestRunner.class)
public class ChromecastPluginTest {
  /**
   * Channel on which the plugin pushes session, playback-state and current-item maps; tests read
   * them in the order they were sent.
   */
  static final String EVENTS = "flutter.io/chromecast/events";
  /**
   * Each discovery event is the whole current device list, so tests read only the last one
   * received.
   */
  static final String DISCOVERY = "flutter.io/chromecast/discovery";
  /**
   * Every route made by addRoute carries this category and a CastDevice; the A2 "Speaker" route
   * has neither and is expected to be left out of discovery.
   */
  static final List<String> CATEGORIES = Arrays.asList("android.media.intent.category.REMOTE_PLAYBACK");

  TestHost host = new TestHost();
  ChromecastPlugin plugin = new ChromecastPlugin();
  /**
   * Built and set up before attach so onAttachedToActivity gets a live activity, which A7 later
   * uses to start the expanded controls.
   */
  FlutterFragmentActivity activity = Robolectric.buildActivity(FlutterFragmentActivity.class).setup().get();
  MediaRouter router;
  List<Object> events;

  @Before
  public void attach() {
    host.attach(plugin);
    plugin.onAttachedToActivity(new FlutterEngineActivityPluginBinding(activity, null));
    router = MediaRouter.getInstance(host.context);
    // Listening right after attach means events.get(0) is the first event caused by the test's own
    // calls.
    events = host.listen(EVENTS);
  }

  /**
   * Wraps the arguments in a list and encodes them with the API codec; the returned list fills
   * only when the plugin replies, which for selectRoute comes after the looper idles.
   */
  List<Object> send(String method, Object... args) {
    return host.send(ChromecastHostApiSetup.PREFIX + method, ChromecastHostApi.CODEC, Arrays.asList(args));
  }

  /** The reply of a call that answers at once. */
  Object call(String method, Object... args) {
    return send(method, args).get(0);
  }

  /**
   * The route id is also the device id, which A4 reads back as deviceID; the loopback address and
   * port only give CastDevice valid fields.
   */
  MediaRouter.RouteInfo addRoute(String id, String name) throws Exception {
    var device = new CastDevice(id, InetAddress.getByName("127.0.0.1"), name, "Chromecast", 8009);
    var route = new MediaRouter.RouteInfo(id, name, CATEGORIES, device);
    router.addRoute(route);
    return route;
  }

  /**
   * Two seconds of idling lets the session start and the delayed selectRoute reply arrive; A3
   * shows the reply comes only after that wait.
   */
  void connect(String id) throws Exception {
    addRoute(id, "Living Room");
    send("selectRoute", id);
    TestHost.idle(2000);
  }

  /**
   * Events arrive decoded as plain maps, so raw casts are used to reach the nested session map.
   */
  static Map session(Object event) {
    return (Map) ((Map) event).get("session");
  }

  @Test // A1
  public void attachOpensChannelsAndDetachClosesThem() throws Exception {
    assertTrue(host.messenger.hasHandler(DISCOVERY));
    assertTrue(host.messenger.hasHandler(ChromecastHostApiSetup.PREFIX + "setQueue"));
    assertSame(activity, plugin.activity);
    // Detaching for a configuration change keeps the old activity until onReattached supplies the
    // new one, so the plugin holds a non-null activity in between.
    plugin.onDetachedFromActivityForConfigChanges();
    assertSame(activity, plugin.activity);
    FlutterFragmentActivity recreated = Robolectric.buildActivity(FlutterFragmentActivity.class).setup().get();
    plugin.onReattachedToActivityForConfigChanges(new FlutterEngineActivityPluginBinding(recreated, null));
    assertSame(recreated, plugin.activity);

    // Engine detach must remove the events, discovery and host API handlers and drop the event
    // sink; requestState is checked as one of the host API methods.
    plugin.onDetachedFromEngine(host.binding);
    assertFalse(host.messenger.hasHandler(EVENTS));
    assertFalse(host.messenger.hasHandler(DISCOVERY));
    assertFalse(host.messenger.hasHandler(ChromecastHostApiSetup.PREFIX + "requestState"));
    assertNull(plugin.eventSink);
    // Selecting directly on the router still opens a cast session, so the check below can tell
    // whether the plugin's session listener ran.
    addRoute("tv", "TV").select();
    // the session listener is gone, so nobody registers the plugin's client callback
    assertFalse(plugin.sessionManager.getCurrentCastSession().getRemoteMediaClient().callbacks.contains(plugin.remoteClientCallback));
  }

  @Test // A2
  public void discoveryReportsMatchingRoutesUntilStopped() throws Exception {
    List<Object> found = host.listen(DISCOVERY);
    addRoute("early", "Kitchen");
    // A route added before discovery starts is reported when it starts; the reply [null] is a
    // successful call with no value.
    assertEquals(Arrays.asList((Object) null), call("startDiscovery"));
    List devices = (List) found.get(found.size() - 1);
    assertEquals("Kitchen", ((Map) devices.get(0)).get("friendlyName"));
    router.addRoute(new MediaRouter.RouteInfo("audio", "Speaker", Arrays.asList("other"), null));
    // The nearby prefix up to the colon is stripped, so deviceID is "abc"; the list holds Kitchen
    // and Bedroom only, two entries.
    addRoute("__cast_nearby__:abc", "Bedroom");
    devices = (List) found.get(found.size() - 1);
    assertEquals(2, devices.size());
    assertEquals("abc", ((Map) devices.get(1)).get("deviceID"));

    // Once stopped, adding a route must push no further list, so the count stays unchanged.
    call("stopDiscovery");
    int count = found.size();
    addRoute("late", "Hall");
    assertEquals(count, found.size());
    // Cancelling the stream from the Dart side clears the discovery sink.
    host.invoke(DISCOVERY, "cancel");
    assertNull(plugin.discoverySink);
  }

  @Test // A3
  public void selectRouteStartsSessionAndRepliesLater() throws Exception {
    addRoute("tv", "TV");
    // The connecting and active events are sent at once, while the reply list stays empty until
    // the session has had time to start.
    List<Object> reply = send("selectRoute", "tv");
    assertEquals(Map.of("connecting", true), session(events.get(0)));
    assertTrue(reply.isEmpty());
    assertEquals(true, session(events.get(1)).get("active"));
    assertEquals("TV", ((Map) session(events.get(1)).get("device")).get("friendlyName"));
    TestHost.idle(2000);
    // Exactly one reply arrives, holding the successful empty envelope [null].
    assertEquals(Arrays.asList(Arrays.asList((Object) null)), reply);

    addRoute("box", "Box");
    // Selecting a second route while connected ends the first session, so an inactive event comes
    // just before the new session's event.
    send("selectRoute", "box");
    assertEquals(false, session(events.get(events.size() - 2)).get("active"));
    assertEquals("box", plugin.sessionManager.getCurrentCastSession().getCastDevice().getDeviceId());
  }

  @Test // A3: an unknown route fails the call and selects nothing
  public void unknownRouteFails() {
    // A failure comes back as a list whose first two entries are the exception's class name and
    // its string form.
    List error = (List) call("selectRoute", "missing");
    assertEquals("Throwable", error.get(0));
    assertEquals("java.lang.Throwable: Route can't be found", error.get(1));
    assertNull(plugin.sessionManager.getCurrentCastSession());
  }

  @Test // A4
  public void sessionStateReachesFlutter() throws Exception {
    // With no session, requestState still sends two events: an inactive session, then an idle
    // playback state.
    call("requestState");
    assertEquals(false, session(events.get(0)).get("active"));
    assertEquals(true, ((Map) ((Map) events.get(1)).get("playbackState")).get("idle"));

    connect("tv");
    events.clear();
    call("requestState");
    assertEquals("tv", ((Map) session(events.get(0)).get("device")).get("deviceID"));
    assertEquals(true, ((Map) ((Map) events.get(1)).get("playbackState")).get("idle"));
    // disconnect answers true, and the session's end is pushed as the last event.
    assertEquals(Arrays.asList(true), call("disconnect"));
    assertEquals(false, session(events.get(events.size() - 1)).get("active"));
  }

  /**
   * Item "a" has every field, including a track list whose second entry is null; the second item
   * has no id and is expected to be dropped; "b" has only its last flag set, and A5 expects stream
   * type 2 for it.
   */
  static List<Object> items() {
    var tracks = Arrays.asList(new MediaTrack("https://x/en.vtt", "English", "en"), null);
    return Arrays.asList(
        new plugins.chromecast.CastItem("a", "https://x/a.m3u8", "A", null, "Artist", "https://x/a.png", tracks,
            "https://license", "content-a", false),
        new plugins.chromecast.CastItem(null, "https://x/none.m3u8", "No id", null, null, null, null, null, null, null),
        new plugins.chromecast.CastItem("b", "https://x/b.m3u8", "B", null, null, null, null, null, null, true));
  }

  @Test // A5
  public void setQueueLoadsUsableItems() throws Exception {
    connect("tv");
    var analytics = new ContentSuccessCallback("user", "store", "prod", "host");
    // Start index 1 and position 90 seconds: the queue ends up with the two usable items, a and b,
    // playback starts at b, and 90 × 1000 gives streamPosition 90000 ms.
    assertEquals(Arrays.asList((Object) null), call("setQueue", items(), 1L, 90L, "mux-key", analytics));
    MediaStatus status = plugin.sessionManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus();
    assertEquals(2, status.queueItems.size());
    assertEquals("b", status.mediaInfo.contentId);
    assertEquals(2, status.mediaInfo.streamType);
    assertEquals(90000, status.streamPosition);
    // The mux key and the analytics fields go into the load request's customData, each under its
    // own object.
    assertEquals("mux-key", status.customData.getJSONObject("mux").getString("envKey"));
    assertEquals("user", status.customData.getJSONObject("analytics").getString("userId"));
    var first = status.queueItems.get(0).media;
    assertEquals("https://license", first.customData.getJSONObject("drm").getString("licenseUrl"));
    assertEquals("content-a", first.customData.getString("contentId"));
    // A null album becomes an empty string rather than a missing key.
    assertEquals("", first.metadata.getString("com.google.android.gms.cast.metadata.ALBUM_TITLE"));
    assertEquals(1, first.metadata.getImages().size());
    // The null track still yields a media track, so two come out and the second gets id 1; the
    // .vtt URL gives content type text/vtt.
    assertEquals(2, first.mediaTracks.size());
    assertEquals("text/vtt", first.mediaTracks.get(0).contentType);
    assertEquals(1, first.mediaTracks.get(1).id);
    // Each queue item is expected to preload 20 seconds ahead.
    assertEquals(20.0, status.queueItems.get(0).preloadTime, 0);
    // The last event names the current item, here B.
    Map current = (Map) ((Map) events.get(events.size() - 1)).get("currentItem");
    assertEquals("B", current.get("title"));
  }

  @Test // A5: without a remote client the queue waits one second for a session
  public void setQueueWithoutClientRetriesLater() throws Exception {
    // With no session the call still succeeds at once; the plugin keeps the queue and tries again
    // a second later.
    assertEquals(Arrays.asList((Object) null), call("setQueue", items(), 0L, 0L, null, null));
    addRoute("tv", "TV");
    send("selectRoute", "tv");
    // Right after the session starts nothing is loaded; only after one more second of idling does
    // item a, at index 0, load.
    assertNull(plugin.sessionManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus());
    TestHost.idle(1000);
    assertEquals("a", plugin.sessionManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus().mediaInfo.contentId);
  }

  @Test // A6
  public void playbackControlsChangeTheReceiver() throws Exception {
    // Without a session the position is reported as 0.0 seconds.
    assertEquals(Arrays.asList(0.0), call("getPosition"));
    connect("tv");
    call("setQueue", items(), 0L, 0L, null, null);
    MediaStatus status = plugin.sessionManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus();
    call("pause");
    assertEquals(MediaStatus.PLAYER_STATE_PAUSED, status.playerState);
    // seek takes whole seconds, so 12 becomes 12000 ms, and a paused player resumes playing.
    assertEquals(Arrays.asList((Object) null), call("seek", 12L));
    assertEquals(12000, status.streamPosition);
    assertEquals(MediaStatus.PLAYER_STATE_PLAYING, status.playerState);
    call("pause");
    call("play");
    assertEquals(MediaStatus.PLAYER_STATE_PLAYING, status.playerState);
    // getPosition turns the stored 12000 ms back into 12.0 seconds.
    assertEquals(Arrays.asList(12.0), call("getPosition"));
    assertEquals(Arrays.asList(true), call("disconnect"));
    assertNull(plugin.sessionManager.getCurrentCastSession());
  }

  @Test // A7
  public void showExpandedControlsStartsTheActivity() {
    // The activity is started from the attached activity, so Robolectric records its intent there.
    assertEquals(Arrays.asList((Object) null), call("showExpandedControls", 0L));
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(ExpandedControlsActivity.class.getName(), started.getComponent().getClassName());
  }
}
