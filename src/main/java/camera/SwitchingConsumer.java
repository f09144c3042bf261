/*
 * Packs several unrelated completion actions into one Consumer, chosen by caseIndex. Each action
 * works on the target and payload captured at construction: releasing a surface and its texture,
 * detaching a renderer output surface, reporting unexpected surface result codes, finishing a
 * recording with an error, or pushing window layout info to a callback. Only cases 3 and 4 read
 * the value passed to accept. The casts assume the constructor arguments match the case; otherwise
 * accept throws ClassCastException.
 */
package camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.support.v4.media.session.y_2;
import android.view.Surface;

import callbacks.IndexedCallback;

import dispatch.SurfaceResult;

import errors.EncodeException;

import function.Consumer;

import futures.ResultCompleter;

import gl.GlChecks;

import app.playback.FrameRenderer;

import instances.PigeonCodec;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import processing.GlRenderer;
import processing.OutputHandle;
import processing.SurfaceProcessor;

import replies.IndexedReply;

import video.RecordingController;

import window.WindowLayoutBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SwitchingConsumer implements Consumer {

    // Selects which action accept performs.
    public final int caseIndex;
    public final Object target;
    public final Object payload;

    public SwitchingConsumer(Object target, int caseIndex, Object payload) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes caseIndex at 3, so this instance always runs the surface-result branch.
     */
    public SwitchingConsumer(com.google.android.gms.internal.auth.k_2 payload, Surface target) {
        this.caseIndex = 3;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.caseIndex) {
            // Releases the target Surface and then the payload SurfaceTexture. The accepted value
            // is ignored.
            case 0: {
                ((Surface) this.target).release();
                ((SurfaceTexture) this.payload).release();
                return;
            }
            case 1: {
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                OutputHandle token = (OutputHandle) this.payload;
                // Closes the handle first and then removes its surface from the map. If the handle
                // was never registered or was already removed, remove returns null and the
                // renderer is left untouched.
                token.close();
                Surface surface = processor.outputSurfaces.remove(token);
                if (surface != null) {
                    GlRenderer surfaceProcessor = processor.renderer;
                    GlChecks.checkInitialized(surfaceProcessor.initialized, true);
                    GlChecks.checkThread(surfaceProcessor.glThread);
                    surfaceProcessor.removeSurface(surface, true);
                }
                return;
            }
            // Performs the same steps as case 1, but on a FrameRenderer's surface map and
            // renderer.
            case 2: {
                FrameRenderer frameRenderer = (FrameRenderer) this.target;
                OutputHandle sessionResources = (OutputHandle) this.payload;
                sessionResources.close();
                Surface removedSurface = frameRenderer.outputSurfaces.remove(sessionResources);
                if (removedSurface != null) {
                    GlRenderer processor = frameRenderer.renderer;
                    GlChecks.checkInitialized(processor.initialized, true);
                    GlChecks.checkThread(processor.glThread);
                    processor.removeSurface(removedSurface, true);
                }
                return;
            }
            case 3: {
                SurfaceResult result = (SurfaceResult) value;
                com.google.android.gms.internal.auth.k_2 owner = (com.google.android.gms.internal.auth.k_2) this.payload;
                ((Surface) this.target).release();
                int resultCode = result.resultCode;
                // Codes other than 0, 1, 3 and 4 are reported to Flutter as camera errors.
                if (resultCode != 0 && resultCode != 1 && resultCode != 3 && resultCode != 4) {
                    BasicMessageChannel api = (BasicMessageChannel) owner.C;
                    // Code 2 gets a specific message. Any other unexpected code, such as 7, yields
                    // "7: Attempt to provide a surface resulted with unrecognizable code."
                    String message = resultCode != 2 ? resultCode + ": Attempt to provide a surface resulted with unrecognizable code."
                            : resultCode + ": Provided surface could not be used by the camera.";
                    IndexedCallback callback = new IndexedCallback(29);
                    PigeonCodec codec = new PigeonCodec();
                    BinaryMessenger messenger = api.messenger;
                    // Builds a fresh channel and codec for each error, using the messenger held in
                    // owner.C. The message is sent as a one-element list.
                    BasicMessageChannel channel = new BasicMessageChannel(messenger, "dev.flutter.pigeon.SystemServicesFlutterApi.onCameraError", codec, null);
                    List list = Collections.singletonList(message);
                    channel.send(new ArrayList<>(list), new IndexedReply(4, callback));
                }
                return;
            }
            case 4: {
                RecordingController recorderSession = (RecordingController) this.target;
                // Only the first error is recorded. Later calls see a non-null error and do
                // nothing, so the completer is set at most once.
                if (recorderSession.error == null) {
                    if (value instanceof EncodeException) {
                        recorderSession.setState(5);
                    } else {
                        recorderSession.setState(6);
                    }
                    recorderSession.error = (Throwable) value;
                    recorderSession.finish();
                    ((ResultCompleter) this.payload).set(null);
                }
                return;
            }
            default: {
                // Covers every other caseIndex, not only 5. When a callback is set, it forwards
                // the activity and its current layout info to that callback.
                WindowLayoutBackend backend = (WindowLayoutBackend) this.target;
                Activity activity = (Activity) this.payload;
                y_2 callback = backend.callback;
                if (callback != null) {
                    callback.b0(activity, backend.getLayoutInfo(activity));
                }
                return;
            }
        }
    }
}
