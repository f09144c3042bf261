/*
 * Drives TaskRunner against camera controls, each runner built from a target, a case number and an
 * argument. The cases attach completers that finish on the control's own executor, start capture,
 * time out flash and validate capture-session surfaces. Work posted to the main looper runs only
 * when the test idles the shadow looper, so a check before idling sees pending state and a check
 * after sees the result. The failure helper unwraps the cause from a failed PendingResult.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.camera.dispatch.MeteringAction;

import camera.ZoomState;

import completer.Completer;
import completer.FutureHandle;

import concurrency.PendingResult;

import executors.ScheduledExecutor;
import executors.SerialExecutor;

import interop.CaptureController;
import interop.FlashControl;
import interop.FocusMeteringControl;
import interop.SyncCaptureSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import surfaces.SessionSurface;
import surfaces.SurfaceClosedException;

import zoom.ZoomControl;

@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
  /**
   * Backed by a main-looper Handler, so its tasks stay queued until the test advances the shadow
   * looper.
   */
  private final ScheduledExecutor mainExecutor = new ScheduledExecutor(new Handler(Looper.getMainLooper()));

  // D10
  @Test
  public void attachesCompletersOnControlExecutors() throws Exception {
    // Receives whatever case 8 stores; once the looper runs, it must hold the flash completer
    // itself.
    AtomicReference<Object> pending = new AtomicReference<>();
    Completer flash = new Completer();
    // Case 8 returns an operation tag at once but completes the completer on the main executor, so
    // its future is not done yet.
    assertEquals("OnScreenFlashStart", new TaskRunner(new FlashControl(mainExecutor), 8, pending).attachCompleter(flash));
    assertFalse(flash.future.isDone());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(flash.future.isDone());
    assertSame(flash, pending.get());

    List<Runnable> queued = new ArrayList<>();
    // This executor only records runnables, so metering completes only when the test runs
    // queued.get(0) by hand.
    FocusMeteringControl focus = new FocusMeteringControl(queued::add);
    MeteringAction action = new MeteringAction();
    Completer metering = new Completer();
    assertEquals("startFocusAndMetering", new TaskRunner(focus, 10, action).attachCompleter(metering));
    queued.get(0).run();
    // The completer resolves with the same MeteringAction that was passed to the runner.
    assertSame(action, metering.future.get());

    // Runnable::run executes inline, so the zoom state and completion are visible without idling.
    ZoomControl zoom = new ZoomControl(new SerialExecutor(Runnable::run));
    ZoomState state = new ZoomState(2f, 8f, 1f, 0.5f);
    Completer zoomed = new Completer();
    assertEquals("setZoomRatio", new TaskRunner(zoom, 0, state).attachCompleter(zoomed));
    assertSame(state, zoom.zoomState);
    assertTrue(zoomed.future.isDone());
  }

  // D10
  @Test
  public void startsCaptureAndTimesOutFlash() {
    CaptureController controller = new CaptureController();
    boolean[] unregistered = {false};
    // Case 7 prepares the controller, calls the registration handle and returns a result that is
    // already done.
    PendingResult started = new TaskRunner(controller, 7, (app.camera.dispatch.RegistrationHandle) () -> unregistered[0] = true).apply(null);
    assertTrue(controller.prepared && unregistered[0] && started.isDone());

    FutureHandle handle = new FutureHandle();
    PendingResult timed = new TaskRunner(new FlashControl(mainExecutor), 9, handle).apply(null);
    // Idling 2999 ms leaves the result pending, and the extra 1 ms reaches 3000 ms, which
    // completes it with null and cancels the handle.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
    assertFalse(timed.isDone());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertNull(timed.join());
    assertTrue(handle.isCancelled());
  }

  // D10
  @Test
  public void checksCaptureSessionSurfaces() throws Exception {
    SessionSurface first = new SessionSurface();
    SessionSurface second = new SessionSurface();
    ArrayList<SessionSurface> surfaces = new ArrayList<>(Arrays.asList(first, second));
    TaskRunner runner = new TaskRunner(new SyncCaptureSession(), 0, surfaces);

    // An empty surface list fails with IllegalArgumentException.
    assertTrue(failure(runner.apply(new ArrayList<>())) instanceof IllegalArgumentException);
    // A null at index 1 fails with a SurfaceClosedException that carries second, the surface at
    // the same index.
    SurfaceClosedException closed = (SurfaceClosedException) failure(runner.apply(Arrays.asList("s1", null)));
    assertSame(second, closed.surface);
    List<Object> all = Arrays.asList("s1", "s2");
    // With no null entries, the result echoes the input list.
    assertEquals(all, runner.apply(all).get());
  }

  /**
   * Waits on the result and returns the cause of its ExecutionException; a successful result
   * throws AssertionError so the caller can't pass by accident.
   */
  private static Throwable failure(PendingResult result) throws InterruptedException {
    try {
      result.get();
      throw new AssertionError("not failed");
    } catch (ExecutionException e) {
      return e.getCause();
    }
  }
}
