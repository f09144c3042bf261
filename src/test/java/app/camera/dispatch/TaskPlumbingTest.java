/*
 * Checks that TaskRunnable, given a target, an integer kind and a payload, routes each kind to the
 * matching call on its target. The tests cover LiveData observer bridging, renderer event reports
 * and a set of single-call forwards. Callback interfaces are implemented by recorder proxies that
 * append "method firstArg" to one shared calls list, so each test checks the full call order with
 * one list comparison. The last test also checks that kind 4 schedules main-looper work about five
 * seconds ahead.
 */
package app.camera.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import androidx.lifecycle.LiveData;
import com.google.android.gms.internal.auth.k_2;
import core.ObserverWrapper;
import core.ResultObserver;
import core.StateValue;
import core.ValueSource;
import core.ValueUpdate;
import format.TrackFormat;
import futures.PendingFuture;
import futures.ResultCompleter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import playback.DecoderStats;
import renderer.RendererState;
import video.RendererHolder;

@RunWith(RobolectricTestRunner.class)
public class TaskPlumbingTest {
  /**
   * Holds both the recorder entries and, in taskPlumbing, the raw message that the bus subscriber
   * adds.
   */
  private final List<Object> calls = new ArrayList<>();

  /** Any of the callback interfaces, recording "method value" for each call. */
  @SuppressWarnings("unchecked")
  private <T> T recorder(Class<T> type) {
    // Only args[0] is recorded. A call with no arguments records the method name plus a trailing
    // space, as "release " shows. The handler returns null, so it suits methods that return void
    // or an object.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      calls.add(method.getName() + " " + (args == null ? "" : args[0]));
      return null;
    });
  }

  private void run(Object target, int kind, Object payload) {
    new TaskRunnable(target, kind, payload).run();
  }

  // D13
  @Test
  public void liveDataBridge() throws Exception {
    StateValue value = new StateValue();
    ResultObserver observer = recorder(ResultObserver.class);
    // Kind 14 passes the source's current value to the observer. Kind 18 forwards an update only
    // while the wrapper's active flag is true, so the second kind 18 call adds nothing and the
    // list ends with exactly two onValue entries.
    run(new ValueSource(new ValueUpdate(value)), 14, observer);
    ObserverWrapper wrapper = new ObserverWrapper(observer);
    run(wrapper, 18, new ValueUpdate(value));
    wrapper.active.set(false);
    run(wrapper, 18, new ValueUpdate(value));
    assertEquals(List.of("onValue " + value, "onValue " + value), calls);

    LiveData liveData = new LiveData();
    liveData.observers.add(wrapper);
    k_2 holder = new k_2(0, liveData, null, false);
    // Kind 16 removes the given wrapper from the LiveData's observers.
    run(holder, 16, wrapper);
    assertTrue(liveData.observers.isEmpty());
    ResultCompleter unset = new ResultCompleter();
    // Kind 17 completes the completer from the LiveData's value. It completes exceptionally while
    // that value is unset, and with the StateValue unwrapped from its ValueUpdate once it is set.
    run(holder, 17, unset);
    assertTrue(unset.future.isCompletedExceptionally());
    liveData.value = new ValueUpdate(value);
    ResultCompleter completer = new ResultCompleter();
    run(holder, 17, completer);
    assertEquals(value, completer.future.get());
  }

  // E9
  @Test
  public void rendererEvents() {
    // Kinds 22 to 25 on this holder call reportStats, reportFormat, reportError and reportName in
    // that order, each with the payload.
    k_2 holder = new k_2(0, null, recorder(renderer.RendererEvents.class), false);
    DecoderStats stats = new DecoderStats();
    TrackFormat format = new TrackFormat();
    Exception error = new Exception("decoder");
    run(holder, 22, stats);
    run(holder, 23, format);
    run(holder, 24, error);
    run(holder, 25, "c2.decoder");
    RendererHolder video = new RendererHolder();
    RendererState state = new RendererState();
    state.formatListener = recorder(RendererState.FormatListener.class);
    video.state = state;
    // Kind 21 reaches the formatListener of the holder's renderer state, and kind 13 hands the
    // event to handleEvent.
    run(video, 21, format);
    events.PlayerEvent event = new events.PlayerEvent();
    run(recorder(player.EventHandler.class), 13, event);
    assertEquals(List.of("reportStats " + stats, "reportFormat " + format, "reportError " + error,
        "reportName c2.decoder", "onFormat " + format, "handleEvent " + event), calls);
  }

  // G7
  @Test
  public void taskPlumbing() {
    PendingResult result = new PendingResult();
    PendingRequest request = new PendingRequest();
    Consumer surfaceRequest = new Consumer(new android.util.Size(1, 1));
    messages.BusMessage message = new messages.BusMessage();
    bus.MessageBus bus = new bus.MessageBus();
    bus.subscribers.add(calls::add);
    // Kinds 0 and 2 pass the target itself to the receiver payload. Kind 1 calls release with no
    // argument. Kinds 3 and 12 forward their payload. Kind 19 publishes the message, which the bus
    // subscriber adds to calls as is.
    run(result, 0, recorder(core.Receiver.class));
    run(request, 2, recorder(core.Receiver.class));
    run(recorder(Releasable.class), 1, null);
    run(recorder(SurfaceRequestHandler.class), 3, surfaceRequest);
    run(recorder(media.ValueSink.class), 12, "value");
    run(bus, 19, message);
    assertEquals(List.of("receive " + result, "receive " + request, "release ", "onSurfaceRequested " + surfaceRequest,
        "accept value", message), calls);

    ResultCompleter completer = new ResultCompleter();
    PendingFuture timeout = new PendingFuture();
    // Kind 20 completes the completer and cancels the timeout future.
    run(completer, 20, timeout);
    assertTrue(completer.future.isDone() && timeout.isCancelled());

    long start = SystemClock.uptimeMillis();
    // Kind 4 with a null target posts a main-looper task. Measured from the uptime read just
    // before the call, its delay must lie between 5000 ms inclusive and 6000 ms exclusive.
    run(null, 4, RuntimeEnvironment.getApplication());
    long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - start;
    assertTrue(delay >= 5000 && delay < 6000);
  }
}
