/*
 * Robolectric tests that drive ChannelHandler through camera, audio, surface and live-data roles,
 * each built by a different constructor, and check the effects on hand-written fakes and library
 * objects. The local Reader fakes a device image source, so frame wrapping, listener forwarding
 * and close can be seen without a camera. Several tests put objects into an InstanceRegistry under
 * fixed identifiers, call the handler with those identifiers, and read new objects back from the
 * registry. Each test builds its own objects. JUnit makes a new TestHost for every test, and its
 * context and messengers serve the display and messaging checks.
 */
package plugin.bridge

import android.graphics.SurfaceTexture
import android.media.Image
import android.view.Surface
import android.view.WindowManager
import androidx.lifecycle.A_2
import app.camera.dispatch.CameraImageProxy
import app.camera.dispatch.Frame
import app.camera.dispatch.FrameInfo
import audio.AudioPipeline
import audio.StreamReader
import buffers.BufferSource
import buffers.InputBuffer
import camera.CameraFrame
import camera.DelegatingSession
import camera.ImageSource
import camera.StillCapture
import camera.SurfaceCancellation
import camera.SurfaceOutcome
import camera2.ControlImpl
import cameraimpl.CameraDetails
import cameraimpl.ControlHandle
import cameraimpl.FrameListener
import cameraimpl.OutputKeys
import cameraimpl.SessionSetup
import cameraimpl.StillCaptureKeys
import cameraimpl.StreamSpecification
import cameraimpl.TagSet
import cameraimpl.UseCaseEntry
import cameraimpl.UseCaseSettings
import capture.CaptureGroup
import consumers.ValueSink
import image.ImagePlane
import imaging.FrameDetails
import instances.InstanceRegistry
import instances.PigeonCodec
import instances.TypeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import processing.OutputSpec
import replies.ReplyCallback
import resolution.ResolutionChoice
import session.CaptureSession
import sessions.SessionController
import testing.TestHost
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class ChannelHandlerCameraTest {
    /**
     * Supplies the Robolectric context for the display lookup and both messenger ends for the
     * live-data test.
     */
    private val host = TestHost()

    /** A device's image reader: hands out 640x480 frames stamped 1000 ns. */
    private class Reader : ImageSource {
        // Set by close, so the test can tell that closing the wrapper reached this reader.
        var closed = false
        // Keeps the listener the wrapper registers, so the test can fire onImageAvailable by hand
        // as a device would.
        var listener: FrameListener? = null
        // Each acquire builds a new frame; the wrapper's image info is checked against its fixed
        // size and timestamp.
        private fun frame() = object : CameraFrame {
            override fun getPlanes() = arrayOf<ImagePlane>()
            override fun getFormat() = 35
            override fun getImage(): Image? = null
            override fun getWidth() = 640
            override fun getHeight() = 480
            override fun info() = object : FrameInfo { override fun timestamp() = 1000L }
            override fun close() {}
        }
        override fun acquireLatestImage(): CameraFrame = frame()
        override fun acquireNextImage(): CameraFrame = frame()
        override fun getImageFormat() = 35
        override fun clearListener() {}
        override fun close() { closed = true }
        override fun getMaxImages() = 4
        override fun getHeight() = 480
        override fun getWidth() = 640
        override fun getSurface(): Surface? = null
        // The executor is ignored, and the stored listener is later called directly on the test
        // thread.
        override fun addListener(listener: FrameListener, executor: Executor) { this.listener = listener }
    }

    /**
     * Passes only if the block throws IllegalArgumentException with exactly this message; the
     * AssertionError from fail() and any other exception type escape the catch and fail the test.
     */
    private fun expectIllegalArgument(message: String, block: () -> Unit) {
        try {
            block()
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals(message, e.message)
        }
    }

    // D2
    @Test
    fun imageProxyCarriesTagOnFirstFrame() {
        val reader = Reader()
        val proxySource = ChannelHandler(reader)
        // The tag group is set before the first acquire, and only the first frame is expected to
        // carry its key-to-value mapping.
        proxySource.target = CaptureGroup("CaptureStage", listOf(7))
        val first = proxySource.acquireLatestImage() as CameraImageProxy
        assertEquals(mapOf("CaptureStage" to 7), (first.getImageInfo() as FrameDetails).result.tags.tags)
        assertEquals(1000L, first.getImageInfo().timestamp())
        assertEquals(640, first.width)
        // A second acquire is expected to get the shared empty tag set, so the tag is not repeated
        // on later frames.
        val next = proxySource.acquireNextImage() as CameraImageProxy
        assertSame(TagSet.EMPTY, (next.getImageInfo() as FrameDetails).result.tags)
        assertEquals(4, proxySource.getMaxImages())
        // The wrapper's listener must report the wrapper itself as the source, not the raw reader:
        // the test fires the reader's listener and compares identities.
        var notified: ImageSource? = null
        proxySource.addListener(object : FrameListener {
            override fun onImageAvailable(source: ImageSource) { notified = source }
        }, Executor { it.run() })
        reader.listener!!.onImageAvailable(reader)
        assertSame(proxySource, notified)
        // Closing the wrapper is expected to close the wrapped reader as well.
        proxySource.close()
        assertTrue(reader.closed)
    }

    // D3
    @Test
    fun useCaseAttachState() {
        val state = ChannelHandler("0")
        // The test reaches the map behind the state and fills it directly, so the queries below
        // see exactly these entries in insertion order.
        val entries = state.target as LinkedHashMap<String, UseCaseEntry>
        val preview = UseCaseEntry(SessionSetup(), UseCaseSettings(), StreamSpecification(), listOf())
        // Only Preview is marked attached, so the active setups and the suggested settings are
        // each expected to list it alone.
        preview.attached = true
        entries["Preview"] = preview
        entries["ImageCapture"] = UseCaseEntry(SessionSetup(), UseCaseSettings(), StreamSpecification(), listOf())
        assertEquals(listOf(preview.sessionSetup), state.getActiveUseCases().setups)
        assertEquals(listOf(preview.settings), state.getSuggestedUseCases().toList())
        assertTrue(state.isUseCaseActive("Preview"))
        assertFalse(state.isUseCaseActive("ImageCapture"))
        assertFalse(state.isUseCaseActive("VideoCapture"))
        val setup = SessionSetup()
        // Updating the existing Preview entry replaces its setup and keeps it attached. Updating
        // the unknown VideoCapture name adds nothing, so the map still holds two entries.
        state.updateUseCase("Preview", setup, UseCaseSettings(), StreamSpecification(), listOf())
        state.updateUseCase("VideoCapture", setup, UseCaseSettings(), StreamSpecification(), listOf())
        assertTrue(entries["Preview"]!!.attached)
        assertSame(setup, entries["Preview"]!!.sessionSetup)
        assertEquals(2, entries.size)
    }

    // D4
    @Test
    fun cameraApiCalls() {
        val registry = InstanceRegistry()
        // The same registry is passed twice; the calls below find their targets in it by
        // identifier and store newly created objects back into it.
        val api = ChannelHandler(registry, 3, registry)
        val capture = StillCapture(HashMap())
        registry.addDartCreatedInstance(1, capture)
        api.setFlashMode(1, 2)
        assertEquals(2, capture.appliedFlashMode)
        // Flash mode 5 is rejected with its value in the message.
        expectIllegalArgument("Invalid flash mode: 5") { api.setFlashMode(1, 5) }
        // Mode 3 first fails because no screen flash is set on the capture's wrapper.
        expectIllegalArgument("ScreenFlash not set for FLASH_MODE_SCREEN") { api.setFlashMode(1, 3) }
        // A plain object is enough to pass the screen-flash check.
        capture.screenFlashWrapper.screenFlash = Any()
        capture.camera = StillCapture.BoundCamera(CameraDetails(1, 90))
        // With CameraDetails whose first value is 1, mode 3 is rejected as not a front camera;
        // with 0, as set next, the mode is applied.
        expectIllegalArgument("Not a front camera despite setting FLASH_MODE_SCREEN") { api.setFlashMode(1, 3) }
        capture.camera = StillCapture.BoundCamera(CameraDetails(0, 270))
        api.setFlashMode(1, 3)
        assertEquals(3, capture.appliedFlashMode)

        val selector = ResolutionChoice()
        registry.addDartCreatedInstance(5, selector)
        // Identifier 10 is new, rotation is 1, flash mode is 2 and selector identifier is 5. A
        // StillCapture is expected under 10, with each config key mapped to those values and the
        // selector taken from the registry.
        api.applyCameraConfig(10, 1, 2, 5)
        assertEquals(
            mapOf(OutputKeys.TARGET_ROTATION to 1, StillCaptureKeys.FLASH_MODE to 2, OutputKeys.RESOLUTION_SELECTOR to selector),
            (registry.getInstance(10) as StillCapture).config
        )

        val interop = Any()
        val control = ControlHandle(ControlImpl(interop))
        registry.addDartCreatedInstance(3, control)
        // getCameraControl is expected to return the registered control instance itself.
        assertSame(control, api.getCameraControl(3))
        // The object stored under the new identifier 20 is the interop object held inside the
        // control's ControlImpl.
        api.createInteropControl(20, 3)
        assertSame(interop, registry.getInstance(20))
        // A control that wraps a plain object instead of ControlImpl is rejected with the message
        // below.
        registry.addDartCreatedInstance(4, ControlHandle(Any()))
        expectIllegalArgument("CameraControl doesn't contain Camera2 implementation.") { api.createInteropControl(21, 4) }

        // Focus points are computed against Robolectric's default display.
        val display = host.context.getSystemService(WindowManager::class.java)!!.defaultDisplay
        val back = ChannelHandler(display, 3, CameraDetails(1, 90)).createFocusPoint(0.2f, 0.7f, 0.1f)
        // For CameraDetails(1, 90), the point (0.2, 0.7) becomes (0.7, 0.8): x takes the old y, y
        // becomes 1 - 0.2, and size 0.1 is unchanged.
        assertEquals(listOf(0.7f, 0.8f, 0.1f), listOf(back.x, back.y, back.size))
        val front = ChannelHandler(display, 3, CameraDetails(0, 270)).createFocusPoint(0.2f, 0.7f, 0.1f)
        // For CameraDetails(0, 270), x becomes 1 - 0.7 = 0.3 and y is still 0.8; the tolerances
        // absorb float rounding.
        assertEquals(0.3f, front.x, 1e-6f)
        assertEquals(0.8f, front.y, 1e-6f)
    }

    // D5
    @Test
    fun audioSourceFillsBuffers() {
        // Fake stream that counts starts. Each read writes one 16-bit sample of -16384 at the
        // buffer's current position without moving the position, and returns 2 and 1,500,000.
        val stream = object : StreamReader {
            var starts = 0
            override fun start() { starts++ }
            override fun read(buffer: ByteBuffer): StreamReader.Result {
                buffer.putShort(buffer.position(), -16384)
                return StreamReader.Result(2, 1_500_000L)
            }
        }
        val pipeline = AudioPipeline(stream)
        val provider = object : BufferSource {}
        val errors = ArrayList<Throwable>()
        var level = 0.0
        pipeline.bufferProvider = provider
        pipeline.started = true
        // An inline executor makes the callbacks land before the assertions run.
        pipeline.callbackExecutor = Executor { it.run() }
        pipeline.callback = object : AudioPipeline.Callback {
            override fun onAmplitude(amplitude: Double) { level = amplitude }
            override fun onError(error: Throwable) { errors.add(error) }
        }
        // With retrying set and a start time given, the first request is expected to restart the
        // stream once and resume the silent stream.
        pipeline.retrying = true
        pipeline.retryStartTime = 1
        // The handler is tied to this provider, and requests are served only while the pipeline
        // still holds it, as the stale case below shows.
        val source = ChannelHandler(provider, 2, pipeline)
        val request = InputBuffer(ByteBuffer.allocate(2))
        source.handleEvent(request)
        assertEquals(1, stream.starts)
        assertTrue(pipeline.silentStream.resumed)
        assertTrue(request.submitted)
        // The 1,500,000 from the reader is expected as 1500 microseconds. -16384 against the
        // 16-bit scale of 32768 gives an amplitude of 0.5.
        assertEquals(1500L, request.timestampUs)
        assertEquals(0.5, level, 0.001)
        // Each handled request is expected to ask the pipeline for the next buffer.
        assertEquals(1, pipeline.bufferRequests)

        // While muted, the first sample must read 0 even though the reader writes -16384.
        pipeline.muted = true
        val muted = InputBuffer(ByteBuffer.allocate(2))
        source.handleEvent(muted)
        assertEquals(0, muted.data.getShort(0).toInt())

        // Of the two errors, only the RuntimeException is expected to reach the callback; the
        // IllegalStateException is dropped.
        source.onError(IllegalStateException("inactive"))
        source.onError(RuntimeException("codec"))
        assertEquals(1, errors.size)

        // A new provider makes this handler stale. Its request is finished but not submitted, the
        // request count still rises to 2, and its error is not forwarded.
        pipeline.bufferProvider = object : BufferSource {}
        val stale = InputBuffer(ByteBuffer.allocate(2))
        source.handleEvent(stale)
        source.onError(RuntimeException("stale"))
        assertTrue(stale.finished.get())
        assertFalse(stale.submitted)
        assertEquals(2, pipeline.bufferRequests)
        assertEquals(1, errors.size)
    }

    // D6
    @Test
    fun surfaceOutcomes() {
        val outcomes = ArrayList<SurfaceOutcome>()
        val surface = Surface(SurfaceTexture(0))
        val sink = object : ValueSink {
            override fun accept(value: Any?) { outcomes.add(value as SurfaceOutcome) }
        }
        // The sink receives each outcome object, and the surface is the one a successful outcome
        // should carry.
        val result = ChannelHandler(sink, 4, surface)
        result.handleEvent(null)
        result.onError(SurfaceCancellation("cancelled"))
        // A successful event gives code 0 with the surface, and a SurfaceCancellation gives code
        // 1.
        assertEquals(listOf(0, 1), outcomes.map { it.code })
        assertSame(surface, outcomes[0].surface)
        // Any other failure becomes no outcome at all. The handler instead throws
        // IllegalStateException, whose message includes the cause's string form.
        try {
            result.onError(RuntimeException("camera closed"))
            fail()
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("Instead failed due to:\njava.lang.RuntimeException: camera closed"))
        }
    }

    // D8
    @Test
    fun dualSurfaceNodeHandsFramesToSession() {
        val capture = CaptureSession()
        capture.timestamp = 42
        val session = DelegatingSession(capture)
        // The session forwards frames and queries to the wrapped CaptureSession, as the timestamp
        // 42 and the shared state checks confirm.
        val node = ChannelHandler(OutputSpec(1), 19, SessionController(session))
        val frame = Frame()
        node.handleEvent(frame)
        assertEquals(listOf(frame), capture.frames)
        assertEquals(42L, session.getTimestamp())
        assertSame(capture.state, session.getState())
        // Once the session is marked released, a late frame is closed instead of delivered, so the
        // frame count stays at 1.
        session.released.set(true)
        val late = Frame()
        node.handleEvent(late)
        assertTrue(late.closed.get())
        assertEquals(1, capture.frames.size)

        // Errors are logged under the DualSurfaceProcessorNode tag; with OutputSpec(1) the message
        // names the PREVIEW target.
        node.onError(RuntimeException("no surface"))
        assertTrue(ShadowLog.getLogsForTag("DualSurfaceProcessorNode")
            .any { it.msg == "Downstream node failed to provide Surface. Target: PREVIEW" })
        // A CancellationException with another output spec must be handled without throwing;
        // nothing else is checked.
        ChannelHandler(OutputSpec(2), 19, SessionController(session)).onError(CancellationException())
    }

    // D13
    @Test
    fun liveDataSentOncePerInstance() {
        val received = ArrayList<Any?>()
        // Plays the Dart side of the create channel: it records each decoded message and replies
        // with an empty list.
        host.dart.setMessageHandler("dev.flutter.pigeon.LiveDataFlutterApi.create") { message, reply ->
            received.add(PigeonCodec.INSTANCE.decodeMessage(message))
            reply.reply(PigeonCodec.INSTANCE.encodeMessage(listOf<Any?>()))
        }
        val registry = InstanceRegistry()
        val api = ChannelHandler(host.messenger, registry)
        val results = ArrayList<Any?>()
        val callback = object : ReplyCallback {
            override fun success(result: Any?) { results.add("ok") }
            override fun error(error: Throwable) { results.add(error) }
        }
        val liveData = A_2()
        // Observing the same object twice is expected to send one create message, and the callback
        // hears of success once.
        api.observeLiveData(liveData, callback)
        api.observeLiveData(liveData, callback)
        assertEquals(1, received.size)
        // The message carries the new identifier, under which the registry now holds this very
        // object, and a type value of 1.
        val args = received[0] as List<*>
        assertSame(liveData, registry.getInstance(args[0] as Long))
        assertEquals(1, (args[1] as TypeData).type)
        assertEquals(listOf<Any?>("ok"), results)
    }
}
