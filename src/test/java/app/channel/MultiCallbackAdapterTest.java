/*
 * Exercises MultiCallbackAdapter, whose constructor arguments choose its role: an integer kind
 * plus a target, a target alone, or a kind alone. Each test builds one role and checks the effect
 * on a plain target object. The roles covered are the Chromecast discovery sink, a renderer group,
 * a DASH segment index, manifest-load callbacks with retry and UTC clock sync, DRM condition
 * signalling, MP4 WebVTT cue parsing, metadata building, recorder and encoder errors, audio
 * settings, billing results, menu hover timing, and completer and SQLite-style replies. Delayed
 * behaviour is driven with TestHost.idle.
 */
package app.channel;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;

import com.android.billingclient.api.ProxyBillingActivityV2;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chromecast.ChromecastPlugin;
import cuetext.TextCue;
import dash.DashSource;
import dashmanifest.ManifestData;
import dashmanifest.Period;
import datasource.CountingSource;
import datasource.DataRequest;
import descriptors.Descriptor;
import menu.CascadingPopup;
import menu.MenuInfo;
import menu.MenuItemModel;
import menu.MenuModel;
import renderers.MediaRenderer;
import testing.TestHost;
import upstream.ParsingLoadTask;
import upstream.RetryDecision;
import upstream.TaskLoader;
import video.AudioSpecification;
import video.VideoRecorder;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackAdapterTest {
  /**
   * task() records REDIRECTED as the source's last URI, so tests can tell which URI a handler
   * reports or adopts.
   */
  private static final Uri MANIFEST_URI = Uri.parse("http://127.0.0.1/a.mpd");
  private static final Uri REDIRECTED = Uri.parse("http://127.0.0.1/b.mpd");

  // A2
  @Test
  public void discoveryHandlerSetsAndClearsTheSink() {
    ChromecastPlugin plugin = new ChromecastPlugin();
    MultiCallbackAdapter handler = new MultiCallbackAdapter(2, plugin);
    EventChannel.EventSink sink = new EventChannel.EventSink() {
      public void success(Object event) {}

      public void error(String code, String message, Object details) {}

      public void endOfStream() {}
    };
    // onListen stores the event sink in the plugin's discoverySink, and onCancel sets it back to
    // null.
    handler.onListen("args", sink);
    assertSame(sink, plugin.discoverySink);
    handler.onCancel("args");
    assertNull(plugin.discoverySink);
  }

  /**
   * Adds the renderer's assigned index to the shared list on release, so the test can see which
   * renderers were released and in what order.
   */
  static class Renderer extends MediaRenderer {
    final List<Integer> released;

    Renderer(List<Integer> released, int state) {
      this.released = released;
      this.state = state;
    }

    @Override
    public void release() {
      released.add(index);
    }
  }

  // E1
  @Test
  public void rendererGroupStampsCopiesAndReleasesFromStateZeroOnly() {
    List<Integer> released = new ArrayList<>();
    MediaRenderer[] renderers = {new Renderer(released, 0), new Renderer(released, 1), new Renderer(released, 0)};
    // Building the group gives each renderer its array position as index, so the third gets 2. It
    // also sets each playerId to UNSET and each clock to DEFAULT.
    MultiCallbackAdapter group = new MultiCallbackAdapter(renderers);
    assertEquals(2, renderers[2].index);
    assertSame(analytics.PlayerIdentity.UNSET, renderers[1].playerId);
    assertSame(mediautil.SystemTimeSource.DEFAULT, renderers[0].clock);
    MediaRenderer[] copy = group.copyTracks();
    assertNotSame(renderers, copy);
    assertArrayEquals(renderers, copy);
    assertEquals(3, group.size());
    // release throws IllegalStateException. Only the first renderer is released, and the third,
    // also in state 0, never is, so the list ends as [0].
    assertThrows(IllegalStateException.class, group::release);
    assertEquals(Arrays.asList(0), released);
  }

  // E2
  @Test
  public void singleSegmentIndexSpansThePeriod() {
    dashmanifest.UriRange range = new dashmanifest.UriRange();
    MultiCallbackAdapter index = new MultiCallbackAdapter(0, range);
    // The range is returned for any segment number, 123 here. The segment duration equals the
    // period duration passed in, 5000.
    assertSame(range, index.getSeekMap(123));
    assertEquals(5000, index.getSegmentDuration(0, 5000));
  }

  /**
   * The load task's stats report REDIRECTED and 42 bytes read. Its result is set directly, so the
   * handlers read it without any load taking place.
   */
  private static ParsingLoadTask task(Object result) {
    CountingSource stats = new CountingSource();
    stats.lastUri = REDIRECTED;
    stats.bytesRead = 42;
    ParsingLoadTask task = new ParsingLoadTask(7, new DataRequest(MANIFEST_URI), stats, 4);
    task.result = result;
    return task;
  }

  /**
   * Adds one Period per given start time, in argument order.
   */
  private static ManifestData manifest(boolean dynamic, Descriptor timing, long... starts) {
    List<Period> periods = new ArrayList<>();
    for (long start : starts) {
      periods.add(new Period(start));
    }
    return new ManifestData(periods, dynamic, 1000, null, timing);
  }

  /**
   * Each recorded event is a list of fields; the tests read fields 0, 1, 3 and 4 of the latest
   * one.
   */
  private static List<Object> last(DashSource source) {
    return source.eventDispatcher.events.get(source.eventDispatcher.events.size() - 1);
  }

  // E3
  @Test
  public void manifestLoadIsReportedAndRetriedWithBackOff() {
    DashSource source = new DashSource(MANIFEST_URI);
    MultiCallbackAdapter callback = new MultiCallbackAdapter(0, source);
    // This onLoadCompleted call is recorded as a canceled event.
    callback.onLoadCompleted(task(null), 100, 5, false);
    assertEquals("canceled", last(source).get(0));
    // With 0 and 0 as the last two arguments the event carries the requested URI. With 5 and 2 it
    // carries the redirected URI, and field 3 is 2.
    callback.onLoadStarted(task(null), 100, 0, 0);
    assertEquals(MANIFEST_URI, ((mediasource.LoadEvent) last(source).get(1)).uri);
    callback.onLoadStarted(task(null), 100, 5, 2);
    assertEquals(REDIRECTED, ((mediasource.LoadEvent) last(source).get(1)).uri);
    assertEquals(2, last(source).get(3));

    // The retry delay depends on the count argument: 3 gives 2000 ms and 9 gives 5000 ms. Field 4
    // of the event stays false for a retryable error.
    RetryDecision retry = callback.decideRetry(task(null), 100, 5, new IOException(), 3);
    assertEquals(2000, retry.retryDelayMs);
    assertEquals(false, last(source).get(4));
    assertEquals(5000, callback.decideRetry(task(null), 100, 5, new IOException(), 9).retryDelayMs);
    // A SourceException with code 2001 is retried. Each error in the following array instead
    // returns the FATAL decision and sets field 4 to true.
    assertTrue(callback.decideRetry(task(null), 100, 5, new datasource.SourceException(2001), 1).isRetry());
    for (IOException fatal : new IOException[] {new IOException(new FileNotFoundException()), new datasource.SourceException(2008),
        new parsing.MalformedDataException("bad", null), new datasource.CleartextBlockedException(),
        new upstream.UnexpectedLoadException(null)}) {
      assertSame(TaskLoader.FATAL, callback.decideRetry(task(null), 100, 5, fatal, 1));
      assertEquals(true, last(source).get(4));
    }
  }

  // E3
  @Test
  public void manifestIsAdoptedWithItsUri() {
    DashSource source = new DashSource(MANIFEST_URI);
    source.manifest = manifest(false, null, 0, 10, 20);
    source.loadPending = true;
    ManifestData loaded = manifest(false, null, 10, 20, 30);
    // The old periods start at 0, 10 and 20, and the new ones at 10, 20 and 30, so one old period
    // is dropped and firstPeriodId becomes 1. loadStartTimestampMs is 100 − 30 = 70. The load flag
    // is cleared, the redirected URI is adopted, and processing runs once.
    new MultiCallbackAdapter(0, source).onManifestLoaded(task(loaded), 100, 30);
    assertSame(loaded, source.manifest);
    assertEquals("completed", last(source).get(0));
    assertEquals(1, source.firstPeriodId);
    assertEquals(70, source.loadStartTimestampMs);
    assertFalse(source.loadPending);
    assertEquals(REDIRECTED, source.manifestUri);
    assertEquals(1, source.processCalls);
  }

  // E3: out-of-sync and stale dynamic manifests reload 0, 1000, 2000 ms later, then fail
  @Test
  public void rejectedDynamicManifestsRetryThenFail() {
    DashSource source = new DashSource(MANIFEST_URI);
    source.manifest = manifest(true, null, 0, 10, 20);
    MultiCallbackAdapter callback = new MultiCallbackAdapter(0, source);
    ManifestData outOfSync = manifest(true, null, 0);
    // A one-period dynamic manifest replacing three periods is rejected and a reload is scheduled.
    callback.onManifestLoaded(task(outOfSync), 100, 5);
    source.manifest = null;
    source.expectedPublishTimeMs = 5_000_000;
    ManifestData stale = manifest(true, null, 0);
    callback.onManifestLoaded(task(stale), 100, 5);
    callback.onManifestLoaded(task(stale), 100, 5);
    // After 1999 ms only the reloads due at 0 and 1000 ms have run; one more millisecond runs the
    // third.
    TestHost.idle(1999);
    assertEquals(2, source.reloads);
    TestHost.idle(1);
    assertEquals(3, source.reloads);
    assertNull(source.fatalError);
    // A fourth rejection sets a StaleManifestException as the fatal error. The manifest stays
    // null, and the manifest is never processed.
    callback.onManifestLoaded(task(stale), 100, 5);
    assertTrue(source.fatalError instanceof mediasource.StaleManifestException);
    assertNull(source.manifest);
    assertEquals(0, source.processCalls);
  }

  private static DashSource loadDynamic(String scheme, String value) {
    DashSource source = new DashSource(MANIFEST_URI);
    // The 4000 passed here is subtracted in the direct-scheme case below.
    new MultiCallbackAdapter(0, source).onManifestLoaded(task(manifest(true, scheme == null ? null : new Descriptor(scheme, value), 0)), 4000, 5);
    return source;
  }

  // E3
  @Test
  public void utcTimingSchemesSyncTheClock() {
    DashSource direct = loadDynamic("urn:mpeg:dash:utc:direct:2014", "1970-01-01T00:00:10Z");
    // The direct scheme's value of 10 s minus the 4000 passed to onManifestLoaded gives a clock
    // offset of 6000.
    assertEquals(6000, direct.clockOffsetMs);
    assertEquals(1, direct.processCalls);
    assertTrue(loadDynamic("urn:mpeg:dash:utc:http-iso:2012", "http://127.0.0.1/t").utcTimingParser instanceof dash.IsoTimeParser);
    assertTrue(loadDynamic("urn:mpeg:dash:utc:http-xsdate:2014", "http://127.0.0.1/t").utcTimingParser instanceof subtitles.DateTimeParser);
    // Both the NTP scheme and a missing descriptor start exactly one NTP load.
    assertEquals(1, loadDynamic("urn:mpeg:dash:utc:ntp:2012", null).ntpLoads);
    assertEquals(1, loadDynamic(null, null).ntpLoads);
    // An unparseable direct value and an unknown scheme both leave the offset at this value, and
    // the manifest is still processed once.
    for (DashSource failed : new DashSource[] {loadDynamic("urn:mpeg:dash:utc:direct:2012", "soon"), loadDynamic("urn:other", "x")}) {
      assertEquals(-9223372036854775807L, failed.clockOffsetMs);
      assertEquals(1, failed.processCalls);
    }
  }

  // E4
  @Test
  public void drmEventsOpenTheCondition() {
    drm.LicenseHelper helper = new drm.LicenseHelper();
    MultiCallbackAdapter listener = new MultiCallbackAdapter(0, helper);
    // Each of the four callbacks opens the helper's condition. Closing it between calls makes each
    // block(1) success depend only on the callback just made.
    listener.onLoadError(0, null, new IOException());
    assertTrue(helper.condition.block(1));
    helper.condition.close();
    listener.onSourceOpen(0, null);
    assertTrue(helper.condition.block(1));
    helper.condition.close();
    listener.onSourceOpenWithData(0, null, null);
    assertTrue(helper.condition.block(1));
    helper.condition.close();
    listener.onLoadFinished(0, null);
    assertTrue(helper.condition.block(1));
  }

  /**
   * Writes a 4-byte big-endian size that counts the 8-byte header plus all children, then the
   * 4-character ASCII type, then the children. For example, box("vtte") is 8 bytes long.
   */
  private static byte[] box(String type, byte[]... children) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int size = 8;
    for (byte[] child : children) size += child.length;
    out.writeBytes(new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
    out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
    for (byte[] child : children) out.writeBytes(child);
    return out.toByteArray();
  }

  private static List<TextCue> parse(byte[] data, int offset, int length) {
    List<TextCue> cues = new ArrayList<>();
    // Kind 27 parses the cues, and every cue from each TimedCues output is collected.
    new MultiCallbackAdapter(27).parseCues(data, offset, length, null, timed -> cues.addAll(((subtitles.TimedCues) timed).cues));
    return cues;
  }

  // E5
  @Test
  public void mp4WebvttCuesAreParsed() {
    byte[] sample = box("junk", box("vttc", box("sttg", "line:10% position:50%".getBytes()), box("payl", " <b>Hi</b> &amp; bye ".getBytes())),
        box("vtte"), box("vttc", box("payl", "Plain".getBytes())), box("vttc", box("sttg", "size:80%".getBytes())));
    // Starting at offset 8 skips the outer junk box's header. The three vttc boxes each give one
    // cue and vtte gives none. Tags and entities are resolved and the outer spaces trimmed, and
    // the percentages become fractions: line:10% gives 0.1 and size:80% gives 0.8.
    List<TextCue> cues = parse(sample, 8, sample.length - 8);
    assertEquals(3, cues.size());
    assertEquals("Hi & bye", cues.get(0).text.toString());
    assertEquals(0.1f, cues.get(0).line, 1e-6);
    assertEquals(0.5f, cues.get(0).position, 1e-6);
    assertNull(cues.get(0).textAlignment);
    assertEquals("Plain", cues.get(1).text.toString());
    // The third vttc has settings but no payl box, so its cue text is empty.
    assertEquals("", cues.get(2).text.toString());
    assertEquals(0.8f, cues.get(2).size, 1e-6);
    // A box that declares 12 bytes with only 5 present is rejected, as is a vttc whose 4-byte
    // child is shorter than a box header.
    assertThrows(IllegalArgumentException.class, () -> parse(new byte[] {0, 0, 0, 12, 1}, 0, 5));
    assertThrows(IllegalArgumentException.class, () -> parse(box("vttc", new byte[4]), 0, 12));
  }

  // E6
  @Test
  public void metadataPutStringChecksTheKeyTypeOnACopy() {
    Bundle original = new Bundle();
    MultiCallbackAdapter metadata = new MultiCallbackAdapter(new MediaMetadataCompat(original));
    // The title key and an unknown key are accepted. The duration key, a long-typed
    // MediaMetadataCompat key, is rejected for a string value, and the original bundle stays
    // empty.
    metadata.putString("android.media.metadata.TITLE", "Title");
    metadata.putString("custom", "x");
    assertThrows(IllegalArgumentException.class, () -> metadata.putString("android.media.metadata.DURATION", "1"));
    assertEquals("Title", ((Bundle) metadata.target).getString("android.media.metadata.TITLE"));
    assertFalse(((Bundle) metadata.target).containsKey("android.media.metadata.DURATION"));
    assertTrue(original.isEmpty());

    // Kind 9's map keeps access order, so reading "a" moves it after "b". Kind 3's target is a
    // Bundle.
    Map<String, Integer> lru = (Map<String, Integer>) new MultiCallbackAdapter(9).target;
    lru.put("a", 1);
    lru.put("b", 2);
    lru.get("a");
    assertEquals(Arrays.asList("b", "a"), new ArrayList<>(lru.keySet()));
    assertTrue(new MultiCallbackAdapter(3).target instanceof Bundle);
  }

  // D9
  @Test
  public void recorderFinishesOnEncodeEndAndErrors() throws Exception {
    VideoRecorder recorder = new VideoRecorder();
    MultiCallbackAdapter callback = new MultiCallbackAdapter(1, recorder);
    recorder.stopError = 4;
    // onResult finishes with the recorder's stopError, 4. onError throws while there is no active
    // recording. With an active recording the error is 8, and once a video output exists it is 6,
    // with the failure kept as the cause.
    callback.onResult(null);
    assertEquals(Integer.valueOf(4), recorder.finishedError);
    RuntimeException failure = new RuntimeException("encoder");
    assertThrows(IllegalStateException.class, () -> callback.onError(failure));
    recorder.activeRecording = new Object();
    callback.onError(failure);
    assertEquals(Integer.valueOf(8), recorder.finishedError);
    recorder.videoOutput = new Object();
    callback.onError(failure);
    assertEquals(Integer.valueOf(6), recorder.finishedError);
    assertSame(failure, recorder.finishedCause);

    // default kind: encoder errors, codec errors as code 1
    List<Object> reported = new ArrayList<>();
    plugin.EncoderHolder encoder = new plugin.EncoderHolder();
    encoder.callback = (encoding.EncoderCallback) (code, message, cause) -> reported.add(code);
    Constructor<MediaCodec.CodecException> constructor = MediaCodec.CodecException.class.getDeclaredConstructor(int.class, int.class, String.class);
    constructor.setAccessible(true);
    // The CodecException constructor is not public, so reflection builds one. The codec error is
    // reported as code 1 and the other exception as code 0.
    new MultiCallbackAdapter(5, encoder).onError(constructor.newInstance(0, 1, "codec"));
    new MultiCallbackAdapter(5, encoder).onError(new IllegalStateException());
    assertEquals(Arrays.asList(1, 0), reported);
  }

  // D9
  @Test
  public void audioSettingsFallBackOrFollowTheSpec() {
    AudioSpecification spec = new AudioSpecification();
    // An empty spec yields 1 channel at 44100 Hz. With 2 channels and an 8000 to 16000 range it
    // yields 2 channels and 16000, the upper end of the range.
    audiosettings.AudioSettings auto = (audiosettings.AudioSettings) new MultiCallbackAdapter(0, spec).get();
    assertEquals(1, auto.channelCount);
    assertEquals(44100, auto.sampleRate);
    spec.channelCount = 2;
    spec.sampleRateRange = new android.util.Range<>(8000, 16000);
    audiosettings.AudioSettings given = (audiosettings.AudioSettings) new MultiCallbackAdapter(0, spec).get();
    assertEquals(2, given.channelCount);
    assertEquals(16000, given.sampleRate);
  }

  // F7
  @Test
  public void billingResultIsRelayedAndTheActivityFinishes() {
    List<Object> received = new ArrayList<>();
    for (Intent data : new Intent[] {new Intent().putExtra("RESPONSE_CODE", 0), null}) {
      ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
      activity.W = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int code, Bundle extras) {
          received.add(code);
          received.add(extras == null ? null : extras.getInt("RESPONSE_CODE"));
        }
      };
      // Result code -1 is Activity.RESULT_OK. Data with RESPONSE_CODE 0 relays code 0 with extras
      // holding 0, and null data relays code 6 with null extras. The activity finishes in both
      // cases.
      new MultiCallbackAdapter(0, activity).onActivityResult(new androidx.activity.result.ActivityResult(-1, data));
      assertTrue(activity.isFinishing());
    }
    assertEquals(Arrays.asList(0, 0, 6, null), received);
  }

  // G6
  @Test
  public void menuHoverIsScheduledAndCanceled() {
    CascadingPopup popup = new CascadingPopup();
    MenuModel first = new MenuModel();
    MenuModel second = new MenuModel();
    popup.showingMenus.add(new MenuInfo(first));
    popup.showingMenus.add(new MenuInfo(second));
    MenuItemModel item = new MenuItemModel();
    item.subMenu = new MenuModel();
    MultiCallbackAdapter listener = new MultiCallbackAdapter(0, popup);
    // The hover runs after 200 ms, not 199. It closes the menu shown after the first one and
    // performs the item on the first menu.
    listener.scheduleNextItem(first, item);
    TestHost.idle(199);
    assertFalse(second.closed);
    TestHost.idle(1);
    assertTrue(second.closed);
    assertSame(item, first.performed);

    first.performed = null;
    // After this schedule, cancel, schedule again and schedule for a menu that is not showing,
    // nothing is performed on the first menu within 200 ms.
    listener.scheduleNextItem(first, item);
    listener.cancelScheduled(first, item);
    listener.scheduleNextItem(first, item);
    listener.scheduleNextItem(new MenuModel(), item);
    TestHost.idle(200);
    assertNull(first.performed);
  }

  // G7
  @Test
  public void completerAndSqliteResultsAreForwarded() throws Exception {
    futures.ResultCompleter completer = new futures.ResultCompleter();
    // The result value is discarded and the future completes with null; an error completes it
    // exceptionally.
    new MultiCallbackAdapter(0, completer).onResult("ignored");
    assertNull(completer.future.get());
    futures.ResultCompleter failing = new futures.ResultCompleter();
    new MultiCallbackAdapter(0, failing).onError(new IOException());
    assertTrue(failing.future.isCompletedExceptionally());

    List<Object> replies = new ArrayList<>();
    MultiCallbackAdapter sqlite = new MultiCallbackAdapter(0, new MethodChannel.Result() {
      public void success(Object result) {
        replies.add(result);
      }

      public void error(String code, String message, Object details) {
        replies.addAll(Arrays.asList(code, message, details));
      }

      public void notImplemented() {}
    });
    // sendEvent replies success with the value. sendError replies error with the code
    // "sqlite_error", the message and the details map.
    sqlite.sendEvent(7);
    HashMap<String, Object> details = new HashMap<>();
    sqlite.sendError("locked", details);
    assertEquals(Arrays.asList(7, "sqlite_error", "locked", details), replies);
  }
}
