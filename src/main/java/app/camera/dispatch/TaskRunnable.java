/*
 * Runs one deferred action chosen by an integer kind, so a single Runnable type can be posted to
 * executors and handlers for many jobs. Each instance holds a target and an optional payload, and
 * run() casts both to the types the chosen case expects; a mismatched pair fails with
 * ClassCastException only when run. The capture cases 5 to 8 check the thread and then hand
 * results to the request's callback executor, in cases 5 and 7 by queuing a second TaskRunnable of
 * kind 11 or 10. The other cases forward values to observers, completers, renderer event sinks,
 * surface owners and a frame processor.
 */
package app.camera.dispatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import app.playback.SurfaceReleaser;

import bus.MessageBus;
import camera.SwitchingConsumer;
import channel.ResultSink;
import core.ManagedSurface;
import core.ObserverWrapper;
import core.Receiver;
import core.ResultObserver;
import core.StateValue;
import core.ValueSource;
import core.ValueUpdate;
import display.TextureRenderView;
import events.PlayerEvent;
import format.TrackFormat;
import futures.PendingFuture;
import futures.ResultCompleter;
import glutil.GlChecks;
import listeners.SwitchingListener;
import logging.AppLog;
import media.MediaConstants;
import media.ValueSink;
import messages.BusMessage;
import pipeline.CallbackTask;
import pipeline.CaptureCallbacks;
import pipeline.CaptureQueue;
import pipeline.PendingCapture;
import pipeline.RequestHandle;
import playback.DecoderStats;
import playback.PlayerListener;
import player.EventHandler;
import processing.FrameProcessor;
import processing.GlRenderer;
import processing.OutputTarget;
import processing.ProcessorCallback;
import profile.HandlerFactory;
import profile.ProfileTask;
import renderer.RendererEvents;
import renderer.RendererState;
import results.OutputResults;
import video.RendererHolder;

import java.io.File;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Runs one of several deferred callbacks, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run(). Values without their own case, including negatives and anything
     * above 28, fall through to the input-surface setup in default.
     */
    public final int kind;
    /**
     * Object the action is applied to; its expected type depends on kind.
     */
    public final Object target;
    /**
     * Argument for the action; null is handled only where the chosen case tests for it, as in kind
     * 1.
     */
    public final Object payload;

    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PendingResult pendingResult = (PendingResult) target;
                ((Receiver) payload).receive(pendingResult);
                return;
            case 1:
                ((Releasable) target).release();
                // The second release is optional, so a null payload releases only the target.
                if (payload != null) {
                    ((Releasable) payload).release();
                    return;
                }
                return;
            case 2:
                PendingRequest pendingRequest = (PendingRequest) target;
                ((Receiver) payload).receive(pendingRequest);
                return;
            case 3:
                ((SurfaceRequestHandler) target).onSurfaceRequested((Consumer) payload);
                return;
            case 4:
                Context context = (Context) payload;
                Handler handler;
                // On API 28 and later the main-thread handler comes from HandlerFactory; earlier
                // versions construct it directly.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.create(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // nextInt(1000) yields 0 to 999, so the profile task runs 5000 to 5999 ms after
                // this point; a draw of 420, for example, posts it at 5420 ms.
                int jitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileTask(context, 0), jitter + 5000);
                return;
            case 5:
                // Failure path: a request that has already finished ignores this error.
                PendingCapture capture = ((RequestHandle) this.target).request;
                Checks.checkThread();
                if (!capture.finished) {
                    // The captured-result future must already be done before the failure may
                    // complete the request.
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", capture.captureResult.future.isDone());
                    // Completion is recorded on this thread before the error is handed on, so
                    // delivery happens on the callbacks' executor as a kind 11 task.
                    capture.markCompleted();
                    CaptureError error = (CaptureError) this.payload;
                    Checks.checkThread();
                    CaptureCallbacks callbacks = capture.callbacks;
                    callbacks.executor.execute(new TaskRunnable(callbacks, 11, error));
                    return;
                }
                return;
            case 6:
                PendingCapture imageCapture = ((RequestHandle) this.target).request;
                Checks.checkThread();
                // A finished request no longer passes images on, so the delivered image is closed
                // here instead, and any close failure is rethrown unchecked.
                if (imageCapture.finished) {
                    try {
                        ((CameraImageProxy) this.payload).close();
                    } catch (Exception closeError) {
                        throw rethrowUnchecked(closeError);
                    }
                    return;
                }
                Checks.checkState("onImageCaptured() must be called before onFinalResult()", imageCapture.captureResult.future.isDone());
                imageCapture.markCompleted();
                CaptureCallbacks imageCallbacks = imageCapture.callbacks;
                CameraImageProxy cameraImageProxy = (CameraImageProxy) this.payload;
                // The image goes to a CallbackTask on the callback executor, which from here on is
                // responsible for it.
                imageCallbacks.executor.execute(new CallbackTask(imageCallbacks, cameraImageProxy, 0));
                return;
            case 7:
                PendingCapture fileCapture = ((RequestHandle) this.target).request;
                Checks.checkThread();
                if (!fileCapture.finished) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", fileCapture.captureResult.future.isDone());
                    fileCapture.markCompleted();
                    CaptureCallbacks fileCallbacks = fileCapture.callbacks;
                    // Saved-file results reach the listener through a kind 10 task on the
                    // callbacks' executor.
                    fileCallbacks.executor.execute(new TaskRunnable(fileCallbacks, 10, (OutputResults) this.payload));
                    return;
                }
                return;
            case 8:
                PendingCapture bitmapCapture = ((RequestHandle) this.target).request;
                Checks.checkThread();
                // Unlike the other capture cases, the bitmap path neither checks the
                // captured-result future nor marks the request complete.
                if (!bitmapCapture.finished) {
                    CaptureCallbacks bitmapCallbacks = bitmapCapture.callbacks;
                    bitmapCallbacks.executor.execute(new CallbackTask(bitmapCallbacks, (Bitmap) this.payload, 1));
                    return;
                }
                return;
            case 9:
                ((CaptureQueue) target).inFlight.remove((PendingCapture) payload);
                return;
            case 10:
                com.google.android.gms.internal.auth.k_2 saveListener = ((CaptureCallbacks) target).listener;
                // A null listener or null results throws NullPointerException before anything is
                // reported.
                Objects.requireNonNull(saveListener);
                Objects.requireNonNull((OutputResults) payload);
                // The absolute path of the file in the listener's C field is passed to the sink in
                // its y field.
                String absolutePath = ((File) saveListener.C).getAbsolutePath();
                ((ResultSink) saveListener.y).onSaved(absolutePath);
                return;
            case 11:
                com.google.android.gms.internal.auth.k_2 errorListener = ((CaptureCallbacks) target).listener;
                // A missing listener surfaces as IllegalStateException with this message rather
                // than as a NullPointerException.
                if (errorListener == null) {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                ((ResultSink) errorListener.y).onError((CaptureError) payload);
                return;
            case 12:
                ((ValueSink) target).accept(payload);
                return;
            case 13:
                ((EventHandler) target).handleEvent((PlayerEvent) payload);
                return;
            case 14:
                ResultObserver observer = (ResultObserver) payload;
                ValueSource source = (ValueSource) target;
                try {
                    // The value is read directly; these guards only keep the handlers below valid.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // The holder's value goes to the observer as it is; while the guards stay
                    // false, onValue is the only callback reached.
                    observer.onValue(source.holder.value);
                    return;
                } catch (ExecutionException executionError) {
                    observer.onError(executionError);
                    return;
                } catch (InterruptedException interrupted) {
                    observer.onError(interrupted);
                    return;
                }
            case 15:
                ManagedSurface managedSurface = (ManagedSurface) target;
                String stackTrace = (String) payload;
                try {
                    // Blocks until the surface's termination future completes, so this task must
                    // run on a thread that may wait.
                    managedSurface.terminationFuture.get();
                    // On normal termination the shared used-surface counter drops by one and is
                    // logged beside the total.
                    managedSurface.logCounts("Surface terminated", ManagedSurface.usedCount.decrementAndGet(), ManagedSurface.totalCount.get());
                    return;
                } catch (Exception failure) {
                    // A failed termination logs the stack trace passed in as the payload before
                    // throwing.
                    AppLog.error("DeferrableSurface", "Unexpected surface termination for " + managedSurface + "\nStack Trace:\n" + stackTrace);
                    synchronized (managedSurface.lock) {
                        // The closed flag and use count are read under the surface's lock, so the
                        // message shows a consistent pair.
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", new Object[]{managedSurface, managedSurface.closed, Integer.valueOf(managedSurface.useCount)}), failure);
                    }
                }
            case 16:
                ((androidx.lifecycle.LiveData) ((com.google.android.gms.internal.auth.k_2) target).y).removeObserver((ObserverWrapper) payload);
                return;
            case 17:
                // A null update means no value has been set yet, which fails the completer instead
                // of completing it with null.
                ValueUpdate update = (ValueUpdate) ((androidx.lifecycle.LiveData) ((com.google.android.gms.internal.auth.k_2) target).y).getValue();
                ResultCompleter completer = (ResultCompleter) payload;
                if (update == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    completer.set(update.value);
                    return;
                }
            case 18:
                ObserverWrapper wrapper = (ObserverWrapper) target;
                // An inactive wrapper drops the update rather than delivering it to its observer.
                if (wrapper.active.get()) {
                    ValueUpdate pendingUpdate = (ValueUpdate) payload;
                    StateValue stateValue = pendingUpdate.value;
                    wrapper.observer.onValue(stateValue);
                    return;
                }
                return;
            case 19:
                ((MessageBus) target).post((BusMessage) payload);
                return;
            case 20:
                ((ResultCompleter) target).set(null);
                ((PendingFuture) payload).cancel(true);
                return;
            case 21:
                ((RendererState) ((RendererHolder) target).state).formatListener.onFormat((TrackFormat) payload);
                return;
            case 22:
                com.google.android.gms.internal.auth.k_2 statsHolder = (com.google.android.gms.internal.auth.k_2) target;
                DecoderStats stats = (DecoderStats) payload;
                // Cases 22 to 25 share one shape: the sink in the holder's C field receives stats,
                // a format, an error or a name.
                RendererEvents statsEvents = (RendererEvents) statsHolder.C;
                String statsTag = MediaConstants.TAG;
                statsEvents.reportStats(stats);
                return;
            case 23:
                com.google.android.gms.internal.auth.k_2 formatHolder = (com.google.android.gms.internal.auth.k_2) target;
                TrackFormat trackFormat = (TrackFormat) payload;
                RendererEvents formatEvents = (RendererEvents) formatHolder.C;
                String formatTag = MediaConstants.TAG;
                formatEvents.reportFormat(trackFormat);
                return;
            case 24:
                com.google.android.gms.internal.auth.k_2 errorHolder = (com.google.android.gms.internal.auth.k_2) target;
                Exception exception = (Exception) payload;
                RendererEvents errorEvents = (RendererEvents) errorHolder.C;
                String errorTag = MediaConstants.TAG;
                errorEvents.reportError(exception);
                return;
            case 25:
                com.google.android.gms.internal.auth.k_2 nameHolder = (com.google.android.gms.internal.auth.k_2) target;
                String name = (String) payload;
                RendererEvents nameEvents = (RendererEvents) nameHolder.C;
                String nameTag = MediaConstants.TAG;
                nameEvents.reportName(name);
                return;
            case 26:
                TextureRenderView renderView = (TextureRenderView) target;
                // The old texture and surface are kept so they are released only after every
                // listener has switched to the new surface.
                SurfaceTexture surfaceTexture = renderView.surfaceTexture;
                Surface surface = renderView.surface;
                SurfaceTexture newTexture = (SurfaceTexture) payload;
                Surface newSurface = new Surface(newTexture);
                renderView.surfaceTexture = newTexture;
                renderView.surface = newSurface;
                // A copy-on-write list is iterated over a snapshot, so listeners added or removed
                // during the loop do not disturb it.
                for (PlayerListener listener : (CopyOnWriteArrayList<PlayerListener>) renderView.surfaceListeners) {
                    listener.player.setOutputSurface(newSurface);
                }
                // Either old object may be null, so each release is guarded separately.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 27:
                ((FrameProcessor) target).callbacks.add((ProcessorCallback) payload);
                return;
            case 28:
                FrameProcessor processor = (FrameProcessor) target;
                OutputTarget outputTarget = (OutputTarget) payload;
                // The output target supplies a surface for the processor's executor and receives a
                // SwitchingConsumer of kind 1 carrying the processor and this target.
                Surface outputSurface = outputTarget.getSurface(processor.executor, new SwitchingConsumer(processor, 1, outputTarget));
                processor.glRenderer.registerOutputSurface(outputSurface);
                // The map keeps each target paired with its surface so the surface can be found
                // again from its target.
                processor.outputSurfaces.put(outputTarget, outputSurface);
                return;
            default:
                FrameProcessor inputProcessor = (FrameProcessor) target;
                // The count rises before the GL checks, so a failed check still leaves it
                // incremented.
                inputProcessor.openSurfaceCount++;
                GlRenderer glRenderer = inputProcessor.glRenderer;
                // The renderer must be initialized, and this must run on its GL thread, before the
                // renderer's texture is wrapped in a new SurfaceTexture.
                GlChecks.checkInitState(glRenderer.initialized, true);
                GlChecks.checkThread(glRenderer.glThread);
                int textureId = glRenderer.textureId;
                SurfaceTexture inputTexture = new SurfaceTexture(textureId);
                Consumer consumer = (Consumer) payload;
                Size size = consumer.resolution;
                // The buffer size follows the consumer's resolution, so a 1920 by 1080 consumer
                // gets 1920 by 1080 frames.
                inputTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface inputSurface = new Surface(inputTexture);
                consumer.setStateListener(inputProcessor.executor, new SwitchingListener(inputProcessor, 6, consumer));
                // The release callback is handed the texture and surface created here so that both
                // can be freed together once the consumer gives the surface back.
                consumer.provideSurface(inputSurface, inputProcessor.executor, new SurfaceReleaser(inputProcessor, inputTexture, inputSurface));
                // Frame-available events are delivered on the GL handler, with the processor
                // itself registered as the listener.
                inputTexture.setOnFrameAvailableListener(inputProcessor, inputProcessor.glHandler);
                return;
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
