/*
 * Routes many unrelated plugin tasks through one class. The constructor picks an integer `kind`
 * and fills two untyped slots, `target` and `owner`, and every method casts those slots to the
 * types its job expects. A method therefore works only on an instance built by the matching
 * constructor; otherwise the cast throws ClassCastException. The jobs include clipboard HTML and
 * image copying, forwarding fragment lifecycle events to a parent registry, keeping a block-end
 * array in step with span items, tracking camera use-case attach state, and wrapping an image
 * source. The overridden callbacks (`handleEvent`, `onError`, `toString`) branch on `kind` to fill
 * audio input buffers, report surface outcomes or print parameters.
 */
package plugin.bridge

import adapters.HandlerSlot
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.y_2
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.Display
import android.view.Surface
import android.view.View
import androidx.lifecycle.A_2
import audio.AudioPipeline
import audio.StreamReader
import audio.StreamStartException
import buffers.BufferSource
import buffers.InputBuffer
import camera.CameraFrame
import app.camera.dispatch.CameraImageProxy
import camera.Checks
import camera.FocusPoint
import camera.ImageSource
import camera.StillCapture
import camera.StillCaptureBuilder
import camera.SurfaceCancellation
import camera.SurfaceOutcome
import camera2.BuilderText
import camera2.ControlImpl
import cameraimpl.CameraDetails
import cameraimpl.ConfigMerger
import cameraimpl.ControlHandle
import cameraimpl.FrameListener
import app.playback.FrameRenderer
import cameraimpl.OutputKeys
import cameraimpl.SessionSetup
import cameraimpl.StillCaptureKeys
import cameraimpl.StreamSpecification
import cameraimpl.TagSet
import cameraimpl.UseCaseEntry
import cameraimpl.UseCaseSettings
import capture.CaptureGroup
import castmedia.CallbackStub
import castmedia.CastConnection
import castmedia.CastLogger
import castmedia.CastServiceClient
import castmedia.CastServiceProxy
import castmedia.QueueTracker
import castmedia.RequestObserver
import clipboard.ClipboardError
import clipboard.ClipboardHostApi
import collectors.GuardedCollector
import com.google.android.gms.internal.cast.E_2
import com.google.android.gms.internal.play_billing.v1_2
import consumers.ValueSink
import coroutines.ContextChecks
import dialogs.DialogController
import camera.DelegatingSession
import features.FeatureOptions
import flows.CollectorAction
import fragments.FragmentRegistry
import fragments.ScreenFragment
import functions.Mapper
import futures.Callback
import handlers.DelegateHandler
import imaging.FrameDetails
import instances.FlutterApiBase
import instances.InstanceRegistry
import instances.PigeonCodec
import instances.TypeData
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import layout.SpanItem
import listeners.TaggedListener
import logging.CameraLog
import media.ListenerHub
import messaging.DirectExecutor
import messaging.MessengerClient
import messaging.ResultUnwrapper
import platform.CallDispatcher
import plugins.PluginHost
import plugins.PluginState
import plugins.ReplyAdapter
import plugins.TextJoin
import app.camera.dispatch.Frame
import app.camera.dispatch.TaggedImageProxy
import processing.OutputSpec
import processing.WorkItem
import provider.SharedFiles
import queue.QueueRefresher
import remote.RemoteInvocation
import replies.ReplyCallback
import resolution.ResolutionChoice
import screens.ActivityHolder
import sessions.SessionController
import sources.SourceStream
import status.RequestStatus
import streamerrors.AbortCollection
import streams.StreamCollector
import streams.ValueStream
import support.DispatchTask
import support.ListenerBridge
import tags.TaggedResult
import targets.TargetNames
import tasks.ResultStep
import tasks.TaskHandle
import tasks.TaskSource
import text.TextUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

// `kind` selects which of the shared behaviours a given instance provides.
class ChannelHandler(@JvmField val kind: Int) : ClipboardHostApi, RequestObserver, RemoteInvocation, Callback,
    ImageSource, ResultStep, Mapper, ValueStream, BinaryMessenger.BinaryMessageHandler {

    /**
     * Second untyped slot. Depending on the constructor it holds a LinkedHashMap of use-case
     * entries, a CopyOnWriteArrayList of fragment callbacks, an InstanceRegistry, an
     * AudioPipeline, a CaptureGroup and so on. `wrapImage` and `reset` set it to null, so later
     * reads must allow for that.
     */
    @JvmField
    var target: Any? = null

    /**
     * First untyped slot. Clipboard methods read it as a Context, the fragment callbacks as a
     * FragmentRegistry, the gap methods as an IntArray of block ends (-1 meaning unset), and
     * camera helpers as an InstanceRegistry. `ensureCapacity` replaces it with a larger array when
     * it grows.
     */
    @JvmField
    var owner: Any? = null

    companion object {
        /**
         * Being in the companion object, this single value is shared by every instance whatever
         * its kind.
         */
        @JvmField
        var shared: PluginState? = null

        @JvmStatic
        fun createEditingState(
            text: String,
            selectionBase: Int,
            selectionExtent: Int,
            composingBase: Int,
            composingExtent: Int
        ): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            map.put("text", text)
            // TextUtil.putIntPair takes its arguments in the order first value, map, first key,
            // second value, second key, so each call places both ends of one range into the map.
            TextUtil.putIntPair(selectionBase, map, "selectionBase", selectionExtent, "selectionExtent")
            TextUtil.putIntPair(composingBase, map, "composingBase", composingExtent, "composingExtent")
            return map
        }
    }

    /**
     * The trailing Boolean is never read. Only the kind and the two slots are stored.
     */
    constructor(kind: Int, target: Any?, owner: Any?, unused: Boolean) : this(kind) {
        this.target = target
        this.owner = owner
    }

    /**
     * Kind 10. requireNonNull makes a null controller fail here at construction instead of at a
     * later cast.
     */
    constructor(controller: DialogController, dialog: AlertDialog) : this(10) {
        owner = dialog
        Objects.requireNonNull(controller)
        target = controller
    }

    /**
     * The argument order is owner, kind, target. This differs from the four-argument constructor
     * above, which takes kind first.
     */
    constructor(owner: Any?, kind: Int, target: Any?) : this(kind) {
        this.owner = owner
        this.target = target
    }

    /**
     * Kind 1. The observer may be null, and `onEventRecorded` and `onProgress` then do nothing.
     * The tracker must not be null.
     */
    constructor(tracker: QueueTracker, observer: RequestObserver?) : this(1) {
        owner = observer
        Objects.requireNonNull(tracker)
        target = tracker
    }

    /**
     * Kind 11. The parameter list starts empty. `appendParam` adds "name=value" strings to it, and
     * `toString` prints them after the instance's simple class name.
     */
    constructor(instance: Any?) : this(11) {
        target = instance
        owner = ArrayList<String>()
    }

    /**
     * Kind 9. Only `name` and `targetNames` are kept; `options` is not stored.
     */
    constructor(name: String, targetNames: TargetNames, options: FeatureOptions) : this(9) {
        target = name
        owner = targetNames
    }

    /**
     * Kind 0. The clipboard methods read `owner` back as this Context.
     */
    constructor(context: Context) : this(0) {
        owner = context
    }

    /**
     * Kind 20. Besides storing host and slot, this assigns the slot a DelegateHandler built around
     * this instance, so the slot's handler refers back here.
     */
    constructor(host: PluginHost, slot: HandlerSlot) : this(20) {
        owner = host
        target = slot
        slot.handler = DelegateHandler(25, this)
    }

    /**
     * Kind 21. The empty CopyOnWriteArrayList is the callback list that every onFragment* method
     * walks after forwarding to the parent.
     */
    constructor(fragmentRegistry: FragmentRegistry) : this(21) {
        owner = fragmentRegistry
        target = CopyOnWriteArrayList<Any?>()
    }

    /**
     * Kind 25. `observeLiveData` reads the registry from `owner` and uses the messenger wrapped in
     * FlutterApiBase to build its message channel.
     */
    constructor(messenger: BinaryMessenger, registry: InstanceRegistry) : this(25) {
        owner = registry
        target = FlutterApiBase(messenger)
    }

    /**
     * Kind 7. A LinkedHashMap keeps insertion order, so the use-case getters list entries in the
     * order they were added. The camera id is used only in the debug log of `getActiveUseCases`.
     */
    constructor(cameraId: String) : this(7) {
        target = LinkedHashMap<String, UseCaseEntry>()
        owner = cameraId
    }

    /**
     * Kind 5. Every ImageSource-style override below forwards to this source held in `owner`.
     */
    constructor(source: ImageSource) : this(5) {
        owner = source
    }

    /**
     * Opens a method channel on a fixed name and installs a CallDispatcher built around this
     * instance as its handler, so calls on that channel come back into this object. Kind 16 uses
     * StandardMethodCodec on "flutter/platform_views", kind 17 uses JSON on "flutter/textinput", and
     * any other kind falls back to JSON on "flutter/localization". The channel itself is kept in
     * `owner`.
     */
    constructor(messenger: BinaryMessenger, kind: Int) : this(kind) {
        when (kind) {
            16 -> {
                val handler = CallDispatcher(4, this)
                val channel = MethodChannel(messenger, "flutter/platform_views", StandardMethodCodec.INSTANCE, null)
                owner = channel
                channel.setMethodCallHandler(handler)
            }

            17 -> {
                val handler = CallDispatcher(11, this)
                val channel = MethodChannel(messenger, "flutter/textinput", JSONMethodCodec.INSTANCE, null)
                owner = channel
                channel.setMethodCallHandler(handler)
            }

            else -> {
                val handler = CallDispatcher(1, this)
                val channel = MethodChannel(messenger, "flutter/localization", JSONMethodCodec.INSTANCE, null)
                owner = channel
                channel.setMethodCallHandler(handler)
            }
        }
    }

    /**
     * Kind 22. The registry goes in `owner`, and a holder keeping the activity goes in `target`.
     */
    constructor(registry: InstanceRegistry, activity: Activity) : this(22) {
        val holder = ActivityHolder()
        owner = registry
        target = holder
        holder.activity = activity
    }

    /**
     * Kind 23. The registry stays in `owner`. The activity, registry and messenger are all handed
     * to the holder kept in `target`.
     */
    constructor(messenger: BinaryMessenger, registry: InstanceRegistry, activity: Activity) : this(23) {
        val holder = y_2(9, false)
        owner = registry
        target = holder
        holder.y = activity
        holder.D_3 = registry
        holder.C = messenger
    }

    // The callback list is expected to stay empty; any entry fails.
    fun onFragmentPreCreated(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The event first goes to the parent fragment's registry dispatcher, with onlyRecursive
        // forced to true, so ancestors see it before the local list is examined. A top-level
        // registry has no parent and skips this step.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentPreCreated(fragment, true)
        }
        // A CopyOnWriteArrayList iterator walks a snapshot, so changes to the list during the walk
        // don't affect it. Only the first element is examined: a non-null entry throws
        // ClassCastException, a null entry throws NullPointerException whatever onlyRecursive is,
        // and an empty list lets the method return normally.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentCreated(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // Forwards to the parent first, like the pre-created callback, so the created event runs
        // root-first up the fragment tree.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentCreated(fragment, true)
        }
        // Same single-element check on the snapshot: an empty list returns normally and any entry
        // ends in an exception.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentActivityCreated(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // Parent-first forwarding with onlyRecursive set to true, as for the other lifecycle
        // events.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentActivityCreated(fragment, true)
        }
        // An empty callback list is the only case in which this returns without throwing.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentPreAttached(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The attach path also casts `owner` and reads the registry's host screen before
        // forwarding.
        val fragmentRegistry = owner as FragmentRegistry
        val hostScreen = fragmentRegistry.host.screen
        val parent = fragmentRegistry.parentFragment
        if (parent != null) {
            // Ancestors receive the pre-attach event before this level's list is checked.
            parent.parentRegistry().lifecycleDispatcher.onFragmentPreAttached(fragment, true)
        }
        // Any first element ends the call in an exception; an empty list returns normally.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentStarted(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The started event travels to the parent registry first, with the recursive flag forced
        // to true.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentStarted(fragment, true)
        }
        // The list snapshot check behaves the same as in every other lifecycle method here.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentResumed(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The resumed event is forwarded to the parent's dispatcher before the local check.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentResumed(fragment, true)
        }
        // An empty list returns; a null entry gives NullPointerException and a non-null entry
        // gives ClassCastException.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentSaveInstanceState(fragment: ScreenFragment, outState: Bundle?, onlyRecursive: Boolean) {
        // The same Bundle is handed to the parent unchanged, so both levels see one outState
        // object, which may be null.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentSaveInstanceState(fragment, outState, true)
        }
        // The local list check follows the parent forwarding and has the same outcomes as above.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentPaused(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The paused event follows the same parent-first order as the other lifecycle events.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentPaused(fragment, true)
        }
        // Returns normally only when the snapshot is empty.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentStopped(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The stopped event is forwarded upward with onlyRecursive set to true.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentStopped(fragment, true)
        }
        // Any registered element ends the call in an exception.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentViewCreated(fragment: ScreenFragment, view: View, onlyRecursive: Boolean) {
        // The parent receives the same view instance along with the fragment.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentViewCreated(fragment, view, true)
        }
        // The snapshot check runs after forwarding, with the same outcomes.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentViewDestroyed(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The view-destroyed event goes to the parent registry first.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentViewDestroyed(fragment, true)
        }
        // An empty list lets the callback finish; any element ends it in an exception.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Grows the block-end array kept in `owner` so that `position` becomes a valid index, filling
     * every new slot with -1. The first allocation has max(position, 10) + 1 slots: position 3
     * gives 11 slots and position 25 gives 26. Later growth doubles the length until it passes
     * position, so length 11 and position 30 go 11, 22, 44. Position is expected to be
     * non-negative.
     */
    fun ensureCapacity(position: Int) {
        val blockEnds = owner as IntArray?
        if (blockEnds == null) {
            val created = IntArray(Math.max(position, 10) + 1)
            owner = created
            Arrays.fill(created, -1)
        } else if (position >= blockEnds.size) {
            var newLength: Int = blockEnds.size

            while (newLength <= position) {
                newLength *= 2
            }

            val newBlockEnds = IntArray(newLength)
            owner = newBlockEnds
            // Old values keep their indexes, and only the added tail is reset to -1.
            System.arraycopy(blockEnds, 0, newBlockEnds, 0, blockEnds.size)
            Arrays.fill(newBlockEnds, blockEnds.size, newBlockEnds.size, -1)
        }
    }

    /**
     * Returns the activity binding kept in `target`. If none was stored, it throws
     * IllegalStateException whose message names BridgePlugin's simple class name.
     */
    fun getBinding(): ActivityPluginBinding {
        val binding = target as ActivityPluginBinding?
        if (binding == null) {
            throw IllegalStateException(
                TextUtil.concat3(
                    "The Flutter activity binding was not set. This indicates a bug in `",
                    BridgePlugin::class.simpleName,
                    "`."
                )
            )
        }

        return binding
    }

    /**
     * Walks the use-case map in insertion order. For each entry marked attached, it adds that
     * entry's SessionSetup to a fresh ConfigMerger and records its name for the log. For example,
     * with "Preview" attached and "ImageCapture" not, only Preview's setup is merged and the log
     * reads "All use case: [Preview] for camera: " followed by the id in `owner`.
     */
    fun getActiveUseCases(): ConfigMerger {
        val mergedConfig = ConfigMerger()
        val activeUseCaseNames = ArrayList<String>()

        for (entry in (target as LinkedHashMap<String, UseCaseEntry>).entries) {
            val entryValue = entry.value

            // Selection goes by the attached flag; the separate active flag plays no part here.
            if (entryValue.attached) {
                mergedConfig.add(entryValue.sessionSetup)
                activeUseCaseNames.add(entry.key)
            }
        }

        CameraLog.debug(
            "UseCaseAttachState",
            "All use case: " + activeUseCaseNames + " for camera: " + (owner as String)
        )

        return mergedConfig
    }

    /**
     * Returns the SessionSetups of attached entries as an unmodifiable collection, so callers
     * cannot change the list.
     */
    fun getActiveUseCaseSurfaces(): MutableCollection<SessionSetup> {
        val activeUseCaseSurfaces = ArrayList<SessionSetup>()

        for (entry in (target as LinkedHashMap<String, UseCaseEntry>).entries) {
            if (entry.value.attached) {
                activeUseCaseSurfaces.add(entry.value.sessionSetup)
            }
        }

        return Collections.unmodifiableCollection(activeUseCaseSurfaces)
    }

    /**
     * Same attached filter as the other getters, but it collects each entry's UseCaseSettings
     * instead of its setup.
     */
    fun getSuggestedUseCases(): MutableCollection<UseCaseSettings> {
        val suggestedUseCases = ArrayList<UseCaseSettings>()

        for (entry in (target as LinkedHashMap<String, UseCaseEntry>).entries) {
            if (entry.value.attached) {
                suggestedUseCases.add(entry.value.settings)
            }
        }

        return Collections.unmodifiableCollection(suggestedUseCases)
    }

    /**
     * Looks the id up in the registry kept in `owner`. An unknown id yields null, which
     * requireNonNull turns into NullPointerException.
     */
    fun getCameraControl(identifier: Long): ControlHandle {
        val cameraControl = (owner as InstanceRegistry).getInstance(identifier) as ControlHandle?
        Objects.requireNonNull(cameraControl)

        return cameraControl as ControlHandle
    }

    @Throws(ClipboardError::class)
    fun getHtmlFromClipboard(): String? {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        val context = owner as Context
        val clipboard = context.getSystemService("clipboard") as ClipboardManager
        val hasPrimaryClip = clipboard.hasPrimaryClip()
        var textToPaste: String? = null
        // Returns null when there is no primary clip, when the clip is null or empty, or when its
        // description lacks "text/html". Only the first item is read. If the clip claims HTML but
        // that item has no HTML text, a ClipboardError with code HTML_TEXT_NULL is thrown instead.
        if (hasPrimaryClip) {
            val clipData = clipboard.primaryClip
            if (clipData != null && clipData.itemCount != 0
                && clipData.description.hasMimeType("text/html")
            ) {
                textToPaste = clipData.getItemAt(0).htmlText
                if (textToPaste == null) {
                    throw ClipboardError(
                        "HTML_TEXT_NULL",
                        "Expected the HTML Text from the Clipboard to be not null",
                        null
                    )
                }
            }
        }

        return textToPaste
    }

    /**
     * Names missing from the map give false. For a known name this returns the attached flag, not
     * the active flag.
     */
    fun isUseCaseActive(name: String): Boolean {
        val entries = target as LinkedHashMap<String, UseCaseEntry>
        if (!entries.containsKey(name)) {
            return false
        }

        return entries[name]!!.attached
    }

    /**
     * Opens numberOfItems empty slots at position in the block-end array and moves later span
     * items down by the same amount. Nothing happens when the array is not allocated or when
     * position is past its end.
     */
    fun insertGap(position: Int, numberOfItems: Int) {
        val blockEnds = owner as IntArray?
        if (blockEnds != null && position < blockEnds.size) {
            val endPosition: Int = position + numberOfItems

            // Make room for endPosition before shifting.
            ensureCapacity(endPosition)

            // Right-shift the block ends from position to endPosition.
            val grown = owner as IntArray
            // Copying size - position - numberOfItems entries keeps the copy inside the array, so
            // the last numberOfItems values fall off the end. Example: length 11, position 2,
            // numberOfItems 3 copies indexes 2..7 to 5..10, and indexes 2..4 are then set to -1.
            System.arraycopy(grown, position, grown, endPosition, grown.size - position - numberOfItems)

            // Initialize the gap at the position.
            Arrays.fill(owner as IntArray, position, endPosition, -1)

            // Update the positions of items after position to reflect the inserted gap.
            val spanItems = target as ArrayList<*>?
            if (spanItems != null) {
                // Items at or after position move by numberOfItems, so an item at 2 becomes 5.
                // Items before position keep their place.
                for (i in spanItems.size - 1 downTo 0) {
                    val item = (target as ArrayList<*>)[i] as SpanItem
                    val itemPosition = item.position
                    if (itemPosition >= position) {
                        item.position = itemPosition + numberOfItems
                    }
                }
            }
        }
    }

    /**
     * Removes numberOfItems slots starting at position and closes the gap, then drops span items
     * that fell inside the removed range and moves later ones up. It has the same no-op conditions
     * as insertGap.
     */
    fun deleteGap(position: Int, numberOfItems: Int) {
        val blockEnds = owner as IntArray?
        if (blockEnds != null && position < blockEnds.size) {
            val endPosition: Int = position + numberOfItems

            // Growing to endPosition keeps endPosition a valid source index for the left shift
            // below.
            ensureCapacity(endPosition)

            // Left-shift the block ends from endPosition to position.
            val grown = owner as IntArray
            // Example: length 11, position 2, numberOfItems 3 copies indexes 5..10 down to 2..7.
            // The fill below then sets the freed tail, indexes 8..10, to -1.
            System.arraycopy(grown, endPosition, grown, position, grown.size - position - numberOfItems)

            val shifted = owner as IntArray
            Arrays.fill(shifted, shifted.size - numberOfItems, shifted.size, -1)

            val spanItems = target as ArrayList<*>?
            if (spanItems != null) {
                // The loop runs backwards, so removeAt(i) shifts only elements that have already
                // been visited. Items at positions 2..4 are removed, and an item at 7 moves to 4.
                for (i in spanItems.size - 1 downTo 0) {
                    val item = (target as ArrayList<*>)[i] as SpanItem
                    val itemPosition = item.position
                    if (itemPosition >= position) {
                        if (itemPosition < endPosition) {
                            // The item lies inside the removed range.
                            (target as ArrayList<*>).removeAt(i)
                        } else {
                            item.position = itemPosition - numberOfItems
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the capture by id. Modes 0, 1 and 2 are accepted as they are. Mode 3 additionally
     * needs a screen flash set and, when a camera is bound, lens facing 0; any other mode throws
     * IllegalArgumentException. So mode 3 on a bound camera whose lens facing is 1 throws.
     */
    fun setFlashMode(identifier: Long, flashMode: Long) {
        val capture = (target as InstanceRegistry).getInstance(identifier) as StillCapture?
        Objects.requireNonNull(capture)

        // Long.toInt keeps the low 32 bits, so 4294967297 becomes 1 and passes as a valid mode.
        val flashModeCode: Int = flashMode.toInt()
        CameraLog.debug("ImageCapture", "setFlashMode: flashMode = " + flashModeCode)

        if (flashModeCode != 0 && flashModeCode != 1 && flashModeCode != 2) {
            if (flashModeCode != 3) {
                throw IllegalArgumentException(v1_2.c(flashModeCode, "Invalid flash mode: "))
            }
            if (capture!!.screenFlashWrapper.screenFlash == null) {
                throw IllegalArgumentException("ScreenFlash not set for FLASH_MODE_SCREEN")
            }

            // Screen flash is only allowed on a front facing camera.
            if (capture.boundCamera() != null) {
                val camera = capture.boundCamera()
                // The check repeats the bound-camera lookup. A null result maps to -1, which also
                // fails the lens-facing 0 requirement.
                if ((if (camera != null) camera.cameraInfo().lensFacing() else -1) != 0) {
                    throw IllegalArgumentException("Not a front camera despite setting FLASH_MODE_SCREEN")
                }
            }
        }

        // Holding the capture's lock makes storing the mode and applying it one step for other
        // code that takes the same lock.
        synchronized(capture!!.lock) {
            capture.flashMode = flashModeCode
            capture.applyFlashMode()
        }
    }

    /**
     * Replaces a known use case's entry with one built from the new setup, settings, stream spec
     * and capture types. Names not already in the map are ignored, so this never adds a use case.
     */
    fun updateUseCase(
        useCaseName: String,
        sessionSetup: SessionSetup,
        settings: UseCaseSettings,
        streamSpec: StreamSpecification,
        captureTypes: List<Any?>
    ) {
        val entries = target as LinkedHashMap<String, UseCaseEntry>

        if (!entries.containsKey(useCaseName)) {
            return
        }

        val newUseCaseState = UseCaseEntry(sessionSetup, settings, streamSpec, captureTypes)
        val previousUseCaseState = entries[useCaseName]!!

        // The attached and active flags are copied from the old entry, so updating the
        // configuration does not detach or deactivate the use case.
        newUseCaseState.attached = previousUseCaseState.attached
        newUseCaseState.active = previousUseCaseState.active

        entries[useCaseName] = newUseCaseState
    }

    /**
     * Kind 4 reports outcome code 0 for the surface in `target` to the sink in `owner`; onError
     * reports code 1 for the same pair. Kind 19 passes a frame to the session's node. Every other
     * kind treats the event as an audio input buffer to fill.
     */
    override fun handleEvent(o: Any?) {
        when (kind) {
            4 -> {
                val outcome = SurfaceOutcome(0, target as Surface)
                (owner as ValueSink).accept(outcome)
            }

            19 -> {
                val frame = o as Frame
                val session = (target as SessionController).node as DelegatingSession
                // Once the session is released, the frame is closed here instead of being queued.
                // Otherwise the frame goes to runSafely, with a DispatchTask for that frame as the
                // second argument.
                if (session.released.get()) {
                    frame.close()
                } else {
                    val work = WorkItem(session, frame)
                    session.runSafely(work, DispatchTask(18, frame))
                }
            }

            else -> {
                val request = o as InputBuffer
                val pipeline = target as AudioPipeline

                // Work happens only while the pipeline is started and its current buffer provider
                // is the same object captured in `owner`. A request from any other provider is
                // cancelled and no next buffer is requested.
                if (pipeline.started && pipeline.bufferProvider === owner as BufferSource?) {
                    val retrying = pipeline.retrying
                    val silentStream = pipeline.silentStream
                    var reader: StreamReader = silentStream
                    val stream = pipeline.stream
                    // While retrying, a new start is tried only once retryInterval nanoseconds
                    // have passed since retryStartTime. On success the silent stream is resumed,
                    // marked not in use, and retrying ends. On failure retryStartTime is reset, so
                    // the next try waits a full interval again.
                    if (retrying) {
                        Checks.checkState(null, pipeline.retryStartTime > 0L)
                        if (System.nanoTime() - pipeline.retryStartTime >= pipeline.retryInterval) {
                            Checks.checkState(null, pipeline.retrying)
                            try {
                                stream.start()
                                CameraLog.debug("AudioSource", "Retry start AudioStream succeed")
                                silentStream.resume()
                                silentStream.inUse.set(false)
                                pipeline.retrying = false
                            } catch (e: StreamStartException) {
                                CameraLog.warnError("AudioSource", "Retry start AudioStream failed", e)
                                pipeline.retryStartTime = System.nanoTime()
                            }
                        }
                    }
                    // Reads come from the real stream only when no retry is pending; otherwise the
                    // silent stream fills the buffer.
                    if (!pipeline.retrying) {
                        reader = stream
                    }

                    // A request already submitted or cancelled must not be filled, so this throws
                    // IllegalStateException before reading.
                    if (request.finished.get()) {
                        throw IllegalStateException("The buffer is submitted or canceled.")
                    }
                    val buffer = request.data
                    val readResult = reader.read(buffer)
                    val size = readResult.size
                    if (size > 0) {
                        // When muted, the zero array is reused and reallocated only if it is
                        // smaller than the read size. The put advances the position by size; the
                        // limit is then set to that point and the original position restored, so
                        // exactly the bytes just read are zeroed.
                        if (pipeline.muted) {
                            val zeroBytes = pipeline.zeroBytes
                            if (zeroBytes == null || zeroBytes.size < size) {
                                pipeline.zeroBytes = ByteArray(size)
                            }
                            val originPosition = buffer.position()
                            buffer.put(pipeline.zeroBytes, 0, size)
                            (buffer as Buffer).limit(buffer.position()).position(originPosition)
                        }

                        val callbackExecutor = pipeline.callbackExecutor
                        val timestamp = readResult.timestampNs

                        // Only delivering amplitude for sufficiently long enough audio.
                        if (callbackExecutor != null && timestamp - pipeline.lastAmplitudeTime >= 200L) {
                            pipeline.lastAmplitudeTime = timestamp
                            val callback = pipeline.callback
                            // With encoding code 2, samples are read as shorts. asShortBuffer has
                            // its own position, so scanning it leaves the byte buffer's position
                            // alone. The peak absolute sample divided by 32767 gives a level near
                            // 0..1; a peak of -16384 gives about 0.5.
                            if (pipeline.encoding == 2) {
                                val shortBuffer = buffer.asShortBuffer()
                                var maxAmplitude = 0.0
                                while (shortBuffer.hasRemaining()) {
                                    maxAmplitude = Math.max(maxAmplitude, Math.abs(shortBuffer.get().toInt()).toDouble())
                                }
                                pipeline.amplitude = maxAmplitude / 32767.0

                                if (callback != null) {
                                    callbackExecutor.execute(WorkItem(pipeline, 19, callback))
                                }
                            }
                        }
                        (buffer as Buffer).limit(buffer.position() + size)
                        // The nanosecond timestamp becomes microseconds, so 1,500,000 ns becomes
                        // 1,500 µs.
                        val presentationTimeUs = TimeUnit.NANOSECONDS.toMicros(timestamp)
                        // The finished state is checked again right before stamping and
                        // submitting, so a request finished during the read is not submitted.
                        if (request.finished.get()) {
                            throw IllegalStateException("The buffer is submitted or canceled.")
                        }
                        Checks.checkArgument(presentationTimeUs >= 0L)
                        request.timestampUs = presentationTimeUs
                        request.submit()
                    } else {
                        CameraLog.warn("AudioSource", "Unable to read data from AudioStream.")
                        request.cancel()
                    }
                    pipeline.requestNextBuffer()
                } else {
                    request.cancel()
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        when (kind) {
            4 -> {
                val cancelled = e is SurfaceCancellation
                // A failure that is not a SurfaceCancellation fails this state check, and the
                // message includes the throwable. A cancellation leads to outcome code 1.
                Checks.checkState(
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n" + e,
                    cancelled
                )
                val outcome = SurfaceOutcome(1, target as Surface)
                (owner as ValueSink).accept(outcome)
            }

            19 -> {
                val outputTarget = (owner as OutputSpec).targets
                // A CancellationException for target 2 is logged only at debug level. Any other
                // failure is logged as a warning naming the target through TargetNames.describe.
                if (outputTarget == 2 && e is CancellationException) {
                    CameraLog.debug(
                        "DualSurfaceProcessorNode",
                        "Downstream VideoCapture failed to provide Surface."
                    )
                } else {
                    CameraLog.warnError(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(outputTarget),
                        e
                    )
                }
            }

            else -> {
                val pipeline = target as AudioPipeline
                // Errors from a provider that is no longer current are ignored entirely.
                if (pipeline.bufferProvider === owner as BufferSource?) {
                    CameraLog.debug(
                        "AudioSource",
                        "Unable to get input buffer, the BufferProvider could be transitioning to INACTIVE state."
                    )
                    // An IllegalStateException is only logged. Other errors reach the pipeline's
                    // callback through its executor, and only when both the executor and the
                    // callback are set.
                    if (e !is IllegalStateException) {
                        val callbackExecutor = pipeline.callbackExecutor
                        val callback = pipeline.callback

                        if (callbackExecutor != null && callback != null) {
                            callbackExecutor.execute(WorkItem(callback, 16, e))
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a parcel from the service proxy and adds a callback stub (made from the connection in
     * `owner` and the task source), the string array held in `target`, and a feature value. It
     * then dispatches the parcel through callRemote with code 7.
     */
    override fun accept(client: Any?, completion: Any?) {
        val taskSource = completion as TaskSource
        val serviceClient: com.google.android.gms.common.internal.a_2 = client as CastServiceClient
        val callbacks = CallbackStub(owner as CastConnection, taskSource, 2)
        val service = serviceClient.j() as CastServiceProxy
        val feature = com.google.android.gms.internal.cast.d0_2.e()
        val parcel = service.obtainData()
        E_2.c(parcel, callbacks)
        parcel.writeStringArray(target as Array<String>)
        E_2.b(parcel, feature)
        service.callRemote(parcel, 7)
    }

    /**
     * Goes through wrapImage, which also uses up any capture tags held in `target`.
     */
    override fun acquireLatestImage(): CameraFrame? {
        return wrapImage((owner as ImageSource).acquireLatestImage())
    }

    /**
     * Forwards to the handler installed on the slot in `target`, cast to Mapper.
     */
    override fun apply(o: Any?): Any? {
        return ((target as HandlerSlot).handler as Mapper).apply(o)
    }

    override fun getImageFormat(): Int {
        return (owner as ImageSource).getImageFormat()
    }

    override fun clearListener() {
        (owner as ImageSource).clearListener()
    }

    override fun close() {
        (owner as ImageSource).close()
    }

    override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
        val channel = target as BasicMessageChannel<Any?>
        try {
            (owner as BasicMessageChannel.MessageHandler<Any?>).onMessage(
                channel.codec.decodeMessage(message),
                com.google.android.gms.internal.auth.k_2(18, this, reply, false)
            )
        } catch (e: RuntimeException) {
            Log.e(
                "BasicMessageChannel#" + (channel.name as String),
                "Failed to handle message",
                e
            )
            reply.reply(null)
        }
    }

    override fun getMaxImages(): Int {
        return (owner as ImageSource).getMaxImages()
    }

    /**
     * Passes the event to the wrapped observer unchanged; a null observer drops it.
     */
    override fun onEventRecorded(eventName: String, eventType: Long, source: Long, start: Long) {
        val observer = owner as RequestObserver?
        if (observer != null) {
            observer.onEventRecorded(eventName, eventType, source, start)
        }
    }

    override fun getHeight(): Int {
        return (owner as ImageSource).getHeight()
    }

    override fun getSurface(): Surface {
        return (owner as ImageSource).getSurface()
    }

    override fun getWidth(): Int {
        return (owner as ImageSource).getWidth()
    }

    /**
     * A successful task whose Bundle result contains the "google.messenger" key leads to sending
     * the Bundle in `target` again through the client. The chained task, unwrapped by
     * ResultUnwrapper on a direct executor, is returned. Failed tasks and other results return the
     * original task unchanged.
     */
    override fun processResult(task: TaskHandle): Any? {
        val client = owner as MessengerClient
        var result: Any? = task
        if (task.isSuccessful()) {
            val resultData = task.getResult() as Bundle?
            if (resultData != null && resultData.containsKey("google.messenger")) {
                result = client.send(target as Bundle).onSuccessTask(DirectExecutor.INSTANCE, ResultUnwrapper.INSTANCE)
            }
        }
        return result
    }

    /**
     * The source receives a ListenerBridge built from this instance and the listener, not the
     * listener itself.
     */
    override fun addListener(listener: FrameListener, executor: Executor) {
        val bridge = ListenerBridge(this, 4, listener)
        (owner as ImageSource).addListener(bridge, executor)
    }

    /**
     * With no observer nothing happens, not even the resync. Error code 2001 first logs a warning
     * with the tracker's local sequence number and calls refetch on every kind-2 listener in the
     * client's hub. The code passed on to the observer is still 2001.
     */
    override fun onProgress(
        namespace: String, requestId: Long, errorCode: Int,
        status: RequestStatus?, totalBytes: Long, offset: Long
    ) {
        val observer = owner as RequestObserver?
        if (observer != null) {
            var code = errorCode

            if (code == 2001) {
                val args = arrayOfNulls<Any>(1)
                val tracker = target as QueueTracker
                args[0] = tracker.localSequenceNumber
                val logger = tracker.logger as CastLogger
                Log.w(
                    logger.tag,
                    logger.format(
                        "Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d",
                        *args
                    )
                )
                for (listener in (tracker.client.delegate as ListenerHub).listeners as CopyOnWriteArrayList<TaggedListener>) {
                    when (listener.kind) {
                        2 -> (listener.target as QueueRefresher).refetch()
                        else -> {}
                    }
                }
                code = 2001
            }

            observer.onProgress(namespace, requestId, code, status, totalBytes, offset)
        }
    }

    override fun acquireNextImage(): CameraFrame? {
        return wrapImage((owner as ImageSource).acquireNextImage())
    }

    /**
     * Appends "name=value" to the list in `owner`; ("width", 640) adds "width=640". String.valueOf
     * turns a null value into "null". The builder's capacity is precomputed as name length + 1 +
     * value length.
     */
    fun appendParam(value: Any?, name: String) {
        val nameLength = name.length
        val text = java.lang.String.valueOf(value)
        val textLength = text.length
        val appended = BuilderText.append3(StringBuilder(nameLength + 1 + textLength), name, "=", text)

        (owner as ArrayList<String>).add(appended)
    }

    /**
     * Sets every block end back to -1 without shrinking the array, and drops the span-item list in
     * `target`.
     */
    fun reset() {
        val blockEnds = owner as IntArray?
        if (blockEnds != null) {
            Arrays.fill(blockEnds, -1)
        }
        target = null
    }

    /**
     * The same string is passed as both the plain text and the HTML of the clip. Any exception
     * while getting the service or setting the clip becomes a ClipboardError with code
     * COULD_NOT_COPY_HTML_TO_CLIPBOARD.
     */
    @Throws(ClipboardError::class)
    fun copyHtmlToClipboard(html: String) {
        val context = owner as Context
        try {
            val systemService = context.getSystemService("clipboard")
            (systemService as ClipboardManager).setPrimaryClip(ClipData.newHtmlText("HTML", html, html))
        } catch (e: Exception) {
            throw ClipboardError(
                "COULD_NOT_COPY_HTML_TO_CLIPBOARD",
                TextUtil.concat("Unknown error while copying the HTML to the clipboard: ", e.message),
                e.toString()
            )
        }
    }

    /**
     * Decodes the bytes, writes them as a PNG into the cache directory, turns that file into a
     * content URI and puts the URI on the clipboard. Each stage maps its failures to its own
     * ClipboardError code.
     */
    @Throws(ClipboardError::class)
    fun copyImageToClipboard(file: ByteArray) {
        val context = owner as Context

        val bitmap: Bitmap
        try {
            // ImageDecoder.createSource(ByteArray) needs API 31. Older devices use BitmapFactory,
            // whose null result becomes an IOException, so both paths report INVALID_IMAGE.
            if (Build.VERSION.SDK_INT >= 31) {
                val source: ImageDecoder.Source = ImageDecoder.createSource(file)
                bitmap = ImageDecoder.decodeBitmap(source)
            } else {
                bitmap = BitmapFactory.decodeByteArray(file, 0, file.size)
                    ?: throw IOException("Image could not be decoded using the `BitmapFactory.decodeByteArray`.")
            }
        } catch (e: IOException) {
            throw ClipboardError(
                "INVALID_IMAGE",
                TextUtil.concat("The provided image bytes are invalid, image could not be decoded: ", e.message),
                e.toString()
            )
        }

        // Save the bitmap to a temporary file in the app's cache directory.
        val tempFile = File(context.cacheDir, "temp_clipboard_image.png")
        try {
            // The file name is fixed, so each copy overwrites the previous image. PNG is lossless,
            // so the quality value of 100 does not change the output, and `use` closes the stream
            // even when compression fails.
            FileOutputStream(tempFile).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw ClipboardError(
                        "COULD_NOT_COMPRESS_IMAGE",
                        "Unknown error while compressing the image",
                        null
                    )
                }
            }
        } catch (e: ClipboardError) {
            throw e
        } catch (e: Exception) {
            throw ClipboardError(
                "COULD_NOT_SAVE_TEMP_FILE",
                TextUtil.concat("Unknown error while compressing and saving the temporary image file: ", e.message),
                e.toString()
            )
        }

        // A file missing right after writing is reported before any URI is built.
        if (!tempFile.exists()) {
            throw ClipboardError(
                "TEMP_FILE_NOT_FOUND",
                "Recently created temporary file for copying the image to the clipboard is missing.",
                null
            )
        }

        // The authority must match the provider registered in AndroidManifest.xml.
        val authority = TextJoin.join(context.packageName, ".fileprovider")
        val imageUri: Uri
        try {
            // With a package name of com.example.app, the authority is
            // "com.example.app.fileprovider". An IllegalArgumentException here is reported as a
            // manifest configuration error naming that authority.
            imageUri = SharedFiles.uriFor(context, authority, tempFile)
        } catch (e: IllegalArgumentException) {
            throw ClipboardError(
                "ANDROID_MANIFEST_NOT_CONFIGURED",
                TextUtil.concat(
                    "You need to configure your AndroidManifest.xml file to register the provider with the meta-data with authority ",
                    authority
                ),
                e.toString()
            )
        }

        try {
            val systemService = context.getSystemService("clipboard")
            (systemService as ClipboardManager)
                .setPrimaryClip(ClipData.newUri(context.contentResolver, "Image", imageUri))
        } catch (e: Exception) {
            throw ClipboardError(
                "COULD_NOT_COPY_IMAGE_TO_CLIPBOARD",
                TextUtil.concat("Unknown error while copying the image to the clipboard: ", e.message),
                e.toString()
            )
        }
    }

    /**
     * Instances the registry already knows return without sending anything. A new instance is
     * registered as host-created, and its identifier plus a TypeData with type 1 are sent on the
     * LiveData create channel. The reply goes to the caller's callback through a ReplyAdapter.
     */
    fun observeLiveData(instance: A_2, reply: ReplyCallback) {
        val registry = owner as InstanceRegistry
        if (!registry.containsInstance(instance)) {
            val identifier = registry.addHostCreatedInstance(instance)
            val typeData = TypeData()
            typeData.type = 1
            val api = target as FlutterApiBase
            val codec = PigeonCodec.INSTANCE
            val messenger = api.messenger
            val channel = BasicMessageChannel(messenger, "dev.flutter.pigeon.LiveDataFlutterApi.create", codec, null)
            val args = Arrays.asList<Any?>(identifier, typeData)
            channel.send(ArrayList(args), ReplyAdapter(27, reply))
        }
    }

    /**
     * Collects the source through a GuardedCollector that pairs the action in `target` with the
     * downstream collector. An AbortCollection raised by this guard ends collection quietly, after
     * ensureActive rethrows if the coroutine was cancelled. One raised by any other guard is
     * rethrown, since the check compares identity.
     */
    override suspend fun collect(collector: StreamCollector) {
        val source = owner as SourceStream
        val guarded = GuardedCollector(target as CollectorAction, collector)
        try {
            source.collect(guarded)
        } catch (e: AbortCollection) {
            if (e.owner !== guarded) {
                throw e
            }
            ContextChecks.ensureActive(coroutineContext)
        }
    }

    /**
     * Finds the camera control by id, unwraps its implementation, and requires a ControlImpl,
     * otherwise the check fails with the shown message. It then registers that implementation's
     * interop object under the Dart-side identifier.
     */
    fun createInteropControl(identifier: Long, controlIdentifier: Long) {
        val controlId: Long = controlIdentifier
        val registry = owner as InstanceRegistry
        val cameraControl = registry.getInstance(controlId) as ControlHandle?
        Objects.requireNonNull(cameraControl)
        val implementation = (cameraControl as ControlHandle).unwrap()
        Checks.checkCondition(
            "CameraControl doesn't contain Camera2 implementation.",
            implementation is ControlImpl
        )
        val interop = (implementation as ControlImpl).interop
        registry.addDartCreatedInstance(identifier, interop)
    }

    /**
     * Only non-null arguments are written into the builder's options, so omitted ones keep the
     * builder defaults. Rotation and flash mode are narrowed with toInt. An unknown resolution
     * selector id fails at requireNonNull before anything is built or registered.
     */
    fun applyCameraConfig(
        identifier: Long,
        targetRotation: Long?,
        flashMode: Long?,
        resolutionSelectorId: Long?
    ) {
        val builder = StillCaptureBuilder(1)
        val options = builder.config
        if (targetRotation != null) {
            val rotation = targetRotation.toInt()
            options.insert(OutputKeys.TARGET_ROTATION, rotation)
        }
        if (flashMode != null) {
            val mode = flashMode.toInt()
            options.insert(StillCaptureKeys.FLASH_MODE, mode)
        }
        val registry = target as InstanceRegistry
        if (resolutionSelectorId != null) {
            val resolutionChoice = registry.getInstance(resolutionSelectorId) as ResolutionChoice?
            Objects.requireNonNull(resolutionChoice)
            options.insert(OutputKeys.RESOLUTION_SELECTOR, resolutionChoice)
        }
        val capture = builder.build()
        registry.addDartCreatedInstance(identifier, capture)
    }

    override fun toString(): String {
        when (kind) {
            // Kind 11 prints the target's simple class name followed by the parameters in braces,
            // for example "Foo{width=640, height=480}". Commas go only between entries, so an
            // empty list prints "Foo{}". Every other kind uses the default Object string.
            11 -> {
                val sb = StringBuilder(100)
                sb.append(target!!.javaClass.simpleName)
                sb.append('{')

                val params = owner as ArrayList<*>
                val amountOfOptions: Int = params.size

                for (i in 0 until amountOfOptions) {
                    sb.append(params[i] as String)

                    if (i < amountOfOptions - 1) {
                        sb.append(", ")
                    }
                }

                return sb.append('}').toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    /**
     * A null frame gives null. When a CaptureGroup is held, its tag key is mapped to the first
     * stage id. `target` is then cleared, so only the first frame wrapped after the group was set
     * carries that tag, and later frames get the empty tag set.
     */
    fun wrapImage(image: CameraFrame?): CameraImageProxy? {
        if (image == null) {
            return null
        }

        val tags: TagSet
        if (target as CaptureGroup? == null) {
            tags = TagSet.EMPTY
        } else {
            val group = target as CaptureGroup
            val pair = Pair<Any?, Any?>(group.tagKey, group.stageIds.get(0))
            val emptyTags = TagSet.EMPTY
            val map = ArrayMap<String, Any?>()
            map.put(pair.first as String, pair.second)
            tags = TagSet(map)
        }
        target = null

        // The proxy takes the frame's own width and height, plus details holding the tags and the
        // frame's timestamp.
        return TaggedImageProxy(
            image,
            Size(image.getWidth(), image.getHeight()),
            FrameDetails(TaggedResult(null, tags, image.info().timestamp()))
        )
    }

    /**
     * Maps normalized 0..1 view coordinates onto sensor orientation. Lens facing 0 counts as
     * mirrored, and its rotation is (360 - degrees) % 360, so 90 becomes 270. If the sensor lookup
     * throws, rotation stays 0.
     */
    fun createFocusPoint(x: Float, y: Float, size: Float): FocusPoint {
        var first = x
        var second = y
        val details = target as CameraDetails
        val lensFacing = details.lensFacing()
        var rotation = 0
        val mirrored = lensFacing == 0
        try {
            val degrees = details.sensorRotationDegrees((owner as Display).rotation)
            rotation = if (mirrored) (360 - degrees) % 360 else degrees
        } catch (e: Exception) {
        }

        // For rotations 0 and 180 the two coordinates swap places, so later steps read them
        // reversed.
        if (rotation != 90 && rotation != 270) {
            val swap = second
            second = first
            first = swap
        }

        // At 90 the first value is flipped, at 180 both are flipped, and at 270 the second is
        // flipped. Example at 90, not mirrored, input (0.2, 0.7): first becomes 0.8, giving point
        // (0.7, 0.8). At rotation 0, not mirrored, the swap and the final mapping together return
        // the input unchanged.
        if (rotation != 90) {
            if (rotation != 180) {
                if (rotation == 270) {
                    second = 1.0f - second
                }
            } else {
                second = 1.0f - second
                first = 1.0f - first
            }
        } else {
            first = 1.0f - first
        }

        // Mirrored cameras flip the horizontal result once more, so 0.3 becomes 0.7.
        val adjusted = if (mirrored) 1.0f - second else second
        val point = PointF(adjusted / 1.0f, first / 1.0f)
        val pointX = point.x
        val pointY = point.y
        val focusPoint = FocusPoint()
        focusPoint.x = pointX
        focusPoint.y = pointY
        focusPoint.size = size
        return focusPoint
    }

    fun onFragmentDestroyed(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The destroyed event goes to the parent registry first, with onlyRecursive set to true.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentDestroyed(fragment, true)
        }
        // An empty callback list is the only case that returns normally.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentAttached(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The attached event reads the host screen and the parent from the same registry before
        // forwarding upward.
        val fragmentRegistry = owner as FragmentRegistry
        val hostScreen = fragmentRegistry.host.screen
        val parent = fragmentRegistry.parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentAttached(fragment, true)
        }
        // Same snapshot check: any first element ends the call in an exception.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun onFragmentDetached(fragment: ScreenFragment, onlyRecursive: Boolean) {
        // The detached event travels to the parent's dispatcher before the local list is checked.
        val parent = (owner as FragmentRegistry).parentFragment
        if (parent != null) {
            parent.parentRegistry().lifecycleDispatcher.onFragmentDetached(fragment, true)
        }
        // A null first entry gives NullPointerException, a non-null one gives ClassCastException,
        // and an empty list returns normally.
        val iterator = (target as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }
}
