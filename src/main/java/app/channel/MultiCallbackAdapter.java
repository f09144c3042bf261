/*
 * Packs many unrelated callback, supplier and listener roles into one class, where each instance
 * plays one role, picked by the kind set at construction and the single target object. Each method
 * casts target to the type its role needs. Only onResult, onError and the int constructor branch
 * on kind, so calling any other method on an instance built for a different role fails with a
 * ClassCastException. The media roles cover a renderer group, a one-segment seek index, DASH
 * manifest loading with retry and clock sync, DRM wake-ups and MP4-boxed WebVTT cue parsing. The
 * other roles forward channel events, future outcomes, recorder completion, billing results, audio
 * settings and cascading-menu hover timing.
 */
package app.channel;

import android.content.Intent;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Range;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.video.internal.config.AudioConfigUtil;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.o0_2;

import futures.ResultCompleter;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import renderers.RendererGroup;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import widget.HoverListener;
import widget.ItemListener;
import widget.SelectionListener;

public class MultiCallbackAdapter
        implements suppliers.ValueSupplier, futures.FutureListener,

        EventChannel.StreamHandler, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener, ActivityResultCallback, playback.GainListener, SelectionListener, ItemListener, RendererGroup, io.flutter.plugin.editing.a_2, callbacks.StateListener, dash.SegmentIndex, upstream.LoadCallback, HoverListener, subtitles.CueFormatParser, widget.PositionListener, database.QueryCallback, drm.DrmEventListener
{

    // Selects which of the implemented roles this instance serves.
    public final int kind;
    /**
     * The one object every role works on. Its runtime type must match what the called method casts
     * it to, so the caller who picks kind must also supply a matching target.
     */
    public final Object target;

    /**
     * Generic constructor: the caller supplies both the role and its matching target.
     */
    public MultiCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Renderer-group role (kind 15). The array is copied, so later writes to the caller's array do
     * not reach this group. The renderer objects themselves are shared, so the stamping below
     * changes the caller's renderers too.
     */
    public MultiCallbackAdapter(renderers.MediaRenderer[] msgs) {
        this.kind = 15;
        renderers.MediaRenderer[] msgs2 = Arrays.copyOf(msgs, msgs.length);
        this.target = msgs2;
        for (int i = 0; i < msgs.length; i++) {
            renderers.MediaRenderer msg = ((renderers.MediaRenderer[]) this.target)[i];
            analytics.PlayerIdentity playerId = analytics.PlayerIdentity.UNSET;
            mediautil.SystemTimeSource clock = mediautil.SystemTimeSource.DEFAULT;
            // Each renderer learns its slot in the group: the renderer at position 2 gets index 2.
            // Every renderer also gets the unset player identity and the default clock.
            msg.index = i;
            msg.playerId = playerId;
            msg.clock = clock;
        }
    }
    
    /**
     * Returns a fresh array holding the same renderer objects, so callers may reorder or replace
     * entries without touching this group's array.
     */
    @Override
    public renderers.MediaRenderer[] copyTracks() {
        renderers.MediaRenderer[] msgs2 = (renderers.MediaRenderer[]) this.target;
        renderers.MediaRenderer[] msgs = new renderers.MediaRenderer[msgs2.length];
        for (int i = 0; i < msgs2.length; i++) {
            renderers.MediaRenderer msg = msgs2[i];
            // getClass() dereferences the element, so a null entry fails here with a
            // NullPointerException instead of being copied.
            msg.getClass();
            msgs[i] = msg;
        }
        return msgs;
    }



    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public void onPositionChanged(int index) {
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return 0;
    }

    @Override
    public long getPosition(long positionUs) {
        return 0;
    }

    /**
     * Always returns the same sentinel that decideRetry and onManifestLoaded compare against to
     * mean an unset time.
     */
    @Override
    public long getUnsetPosition(long playbackPositionUs, long playbackDurationUs) {
        return -9223372036854775807L;
    }

    /**
     * Counts the renderers in the group, read from the copied array.
     */
    @Override
    public int size() {
        return ((renderers.MediaRenderer[]) this.target).length;
    }

    @Override
    public long getSampleOffset(long playbackPositionUs) {
        return 1;
    }

    @Override
    public long getStartOffset(long playbackPositionUs, long playbackDurationUs) {
        return 0;
    }

    @Override
    public long getSeekPosition(long playbackPositionUs, long playbackDurationUs) {
        return 0;
    }

    /**
     * Echoing the period duration makes a single segment span the whole period.
     */
    @Override
    public long getSegmentDuration(long segment, long periodDurationUs) {
        return periodDurationUs;
    }

    /**
     * Reports a manifest load start to the DASH source's dispatcher. target must be the DASH
     * source and the loadable a parsing load task.
     */
    @Override
    public void onLoadStarted(upstream.LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {
        upstream.ParsingLoadTask chunk = (upstream.ParsingLoadTask) loadable;
        dash.DashSource source = (dash.DashSource) this.target;

        mediasource.LoadEvent event;
        // A first attempt has only the request spec to report. A retry also knows the last URI,
        // the response headers and the bytes read so far from the counting data source.
        if (retryCount == 0) {
            Object counter = mediasource.LoadEvent.ID_COUNTER;
            long taskId = chunk.taskId;

            datasource.DataRequest spec = chunk.spec;

            event = new mediasource.LoadEvent(taskId, spec, elapsedRealtimeMs);
        } else {
            long taskId = chunk.taskId;
            datasource.CountingSource stats = chunk.dataSource;
            Uri uri = stats.lastUri;
            Map map = stats.lastHeaders;
            long bytesRead = stats.bytesRead;
            Object counter = mediasource.LoadEvent.ID_COUNTER;

            datasource.DataRequest spec = chunk.spec;

            event = new mediasource.LoadEvent(spec, uri, map, elapsedRealtimeMs, loadDurationMs, bytesRead);
        }

        int type = chunk.type;
        // No track, format or media times apply to a manifest load, so the dispatcher gets -1,
        // nulls, 0 and the unset sentinel for them.
        source.eventDispatcher.loadStarted(event, type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    /**
     * Decides whether a failed manifest load is retried, and reports the error with a flag saying
     * whether loading stops.
     */
    @Override
    public upstream.RetryDecision decideRetry(upstream.LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, IOException iOException, int errorCount) {
        upstream.ParsingLoadTask chunk = (upstream.ParsingLoadTask) loadable;
        dash.DashSource source = (dash.DashSource) this.target;

        Object counter = mediasource.LoadEvent.ID_COUNTER;

        long taskId = chunk.taskId;
        datasource.CountingSource stats = chunk.dataSource;
        Uri uri = stats.lastUri;
        Map map = stats.lastHeaders;
        long bytesRead = stats.bytesRead;

        datasource.DataRequest spec = chunk.spec;

        mediasource.LoadEvent event = new mediasource.LoadEvent(spec, uri, map, elapsedRealtimeMs, loadDurationMs, bytesRead);

        source.errorPolicy.getClass();

        Throwable th = iOException;

        // Stays at the unset sentinel unless the cause walk below reaches the end of the chain
        // without meeting a fatal error type.
        long acr = -9223372036854775807L;

        // Walk the cause chain: fatal errors are not retried, anything else backs off.
        while (true) {
            if (th == null) {
                // Linear back-off capped at 5 s: errorCount 1 gives 0 ms, errorCount 3 gives 2000
                // ms, and errorCount 7 or more gives 5000 ms.
                acr = Math.min((errorCount - 1) * 1000, 5000);
                break;
            } else if (!(th instanceof parsing.MalformedDataException) && !(th instanceof FileNotFoundException) && !(th instanceof datasource.CleartextBlockedException) && !(th instanceof upstream.UnexpectedLoadException) && (!(th instanceof datasource.SourceException) || ((datasource.SourceException) th).reason != 2008)) {
                th = th.getCause();
            } else {
                break;
            }
        }

        upstream.RetryDecision retry;

        // A fatal type anywhere in the cause chain leaves acr unset, which selects the FATAL
        // decision.
        if (acr == -9223372036854775807L) {
            retry = upstream.TaskLoader.FATAL;
        } else {
            retry = new upstream.RetryDecision(0, acr, false);
        }

        // The error counts as canceled exactly when the decision is not a retry.
        boolean canceled = true ^ retry.isRetry();

        source.eventDispatcher.loadError(event, chunk.type, iOException, canceled);

        return retry;
    }

    /**
     * Hands completion bookkeeping to the DASH source. The released flag is not used.
     */
    @Override
    public void onLoadCompleted(upstream.LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        upstream.ParsingLoadTask chunk = (upstream.ParsingLoadTask) loadable;
        ((dash.DashSource) this.target).onManifestLoadEnded(chunk, elapsedRealtimeMs, loadDurationMs);
    }

    /**
     * Every DRM event, whether success or error, opens the helper's condition, so whatever waits
     * on it resumes regardless of outcome.
     */
    @Override
    public void onLoadError(int i, mediasource.PeriodId mediaPeriodId, Exception iOException) {
        ((drm.LicenseHelper) this.target).condition.open();
    }

    @Override
    public long getPlaybackSpeed(long playbackPositionUs, long playbackDurationUs) {
        return 1;
    }

    @Override
    public void onSourceOpenWithData(int i, mediasource.PeriodId mediaPeriodId, subtitles.DateTimeParser dataChunk) {
        ((drm.LicenseHelper) this.target).condition.open();
    }

    @Override
    public void onLoadFinished(int i, mediasource.PeriodId mediaPeriodId) {
        ((drm.LicenseHelper) this.target).condition.open();
    }

    @Override
    public void onGainChanged(int focusChange, float fraction) {
    }

    @Override
    public int getTrackType() {
        return 2;
    }

    /**
     * Releases every renderer in array order.
     */
    @Override
    public void release() {
        for (renderers.MediaRenderer renderer : (renderers.MediaRenderer[]) this.target) {
            // A renderer not in state 0 makes checkState throw. The renderers before it have
            // already been released at that point, and the rest are not.
            assertions.Checks.checkState(renderer.state == 0);
            renderer.release();
        }
    }

    /**
     * The position is ignored: the target range is returned for every position.
     */
    @Override
    public dashmanifest.UriRange getSeekMap(long positionUs) {
        return (dashmanifest.UriRange) this.target;
    }

    @Override
    public void onSourceOpen(int i, mediasource.PeriodId mediaPeriodId) {
        ((drm.LicenseHelper) this.target).condition.open();
    }

    /**
     * Forwards the event as a successful result on the channel result held in target.
     */
    @Override
    public void sendEvent(Serializable event) {
        ((MethodChannel.Result)this.target).success(event);
    }

    /**
     * Every error is reported with the fixed code "sqlite_error" plus the caller's message and
     * details.
     */
    @Override
    public void sendError(String message, HashMap details) {
        ((MethodChannel.Result) this.target).error("sqlite_error", message, details);
    }

    /**
     * Stores the sink so later discovery events can be pushed to it. Null arguments are rejected
     * before anything is stored.
     */
    @Override
	public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        nullchecks.ParamChecks.checkNotNull(arguments, "obj");
        ((app.chromecast.ChromecastPlugin) this.target).discoverySink = eventSink;
    }

    /**
     * Clears the stored sink, so nothing is pushed after the listener cancels.
     */
    @Override
	public void onCancel(Object arguments) {
        nullchecks.ParamChecks.checkNotNull(arguments, "o");
        ((app.chromecast.ChromecastPlugin) this.target).discoverySink = null;
    }

    /**
     * Kind 0 completes a future-style completer with null. Kind 1 finishes a recording. Any other
     * kind ignores the result.
     */
    @Override
    public void onResult(Object newValue) {
        switch (this.kind) {
            case 0:
                ((ResultCompleter) this.target).set(null);
                return;
            case 1:
                logging.LogUtil.debug("Recorder", "Encodings end successfully.");

                video.VideoRecorder recorder = (video.VideoRecorder) this.target;
                // Even a successful encode finishes with whatever stop error and cause the
                // recorder already recorded, so an earlier stop failure is not lost.
                recorder.finishRecording(recorder.stopError, recorder.stopErrorCause);
                return;
            default:
                return;
        }
    }


    /**
     * Same kind split as onResult, plus a default branch that forwards encoder errors to the
     * holder's callback.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.kind) {
            case 0:
                ((ResultCompleter) this.target).setException(error);
                return;
            case 1:
                video.VideoRecorder recorder = (video.VideoRecorder) this.target;

                // A recording must be in progress. Without one, checkState throws before anything
                // is logged or finished.
                preconditions.StateChecks.checkState(
                        "In-progress recording shouldn't be null", recorder.activeRecording != null);
                recorder.activeRecording.getClass();

                logging.LogUtil.debug("Recorder", "Encodings end with error: " + error);

                // The finish code depends on whether a video output exists: a null output gives 8,
                // otherwise 6.
                int code = recorder.videoOutput == null ? 8 : 6;
                recorder.finishRecording(code, error);
                return;
            default:
                // Codec exceptions are reported with code 1 and every other throwable with 0. Both
                // pass the original throwable along.
                if (error instanceof MediaCodec.CodecException) {
                    encoding.EncoderCallback callback = (encoding.EncoderCallback) ((plugin.EncoderHolder) this.target).callback;
                    MediaCodec.CodecException exception = (MediaCodec.CodecException) error;

                    callback.getClass();
                    callback.onError(1, exception.getMessage(), exception);

                    return;
                } else {
                    encoding.EncoderCallback callback = (encoding.EncoderCallback) ((plugin.EncoderHolder) this.target).callback;
                    char c = 0;

                    callback.onError(c, error.getMessage(), error);

                    return;
                }
        }
    }

    /**
     * Takes an activity outcome from the billing proxy activity, relays its response code and
     * extras, and closes the activity.
     */
    @Override
    public void onActivityResult(Object result) {
        Intent data;
        ActivityResult activityResult = (ActivityResult) result;

        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();

        int resultCode = activityResult.getResultCode();
        data = activityResult.getData();

        // The response code comes from the result intent, which may be null.
        int responseCode = o0_2.d("ProxyBillingActivityV2", data).a;

        ResultReceiver resultReceiver = proxyBillingActivityV2.W;

        if (resultReceiver != null) {
            Bundle extras;
            // A null intent sends null extras, but the response code is still delivered.
            if (data == null) {
                extras = null;
            } else {
                extras = data.getExtras();
            }
            resultReceiver.send(responseCode, extras);
        }

        // Logs unless the activity reported -1 and billing reported 0.
        if (resultCode != -1 || responseCode != 0) {
            o0_2.g(
                    "ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: "
                            + resultCode
                            + " and billing's responseCode: "
                            + responseCode);
        }

        // The activity finishes on every path, whether or not a receiver was set.
        proxyBillingActivityV2.finish();
    }

    /**
     * Metadata-bundle role. Keys absent from the type table are accepted. A known key is accepted
     * only if its declared type is 1, and any other type throws before the bundle changes.
     */
    public void putString(String key, String value) {
        collection.KeyedMap keys = MediaMetadataCompat.METADATA_KEYS_TYPE;
        if (keys.containsKey(key) && ((Integer) keys.get(key)).intValue() != 1) {
            throw new IllegalArgumentException(
                    video.Strings.concat("The ", key, " key cannot be used to put a String"));
        }
        ((Bundle) this.target).putCharSequence(key, value);
    }

    /**
     * Parses an MP4 sample made of top-level boxes into text cues and passes them to consumer as
     * one timed-cue group. The reader is this instance's target and is reset on each call, so one
     * instance parses one sample at a time.
     */
    @Override
    public void parseCues(byte[] data, int offset, int length, subtitles.ParseOptions output, mediautil.ResultConsumer consumer) {
        mediautil.ByteReader t2Microseconds = (mediautil.ByteReader) this.target;

        // The limit is offset + length, so bytes after the slice are never read: offset 10 with
        // length 50 stops at byte 60.
        t2Microseconds.reset(offset + length, data);

        t2Microseconds.setPosition(offset);

        ArrayList arrayList = new ArrayList();

        while (t2Microseconds.bytesLeft() > 0) {
            // Each box starts with a 4-byte size and a 4-byte type, so fewer than 8 bytes left
            // means a truncated header.
            assertions.Checks.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", t2Microseconds.bytesLeft() >= 8);

            int boxSize = t2Microseconds.readInt();

            // "vttc" cue box
            if (t2Microseconds.readInt() == 1987343459) {
                // i counts the bytes of child boxes still unread. A 40-byte cue box gives i = 32,
                // a 20-byte settings child leaves 12, and a 12-byte payload child leaves 0.
                int i = boxSize - 8;
                cuetext.CueBuilder builder = null;
                CharSequence charSequence = null;

                while (i > 0) {
                    assertions.Checks.checkArgument(
                            "Incomplete vtt cue box header found.", i >= 8);

                    int cueBoxSize = t2Microseconds.readInt();
                    int cueBoxType = t2Microseconds.readInt();

                    i -= 8;

                    String deviceInfo = mediautil.Utils.DEVICE_INFO;
                    // The child body is decoded as UTF-8 straight from the reader's buffer, then
                    // skipped, because decoding does not move the position.
                    String str = new String(t2Microseconds.data, t2Microseconds.position, cueBoxSize - 8, StandardCharsets.UTF_8);

                    t2Microseconds.skip(cueBoxSize - 8);

                    i -= cueBoxSize - 8;

                    // "sttg" settings box, "payl" payload box
                    if (cueBoxType == 1937011815) {
                        webvtt.CueInfoBuilder info = new webvtt.CueInfoBuilder();
                        webvtt.CueParser.parseSettings(str, info);
                        builder = info.toBuilder();
                    } else if (cueBoxType == 1885436268) {
                        charSequence = webvtt.CueParser.parseText(null, str.trim(), Collections.emptyList());
                    }
                }

                // A cue without a payload box still produces a cue, with empty text.
                if (charSequence == null) {
                    charSequence = "";
                }

                cuetext.TextCue cue;

                // Settings found: their builder keeps position and layout, and only the text and
                // alignment are replaced. With no settings, a default cue carries the text.
                if (builder != null) {
                    builder.text = charSequence;
                    builder.textAlignment = null;
                    cue = builder.build();
                } else {
                    Pattern pattern = webvtt.CueParser.CUE_PATTERN;

                    webvtt.CueInfoBuilder info = new webvtt.CueInfoBuilder();
                    info.text = charSequence;
                    cue = info.toBuilder().build();
                }

                arrayList.add(cue);
            } else {
                // Boxes of any other type are skipped whole.
                t2Microseconds.skip(boxSize - 8);
            }
        }

        // Both times are the unset sentinel, leaving timing to the caller.
        subtitles.TimedCues timedCues = new subtitles.TimedCues(-9223372036854775807L, -9223372036854775807L, arrayList);
        consumer.accept(timedCues);
    }

    /**
     * Reports a finished manifest load, checks dynamic manifests for staleness, adopts the
     * manifest, updates the manifest URI and, when needed, starts clock sync before processing.
     */
    @Override
    public void onManifestLoaded(upstream.LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs) {
        upstream.ParsingLoadTask chunk = (upstream.ParsingLoadTask) loadable;
        dash.DashSource source = (dash.DashSource) this.target;

        Object counter = mediasource.LoadEvent.ID_COUNTER;
        long taskId = chunk.taskId;
        datasource.DataRequest spec = chunk.spec;
        datasource.CountingSource stats = chunk.dataSource;
        Uri uri = stats.lastUri;
        Map map = stats.lastHeaders;
        long bytesRead = stats.bytesRead;

        mediasource.LoadEvent event = new mediasource.LoadEvent(
                spec,
                uri,
                map,
                elapsedRealtimeMs,
                loadDurationMs,
                bytesRead);

        source.errorPolicy.getClass();

        source.eventDispatcher.loadCompleted(event, chunk.type);

        dashmanifest.ManifestData manifest = (dashmanifest.ManifestData) chunk.result;
        dashmanifest.ManifestData manifest2 = source.manifest;
        int size = 0;
        if (manifest2 != null) {
            size = manifest2.periods.size();
        }

        // i counts the old periods that start before the new manifest's first period. They have
        // dropped off, so firstPeriodId moves past them.
        long startTimeMs = manifest.getPeriod(0).startMs;
        int i = 0;
        while (i < size && source.manifest.getPeriod(i).startMs < startTimeMs) {
            i++;
        }

        if (manifest.dynamic) {
            boolean accepted = false;
            // Out of sync means more old periods remain than the new manifest holds: 5 old periods
            // with i = 1 leaves 4, which is too many for a 3-period manifest.
            if (size - i > manifest.periods.size()) {
                mediautil.Logs.warn("DashMediaSource", "Loaded out of sync manifest");
            } else if (source.expectedPublishTimeMs == -9223372036854775807L || manifest.publishTimeMs * 1000L > source.expectedPublishTimeMs) {
                source.staleReloadAttempts = 0;
                accepted = true;
            } else {
                mediautil.Logs.warn("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + source.expectedPublishTimeMs);
            }
            if (!accepted) {
                // Out of sync or stale: retry with back-off, then give up.
                if (source.staleReloadAttempts++ < source.errorPolicy.getMinimumRetryCount(chunk.type)) {
                    // attempts is already incremented here, so the first rejection reloads after 0
                    // ms, the second after 1000 ms, and so on up to 5000 ms. Once the policy's
                    // minimum retry count is used up, a fatal stale-manifest error is stored
                    // instead.
                    long min = Math.min((long) (1000 * (source.staleReloadAttempts - 1)), 5000L);
                    source.handler.postDelayed(source.refreshRunnable, min);
                } else {
                    source.fatalError = new mediasource.StaleManifestException();
                }
                return;
            }
        }

        source.manifest = manifest;
        // A pending load flag survives only for dynamic manifests and is cleared by a static one.
        source.loadPending &= manifest.dynamic;
        source.loadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
        source.loadEndTimestampMs = elapsedRealtimeMs;
        source.firstPeriodId += i;
        // The URI is replaced only if it still equals the one this load requested, so a URI
        // changed during the load is kept. The replacement prefers the manifest's own location,
        // then the last URI the data source reported.
        synchronized (source.manifestUriLock) {
            if (chunk.spec.uri.equals(source.manifestUri)) {
                Uri uri2 = source.manifest.location;
                if (uri2 == null) {
                    uri2 = uritools.UriChecks.checkNotNull(chunk.dataSource.lastUri);
                }
                source.manifestUri = uri2;
            }
        }
        dashmanifest.ManifestData manifest3 = source.manifest;
        // Clock sync runs once per source: only for dynamic manifests while no clock offset is
        // known. Each branch either sets the offset and processes, loads timing asynchronously, or
        // reports a timing error.
        if (manifest3.dynamic && source.clockOffsetMs == -9223372036854775807L) {
            descriptors.Descriptor timing =manifest3.utcTiming;
            if (timing == null) {
                source.loadNtpOffset();
            } else {
                String str = timing.schemeId;
                if (Objects.equals(str, "urn:mpeg:dash:utc:direct:2014") || Objects.equals(str, "urn:mpeg:dash:utc:direct:2012")) {
                    try {
                        // Direct schemes carry the server time inline, so the offset is that time
                        // minus the local load end time.
                        source.clockOffsetMs = mediautil.Utils.parseDateTime(timing.value) - source.loadEndTimestampMs;
                        source.processManifest(true);
                    } catch (parsing.MalformedDataException e) {
                        source.onTimingError(e);
                    }
                } else if (Objects.equals(str, "urn:mpeg:dash:utc:http-iso:2014") || Objects.equals(str, "urn:mpeg:dash:utc:http-iso:2012")) {
                    source.loadUtcTiming(timing, new dash.IsoTimeParser());
                } else if (Objects.equals(str, "urn:mpeg:dash:utc:http-xsdate:2014") || Objects.equals(str, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                    source.loadUtcTiming(timing, new subtitles.DateTimeParser());
                } else if (Objects.equals(str, "urn:mpeg:dash:utc:ntp:2014") || Objects.equals(str, "urn:mpeg:dash:utc:ntp:2012")) {
                    source.loadNtpOffset();
                } else {
                    source.onTimingError(new IOException("Unsupported UTC timing scheme"));
                }
            }
        } else {
            // Static manifests, and dynamic ones with a known offset, are processed at once.
            source.processManifest(true);
        }
    }

    /**
     * Builds audio settings from the audio specification held in target, falling back to one
     * channel and 44100 Hz when the spec leaves them unset.
     */
    @Override
    public Object get() {
        video.AudioSpecification audioSpec = (video.AudioSpecification) this.target;
        int audioSource = AudioConfigUtil.resolveAudioSource(audioSpec);
        int channels = AudioConfigUtil.resolveAudioSourceFormat(audioSpec);
        int channelCount = audioSpec.channelCount;
        // -1 marks an unspecified channel count.
        if (channelCount == -1) {
            logging.LogUtil.debug("DefAudioResolver", "Using fallback AUDIO channel count: 1");
            channelCount = 1;
        } else {
            logging.LogUtil.debug("DefAudioResolver", "Using supplied AUDIO channel count: " + channelCount);
        }
        int sampleRate = 0;
        // The default range counts as unspecified. Any other range goes to a helper that gets the
        // channel count, the encoding and the range's upper bound.
        if (video.AudioSpecification.DEFAULT_RANGE.equals(audioSpec.sampleRateRange)) {
            logging.LogUtil.debug("DefAudioResolver", "Using fallback AUDIO sample rate: 44100Hz");
            sampleRate = 44100;
        } else {
            Range range = audioSpec.sampleRateRange;
            sampleRate = AudioConfigUtil.selectSampleRateOrNearestSupported(range, channelCount, channels, (Integer) range.getUpper());
            logging.LogUtil.debug("DefAudioResolver", "Using AUDIO sample rate resolved from AudioSpec: " + sampleRate + "Hz");
        }
        List rates = audiosource.AudioSourceInfo.SAMPLE_RATES;
        audiosettings.SettingsBuilder format = new audiosettings.SettingsBuilder();
        // Every field is set to -1 before the resolved values are filled in.
        format.source = -1;
        format.sampleRate = -1;

        format.channelCount = -1;
        format.encoding = -1;
        format.source = audioSource;

        format.encoding = channels;

        format.channelCount = channelCount;

        format.sampleRate = sampleRate;

        return format.build();
    }

    /**
     * Schedules the hover transition for the submenu after the hovered menu, 200 ms from now.
     */
    @Override
    public void scheduleNextItem(menu.MenuModel item, menu.MenuItemModel callback) {
        menu.CascadingPopup popup = (menu.CascadingPopup) this.target;
        // A null token removes every pending hover task, not just this menu's.
        popup.hoverHandler.removeCallbacksAndMessages(null);

        menu.MenuInfo nextInfo = null;
        int index = -1;

        for (int i = 0; i < popup.showingMenus.size(); i++) {
            if (item == popup.showingMenus.get(i).menu) {
                index = i;
                break;
            }
        }
        // A menu that is not showing schedules nothing, but the pending tasks above are already
        // gone.
        if (index == -1) {
            return;
        }
        int next = index + 1;
        if (next < popup.showingMenus.size()) {
            nextInfo = popup.showingMenus.get(next);
        }

        // nextInfo stays null when the hovered menu is the last one showing.
        hover.HoverRunnable task = new hover.HoverRunnable(this, nextInfo, callback, item, 1);
        long uptime = SystemClock.uptimeMillis() + 200L;
        // The task is tokened by item, which is what lets cancelScheduled remove it alone.
        popup.hoverHandler.postAtTime(task, item, uptime);
    }

    /**
     * Removes only the tasks tokened by this menu item.
     */
    @Override
    public void cancelScheduled(menu.MenuModel item, menu.MenuItemModel callback) {
        menu.CascadingPopup popup = (menu.CascadingPopup) this.target;
        popup.hoverHandler.removeCallbacksAndMessages(item);
    }

    /**
     * Metadata role (kind 8). The metadata's bundle is copied, so putString never changes the
     * source metadata.
     */
    public MultiCallbackAdapter(MediaMetadataCompat mediaMetadataCompat) {
        super();
        this.kind = 8;
        Bundle bundle =
                new Bundle(mediaMetadataCompat.mBundle);
        this.target = bundle;
        android.support.v4.media.session.MediaSessionCompat.ensureClassLoader(bundle);
    }

    /**
     * The int-only constructor creates its own target: kind 9 gets an access-ordered map whose
     * iteration runs from least to most recently used, kinds 26 and 27 get their own types, and
     * every other kind gets an empty Bundle.
     */
    public MultiCallbackAdapter(int i) {
        super();
        this.kind = i;
        switch (i) {
            case 9:
                this.target = new LinkedHashMap(0, 0.75f, true);
                return;
            case 26:
                this.target = new caching.EvictionMap(5, 1.0f, false);
                return;
            case 27:
                this.target = new mediautil.ByteReader();
                return;
            default:
                this.target = new Bundle();
                return;
        }
    }
}
