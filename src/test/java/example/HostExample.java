package example;

import app.chromecast.ChromecastHostApi;
import app.chromecast.ChromecastHostApiSetup;
import app.chromecast.ChromecastPlugin;
import app.chromecast.ContentSuccessCallback;
import app.chromecast.MediaTrack2;
import app.drm.widevine.DownloaderHolder;
import app.drm.widevine.HlsDownloaderPlugin;
import app.drm.widevine.HlsDrmOptions;
import com.google.android.gms.cast.CastDevice;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import plugins.chromecast.CastItem;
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
  List<Object> castEvents;
  List<Object> discovery;
  List<Object> hlsEvents;

  @Test
  public void run() throws Exception {
    Q0.B_2 activity = Robolectric.buildActivity(Q0.B_2.class).setup().get();
    var lifecycle = new HiddenLifecycleReference(new androidx.lifecycle.o_2());
    ChromecastPlugin cast = new ChromecastPlugin();
    HlsDownloaderPlugin hls = new HlsDownloaderPlugin();
    host.attach(cast).attach(hls);
    cast.onAttachedToActivity(new n.e1_2(activity, lifecycle));
    hls.onAttachedToActivity(new n.e1_2(activity, lifecycle));
    castEvents = host.listen("flutter.io/chromecast/events");
    discovery = host.listen("flutter.io/chromecast/discovery");
    hlsEvents = host.listen("flutter.io/hls_downloader/events");

    cast("startDiscovery");
    var device = new CastDevice("living-room", InetAddress.getByName("127.0.0.1"), "Living Room TV", "Chromecast",
        8009);
    y2.A_2.d(host.context).addRoute(new y2.A_2.RouteInfo("living-room", "Living Room TV",
        Arrays.asList("android.media.intent.category.REMOTE_PLAYBACK"), device));
    print("a receiver appears", null);
    cast("selectRoute", "living-room");
    TestHost.idle(2000);
    print("2 s later", null);
    List<Object> queue = Arrays.asList(
        new CastItem("ep-1", "https://media.example/ep1.m3u8", "Episode 1", "Season 1", "Studio",
            "https://media.example/ep1.png", Arrays.asList(new MediaTrack2("https://media.example/ep1.en.vtt",
                "English", "en")), "https://license.example/widevine", "content-1", false),
        new CastItem("ep-2", "https://media.example/ep2.m3u8", "Episode 2", "Season 1", "Studio", null, null, null,
            null, false));
    cast("setQueue", queue, 0L, 30L, "mux-env", new ContentSuccessCallback("user-1", "store-1", "prod", "app"));
    cast("seek", 120L);
    cast("pause");
    cast("play");
    cast("getPosition");
    cast("requestState");
    cast("disconnect");
    cast("stopDiscovery");

    hls("getDownloadKey", "ep-1");
    hls("renewLicense", "cell-1", "https://media.example/ep1.m3u8", new HlsDrmOptions(null, null, null));
  }

  void cast(String method, Object... args) {
    send(ChromecastHostApiSetup.PREFIX + method, ChromecastHostApi.CODEC, method, args);
  }

  void hls(String method, Object... args) {
    send("dev.flutter.pigeon.hls_downloader.HlsDownloaderApi." + method, DownloaderHolder.getDownloader(), method,
        args);
  }

  void send(String channel, L6.MessageCodec codec, String method, Object[] args) {
    List<Object> reply = host.send(channel, codec, Arrays.asList(args));
    print(method + describe(Arrays.asList(args)), reply);
  }

  /** Arguments as Flutter would write them: data classes by their field lists. */
  static Object describe(Object value) {
    if (value instanceof app.chromecast.MediaItem) return ((app.chromecast.MediaItem) value).toList();
    if (value instanceof app.chromecast.AnalyticsConfig) return ((app.chromecast.AnalyticsConfig) value).toList();
    if (value instanceof List) return ((List<?>) value).stream().map(HostExample::describe).collect(Collectors.toList());
    return value;
  }

  void print(String step, List<Object> reply) {
    System.out.println("> " + step + (reply == null ? "" : reply.isEmpty() ? "  (reply comes later)" : "  reply: "
        + reply.get(0)));
    drain("discovery", discovery);
    drain("event", castEvents);
    drain("hls event", hlsEvents);
  }

  static void drain(String label, List<Object> events) {
    for (Object event : events) System.out.println("    " + label + ": " + event);
    events.clear();
  }
}
