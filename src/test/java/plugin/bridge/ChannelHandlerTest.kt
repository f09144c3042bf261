/*
 * Robolectric tests for further ChannelHandler roles and one plugin binding check. Each test
 * builds the handler with a different constructor, using TestHost's context and messengers or
 * hand-written fakes, and then checks return values, error codes, log entries or changes made to
 * the fakes. clipError turns a thrown ClipboardError into its code, so each clipboard failure path
 * can be compared as a string. Native graphics mode is on, so png encodes a real bitmap instead of
 * a stub.
 */
package plugin.bridge

import adapters.HandlerSlot
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Bundle
import app.chromecast.ChromecastHostApi
import app.chromecast.ChromecastHostApiSetup
import app.chromecast.ChromecastPlugin
import castmedia.CallbackStub
import castmedia.CastConnection
import castmedia.CastLogger
import castmedia.CastServiceClient
import castmedia.CastServiceProxy
import castmedia.QueueTracker
import castmedia.RequestObserver
import clipboard.ClipboardError
import flows.CollectorAction
import fragments.FragmentRegistry
import fragments.ScreenFragment
import io.flutter.embedding.engine.FlutterEngineConnectionRegistry.FlutterEngineActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import kotlinx.coroutines.runBlocking
import layout.SpanItem
import listeners.TaggedListener
import media.ListenerHub
import messaging.MessengerClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import plugins.PluginHost
import queue.QueueRefresher
import sources.SourceStream
import status.RequestStatus
import streamerrors.AbortCollection
import streams.StreamCollector
import tasks.TaskHandle
import tasks.TaskSource
import testing.TestHost
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChannelHandlerTest {
    /**
     * Gives each test a fresh context and a connected pair of messengers.
     */
    private val host = TestHost()

    /**
     * Returns the code of the ClipboardError the block throws. A normal return fails with an
     * AssertionError, and any other exception propagates.
     */
    private fun clipError(block: () -> Unit): String {
        try {
            block()
        } catch (e: ClipboardError) {
            return e.code
        }
        throw AssertionError("no ClipboardError")
    }

    /**
     * Encodes a 2x2 ARGB bitmap as PNG at quality 100, giving real image bytes for the copy paths.
     */
    private fun png() = ByteArrayOutputStream().also {
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    // G1
    @Test
    fun clipboardCopiesHtmlAndImages() {
        val clipboard = ChannelHandler(host.context)
        clipboard.copyHtmlToClipboard("<b>hi</b>")
        // HTML copied in is expected to come back unchanged.
        assertEquals("<b>hi</b>", clipboard.getHtmlFromClipboard())

        // Copying an image is expected to put on the clipboard a file-provider content URI naming
        // temp_clipboard_image.png under the cache path.
        clipboard.copyImageToClipboard(png())
        val manager = host.context.getSystemService(ClipboardManager::class.java)!!
        assertEquals(
            "content://com.example.app.fileprovider/cache/temp_clipboard_image.png",
            manager.primaryClip!!.getItemAt(0).uri.toString()
        )
    }

    @Test
    fun clipboardErrorCodes() {
        val manager = host.context.getSystemService(ClipboardManager::class.java)!!
        // The clip claims text/html, but its item holds only plain text, so reading HTML fails
        // with HTML_TEXT_NULL.
        manager.setPrimaryClip(ClipData(ClipDescription("x", arrayOf("text/html")), ClipData.Item("plain")))
        assertEquals("HTML_TEXT_NULL", clipError { ChannelHandler(host.context).getHtmlFromClipboard() })
        // Two bytes cannot be decoded as an image.
        assertEquals("INVALID_IMAGE", clipError { ChannelHandler(host.context).copyImageToClipboard(byteArrayOf(1, 2)) })

        // A context that returns no system services makes both copy paths fail with their own copy
        // error codes.
        val noClipboard = object : ContextWrapper(host.context) {
            override fun getSystemService(name: String): Any? = null
        }
        assertEquals("COULD_NOT_COPY_HTML_TO_CLIPBOARD", clipError { ChannelHandler(noClipboard).copyHtmlToClipboard("x") })
        assertEquals("COULD_NOT_COPY_IMAGE_TO_CLIPBOARD", clipError { ChannelHandler(noClipboard).copyImageToClipboard(png()) })
        // A cache directory that does not exist stops the temp image file from being saved.
        val noCache = object : ContextWrapper(host.context) {
            override fun getCacheDir() = File("/nonexistent/cache")
        }
        assertEquals("COULD_NOT_SAVE_TEMP_FILE", clipError { ChannelHandler(noCache).copyImageToClipboard(png()) })
        // Changing only the package name is enough to give ANDROID_MANIFEST_NOT_CONFIGURED.
        val otherPackage = object : ContextWrapper(host.context) {
            override fun getPackageName() = "org.other"
        }
        assertEquals("ANDROID_MANIFEST_NOT_CONFIGURED", clipError { ChannelHandler(otherPackage as Context).copyImageToClipboard(png()) })
    }

    // G2
    @Test
    fun engineChannelsAndMessageHandling() {
        // Setting up the platform-views channel uses the standard method codec and registers a
        // handler on the messenger.
        assertSame(StandardMethodCodec.INSTANCE, (ChannelHandler(host.messenger, 16).owner as MethodChannel).codec)
        assertTrue(host.messenger.hasHandler("flutter/platform_views"))
        // Built only for the channel set-up its constructor performs; nothing is asserted about
        // it.
        ChannelHandler(host.messenger, 17)
        assertEquals("flutter/localization", (ChannelHandler(host.messenger, 3).owner as MethodChannel).name)
        val replies = ArrayList<Any?>()
        // A TextInput.show call, encoded as JSON, is expected to get exactly one reply, which is
        // null.
        val call = "{\"method\":\"TextInput.show\",\"args\":null}".toByteArray(StandardCharsets.UTF_8)
        host.dart.send("flutter/textinput", ByteBuffer.wrap(call)) { replies.add(it) }
        assertEquals(listOf<Any?>(null), replies)

        // createEditingState maps its five arguments, in order, to text, the selection bounds and
        // the composing bounds, and -1 passes through unchanged.
        assertEquals(
            hashMapOf("text" to "abc", "selectionBase" to 1, "selectionExtent" to 2, "composingBase" to -1, "composingExtent" to -1),
            ChannelHandler.createEditingState("abc", 1, 2, -1, -1)
        )

        // Host-API messages reach the plugin's handler through ChannelHandler.onMessage; a throw replies null.
        host.attach(ChromecastPlugin())
        val selectRoute = host.send(ChromecastHostApiSetup.PREFIX + "selectRoute", ChromecastHostApi.CODEC, listOf(7L))
        val requestState = host.send(ChromecastHostApiSetup.PREFIX + "requestState", ChromecastHostApi.CODEC, listOf<Any?>())
        assertEquals(listOf(null), selectRoute)
        // Exactly one log entry under the selectRoute channel's tag records the failure behind its
        // null reply.
        assertEquals(1, ShadowLog.getLogsForTag("BasicMessageChannel#" + ChromecastHostApiSetup.PREFIX + "selectRoute").size)
        // requestState replies with a list holding a single null.
        assertEquals(listOf(listOf(null)), requestState)
    }

    // G3
    @Test
    fun fragmentEventsGoToParentFirst() {
        val parentRegistry = FragmentRegistry()
        val child = FragmentRegistry()
        // The child's parent fragment points at the parent registry, which links the two
        // dispatchers.
        child.parentFragment = ScreenFragment().apply { registry = parentRegistry }
        val fragment = ScreenFragment()
        // Created and attached run before the null is added, so they pass without error.
        child.lifecycleDispatcher.onFragmentCreated(fragment, false)
        child.lifecycleDispatcher.onFragmentAttached(fragment, false)
        (parentRegistry.lifecycleDispatcher.target as MutableList<Any?>).add(null)
        try {
            // The null put into the parent dispatcher's list makes the child's resume event throw,
            // which shows the event reaches the parent's listeners.
            child.lifecycleDispatcher.onFragmentResumed(fragment, false)
            fail()
        } catch (expected: NullPointerException) {
        }
    }

    // G4
    @Test
    fun spanLookupGaps() {
        // Items start at positions 1, 2 and 7.
        val items = arrayListOf(SpanItem(1), SpanItem(2), SpanItem(7))
        val lookup = ChannelHandler(12, items, null, false)
        // Asking for capacity 3 gives an array of 11 entries.
        lookup.ensureCapacity(3)
        val ends = lookup.owner as IntArray
        assertEquals(11, ends.size)
        ends[0] = 5
        ends[2] = 9
        // insertGap(2, 3) shifts entries from index 2 up by 3 and fills the gap with -1, so 9
        // moves from index 2 to index 5. Items at 2 and 7 move to 5 and 10, while the item at 1
        // stays.
        lookup.insertGap(2, 3)
        assertEquals(listOf(5, -1, -1, -1, -1, 9), (lookup.owner as IntArray).take(6))
        assertEquals(listOf(1, 5, 10), items.map { it.position })
        // deleteGap(2, 4) removes indices 2 through 5. The 9 at index 5 is dropped, so indices 0
        // to 2 read 5, -1, -1. The item at 5 is removed from the list, and 10 moves to 6.
        lookup.deleteGap(2, 4)
        assertEquals(listOf(5, -1, -1), (lookup.owner as IntArray).take(3))
        assertEquals(listOf(1, 6), items.map { it.position })
        // reset is expected to fill every entry with -1 and clear the target.
        lookup.reset()
        assertTrue((lookup.owner as IntArray).all { it == -1 })
        assertNull(lookup.target)
    }

    // G5
    @Test
    fun smallRoles() = runBlocking {
        val plugin = BridgePlugin()
        try {
            // Before an activity is attached, asking for the binding throws IllegalStateException
            // naming BridgePlugin.
            plugin.state.getBinding()
            fail()
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("`BridgePlugin`"))
        }
        val binding = FlutterEngineActivityPluginBinding(null, null)
        // After onAttachedToActivity, the very same binding object is returned.
        plugin.onAttachedToActivity(binding)
        assertSame(binding, plugin.state.getBinding())

        val params = ChannelHandler(Any())
        // Prints the wrapped object's simple class name with braces; pairs are appended as
        // name=value in call order, and null prints as null.
        assertEquals("Object{}", params.toString())
        params.appendParam(640, "width")
        params.appendParam(null, "height")
        assertEquals("Object{width=640, height=null}", params.toString())

        val slot = HandlerSlot()
        val doubler = object : PluginHost {
            override fun apply(value: Any?): Any? = (value as Int) * 2
        }
        // The handler applies the host's function, so 3 doubled gives 6.
        assertEquals(6, ChannelHandler(doubler, slot).apply(3))

        val numbers = object : SourceStream {
            override suspend fun collect(collector: StreamCollector) {
                for (i in 1..4) collector.emit(i)
            }
        }
        val below3 = object : CollectorAction {
            override suspend fun invoke(value: Any?) = (value as Int) < 3
        }
        val seen = ArrayList<Any?>()
        val downstream = object : StreamCollector {
            override suspend fun emit(value: Any?) {
                seen.add(value)
            }
        }
        // The flow emits 1 to 4, and only values for which the predicate holds, 1 and 2, are
        // expected downstream.
        ChannelHandler(numbers, 13, below3).collect(downstream)
        assertEquals(listOf<Any?>(1, 2), seen)
        // An AbortCollection thrown by the source itself is expected to reach the caller instead
        // of ending collection quietly.
        val foreign = object : SourceStream {
            override suspend fun collect(collector: StreamCollector) = throw AbortCollection(Any())
        }
        try {
            ChannelHandler(foreign, 13, below3).collect(downstream)
            fail()
        } catch (expected: AbortCollection) {
        }
    }

    // A13
    @Test
    fun castRemoteCallAndQueueResync() {
        val proxy = CastServiceProxy()
        val client = CastServiceClient().apply { service = proxy }
        val source = TaskSource()
        // accept is expected to send one transaction with code 7. Its parcel holds, in read order,
        // the callback stub wrapping the task source, the namespace array and the int 1.
        ChannelHandler(CastConnection(), 3, arrayOf("urn:x-cast:test")).accept(client, source)
        assertEquals(listOf(7), proxy.codes)
        val parcel = proxy.parcels[0]
        parcel.setDataPosition(0)
        assertSame(source, (parcel.readStrongBinder() as CallbackStub).taskSource)
        assertArrayEquals(arrayOf("urn:x-cast:test"), parcel.createStringArray())
        assertEquals(1, parcel.readInt())

        val refresher = QueueRefresher()
        val hub = ListenerHub()
        // Only the listener tagged 2 wraps the refresher; the one tagged 1 holds a plain object.
        hub.listeners.add(TaggedListener(1, Any()))
        hub.listeners.add(TaggedListener(2, refresher))
        val tracker = QueueTracker(QueueTracker.Client(hub), CastLogger("MediaQueue"))
        val codes = ArrayList<Int>()
        val observer = object : RequestObserver {
            override fun onEventRecorded(name: String, type: Long, source: Long, start: Long) { codes.add(-1) }
            override fun onProgress(ns: String, id: Long, code: Int, s: RequestStatus?, total: Long, at: Long) { codes.add(code) }
        }
        // The observer receives every event unchanged, and progress code 2001 additionally
        // triggers one queue refetch, while code 0 does not.
        val sync = ChannelHandler(tracker, observer)
        sync.onEventRecorded("e", 1, 2, 3)
        sync.onProgress("ns", 1, 0, null, 0, 0)
        sync.onProgress("ns", 1, 2001, null, 0, 0)
        assertEquals(listOf(-1, 0, 2001), codes)
        assertEquals(1, refresher.refetches)
        // With a null observer, the same code 2001 leaves the refetch count at 1.
        ChannelHandler(tracker, null).onProgress("ns", 1, 2001, null, 0, 0)
        assertEquals(1, refresher.refetches)
    }

    // F5
    @Test
    fun messagingRetriesThroughMessenger() {
        val client = MessengerClient()
        val request = Bundle().apply { putString("k", "v") }
        val rpc = ChannelHandler(client, 3, request)
        // Tasks whose result lacks the messenger key, and failed tasks, are returned as the same
        // object.
        val plain = TaskHandle.forResult(Bundle())
        assertSame(plain, rpc.processResult(plain))
        val failed = TaskHandle.forException(Exception("x"))
        assertSame(failed, rpc.processResult(failed))

        // A result carrying google.messenger makes the handler resend the original request through
        // the client and return a task that holds the client's reply.
        client.reply = Bundle().apply { putString("token", "t") }
        val retried = rpc.processResult(TaskHandle.forResult(Bundle().apply { putString("google.messenger", "m") })) as TaskHandle
        assertEquals(listOf(request), client.sent)
        assertEquals("t", (retried.getResult() as Bundle).getString("token"))
    }
}
