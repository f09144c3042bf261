/*
 * Exercises HlsDownloaderPlugin and the download classes behind it under Robolectric. A local HTTP
 * server serves HLS master and media playlists, with Widevine key lines under /drm/, and answers
 * every other request with 403, so segment and licence fetches fail. Calls go through TestHost on
 * the downloader API channels, and their effects are checked as service intents recorded by
 * Robolectric, as events on the events channel, or in DrmLicenseManager's shared download manager.
 * That manager and its cache are static, so tearDown releases and clears them after each test.
 * Much of the work runs on other threads, so tests poll with await.
 */
package app.drm.widevine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.await;

import android.app.BackgroundServiceStartNotAllowedException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.StreamKey;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.DownloadProgress;
import androidx.media3.exoplayer.offline.DownloadRequest;
import app.playback.TaskRunner;
import com.sun.net.httpserver.HttpServer;
import downloads.DownloadTracker;
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.MessageCodec;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class HlsDownloaderPluginTest {
  /**
   * Prefix of every host API channel; the method name is appended to it.
   */
  static final String API = "dev.flutter.pigeon.hls_downloader.HlsDownloaderApi.";
  static final String EVENTS = "flutter.io/hls_downloader/events";
  /**
   * %s takes the tag suffix: SESSION-KEY in master playlists and KEY in media playlists; B8
   * expects this KEYFORMAT to match C.WIDEVINE_UUID.
   */
  static final String KEY = "#EXT-X-%s:METHOD=SAMPLE-AES,URI=\"data:text/plain;base64,QUJD\","
      + "KEYFORMAT=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\",KEYFORMATVERSIONS=\"1\"\n";
  /**
   * Two 10-second segments make each rendition 20 seconds long, the duration used in B6's size
   * figures; %s takes a key line or nothing.
   */
  static final String MEDIA = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n%s"
      + "#EXTINF:10.0,\ns0.ts\n#EXTINF:10.0,\ns1.ts\n#EXT-X-ENDLIST\n";
  /**
   * Two video variants, low then high; B2 picks the second and B6 expects them in this order.
   */
  static final String MASTER = "#EXTM3U\n%s"
      + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"\nlow.m3u8\n"
      + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f,mp4a.40.2\"\nhigh.m3u8\n";

  final TestHost host = new TestHost();
  final HlsDownloaderPlugin plugin = new HlsDownloaderPlugin();
  /**
   * Requests and replies on the API channels are encoded with this codec.
   */
  final MessageCodec codec = DownloaderHolder.getDownloader();
  HttpServer server;
  String base;
  List<Object> events;

  @Before
  public void setUp() throws Exception {
    // Playlists under /plain and /drm (Widevine keys); the licence server stand-in always refuses.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      boolean drm = path.startsWith("/drm/");
      // master.m3u8 gets MASTER, any other .m3u8 gets MEDIA, and everything else, such as .ts
      // segments and /license, gets no body and so a 403.
      String body = path.endsWith("/master.m3u8") ? String.format(MASTER, drm ? String.format(KEY, "SESSION-KEY") : "")
          : path.endsWith(".m3u8") ? String.format(MEDIA, drm ? String.format(KEY, "KEY") : "") : null;
      byte[] bytes = (body == null ? "refused" : body).getBytes(StandardCharsets.UTF_8);
      // The declared length equals the bytes written, so the client reads a complete response.
      exchange.sendResponseHeaders(body == null ? 403 : 200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    host.attach(plugin);
    events = host.listen(EVENTS);
  }

  @After
  public void tearDown() throws Exception {
    server.stop(0);
    // The manager and cache live as long as the process; each test has its own application.
    for (String name : Arrays.asList("downloadManager", "downloadCache")) {
      java.lang.reflect.Field field = DrmLicenseManager.class.getDeclaredField(name);
      field.setAccessible(true);
      Object value = field.get(null);
      if (value != null) {
        value.getClass().getMethod("release").invoke(value);
      }
      field.set(null, null);
    }
  }

  List<Object> call(String method, Object... args) {
    return host.send(API + method, codec, Arrays.asList(args));
  }

  /**
   * Returns the first reply; for a successful call with no value that is the single-null list.
   */
  Object reply(String method, Object... args) {
    return call(method, args).get(0);
  }

  HlsDownloadRequest request(String id, String path, String licenseUrl) {
    // Only the licence URL is set in the DRM options, and no resolution is chosen.
    return new HlsDownloadRequest(id, base + path, "title", null, null, new HlsDrmOptions(licenseUrl, null, null));
  }

  Intent nextService() {
    // Robolectric queues services started on the application; each call takes the next one, or
    // null when none is left.
    return shadowOf((android.app.Application) host.context).getNextStartedService();
  }

  static Map<?, ?> payload(Object event) {
    return (Map<?, ?>) ((Map<?, ?>) event).get("payload");
  }

  // B1
  @Test
  public void attachRegistersChannelsStreamHandlerAndLifecycle() {
    // Every host API method must have a handler once the plugin is attached.
    for (String method : Arrays.asList("startDownload", "stopDownload", "removeDownload", "resumeDownloads",
        "setRequirements", "getDownloadKey", "getResolutions", "renewLicense")) {
      assertTrue(method, host.messenger.hasHandler(API + method));
    }
    assertNotNull(plugin.eventSink);
    // Cancelling the stream clears the sink, listening again sets it, and engine detach clears it
    // too.
    host.invoke(EVENTS, "cancel");
    assertNull(plugin.eventSink);
    host.listen(EVENTS);
    plugin.onDetachedFromEngine(host.binding);
    assertNull(plugin.eventSink);

    LifecycleRegistry lifecycle = host.lifecycle;
    // Activity attach adds exactly one lifecycle observer, which B3's resume retry depends on, and
    // activity detach removes it.
    plugin.onAttachedToActivity(new FlutterEngineActivityPluginBinding(null, new HiddenLifecycleReference(lifecycle)));
    assertEquals(1, lifecycle.getObserverCount());
    plugin.onDetachedFromActivity();
    assertEquals(0, lifecycle.getObserverCount());
  }

  // B2: without DRM the prepared download, at the chosen resolution, goes to HlsDownloadService.
  @Test
  public void startWithoutDrmAddsDownloadToService() throws Exception {
    // The chosen resolution matches the 1280x720 variant, the second in the master playlist.
    HlsContentResolution chosen = new HlsContentResolution(1280, 720, 2000000, 0);
    assertEquals(Collections.singletonList(null), reply("startDownload",
        new HlsDownloadRequest("a", base + "/plain/master.m3u8", "title", null, chosen, null)));
    Intent[] intent = new Intent[1];
    // Preparing the download fetches playlists off the main thread, so the intent appears later
    // and is polled for.
    await(() -> (intent[0] = nextService()) != null);
    assertEquals("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD", intent[0].getAction());
    assertEquals("plugins.hls_downloader.HlsDownloadService", intent[0].getComponent().getClassName());
    DownloadRequest added = intent[0].getParcelableExtra("download_request");
    assertEquals("a", added.id);
    assertEquals(Uri.parse(base + "/plain/master.m3u8"), added.uri);
    // The service hands it to the manager, whose changes come back as events (the segments are refused).
    org.robolectric.Robolectric.buildService(plugins.hls_downloader.HlsDownloadService.class, intent[0]).create()
        .startCommand(0, 1);
    // The manager reports changes from its own thread, so the first event, for id a, is polled
    // for.
    await(() -> !events.isEmpty());
    assertEquals("a", ((Map<?, ?>) events.get(0)).get("id"));
    // Only the chosen variant is kept: one stream key, (0, 0, 1), pointing at the second variant.
    Download stored = DrmLicenseManager.INSTANCE.getDownloadManager(plugin.context).getDownloadIndex().getDownload("a");
    assertEquals(Collections.singletonList(new StreamKey(0, 0, 1)), stored.request.streamKeys);
  }

  // B2, B9: a refused licence ends in an ERROR event (TaskRunner kind 1, LicenseRenewTask kind 0).
  @Test
  public void startWithRefusedLicenseSendsError() throws Exception {
    // The master carries a session key, so a licence fetch is tried and refused with 403; either
    // logged failure message is accepted.
    call("startDownload", request("d", "/drm/master.m3u8", base + "/license"));
    await(() -> !events.isEmpty());
    assertEquals("d", ((Map<?, ?>) events.get(0)).get("id"));
    assertEquals(DownloadStatus.ERROR.value, payload(events.get(0)).get("status"));
    assertTrue(ShadowLog.getLogsForTag("WidevineLicenseManager").stream()
        .anyMatch(log -> log.msg.startsWith("Failed to acquire Widevine license")
            || log.msg.startsWith("Unexpected error during license acquisition")));
  }

  // B9: content without session-key DRM data stops at code 0 (no format).
  @Test
  public void licenseTaskWithoutDrmFormatStopsAtCodeZero() throws Exception {
    // The plain playlist has no key line, so a download given a licence URL still ends in ERROR
    // and logs the missing format.
    call("startDownload", request("p", "/plain/master.m3u8", base + "/license"));
    await(() -> !events.isEmpty());
    assertEquals(DownloadStatus.ERROR.value, payload(events.get(0)).get("status"));
    assertTrue(ShadowLog.getLogsForTag("WidevineLicenseManager").stream()
        .anyMatch(log -> log.msg.equals("No DRM format found")));
  }

  // B3: stop, remove, resume and requirements become service intents.
  @Test
  public void commandsBecomeServiceIntents() {
    // stopDownload is expected to start two intents: first the stop-reason one with reason 1, then
    // one carrying content_id "x".
    call("stopDownload", "x");
    Intent stop = nextService();
    assertEquals("androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON", stop.getAction());
    assertEquals(1, stop.getIntExtra("stop_reason", 0));
    assertEquals("x", nextService().getStringExtra("content_id"));
    call("removeDownload", "y");
    assertEquals("androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD", nextService().getAction());
    call("resumeDownloads");
    assertEquals("androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS", nextService().getAction());
    // Passing true replies with an empty success, starts a SET_REQUIREMENTS intent and leaves the
    // manager's requirements at 3.
    assertEquals(Collections.singletonList(null), reply("setRequirements", true));
    Intent requirements = nextService();
    assertEquals("androidx.media3.exoplayer.downloadService.action.SET_REQUIREMENTS", requirements.getAction());
    assertEquals(3, DrmLicenseManager.INSTANCE.getDownloadManager(plugin.context).getRequirements().getRequirements());
  }

  // B3: a refused background start is retried when the activity resumes.
  @Test
  public void refusedBackgroundStartRetriesOnResume() {
    android.content.Context app = plugin.context;
    // The wrapper throws on every startService, so the plugin must keep the resume command for
    // later and still answer the call.
    plugin.context = new ContextWrapper(app) {
      @Override
      public android.content.ComponentName startService(Intent service) {
        throw new BackgroundServiceStartNotAllowedException("background");
      }
    };
    assertEquals(Collections.singletonList(null), reply("resumeDownloads"));
    plugin.context = app;
    LifecycleRegistry lifecycle = host.lifecycle;
    plugin.onAttachedToActivity(new FlutterEngineActivityPluginBinding(null, new HiddenLifecycleReference(lifecycle)));
    // The first resume replays the held command once; a second resume finds nothing left to send.
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    assertEquals("androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS", nextService().getAction());
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    assertNull(nextService());
  }

  // B4: manager callbacks become IDLE/FINISHED/ERROR and progress events; removal stops tracking.
  @Test
  public void downloadChangesBecomeEvents() throws Exception {
    DownloadManager manager = DrmLicenseManager.INSTANCE.getDownloadManager(plugin.context);
    // A tracker on the shared manager, with the plugin's state updater as a listener, lets the
    // test feed download callbacks directly.
    DownloadTracker tracker = new DownloadTracker(plugin.context, manager);
    tracker.listeners.add(new DownloadStateUpdater(plugin));
    // The stream keys become the cache key suffix, and the request data becomes the licence key
    // set id.
    DownloadRequest request = new DownloadRequest.Builder("e", Uri.parse(base + "/m"))
        .setStreamKeys(Collections.singletonList(new StreamKey(0, 1, 2))).setData(new byte[] {7}).build();
    DownloadProgress progress = new DownloadProgress();
    HlsDownloadListener listener = tracker.downloadManagerListener;
    listener.onDownloadChanged(manager, new Download(request, Download.STATE_QUEUED, 0, 0, 0, 0, 0), null);
    listener.onDownloadChanged(manager, new Download(request, Download.STATE_DOWNLOADING, 0, 0, 0, 0, 0, progress), null);
    // Progress is set after the DOWNLOADING callback yet shows up in the second event, so the
    // percentage is read after the callback returns.
    progress.percentDownloaded = 40;
    await(() -> events.size() == 2);
    assertEquals(Arrays.asList(DownloadStatus.IDLE.value, DownloadStatus.DOWNLOADING.value),
        Arrays.asList(payload(events.get(0)).get("status"), payload(events.get(1)).get("status")));
    assertEquals(40, payload(events.get(1)).get("progress"));
    // Completion stops the progress timer; the cache key is the URI, '#', then the stream key
    // 0.1.2.
    listener.onDownloadChanged(manager, new Download(request, Download.STATE_COMPLETED, 0, 0, 0, 0, 0), null);
    assertTrue(tracker.progressTimers.isEmpty());
    assertEquals(base + "/m#0.1.2", payload(events.get(2)).get("cacheKey"));
    assertArrayEquals(new byte[] {7}, (byte[]) payload(events.get(2)).get("widevineLicenseKeySetId"));
    // A removed download in the failed state ends in ERROR and is dropped from the tracker.
    listener.onDownloadRemoved(manager, new Download(request, Download.STATE_FAILED, 0, 0, 0, 0, 1));
    assertEquals(DownloadStatus.ERROR.value, payload(events.get(3)).get("status"));
    assertTrue(tracker.downloads.isEmpty());
    // The manager lives until tearDown releases it, so the listener is taken off here.
    manager.removeListener(listener);
  }

  // B5: the stored download's key, and null for an id the manager does not hold.
  @Test
  public void downloadKeyOfStoredDownload() throws Exception {
    DownloadManager manager = DrmLicenseManager.INSTANCE.getDownloadManager(plugin.context);
    manager.addDownload(new DownloadRequest.Builder("k", Uri.parse(base + "/k"))
        .setStreamKeys(Arrays.asList(new StreamKey(0, 0, 1), new StreamKey(0, 1, 0))).build());
    // addDownload works on the manager's thread, so the index is polled until the row exists; an
    // IOException fails the test.
    await(() -> {
      try {
        return manager.getDownloadIndex().getDownload("k") != null;
      } catch (java.io.IOException e) {
        throw new AssertionError(e);
      }
    });
    // Stream keys follow '#', joined by ';', each written as period.group.track: 0.0.1;0.1.0.
    assertEquals(Collections.singletonList(base + "/k#0.0.1;0.1.0"), reply("getDownloadKey", "k"));
    assertEquals(Collections.singletonList(null), reply("getDownloadKey", "unknown"));
  }

  // B6: one resolution per video variant, size = bitrate * duration (20 s) / 8.
  @Test
  public void resolutionsOfVariants() throws Exception {
    // The master and its media playlists are fetched off the calling thread, so the reply is
    // polled for.
    List<Object> reply = call("getResolutions", base + "/plain/master.m3u8");
    await(() -> !reply.isEmpty());
    // Size in bytes is bandwidth × 20 s / 8: 800000 × 20 / 8 = 2000000 and 2000000 × 20 / 8 =
    // 5000000.
    assertEquals(Collections.singletonList(Arrays.asList(new HlsContentResolution(640, 360, 800000, 2000000),
        new HlsContentResolution(1280, 720, 2000000, 5000000))), reply.get(0));
  }

  // B7: no Widevine URL replies null at once; a refused renewal fails naming the license id.
  @Test
  public void renewLicense() throws Exception {
    HlsDrmOptions none = new HlsDrmOptions(null, null, null);
    // Without a Widevine URL the reply is an immediate null success.
    assertEquals(Collections.singletonList(null), reply("renewLicense", "c1", base + "/plain/master.m3u8", none));
    List<Object> reply = call("renewLicense", "c2", base + "/drm/master.m3u8",
        new HlsDrmOptions(base + "/license", null, null));
    await(() -> !reply.isEmpty());
    // The reply is an error list whose second entry is the message, which must name c2.
    assertTrue(String.valueOf(reply), ((List<?>) reply.get(0)).get(1).toString()
        .contains("Failed to renew Widevine license for c2"));
  }

  // B8: one cache under filesDir/Downloads/hls; PSSH from the playlist's key line; refused requests throw.
  @Test
  public void licenseManagerCacheAndPssh() throws Exception {
    // Repeated calls return the same cache instance.
    assertSame(DrmLicenseManager.INSTANCE.getDownloadCache(plugin.context),
        DrmLicenseManager.INSTANCE.getDownloadCache(plugin.context));
    // The cache directory appears asynchronously, so the test polls for it.
    await(() -> new java.io.File(plugin.context.getFilesDir(), "Downloads/hls").isDirectory());
    // The media playlist's key line yields Widevine scheme data whose bytes equal the data URI
    // payload the next assertion spells out.
    DrmInitData init = DrmLicenseManager.extractDrmInit(base + "/drm/low.m3u8");
    assertTrue(init.get(0).matches(C.WIDEVINE_UUID));
    assertArrayEquals("ABC".getBytes(StandardCharsets.US_ASCII), init.get(0).data);
    // A playlist without a key line and a 403 response both give null.
    assertNull(DrmLicenseManager.extractDrmInit(base + "/plain/low.m3u8"));
    assertNull(DrmLicenseManager.extractDrmInit(base + "/missing"));
  }

  // D11: session reset runs its steps in order and reopens at state 9; kind 0 forwards the update.
  @Test
  public void sessionResetAndUpdate() {
    camera.CaptureSession session = new camera.CaptureSession();
    session.state = 9;
    camera.TrackFormat config = new camera.TrackFormat();
    // Kind 2 runs the session steps and stores config as the first entry for use case "uc".
    new TaskRunner(session, "uc", config, null, null, Collections.emptyList(), 2).run();
    assertEquals(Arrays.asList("refresh", "reset", "update", "open"), session.steps);
    assertSame(config, session.useCaseTracker.useCases.get("uc")[0]);
    controller.SessionController controller = new controller.SessionController();
    media.MediaPeriod period = new media.MediaPeriod();
    // Kind 0 takes the period from the fourth argument; the controller keeps it in the third slot
    // of its last update.
    new TaskRunner(controller, null, null, period, null, null, 0).run();
    assertSame(period, controller.lastUpdate[2]);
  }
}
