/*
 * Runs one scripted session against both plugins. It marks the network as validated, attaches the
 * plugins to the test host and an activity, and subscribes to three event channels before sending
 * a fixed series of host-API calls. Every call goes through send, which encodes the arguments with
 * the plugin's codec on a channel named by a prefix plus the method. It then prints the reply
 * together with every event collected since the previous printout. A local HTTP server answers
 * playlist requests, and the second download is completed by starting HlsDownloadService from the
 * intent the plugin issued.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.mediarouter.media.MediaRouter;
import app.chromecast.ChromecastHostApi;
import app.chromecast.ChromecastHostApiSetup;
import app.chromecast.ChromecastPlugin;
import app.chromecast.ContentSuccessCallback;
import app.chromecast.MediaTrack;
import app.drm.widevine.DownloadStatus;
import app.drm.widevine.DownloaderHolder;
import app.drm.widevine.HlsContentResolution;
import app.drm.widevine.HlsDownloaderPlugin;
import app.drm.widevine.HlsDownloadRequest;
import app.drm.widevine.HlsDrmOptions;
import com.sun.net.httpserver.HttpServer;
import com.google.android.gms.cast.CastDevice;
import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.MessageCodec;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import plugins.chromecast.CastItem;
import plugins.hls_downloader.HlsDownloadService;
import testing.TestHost;

/**
 * The start: does the Flutter engine's part for the two plugins. It attaches them to Robolectric's application
 * context and the in-process messenger, listens on their event channels, sends host-API messages and prints each
 * reply and event. A receiver appearing on the media router stands in for a Chromecast on the network.
 * Run: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
  final TestHost host = new TestHost();
  /**
   * The host fills these lists as events arrive, and drain empties them after each printout, so
   * every event is printed once.
   */
  List<Object> castEvents;
  List<Object> discovery;
  List<Object> hlsEvents;

  @Test
  public void run() throws Exception {
    // The device's part: its network is validated, so queued downloads run.
    ConnectivityManager connectivity = host.context.getSystemService(ConnectivityManager.class);
    NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
    shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    // The validated capabilities are attached to whatever network ConnectivityManager reports as
    // active.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
    FlutterFragmentActivity activity = Robolectric.buildActivity(FlutterFragmentActivity.class).setup().get();
    var lifecycle = new HiddenLifecycleReference(host.lifecycle);
    ChromecastPlugin cast = new ChromecastPlugin();
    HlsDownloaderPlugin hls = new HlsDownloaderPlugin();
    // Both plugins are attached to the engine side first and to the activity afterwards, sharing
    // one lifecycle reference.
    host.attach(cast).attach(hls);
    cast.onAttachedToActivity(new FlutterEngineActivityPluginBinding(activity, lifecycle));
    hls.onAttachedToActivity(new FlutterEngineActivityPluginBinding(activity, lifecycle));
    // Listening starts before any host call, so events caused by startDiscovery onwards are
    // captured.
    castEvents = host.listen("flutter.io/chromecast/events");
    discovery = host.listen("flutter.io/chromecast/discovery");
    hlsEvents = host.listen("flutter.io/hls_downloader/events");

    cast("startDiscovery");
    var device = new CastDevice("living-room", InetAddress.getByName("127.0.0.1"), "Living Room TV", "Chromecast",
        8009);
    MediaRouter.getInstance(host.context).addRoute(new MediaRouter.RouteInfo("living-room", "Living Room TV",
        Arrays.asList("android.media.intent.category.REMOTE_PLAYBACK"), device));
    print("a receiver appears", null);
    cast("selectRoute", "living-room");
    TestHost.idle(2000);
    print("2 s later", null);
    // The first item has an image, one subtitle track and two further strings, while the second
    // leaves those four arguments null.
    List<Object> queue = Arrays.asList(
        new CastItem("ep-1", "https://media.example/ep1.m3u8", "Episode 1", "Season 1", "Studio",
            "https://media.example/ep1.png", Arrays.asList(new MediaTrack("https://media.example/ep1.en.vtt",
                "English", "en")), "https://license.example/widevine", "content-1", false),
        new CastItem("ep-2", "https://media.example/ep2.m3u8", "Episode 2", "Season 1", "Studio", null, null, null,
            null, false));
    // Playback starts at queue index 0, and the remaining arguments are handed to the plugin
    // unchanged.
    cast("setQueue", queue, 0L, 30L, "mux-env", new ContentSuccessCallback("user-1", "store-1", "prod", "app"));
    cast("seek", 120L);
    cast("pause");
    cast("play");
    cast("getPosition");
    cast("requestState");
    cast("disconnect");
    cast("stopDiscovery");

    // A server on this machine stands in for the HLS origin; its Widevine licence URL always refuses.
    HttpServer origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // /ep2.m3u8 offers three variants without DRM (plain-*.m3u8).
    origin.createContext("/", exchange -> {
      // /ep1.m3u8 is a master playlist with a SAMPLE-AES session key and one 720p variant.
      // /ep2.m3u8 lists three plain variants. Any other path gets a two-segment media playlist,
      // which carries a key line unless the path starts with /plain-.
      String path = exchange.getRequestURI().getPath();
      // This string is appended straight after URI=", so it supplies the closing quote and the
      // KEYFORMAT attribute.
      String key = "data:text/plain;base64,QUJD\",KEYFORMAT=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\"\n";
      // The arguments are bandwidth, resolution and playlist base name. For example, (800000,
      // "640x360", "plain-360") points the variant at plain-360.m3u8.
      String variant = "#EXT-X-STREAM-INF:BANDWIDTH=%d,RESOLUTION=%s,CODECS=\"avc1.4d401f,mp4a.40.2\"\n%s.m3u8\n";
      String body = path.equals("/ep1.m3u8") ? "#EXTM3U\n#EXT-X-SESSION-KEY:METHOD=SAMPLE-AES,URI=\""
          + key + String.format(variant, 2000000, "1280x720", "720")
          : path.equals("/ep2.m3u8") ? "#EXTM3U\n" + String.format(variant, 800000, "640x360", "plain-360")
          + String.format(variant, 2000000, "1280x720", "plain-720") + String.format(variant, 4500000, "1920x1080", "plain-1080")
          : "#EXTM3U\n#EXT-X-TARGETDURATION:10\n" + (path.startsWith("/plain-") ? "" : "#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"" + key)
          + "#EXTINF:10.0,\ns0.ts\n#EXTINF:10.0,\ns1.ts\n#EXT-X-ENDLIST\n";
      byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
      // /license is answered with 403, so every licence request fails, and all other paths get
      // 200.
      exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/license") ? 403 : 200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    origin.start();
    // Binding to port 0 let the system choose a free port, so the base URL is read from the bound
    // address.
    String base = "http://127.0.0.1:" + origin.getAddress().getPort();
    hls("startDownload", new HlsDownloadRequest("ep-1", base + "/ep1.m3u8", "Episode 1", null, null,
        new HlsDrmOptions(base + "/license", null, null)));
    // The reply list is kept because it may only be filled later, once the plugin answers.
    List<Object> resolutions = hls("getResolutions", base + "/ep1.m3u8");
    hls("getDownloadKey", "ep-1");
    hls("renewLicense", "cell-1", "https://media.example/ep1.m3u8", new HlsDrmOptions(null, null, null));
    // Polls at most 200 times, each pass idling the host 50 ms and sleeping 20 ms, until the
    // resolutions reply and an HLS event have both arrived. It goes on even if they never do.
    for (int i = 0; i < 200 && (resolutions.isEmpty() || hlsEvents.isEmpty()); i++) {
      TestHost.idle(50);
      Thread.sleep(20);
    }
    print("HLS work done; getResolutions reply: " + (resolutions.isEmpty() ? "none" : resolutions.get(0)), null);

    // Picks the 1280x720 variant at 2000000 bandwidth, with DRM options that carry no licence URL.
    hls("startDownload", new HlsDownloadRequest("ep-2", base + "/ep2.m3u8", "Episode 2", null,
        new HlsContentResolution(1280, 720, 2000000, 0), new HlsDrmOptions(null, null, null)));
    // The system starts HlsDownloadService from the plugin's intent.
    Intent[] intent = new Intent[1];
    // Takes started-service intents one at a time until one has an action ending in ADD_DOWNLOAD.
    TestHost.await(() -> (intent[0] = shadowOf((Application) host.context).getNextStartedService()) != null
        && intent[0].getAction().endsWith("ADD_DOWNLOAD"));
    // The service is created and then given that intent with flags 0 and start id 1.
    Robolectric.buildService(HlsDownloadService.class, intent[0]).create().startCommand(0, 1);
    // Waits for an event whose text includes the finished status value.
    TestHost.await(() -> hlsEvents.toString().contains("status=" + DownloadStatus.FINISHED.value));
    print("HlsDownloadService ran the download", null);
    hls("getDownloadKey", "ep-2");
    origin.stop(0);
  }

  void cast(String method, Object... args) {
    // Chromecast calls use the plugin's channel prefix and its codec.
    send(ChromecastHostApiSetup.PREFIX + method, ChromecastHostApi.CODEC, method, args);
  }

  List<Object> hls(String method, Object... args) {
    // HLS calls use a literal channel prefix, and the downloader from DownloaderHolder serves as
    // the codec.
    return send("dev.flutter.pigeon.hls_downloader.HlsDownloaderApi." + method, DownloaderHolder.getDownloader(), method,
        args);
  }

  List<Object> send(String channel, MessageCodec codec, String method, Object[] args) {
    // The reply may still be empty when this returns, which print shows as a reply that comes
    // later.
    List<Object> reply = host.send(channel, codec, Arrays.asList(args));
    print(method + describe(Arrays.asList(args)), reply);
    return reply;
  }

  /** Arguments as Flutter would write them: data classes by their field lists. */
  static Object describe(Object value) {
    // Lists are handled by recursion, so a list of items prints each item as its field list, and
    // any other value is returned unchanged.
    if (value instanceof app.chromecast.MediaItem) return ((app.chromecast.MediaItem) value).toList();
    if (value instanceof app.chromecast.AnalyticsConfig) return ((app.chromecast.AnalyticsConfig) value).toList();
    if (value instanceof List) return ((List<?>) value).stream().map(HostExample::describe).collect(Collectors.toList());
    return value;
  }

  void print(String step, List<Object> reply) {
    // A null reply prints only the step, an empty one means the answer has not arrived yet, and
    // otherwise the first element is shown.
    System.out.println("> " + step + (reply == null ? "" : reply.isEmpty() ? "  (reply comes later)" : "  reply: "
        + reply.get(0)));
    drain("discovery", discovery);
    drain("event", castEvents);
    drain("hls event", hlsEvents);
  }

  static void drain(String label, List<Object> events) {
    // Clearing the same list object after printing keeps it receiving events while showing only
    // the new ones each time.
    for (Object event : events) System.out.println("    " + label + ": " + event);
    events.clear();
  }
}
