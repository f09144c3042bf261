/*
 * Connects a Flutter app to Google Cast. onAttachedToEngine obtains the session manager, media
 * router and route selector, and opens the discovery channel, the events channel and the host API;
 * onDetachedFromEngine undoes each of these. setQueue and loadQueue turn app media items into cast
 * queue items and load them on the current session's remote media client. requestState and
 * logSessionState push session and playback maps to the Flutter side through eventSink. Every
 * method that reads sessionManager or mediaRouter depends on onAttachedToEngine having run first.
 */
package app.chromecast;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.Preconditions;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/** ChromecastPlugin */
public final class ChromecastPlugin implements FlutterPlugin, ActivityAware, ChromecastHostApi {
  public EventChannel discoveryChannel;
  public EventChannel channel;
  /**
   * Nullable; every send checks it first, because onDetachedFromEngine resets it to null.
   */
  public EventChannel.EventSink eventSink;
  public EventChannel.EventSink discoverySink;
  public Context context;
  public FlutterFragmentActivity activity;
  public MediaRouter mediaRouter;
  public MediaRouteSelector mediaRouteSelector;
  public SessionManager sessionManager;
  /**
   * Registered on sessionManager in onAttachedToEngine and removed in onDetachedFromEngine with
   * the same class argument, so this one instance must serve both calls.
   */
  public final app.plugin.PluginDelegate sessionListener = new app.plugin.PluginDelegate(1, this);


  /**
   * Logs the session and the cast session. Only when a cast session with a known device exists
   * does it send {session: {active: true, device: ...}} to eventSink and call v() on that
   * session's remote client; otherwise it only logs.
   */
  public static final void logSessionState(ChromecastPlugin plugin) {
    var session = plugin.sessionManager.getCurrentSession();
    Log.d("ChromecastPlugin", "Current session " + String.valueOf(session != null ? session.getSessionId() : null));
    var castSession = plugin.sessionManager.getCurrentCastSession();
    Log.d("ChromecastPlugin", "Current cast session " + String.valueOf(castSession != null ? castSession.getSessionId() : null));
    Log.d("ChromecastPlugin", "Current cast session, event sink is " + plugin.eventSink);
    var castSession1 = plugin.sessionManager.getCurrentCastSession();
    if (castSession1 != null) {
      var castSession2 = plugin.sessionManager.getCurrentCastSession();
      if (castSession2 != null) {
        Preconditions.checkMainThread();
        var castDevice = castSession2.getCastDevice();
        if (castDevice != null) {
          Preconditions.checkMainThread();
          var remoteMediaClient = castSession1.getRemoteMediaClient();
          EventChannel.EventSink eventSink = plugin.eventSink;
          if (eventSink != null) {
            var result = MapsKt.mapOf(
                new Pair[] { new Pair("active", true), new Pair("device", deviceToMap(castDevice)) });
            eventSink.success(MapsKt.mapOf(new Pair("session", result)));
          }
          if (remoteMediaClient != null) {
            remoteMediaClient.requestStatus();
          }

        }
      }
    }
  }

  /**
   * Sends every usable item to remoteMediaClient in one queue request. muxEnvKey and analytics go
   * into the request's extra JSON, while each item's DRM and content data go into its own
   * MediaInfo custom data.
   */
  public static void loadQueue(RemoteMediaClient remoteMediaClient, List mediaItems, long startIndex,
      long startTime, String muxEnvKey, AnalyticsConfig analytics) {
    var queueItems = new ArrayList<MediaQueueItem>(0);
    var dataMap = MapsKt.createMapBuilder(8);
    if (muxEnvKey != null) {
      dataMap.put("mux", MapsKt.mapOf(new Pair("envKey", muxEnvKey)));
    }
    if (analytics != null) {
      dataMap.put("analytics", MapsKt.mapOf(
          new Pair("userId", analytics.userId),
          new Pair("storeId", analytics.storeId),
          new Pair("env", analytics.env),
          new Pair("host", analytics.host)));
    }
    // Built once and shared by the whole request, not repeated per item.
    var extraMap = MapsKt.build(dataMap);

    var iterator = ((List<MediaItem>) mediaItems).iterator();
    while (iterator.hasNext()) {
      var mediaItem = iterator.next();
      var metadata = new MediaMetadata(1);
      // Each metadata field falls back to an empty string, so a missing title, album or artist
      // still yields its key.
      MediaMetadata.throwIfWrongType(1, "com.google.android.gms.cast.metadata.TITLE");
      BaseBundle metadataBundle = metadata.bundle;
      metadataBundle.putString("com.google.android.gms.cast.metadata.TITLE",
          mediaItem.title != null ? mediaItem.title : "");
      MediaMetadata.throwIfWrongType(1, "com.google.android.gms.cast.metadata.ALBUM_TITLE");
      metadataBundle.putString("com.google.android.gms.cast.metadata.ALBUM_TITLE",
          mediaItem.album != null ? mediaItem.album : "");
      MediaMetadata.throwIfWrongType(1, "com.google.android.gms.cast.metadata.ARTIST");
      metadataBundle.putString("com.google.android.gms.cast.metadata.ARTIST",
          mediaItem.artist != null ? mediaItem.artist : "");
      var imageUrl = mediaItem.imageUrl;
      if (imageUrl != null)
        metadata.addImage(new WebImage(Uri.parse(imageUrl), 0, 0));
      var tracks = mediaItem.tracks;
      // When tracks is null, the empty list is passed to MediaInfo as it is.
      List tracksList = CollectionsKt.emptyList();
      if (tracks != null) {
        tracksList = new ArrayList(CollectionsKt.collectionSizeOrDefault(tracks, 10));
        var i = 0;
        for (Object obj : tracks) {
          int trackIndex = i++;
          if (trackIndex < 0)
            CollectionsKt.throwIndexOverflow();
          var track = (app.chromecast.MediaTrack) obj;
          // Track ids are list positions starting at 0, so the third track gets id 2. A null entry
          // still yields a MediaTrack, with a null name, language and url.
          var trackId = trackIndex;
          var name = track != null ? track.name : null;
          var languageCode = track != null ? track.languageCode : null;
          var url = track != null ? track.url : null;
          var mediaTrack = new MediaTrack(trackId, 1, url, "text/vtt", name, languageCode, 0,
              null, null);
          tracksList.add(mediaTrack);
        }
      }
      // Items missing an id or url are logged by title and dropped; the remaining items keep their
      // relative order, so startIndex counts only kept items.
      if (mediaItem.url == null || mediaItem.id == null) {
        Log.w("ChromecastPlugin", "Skipping media item with null id or url: " + mediaItem.title);
      } else {
        var map = MapsKt.createMapBuilder(8);
        if (mediaItem.licenseUrl != null) {
          map.put("drm", MapsKt.mapOf(new Pair("licenseUrl", mediaItem.licenseUrl)));
        }
        if (mediaItem.contentId != null) {
          map.put("contentId", mediaItem.contentId);
        }
        var drmData = MapsKt.build(map);
        var isLive = mediaItem.isLive;
        // Always 2 or 1, so the range check below never throws. The value is 2 when
        // Intrinsics.areEqual(isLive, true) holds.
        int streamType = Intrinsics.areEqual(isLive, true) ? 2 : 1;
        if (streamType < -1 || streamType > 2)
          throw new IllegalArgumentException("invalid stream type");
        // The JSON holds only the keys that were set: drm.licenseUrl when licenseUrl exists, and
        // contentId when contentId exists.
        var customData = new JSONObject(drmData).toString();
        MediaInfo mediaInfo = new MediaInfo(
            mediaItem.id,
            streamType,
            null,
            metadata,
            -1L,
            tracksList,
            null,
            customData,
            null,
            null,
            null,
            null,
            -1L,
            null,
            mediaItem.url,
            null,
            null);
        var queueItemBuilder = new MediaQueueItem.Builder(mediaInfo);
        MediaQueueItem.Writer itemWriter = queueItemBuilder.item.getWriter();
        var base = itemWriter.item;
        // Every item gets autoplay set to true and preloadTime to 20.0; the NaN check on this constant never
        // fires.
        base.autoplay = true;
        var preloadTime = 20.0;
        if (Double.isNaN(preloadTime))
          throw new IllegalArgumentException("preloadTime cannot be negative or NaN.");
        var item = itemWriter.item;
        item.preloadTime = preloadTime;
        queueItems.add(queueItemBuilder.build());
      }
    }
    // If every item was dropped, no request is sent and the caller gets no signal beyond this log.
    if (queueItems.isEmpty()) {
      Log.e("ChromecastPlugin", "No valid media items to queue");
    } else {
      // start time arrives in seconds, the queue expects milliseconds
      var startPosition = startTime * 1000L;
      // startIndex is narrowed to int for the request, and a startTime of 90 reaches it as 90000.
      MediaQueueItem[] items = queueItems.toArray(new MediaQueueItem[queueItems.size()]);
      Log.d("ChromecastPlugin",
          "Loading queue with " + items.length + " items, starting from index " + (int) startIndex + " at position "
              + startPosition + "ms");
      try {
        var extraDataJson = new JSONObject(extraMap);
        Preconditions.checkMainThread();
        BasePendingResult result;
        // When isConnected() is false, the pending result comes from notConnectedResult() and no QueueLoadRequest is built.
        // Either way QueueResultCallback is attached to the result.
        if (!remoteMediaClient.isConnected()) {
          result = RemoteMediaClient.notConnectedResult();
        } else {
          var queueLoadRequest = new RemoteMediaClient.QueueLoadRequest(remoteMediaClient, items, (int) startIndex,
              startPosition, extraDataJson);
          result = queueLoadRequest;
          RemoteMediaClient.send(queueLoadRequest);
        }
        result.setResultCallback(QueueResultCallback.INSTANCE);
      } catch (Exception e) {
        Log.e("ChromecastPlugin", "Exception while loading queue", e);
      }
    }
  }

  /**
   * onDetachedFromEngine removes this from the current remote client's h collection.
   */
  public final RemoteClientCallback remoteClientCallback = new RemoteClientCallback(this);

  /**
   * deviceID and uniqueID always carry the same value, status is always 2 and statusText is always
   * empty. An id without the prefix passes through unchanged.
   */
  public static Map deviceToMap(CastDevice device) {
    // nearby devices carry a prefix in front of the actual device id
    return MapsKt.mapOf(
        new Pair[] {
            new Pair("ipAddress", device.getInetAddress().getHostAddress()),
            new Pair("servicePort", device.getServicePort()),
            new Pair("deviceID",
                device.getDeviceId().startsWith("__cast_nearby__")
                    ? device.getDeviceId().substring(16)
                    : device.getDeviceId()),
            new Pair("friendlyName", device.getFriendlyName()),
            new Pair("modelName", device.getModelName()), new Pair("status", 2),
            new Pair("uniqueID",
                device.getDeviceId().startsWith("__cast_nearby__")
                    ? device.getDeviceId().substring(16)
                    : device.getDeviceId()),
            new Pair("statusText", "") });
  }

  /**
   * active comes from sessionManager.getCurrentSession(), while the device comes from the cast session, so active
   * can be true with device null. After the session event it either calls v() on the remote client
   * or reports an idle state.
   */
  public final void requestState() {
    Log.d("ChromecastPlugin", "requestState called");

    var session = sessionManager.getCurrentSession();
    var castSession = sessionManager.getCurrentCastSession();
    CastDevice castDevice = null;
    RemoteMediaClient remoteMediaClient = null;

    if (castSession != null) {
      Preconditions.checkMainThread();
      castDevice = castSession.getCastDevice();
    }

    if (castSession != null) {
      Preconditions.checkMainThread();
      remoteMediaClient = castSession.getRemoteMediaClient();
    }

    Log.d("ChromecastPlugin", "Session active: " + (session != null) +
        ", Cast session: " + (castSession != null) +
        ", Device: " + (castDevice != null ? castDevice.getFriendlyName() : null));

    if (eventSink != null) {
      var activePair = new Pair("active", session != null);
      Map deviceMap;
      if (castDevice == null)
        deviceMap = null;
      else
        deviceMap = deviceToMap(castDevice);
      var devicePair = new Pair("device", deviceMap);
      var result = MapsKt.mapOf(activePair, devicePair);
      EventChannel.EventSink eventSink = this.eventSink;
      eventSink.success(MapsKt.mapOf(new Pair("session", result)));
    }

    if (remoteMediaClient != null) {
      Log.d("ChromecastPlugin", "Requesting media status from remoteMediaClient");
      remoteMediaClient.requestStatus();
    } else {
      Log.w("ChromecastPlugin", "RemoteMediaClient is null in requestState");
      if (eventSink != null) {
        // Sent at the top level rather than under a session key, with idle true, the other flags
        // false, and duration and currentItem null.
        var playbackStatePair = new Pair("playbackState", MapsKt.mapOf(new Pair[] { new Pair("playing", false),
            new Pair("paused", false), new Pair("loading", false), new Pair("idle", true),
            new Pair("duration", null) }));
        Pair[] nestedPairs = {
            playbackStatePair,
            new Pair("currentItem", null)
        };

        var result = MapsKt.mapOf(nestedPairs);

        eventSink.success(result);
      }
    }
  }

  /**
   * With a remote client the queue loads at once. Without one, the same arguments go to a
   * PendingQueueRunnable posted to the main looper one second later, and this call returns without
   * loading anything.
   */
  public final void setQueue(List mediaItems, long startIndex, long startTime, String muxEnvKey,
      AnalyticsConfig analyticsConfig) {
    Log.d("ChromecastPlugin", "setQueue called with " + mediaItems.size() +
        " items, startIndex: " + startIndex + ", startTime: " + startTime);

    var castSession = sessionManager.getCurrentCastSession();
    RemoteMediaClient remoteMediaClient = null;

    if (castSession != null) {
      Preconditions.checkMainThread();
      remoteMediaClient = castSession.getRemoteMediaClient();
    }

    if (remoteMediaClient == null) {
      Log.w("ChromecastPlugin", "RemoteMediaClient is null, waiting for session to be ready...");
      var mainHandler = new Handler(Looper.getMainLooper());
      long delayMillis = 1000L;
      mainHandler.postDelayed(new PendingQueueRunnable(this, mediaItems, startIndex, startTime, muxEnvKey,
          analyticsConfig), delayMillis);
    } else {
      loadQueue(remoteMediaClient, mediaItems, startIndex, startTime, muxEnvKey, analyticsConfig);
    }
  }
  
  /**
   * Registers discoveryCallback for routes that match mediaRouteSelector, passing flag 1.
   */
  public final void startDiscovery() {
    Log.d("ChromecastPlugin", "Start discovery " + MediaRouter.currentRoutes());

    int DiscoverFlag = 1;
    mediaRouter.addCallback(
        mediaRouteSelector,
        discoveryCallback,
        DiscoverFlag
    );
  }

  /**
   * Initialised at construction, so startDiscovery sees it non-null even though it is declared
   * later.
   */
  public final DiscoveryCallback discoveryCallback = new DiscoveryCallback(this);

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    Log.d("ChromecastPlugin", "Attached to activity");
    // The activity is read from the binding;
    // onReattachedToActivityForConfigChanges repeats this.
    this.activity = (FlutterFragmentActivity) binding.getActivity();
  }

  /**
   * Nothing is cleared, so activity keeps its previous value until reattachment replaces it.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    Log.d("ChromecastPlugin", "Reattached to activity");
    this.activity = (FlutterFragmentActivity) binding.getActivity();
  }

  @Override
  public void onDetachedFromActivity() {
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    this.context = flutterPluginBinding.getApplicationContext();

    var castContext = CastContext.getSharedInstance(context);
    Preconditions.checkMainThread();
    // Must be assigned before the listener registration below and before any other method reads
    // sessionManager.
    this.sessionManager = castContext.sessionManager;

    Preconditions.checkMainThread();
    sessionManager.addSessionManagerListener(this.sessionListener, Session.class);
    this.mediaRouter = MediaRouter.getInstance(this.context);

    var controlCategories = new ArrayList<String>();
    String MEDIA_ROUTER_CATEGORY = "android.media.intent.category.REMOTE_PLAYBACK";
    // The list is new, so this check always fails and the category is added exactly once.
    if (!controlCategories.contains(MEDIA_ROUTER_CATEGORY)) {
      controlCategories.add(MEDIA_ROUTER_CATEGORY);
    }
    var extras = new Bundle();
    extras.putStringArrayList("controlCategories", controlCategories);
    // The selector receives the category both in the extras bundle and as a list.
    this.mediaRouteSelector = new MediaRouteSelector(extras, controlCategories);

    var messenger = flutterPluginBinding.getBinaryMessenger();
    var discoveryChannel = new EventChannel(messenger, "flutter.io/chromecast/discovery");
    this.discoveryChannel = discoveryChannel;
    // The discovery channel is handled by MultiCallbackAdapter, built with 2 and this plugin.
    discoveryChannel.setStreamHandler(new app.channel.MultiCallbackAdapter(2, this));

    channel = new EventChannel(messenger, "flutter.io/chromecast/events");
    channel.setStreamHandler(new EventsStreamHandler(0, this));

    // Routes host API calls on this messenger to this instance; onDetachedFromEngine passes null
    // with the same codec to unregister it.
    ChromecastHostApiSetup.setup(ChromecastHostApi.CODEC, messenger, this);
    Log.d("ChromecastPlugin", "ChromecastPlatform set up successfully");
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    Log.d("ChromecastPlugin", "Detached from engine");

    Preconditions.checkMainThread();
    // Uses the same listener and class as the registration in onAttachedToEngine.
    sessionManager.removeSessionManagerListener(sessionListener, Session.class);
    // Stops a discovery that is still running, as stopDiscovery does.
    mediaRouter.removeCallback(discoveryCallback);

    CastSession castSession = sessionManager.getCurrentCastSession();
    if (castSession != null) {
      Preconditions.checkMainThread();
      RemoteMediaClient remoteClient = castSession.getRemoteMediaClient();
      if (remoteClient != null) {
        Preconditions.checkMainThread();
        remoteClient.unregisterCallback(remoteClientCallback);
      }
    }

    // Clearing both sinks makes later sends in requestState and logSessionState skip their
    // eventSink branches.
    this.discoverySink = null;
    this.eventSink = null;

    // Passing null detaches the handlers that onAttachedToEngine set on both channels.
    discoveryChannel.setStreamHandler(null);
    channel.setStreamHandler(null);

    BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
    ChromecastHostApiSetup.setup(ChromecastHostApi.CODEC, binaryMessenger, null);
  }
}
