/*
 * Checks how surface callbacks release surfaces, report errors and update their owner's
 * bookkeeping. Each test builds a SwitchingConsumer or TaskRunnable from a target object and an
 * integer selector, runs it, and then reads the target's fields. Error codes are picked up on a
 * Flutter message channel and decoded with StandardMessageCodec. TrackedTexture records release()
 * calls so a test can tell that a texture was freed.
 */
package camera;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import app.camera.dispatch.Consumer;
import app.camera.dispatch.TaskRunnable;
import app.playback.FrameRenderer;
import com.google.android.gms.internal.auth.k_2;
import core.ManagedSurface;
import dispatch.SurfaceResult;
import display.TextureRenderView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import playback.PlayerListener;
import processing.FrameProcessor;
import processing.OutputTarget;
import processing.ProcessorCallback;
import testing.TestHost;

@RunWith(RobolectricTestRunner.class)
public class SurfacesTest {
  /**
   * Runnable::run makes the executor run each task on the calling thread, so results can be
   * checked as soon as run() returns.
   */
  private final FrameProcessor processor = new FrameProcessor(Runnable::run, new Handler(Looper.getMainLooper()));

  // D6: surface results; unexpected codes go to Flutter's SystemServices API
  @Test
  public void surfaceResultsReleaseAndReportUnexpectedCodes() {
    TestHost host = new TestHost();
    List<Object> errors = new ArrayList<>();
    // Decoded payloads are collected in arrival order, so the assertion below can compare the
    // exact list of reported errors.
    host.dart.setMessageHandler("dev.flutter.pigeon.SystemServicesFlutterApi.onCameraError", (message, reply) -> {
      errors.add(StandardMessageCodec.INSTANCE.decodeMessage(message));
      reply.reply(null);
    });
    k_2 owner = new k_2(0, null, new BasicMessageChannel(host.messenger, "unused", instances.PigeonCodec.INSTANCE, null), false);
    // Codes 0 to 4 and 7 each end with an invalid surface, but the assertion below shows that only
    // codes 2 and 7 send an error, so the other codes are released without a report.
    for (int code : new int[] {0, 1, 2, 3, 4, 7}) {
      Surface surface = new Surface(new SurfaceTexture(0));
      new SwitchingConsumer(owner, surface).accept(new SurfaceResult(code));
      assertFalse(surface.isValid());
    }
    // Each error arrives as a one-element list holding the text with its code as a prefix, e.g.
    // code 2 gives "2: ...".
    assertEquals(List.of(List.of("2: Provided surface could not be used by the camera."),
        List.of("7: Attempt to provide a surface resulted with unrecognizable code.")), errors);

    TrackedTexture texture = new TrackedTexture();
    Surface surface = new Surface(texture);
    // The three-argument form with selector 0 and a null result must release both the surface and
    // the texture under it.
    new SwitchingConsumer(surface, 0, texture).accept(null);
    assertFalse(surface.isValid());
    assertTrue(texture.released);
  }

  // D6 + D7: input surface setup, its release through SurfaceReleaser, output surfaces registered and detached
  @Test
  public void processorSurfaces() {
    // Selector -1 sets up the input surface for this 1920x1080 request, which leaves exactly one
    // surface open.
    Consumer request = new Consumer(new Size(1920, 1080));
    new TaskRunnable(processor, -1, request).run();
    assertEquals(1, processor.openSurfaceCount);
    assertTrue(request.surface.isValid());
    assertSame(processor, request.stateListener.target);
    // With a release already requested, a code-0 result invalidates the input surface, drops the
    // open count to 0 and releases the renderer.
    processor.releaseRequested = true;
    request.resultListener.accept(new SurfaceResult(0));
    assertFalse(request.surface.isValid());
    assertEquals(0, processor.openSurfaceCount);
    assertTrue(processor.renderer.released);

    Surface output = new Surface(new SurfaceTexture(0));
    OutputTarget target = new OutputTarget(output);
    // Selector 28 registers the output both in the processor's map and with the GL renderer, so
    // closing it has to clear both.
    new TaskRunnable(processor, 28, target).run();
    assertSame(output, processor.outputSurfaces.get(target));
    assertTrue(processor.glRenderer.outputSurfaces.contains(output));
    target.eventListener.accept(null);
    assertTrue(target.closed);
    assertTrue(processor.outputSurfaces.isEmpty());
    assertTrue(processor.glRenderer.outputSurfaces.isEmpty());

    FrameRenderer renderer = new FrameRenderer(processor.glRenderer);
    renderer.outputSurfaces.put(target, output);
    processor.glRenderer.registerOutputSurface(output);
    // Selector 2 on a FrameRenderer removes the hand-seeded mapping and unregisters the surface
    // from the shared GL renderer.
    new SwitchingConsumer(renderer, 2, target).accept(null);
    assertTrue(renderer.outputSurfaces.isEmpty());
    assertTrue(processor.glRenderer.outputSurfaces.isEmpty());

    ProcessorCallback callback = new ProcessorCallback() {};
    new TaskRunnable(processor, 27, callback).run();
    assertEquals(List.of(callback), processor.callbacks);
  }

  // D7: texture surface switch
  @Test
  public void textureViewSwitchesListenersToTheNewSurface() {
    TextureRenderView view = new TextureRenderView();
    TrackedTexture oldTexture = new TrackedTexture();
    view.surfaceTexture = oldTexture;
    view.surface = new Surface(oldTexture);
    Surface oldSurface = view.surface;
    List<Surface> given = new ArrayList<>();
    view.surfaceListeners.add(new PlayerListener(given::add));
    SurfaceTexture newTexture = new SurfaceTexture(1);
    // Selector 26 swaps in the new texture, gives each listener the new surface once, and releases
    // the old texture and surface.
    new TaskRunnable(view, 26, newTexture).run();
    assertSame(newTexture, view.surfaceTexture);
    assertEquals(List.of(view.surface), given);
    assertTrue(oldTexture.released);
    assertFalse(oldSurface.isValid());
  }

  // D6: surface termination
  @Test
  public void surfaceTermination() {
    ManagedSurface surface = new ManagedSurface();
    // usedCount is static, so the check is a drop of one from the value read here rather than an
    // absolute number.
    int used = ManagedSurface.usedCount.get();
    surface.terminationFuture.complete(null);
    new TaskRunnable(surface, 15, "trace").run();
    assertEquals(used - 1, ManagedSurface.usedCount.get());

    ManagedSurface failed = new ManagedSurface();
    failed.useCount = 2;
    failed.terminationFuture.completeExceptionally(new RuntimeException("boom"));
    // An exceptional termination is rethrown as IllegalArgumentException, and its message embeds
    // the surface, its closed flag and its use count.
    IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
        () -> new TaskRunnable(failed, 15, "trace").run());
    assertEquals("DeferrableSurface " + failed + " [closed: false, use_count: 2] terminated with unexpected exception.",
        error.getMessage());
  }

  static class TrackedTexture extends SurfaceTexture {
    boolean released;

    TrackedTexture() {
      super(0);
    }

    @Override
    public void release() {
      released = true;
      super.release();
    }
  }
}
