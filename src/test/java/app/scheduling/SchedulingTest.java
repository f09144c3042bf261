/*
 * Checks SchedulerConfig delay computation and value semantics, plus several TaskRunner cases:
 * library-version extractors, a component created inside a trace section, codec scoring, and
 * storing review info before replying over a message channel. Each runner takes a target, a case
 * number and an argument, and is called through the interface its case implements (create, score
 * or onComplete). The version checks change the shadow package manager between calls, so their
 * results depend on the order of the assertions.
 */
package app.scheduling;

import io.flutter.plugin.common.BasicMessageChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import codec.CodecInfo;

import components.Component;

import interop.PropertyBag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import media.DrmFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

import platform.LibraryVersion;

import playreview.ReviewDetails;

import review.ReviewPlugin;

import tasks.TaskResult;

import time.Clock;

import transport.Priority;

import versioning.VersionExtractor;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
  private final Context context = ApplicationProvider.getApplicationContext();

  // F2
  @Test
  public void computesDelayAndEquality() {
    // A clock fixed at 0 makes computeDelay depend only on its arguments.
    Clock clock = () -> 0L;
    HashMap<Priority, DelayBounds> values = new HashMap<>();
    values.put(Priority.DEFAULT, new DelayBounds(1000, 20000));
    SchedulerConfig config = new SchedulerConfig(clock, values);
    // With bounds 1000 and 20000, attempt 1 gives 1000 and attempt 2 gives 4000, while attempt 4
    // is held at 20000.
    assertEquals(1000, config.computeDelay(Priority.DEFAULT, 0, 1));
    assertEquals(4000, config.computeDelay(Priority.DEFAULT, 0, 2));
    assertEquals(20000, config.computeDelay(Priority.DEFAULT, 0, 4));
    // A second argument of 5000 at attempt 1 yields 5000, above the 1000 base.
    assertEquals(5000, config.computeDelay(Priority.DEFAULT, 5000, 1));

    HashMap<Priority, DelayBounds> same = new HashMap<>();
    same.put(Priority.DEFAULT, new DelayBounds(1000, 20000));
    // Equality and hashCode follow the clock and the map contents, so an equal map in a new
    // HashMap matches and an empty map does not.
    assertEquals(config, new SchedulerConfig(clock, same));
    assertEquals(config.hashCode(), new SchedulerConfig(clock, same).hashCode());
    assertNotEquals(config, new SchedulerConfig(clock, new HashMap<>()));
    assertTrue(config.toString().startsWith("SchedulerConfig{clock="));
  }

  /**
   * Runs a VersionExtractor of the given kind through case 3 with a property bag holding only the
   * Context, and returns the version it produces.
   */
  private String version(int kind) {
    PropertyBag dependencies = new PropertyBag(null).put(Context.class, context);
    return ((LibraryVersion) new TaskRunner("lib", 3, new VersionExtractor(kind)).create(dependencies)).version;
  }

  // F3
  @Test
  public void createsLibraryVersions() {
    // Kind 19 reports the app's target SDK and kind 20 gives "21".
    assertEquals(String.valueOf(context.getApplicationInfo().targetSdkVersion), version(19));
    assertEquals("21", version(20));
    // Kinds 21 and 0 are empty until the package manager changes below.
    assertEquals("", version(21));
    assertEquals("", version(0));
    shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
    assertEquals("watch", version(21));
    shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.television", true);
    // With both features set, kind 21 reports tv, so it is checked before watch.
    assertEquals("tv", version(21));
    context.getPackageManager().setInstallerPackageName(context.getPackageName(), "store app/1");
    // Kind 0 reports the installer name with the space and slash replaced by underscores.
    assertEquals("store_app_1", version(0));
  }

  // F3
  @Test
  public void createsComponentInTraceSection() {
    PropertyBag dependencies = new PropertyBag(null).put(String.class, "dep");
    List<String> open = new ArrayList<>();
    Component component = new Component(deps -> {
      open.addAll(ShadowTrace.getCurrentSections());
      return deps.get(String.class);
    });
    // Case 4 runs the factory inside a trace section named by the first argument; the lambda
    // records which sections are open while it runs.
    assertEquals("dep", new TaskRunner("fire-core", 4, component).create(dependencies));
    assertEquals(List.of("fire-core"), open);

    Component failing = new Component(deps -> {
      throw new IllegalStateException("boom");
    });
    try {
      // When the factory throws, the exception propagates and the trace section is already closed.
      new TaskRunner("fire-core", 4, failing).create(dependencies);
      fail();
    } catch (IllegalStateException expected) {
      assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
  }

  // E7
  @Test
  public void scoresCodecs() {
    DrmFormat format = new DrmFormat("video/avc", 1920, 1080, true);
    // Score 1 needs a matching MIME type and the fourth flag set; larger dimensions than the
    // format still qualify, while a false flag or another MIME type scores 0.
    assertEquals(1, new TaskRunner(context, 0, format).score(new CodecInfo("video/avc", 3840, 2160, true)));
    assertEquals(0, new TaskRunner(context, 0, format).score(new CodecInfo("video/avc", 3840, 2160, false)));
    assertEquals(0, new TaskRunner(context, 0, format).score(new CodecInfo("video/hevc", 3840, 2160, true)));
  }

  // F6
  @Test
  public void storesReviewInfoAndReplies() {
    ReviewPlugin plugin = new ReviewPlugin();
    List<Object> replies = new ArrayList<>();
    ReviewDetails info = new ReviewDetails();
    // A failed task leaves reviewInfo null and replies false; a successful one stores its result
    // and replies true.
    new TaskRunner(plugin, 0, (BasicMessageChannel.Reply) replies::add).onComplete(new TaskResult(false, null));
    assertNull(plugin.reviewInfo);
    new TaskRunner(plugin, 0, (BasicMessageChannel.Reply) replies::add).onComplete(new TaskResult(true, info));
    assertSame(info, plugin.reviewInfo);
    assertEquals(List.of(false, true), replies);
  }
}
