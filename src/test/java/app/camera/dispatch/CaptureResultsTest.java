/*
 * Tests how TaskRunnable delivers camera capture results. Each result goes through a
 * PendingCapture's callbacks, and those callbacks queue the listener call on an executor that only
 * collects runnables. The test can then check that nothing arrives before it drains that queue.
 * The three tests cover these cases: each result kind reaching a ResultSink in order, a completed
 * request dropping results and closing a late image, and callbacks built without a listener. The
 * integer kinds used here are 5 for an error, 6 for an image, 7 for output results and 8 for a
 * bitmap.
 */
package app.camera.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import channel.ResultSink;
import com.google.android.gms.internal.auth.k_2;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pipeline.CaptureCallbacks;
import pipeline.CaptureQueue;
import pipeline.PendingCapture;
import pipeline.RequestHandle;
import results.OutputResults;

@RunWith(RobolectricTestRunner.class)
public class CaptureResultsTest {
  /**
   * The callbacks' executor is queued::add, so every listener task waits here until deliver runs
   * it.
   */
  private final List<Runnable> queued = new ArrayList<>();
  private final List<Object> received = new ArrayList<>();
  /**
   * After a kind 7 result, onSaved receives this file's absolute path, as the first test's final
   * list shows.
   */
  private final File file = new File("/tmp/capture.jpg");
  private final ResultSink sink = new ResultSink() {
    @Override public void onSaved(String path) { received.add(path); }
    @Override public void onError(CaptureError error) { received.add(error); }
    @Override public void onImage(CameraImageProxy image) { received.add(image); }
    @Override public void onBitmap(Bitmap bitmap) { received.add(bitmap); }
  };

  /**
   * A null listenerSink builds callbacks with no listener object. When captured is true,
   * captureResult is set before delivery; without it, an error result throws the
   * "onImageCaptured() must be called before onFinalResult()" exception.
   */
  private PendingCapture capture(Object listenerSink, boolean captured) {
    PendingCapture capture = new PendingCapture(new CaptureCallbacks(queued::add,
        listenerSink == null ? null : new k_2(0, listenerSink, file, false)));
    if (captured) capture.captureResult.set(null);
    return capture;
  }

  private void deliver(PendingCapture capture, int kind, Object payload) {
    int before = received.size();
    new TaskRunnable(new RequestHandle(capture), kind, payload).run();
    // This check asserts that run() only queued work. The drain loop re-tests emptiness after each
    // task, so tasks queued by other tasks also run.
    assertEquals(before, received.size()); // nothing reaches the listener before the callbacks' executor runs
    while (!queued.isEmpty()) queued.remove(0).run();
  }

  // D1
  @Test
  public void resultsReachTheListenerOnTheCallbacksExecutor() {
    CaptureError error = new CaptureError("failed");
    PendingCapture failed = capture(sink, true);
    // An error result both reaches the sink and marks the capture finished.
    deliver(failed, 5, error);
    assertTrue(failed.finished);
    // Kind 7 reports the saved file's path to onSaved, not the OutputResults object itself.
    deliver(capture(sink, true), 7, new OutputResults());
    CameraImageProxy image = image(new boolean[1]);
    deliver(capture(sink, true), 6, image);
    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    // A bitmap is delivered even though captureResult was never set.
    deliver(capture(sink, false), 8, bitmap);
    assertEquals(List.of(error, file.getAbsolutePath(), image, bitmap), received);

    CaptureQueue queue = new CaptureQueue();
    queue.inFlight.add(failed);
    // Kind 9 on a CaptureQueue removes the given capture from inFlight.
    new TaskRunnable(queue, 9, failed).run();
    assertTrue(queue.inFlight.isEmpty());
  }

  @Test
  public void finishedRequestDropsResultsAndClosesLateImages() {
    PendingCapture finished = capture(sink, true);
    // Completing the request first makes every later result a drop. The late image is closed
    // instead of passed on, and the null kind 8 payload is ignored too.
    finished.markCompleted();
    boolean[] closed = new boolean[1];
    deliver(finished, 6, image(closed));
    deliver(finished, 5, new CaptureError("late"));
    deliver(finished, 7, new OutputResults());
    deliver(finished, 8, null);
    assertTrue(closed[0]);
    assertTrue(received.isEmpty());
    // A capture whose captureResult was never set rejects an error result with
    // IllegalStateException.
    IllegalStateException early = assertThrows(IllegalStateException.class,
        () -> new TaskRunnable(new RequestHandle(capture(sink, false)), 5, new CaptureError("x")).run());
    assertEquals("onImageCaptured() must be called before onFinalResult()", early.getMessage());
  }

  @Test
  public void missingListenerFails() {
    // These callbacks have no listener. Kind 11 fails with the single-callback message, and kind
    // 10 fails with a NullPointerException.
    CaptureCallbacks callbacks = capture(null, true).callbacks;
    IllegalStateException error = assertThrows(IllegalStateException.class,
        () -> new TaskRunnable(callbacks, 11, new CaptureError("x")).run());
    assertEquals("One and only one callback is allowed.", error.getMessage());
    assertThrows(NullPointerException.class, () -> new TaskRunnable(callbacks, 10, new OutputResults()).run());
  }

  /**
   * Builds a dynamic proxy that sets closed[0] when close is called; every other method except
   * hashCode and equals returns null.
   */
  private static CameraImageProxy image(boolean[] closed) {
    return (CameraImageProxy) Proxy.newProxyInstance(CameraImageProxy.class.getClassLoader(),
        new Class<?>[] {CameraImageProxy.class}, (proxy, method, args) -> {
          if (method.getName().equals("close")) closed[0] = true;
          // hashCode must return 0 rather than null, because a proxy returning null for an int
          // method throws a NullPointerException. equals compares identity, so the list comparison
          // can match this image.
          return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? proxy == args[0] : null;
        });
  }
}
