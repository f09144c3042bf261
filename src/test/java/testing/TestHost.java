package testing;

import android.content.Context;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the Flutter engine's part for tests and the host example: Robolectric's application context, the in-process
 * messenger (platform end for plugins, Dart end for the test) and the plugin binding built from them.
 */
public final class TestHost implements LifecycleOwner {
  public final Context context = RuntimeEnvironment.getApplication();
  public final DartMessenger messenger = new DartMessenger();
  /** The Dart side: messages sent here reach the plugins' handlers, and the plugins' events arrive here. */
  public final DartMessenger dart = messenger.peer;
  public final FlutterPluginBinding binding = new FlutterPluginBinding(context, messenger);
  /** The host activity's lifecycle: the host moves it with handleLifecycleEvent. */
  public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

  @Override
  public Lifecycle getLifecycle() {
    return lifecycle;
  }

  public TestHost attach(FlutterPlugin plugin) {
    plugin.onAttachedToEngine(binding);
    return this;
  }

  /** Starts listening on an event channel; the returned list collects its events (error events as "error: ..."). */
  public List<Object> listen(String channel) {
    List<Object> events = new ArrayList<>();
    dart.setMessageHandler(channel, (message, reply) -> {
      if (message == null) {
        events.add("endOfStream");
      } else {
        try {
          events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message));
        } catch (IllegalStateException e) {
          events.add("error: " + e.getMessage());
        }
      }
      reply.reply(null);
    });
    invoke(channel, "listen");
    return events;
  }

  /**
   * Sends "listen" or "cancel" on an event channel with an empty map argument (the discovery handler rejects null
   * arguments); returns the decoded reply (null when no handler is set).
   */
  public Object invoke(String channel, String method) {
    List<Object> replies = new ArrayList<>();
    dart.send(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, new java.util.HashMap<>())),
        reply -> replies.add(reply == null ? null : StandardMethodCodec.INSTANCE.decodeEnvelope(reply)));
    return replies.get(0);
  }

  /** Sends a host-API message from the Dart side; the returned list receives the decoded reply when it comes. */
  public List<Object> send(String channel, MessageCodec codec, Object message) {
    List<Object> replies = new ArrayList<>();
    new BasicMessageChannel(dart, channel, codec, null).send(message, replies::add);
    return replies;
  }

  /** Runs the main looper until the condition holds; fails after 400 rounds. */
  public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 400; i++) {
      if (condition.getAsBoolean()) {
        return;
      }
      idle(50);
      Thread.sleep(10);
    }
    throw new AssertionError("timed out");
  }

  /** Runs the main looper's tasks that are due within the given time. */
  public static void idle(long millis) {
    ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
  }
}
