/*
 * Covers SwitchingConsumer cases that finish a recording on error and pass window layout info to a
 * callback, ZoomState's copy and bitwise equality, and PermissionResultListener's handling of
 * camera, audio and status permission results. Listeners reply through PermissionCallback into a
 * shared list. Each listener handles only its own request code and only once, so a repeated call
 * returns false.
 */
package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.media.session.y_2;
import app.channel.PermissionResultListener;
import errors.EncodeException;
import futures.ResultCompleter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import permissions.PermissionCallback;
import video.RecordingController;
import window.WindowLayoutBackend;

@RunWith(RobolectricTestRunner.class)
public class CameraStateTest {
  // D9: only the first error finishes the recording
  @Test
  public void firstRecordingErrorFinishes() {
    RecordingController recording = new RecordingController();
    ResultCompleter completer = new ResultCompleter();
    SwitchingConsumer onError = new SwitchingConsumer(recording, 4, completer);
    EncodeException first = new EncodeException("encoder");
    onError.accept(first);
    onError.accept(new IllegalStateException("later"));
    // The EncodeException sets state 5 and is kept as the error; the later exception changes
    // neither.
    assertEquals(5, recording.state);
    assertEquals(first, recording.error);
    assertTrue(recording.finished && completer.future.isDone());

    RecordingController other = new RecordingController();
    new SwitchingConsumer(other, 4, new ResultCompleter()).accept(new IllegalStateException("source"));
    // An error of another type moves a fresh recording to state 6.
    assertEquals(6, other.state);
  }

  @Test
  public void windowLayoutGoesToTheCallback() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WindowLayoutBackend backend = new WindowLayoutBackend();
    // With no callback set, case 5 does nothing visible; once one is set, it receives the
    // activity's layout info.
    new SwitchingConsumer(backend, 5, activity).accept(null);
    backend.callback = new y_2();
    new SwitchingConsumer(backend, 5, activity).accept(null);
    assertEquals(backend.getLayoutInfo(activity), backend.callback.layoutInfo);
    assertNotNull(backend.callback.layoutInfo);
  }

  // D10
  @Test
  public void zoomStateCopiesAndComparesBits() {
    zoom.ZoomValues values = new zoom.ZoomValues();
    values.zoomRatio = 2f;
    values.maxZoomRatio = 8f;
    values.minZoomRatio = 1f;
    // NaN exercises the bitwise float comparison below.
    values.linearZoom = Float.NaN;
    ZoomState state = ZoomState.from(values);
    // Floats are compared by bits, so NaN equals NaN here while 0f and -0f are not equal.
    assertEquals(new ZoomState(2f, 8f, 1f, Float.NaN), state);
    assertEquals(new ZoomState(2f, 8f, 1f, Float.NaN).hashCode(), state.hashCode());
    assertNotEquals(new ZoomState(2f, 8f, 1f, 0f), new ZoomState(2f, 8f, 1f, -0f));
    assertEquals(8f, state.getMaxZoomRatio(), 0f);
  }

  // D12
  @Test
  public void permissionResults() {
    List<Object> replies = new ArrayList<>();
    String[] names = {"camera", "audio"};
    // Request code 1 isn't the camera code 9796, so it is not handled and nothing is replied.
    assertFalse(new PermissionResultListener(new PermissionCallback((replies.Reply) replies::add))
        .onRequestPermissionsResult(1, names, new int[] {0}));
    // Grants all zero reply null; empty grants or a first -1 reply camera denied; a second -1
    // replies audio denied.
    for (int[] grants : new int[][] {{0, 0}, {}, {-1, 0}, {0, -1}}) {
      PermissionResultListener listener = new PermissionResultListener(new PermissionCallback((replies.Reply) replies::add));
      assertTrue(listener.onRequestPermissionsResult(9796, names, grants));
      assertFalse(listener.onRequestPermissionsResult(9796, names, grants));
    }
    assertEquals(Arrays.asList(null, List.of("CameraAccessDenied", "Camera access permission was denied."),
        List.of("CameraAccessDenied", "Camera access permission was denied."),
        List.of("AudioAccessDenied", "Audio access permission was denied.")), replies);

    replies.clear();
    // Without a callback, code 240 returns false even while pending; with one, only 240 is
    // handled, once, replying authorizationStatus 1 for a granted result.
    PermissionResultListener status = new PermissionResultListener();
    status.pending = true;
    assertFalse(status.onRequestPermissionsResult(240, names, new int[] {0}));
    status.callback = new PermissionCallback((replies.Reply) replies::add);
    assertFalse(status.onRequestPermissionsResult(1, names, new int[] {0}));
    assertTrue(status.onRequestPermissionsResult(240, names, new int[] {0}));
    assertFalse(status.onRequestPermissionsResult(240, names, new int[] {0}));
    assertEquals(List.of(Map.of("authorizationStatus", 1)), replies);
  }
}
