/*
 * Bundles many small callbacks into one class. Each instance carries an untyped target, an untyped
 * payload and a kind number, and whichever interface method the caller invokes casts target and
 * payload to the types that kind expects. The methods cover codec scoring, player and session
 * updates, component creation, event-store batch loading and deletion, camera control requests,
 * review results and capture-session surface checks. Nothing is shared between calls beyond the
 * three final fields, so each instance is built for one job and handed to the API that calls back
 * into it.
 */
package app.scheduling;

import app.camera.dispatch.FutureAdapter;
import app.camera.dispatch.MeteringAction;
import app.camera.dispatch.RegistrationHandle;

import versioning.VersionExtractor;

import callbacks.CommandCallback;

import surfaces.SessionSurface;
import surfaces.SurfaceClosedException;

import zoom.ZoomControl;

import futures.AsyncFunction;
import futures.FutureFactory;
import futures.ImmediateFuture;
import futures.TimeoutFuture;

import collections.IndexedList;

import concurrency.PendingResult;

import media.DrmFormat;
import media.OverridesBuilder;
import media.Timeline;
import media.TrackGroup;
import media.TrackOverride;
import media.TrackSelectionParameters;
import media.Window;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import camera.ZoomState;

import runnables.TaskRunnable;

import codec.CodecInfo;
import codec.CodecScorer;
import codec.CodecUtil;

import builders.TransportContextBuilder;

import interop.CaptureController;
import interop.FlashControl;
import interop.FocusMeteringControl;
import interop.PropertyBag;
import interop.SyncCaptureSession;

import session.CommandRequest;
import session.ControllerInfo;
import session.ControllerTask;
import session.ItemsRequest;
import session.LegacyStub;
import session.OutputSurface;
import session.PlayerConnection;
import session.PlayerTask;
import session.PlayerWrapper;
import session.SessionCommand;
import session.SessionImpl;
import session.SessionResult;

import runtime.EventPayload;
import runtime.TransportContext;

import metrics.DropReason;

import transport.Priority;

import persistence.DatabaseFunction;
import persistence.EventMetadata;
import persistence.EventStore;
import persistence.StoreLimits;
import persistence.StoredEvent;

import synchronization.CriticalSection;

import components.Component;
import components.ComponentFactory;

import tasks.CompletionListener;
import tasks.TaskResult;

import completer.Completer;
import completer.CompleterResolver;
import completer.FutureHandle;

import executors.ScheduledExecutor;
import executors.SerialExecutor;

import util.FutureUtil;
import util.Logger;
import util.ValueConsumer;

import compat.QueueItemDescription;

import platform.LibraryVersion;

import support.CoreUtil;

import review.ReviewPlugin;

import playreview.ReviewDetails;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * A target or payload that does not match the method that ends up being called fails with a
 * ClassCastException at the cast, and several switches treat every unlisted kind as their default
 * case.
 */
public final class TaskRunner implements CriticalSection, DatabaseFunction, ComponentFactory, CompletionListener, CodecScorer, AsyncFunction, CompleterResolver, ControllerTask, ValueConsumer, SessionCommand {

  public final Object target;
  public final Object payload;
  public final int kind;

  public TaskRunner(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

	@Override
	public int score(Object obj) {
		Context context = (Context) target;
		CodecInfo codec = (CodecInfo) obj;
		codec.getClass();
		DrmFormat format = (DrmFormat) payload;

		String formatMimeType = format.mimeType;
		String codecMimeType = codec.mimeType;

		boolean mimeMatches = codecMimeType.equals(formatMimeType) || codecMimeType.equals(CodecUtil.getAlternativeMimeType(format));
		if (mimeMatches) {
			if (codec.supportsFormat(context, format, false)) {
				if (codec.supportsFormatFully(format)) {
					return 1;
				}
			}
		}
		return 0;
	}

	@Override
	public void accept(Object k) {
		PlayerWrapper holder = (PlayerWrapper) k;
		switch (kind) {
			case 15: {
				PlayerConnection connection = (PlayerConnection) target;
				TrackSelectionParameters parameters = (TrackSelectionParameters) payload;
				IndexedList overrides = parameters.overrides;
				// With no overrides the parameters are passed on unchanged and no builder is made.
				if (!overrides.isEmpty()) {
					OverridesBuilder builder = parameters.buildUpon().clearOverrides();
					Iterator iterator = overrides.asList().iterator();
					// Point each override at the track group the connection currently knows under the same id.
					while (iterator.hasNext()) {
						TrackOverride trackOverride = (TrackOverride) iterator.next();
						TrackGroup group = trackOverride.group;
						TrackGroup current = connection.tracks.groupsById.get(group.id);
						// An override is remapped only when the connection holds a group with the
						// same id and the same type; otherwise it is re-added as it was, keeping
						// its track indices.
						if (current != null && trackOverride.group.type == current.type) {
							builder.addOverride(new TrackOverride(current, trackOverride.trackIndices));
							continue;
						}
						builder.addOverride(trackOverride);
					}
					parameters = builder.build();
				}
				holder.setTrackSelectionParameters(parameters);
				return;
			}
			case 16: {
				SessionImpl session = ((PlayerConnection) target).sessionRef.get();
				// Skipped when the session reference is empty or the session has been released.
				if (session != null && !session.isReleased()) {
					session.handleController((ControllerInfo) payload, false);
				}
				return;
			}
			default: {
				PlayerConnection connection = (PlayerConnection) target;
				SessionImpl session = connection.sessionRef.get();
				session.getClass();
				Surface outputSurface = (Surface) payload;
				// A null surface clears the current output.
				if (outputSurface == null) {
					holder.setOutputSurface(null);  // Release the surface from the player.
					connection.outputSurface = null;
				} else {
					// The connection and the player get the same wrapper, so both refer to one
					// surface.
					OutputSurface surface = new OutputSurface(outputSurface);
					connection.outputSurface = surface;
					holder.setOutputSurface(surface);  // Hand the new surface to the player.
				}
				return;
			}
		}
	}

	@Override
	public Object create(PropertyBag dependencies) {
		switch (kind) {
			case 3: {
				String str;

				Context unwrappedApplicationContext = (Context) dependencies.get(Context.class);

				// Kinds 19 and 20 give the target and minimum SDK levels, 21 gives a device type
				// label, and any other kind gives the installer package name. Each falls back to
				// an empty string when its source is missing.
				switch (((VersionExtractor) payload).kind) {
				case 19:
					ApplicationInfo applicationInfo = unwrappedApplicationContext.getApplicationInfo();
					str = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
					break;
				case 20:
					ApplicationInfo applicationInfo2 = unwrappedApplicationContext.getApplicationInfo();
					if (applicationInfo2 != null) str = String.valueOf(applicationInfo2.minSdkVersion);
					else str = "";
					break;
				case 21:
					int i = Build.VERSION.SDK_INT;
					// The checks run in order, so a device reporting both television and watch
					// features is labelled tv. The embedded feature is only queried on API 26 and
					// up.
					if (unwrappedApplicationContext.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
						str = "tv";
					} else if (unwrappedApplicationContext.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
						str = "watch";
					} else if (unwrappedApplicationContext.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
						str = "auto";
					} else if (i >= 26 && unwrappedApplicationContext.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
						str = "embedded";
					} else {
						str = "";
					}
					break;
				default:
					String installerPackageName = unwrappedApplicationContext.getPackageManager().getInstallerPackageName(unwrappedApplicationContext.getPackageName());
					// A null installer name gives an empty string; otherwise the name is passed
					// through FirebaseCommonRegistrar.a.
					str = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
				}
				return new LibraryVersion((String) target, str);
			}
			default: {
				String sectionName = (String) target;
				Component component = (Component) payload;
				try {
					// endSection sits in finally so the section is closed even when the factory
					// throws.
					Trace.beginSection(sectionName);
					return component.factory.create(dependencies);
				} finally {
					Trace.endSection();
				}
			}
		}
	}

	@Override
	public Object applyToDatabase(Object databaseObject) {
		SQLiteDatabase database = (SQLiteDatabase) databaseObject;
		EventStore store = (EventStore) target;
		StoreLimits limits = store.limits;
		int batchSize = limits.maxBatchSize;
		TransportContext transportContext = (TransportContext) payload;
		ArrayList<StoredEvent> storedEvents = store.loadEvents(database, transportContext, batchSize);

		// Fill the rest of the batch with events of the other priorities.
		for (Priority priority : Priority.values()) {
			if (priority == transportContext.priority) {
				continue;
			}
			int count = storedEvents.size();
			int remaining = limits.maxBatchSize - count;
			// Stops as soon as the batch is full, so later priorities are not queried at all.
			if (remaining <= 0) {
				break;
			}
			TransportContextBuilder builder = TransportContext.builder();
			builder.setName(transportContext.name);
			if (priority == null) {
				throw new NullPointerException("Null priority");
			}
			builder.priority = priority;
			builder.extras = transportContext.extras;
			storedEvents.addAll(store.loadEvents(database, builder.build(), remaining));
		}
		Map<Long, Set<EventMetadata>> metadataByEventId = new HashMap<>();
		// Builds a clause such as event_id IN (4,7,9), with commas only between ids, so a single
		// query fetches metadata for the whole batch.
		StringBuilder sb = new StringBuilder("event_id IN (");
		for (int i = 0; i < storedEvents.size(); i++) {
			sb.append(storedEvents.get(i).id);
			if (i < storedEvents.size() - 1) {
				sb.append(',');
			}
		}
		sb.append(')');
		Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
		try {
			while (query.moveToNext()) {
				long eventId = query.getLong(0);
				Set<EventMetadata> set = metadataByEventId.get(eventId);
				// Rows are grouped by event id, with one set per event created the first time that
				// id is seen.
				if (set == null) {
					set = new HashSet<>();
					metadataByEventId.put(eventId, set);
				}
				set.add(new EventMetadata(query.getString(1), query.getString(2)));
			}
		} finally {
			query.close();
		}
		ListIterator<StoredEvent> it = storedEvents.listIterator();
		while (it.hasNext()) {
			StoredEvent next = it.next();
			// Events without metadata stay as loaded. The others are rebuilt with every name and
			// value put on the builder, and set replaces the element in place so batch order is
			// kept.
			if (metadataByEventId.containsKey(next.id)) {
				PropertyBag eventBuilder = next.event.toBuilder();
				long id = next.id;
				Set<EventMetadata> set2 = metadataByEventId.get(id);
				for (EventMetadata metadata : set2) {
					eventBuilder.put(metadata.name, metadata.value);
				}
				EventPayload rebuilt = eventBuilder.build();
				it.set(new StoredEvent(id, next.context, rebuilt));
			}
		}
		return storedEvents;
	}

	@Override
 	public Object execute() {
	 	switch (kind) {
	 		case 0: {
				EventStore store = (EventStore) ((StoreRegistry) target).eventStore;
				store.getClass();

				Iterable iterable = (Iterable) payload;
				// An empty id collection issues no statement at all.
				if (iterable.iterator().hasNext()) {
					store.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)).execute();
				}

				return null;
	 		}
	 		default: {
				StoreRegistry registry = (StoreRegistry) target;
				registry.getClass();
				HashMap<String, Integer> hashMap = (HashMap<String, Integer>) payload;

				for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
					// The Integer count is unboxed and widened to long for recordDroppedEvent, so
					// a null value would throw here.
					long count = entry.getValue().intValue();
					((EventStore) registry.metricsStore).recordDroppedEvent(count, DropReason.INVALID_PAYLOD, entry.getKey());
				}
				return null;
	 		}
	 	}
	}


	@Override
	public void run(ControllerInfo controller) {
		LegacyStub stub = (LegacyStub) target;
		switch (kind) {
			case 13: {
				PlayerWrapper holder = stub.session.player;
				PlayerTask request = (PlayerTask) payload;
				request.applyTo(holder);
				return;
			}
			default: {
				stub.getClass();
				String str = ((QueueItemDescription) payload).mediaId;
				// An empty or null media id is logged and ignored.
				if (TextUtils.isEmpty(str)) {
					Logger.warn("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null");
					return;
				}
				PlayerWrapper player = stub.session.player;
				// Command 17 is the one the warning names COMMAND_GET_TIMELINE. Without it the
				// timeline cannot be read, so nothing is removed.
				if (!player.isCommandAvailable(17)) {
					Logger.warn("MediaSessionLegacyStub", "Can't remove item by ID without COMMAND_GET_TIMELINE being available");
					return;
				}
				Timeline timeline = player.getTimeline();
				Window window = new Window();

				// Remove only the first item whose media id matches.
				for (int i = 0; i < timeline.getWindowCount(); i++) {
					if (TextUtils.equals(timeline.getWindow(i, window, 0L).mediaItem.mediaId, str)) {
						player.removeItem(i);
						return;
					}
				}
				return;
			}
		}
	}

	@Override
	public Object attachCompleter(Completer completer) {
		switch (kind) {
			case 8: {
				FlashControl flashControl = (FlashControl) target;
				flashControl.getClass();

				CoreUtil.mainExecutor().execute(new TaskRunnable(6, flashControl, (AtomicReference) payload, completer));
				return "OnScreenFlashStart";
			}
			case 10: {
				FocusMeteringControl control = (FocusMeteringControl) target;
				control.getClass();
				TaskRunnable task = new TaskRunnable(7, control, completer, (MeteringAction) payload);
				control.executor.execute(task);
				return "startFocusAndMetering";
			}
			default: {
				ZoomControl zoomControl = (ZoomControl) target;
				zoomControl.getClass();
				ZoomState request = (ZoomState) payload;
				((SerialExecutor) zoomControl.executor).execute(new TaskRunnable(8, zoomControl, completer, request));
				return "setZoomRatio";
			}
		}
	}

	@Override
	public Object handleCommand(SessionImpl graph, ControllerInfo request, int commandCode) {
		switch (kind) {
			case 18:
				return graph.isReleased() ? FutureFactory.immediateFuture(new SessionResult(-100)) : FutureUtil.transform((PendingResult) ((SessionCommand) target).handleCommand(graph, request, commandCode), new CommandCallback(16, graph, request, (ItemsRequest) payload));

			default:
				return graph.isReleased() ? FutureFactory.immediateFuture(new SessionResult(-100)) : FutureUtil.transform((PendingResult) ((SessionCommand) target).handleCommand(graph, request, commandCode), new CommandCallback(17, graph, request, (CommandRequest) payload));
		}
	}

	@Override
	public void onComplete(TaskResult taskOutcome) {
		ReviewPlugin plugin = (ReviewPlugin) target;
		BasicMessageChannel.Reply request = (BasicMessageChannel.Reply) payload;
		plugin.getClass();
		if (taskOutcome.isSuccessful()) {
			Log.i("InAppReviewPlugin", "onComplete: Successfully requested review flow");

			// Obtain the review info from the outcome result.
			ReviewDetails info = (ReviewDetails) taskOutcome.getResult();
			// Keep the review info on the plugin.
			plugin.reviewInfo = info;

			request.reply(true);

		} else {
			Log.w("InAppReviewPlugin", "onComplete: Unsuccessfully requested review flow");
			request.reply(false);
		}
	}

	@Override
	public PendingResult apply(Object input) {
		switch (kind) {

			case 7: {
				CaptureController controller = (CaptureController) target;
				controller.prepare();
				RegistrationHandle unregisterRequest = (RegistrationHandle) payload;

				unregisterRequest.unregister();
				PendingResult holder = controller.start();

				return holder;
			}
			case 9: {
				FlashControl flashControl = (FlashControl) target;

				flashControl.getClass();
				// 3 seconds becomes 3000 ms for the timeout.
				long timeoutMillis = TimeUnit.SECONDS.toMillis(3L);
				FutureHandle handle = (FutureHandle) payload;
				ScheduledExecutor executor = flashControl.executor;
				return FutureAdapter.fromTimeout(new TimeoutFuture(handle, executor, timeoutMillis, 1));
			}
			default: {
				List list = (List) input;
				SyncCaptureSession session = (SyncCaptureSession) target;
				session.getClass();
				CoreUtil.logDebug("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + list);
				// An empty surface list fails at once, since no session can be opened without
				// surfaces.
				if (list.isEmpty()) {
					IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Unable to open capture session without surfaces");
					return new ImmediateFuture(1, illegalArgumentException);
				} else if (list.contains(null)) {
					// The first null marks the surface that could not be obtained. Payload must
					// list the SessionSurfaces in the same order as input, so the same index names
					// the one that closed.
					int indexOf = list.indexOf(null);
					SessionSurface closedSurface = (SessionSurface) ((ArrayList) payload).get(indexOf);
					SurfaceClosedException closedException = new SurfaceClosedException("Surface closed", closedSurface);
					return new ImmediateFuture(1, closedException);  // Return a future failed with the closed surface.
				} else {
					// Every surface is present, so the list is returned as an already completed
					// future.
					return FutureFactory.immediateFuture(list);
				}
			}
		}
	}
}
