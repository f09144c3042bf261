/*
 * Runs TaskRunner cases against a PlayerWrapper, the SessionImpl wrapping it and a
 * PlayerConnection on that session, calling them through accept(player), run(null) or
 * handleCommand. The three fields are rebuilt for each test. The cases read shared state such as
 * the connection's track groups, the session's released flag, and the player's command set and
 * item list. They cover remapping track overrides, handing controllers to a session, setting the
 * output surface, removing queue items by media id, and handling custom commands.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.media3.common.MediaItem;

import collections.IndexedList;

import compat.QueueItemDescription;

import concurrency.PendingResult;

import java.util.List;

import media.TrackGroup;
import media.TrackOverride;
import media.TrackSelectionParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.CommandRequest;
import session.ControllerInfo;
import session.ItemsRequest;
import session.LegacyStub;
import session.PlayerConnection;
import session.PlayerTask;
import session.PlayerWrapper;
import session.SessionCommand;
import session.SessionImpl;
import session.SessionResult;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionTest {
  private final PlayerWrapper player = new PlayerWrapper();
  private final SessionImpl session = new SessionImpl(player);
  private final PlayerConnection connection = new PlayerConnection(session);

  // E8
  @Test
  public void remapsOverridesToConnectionGroups() {
    // The connection knows group a with type 1 and group b with type 3.
    TrackGroup current = new TrackGroup("a", 1);
    connection.tracks.groupsById.put("a", current);
    connection.tracks.groupsById.put("b", new TrackGroup("b", 3));
    // Same id and type as the known group a but a distinct object, so case 15 swaps in current and
    // keeps the track indices.
    TrackOverride byId = new TrackOverride(new TrackGroup("a", 1), List.of(0));
    // Group b here has type 2, not the connection's 3, so this override passes through as the same
    // object.
    TrackOverride otherType = new TrackOverride(new TrackGroup("b", 2), List.of(1));
    IndexedList overrides = new IndexedList();
    overrides.add(byId);
    overrides.add(otherType);

    new TaskRunner(connection, 15, new TrackSelectionParameters(overrides)).accept(player);

    List<Object> applied = player.trackSelectionParameters.overrides;
    assertSame(current, ((TrackOverride) applied.get(0)).group);
    assertEquals(List.of(0), ((TrackOverride) applied.get(0)).trackIndices);
    assertSame(otherType, applied.get(1));
  }

  // E8
  @Test
  public void handsControllerToLiveSessionOnly() {
    ControllerInfo controller = new ControllerInfo();
    new TaskRunner(connection, 16, controller).accept(player);
    // Once the session is released, case 16 no longer hands the controller over, so it is recorded
    // only once.
    session.released = true;
    new TaskRunner(connection, 16, controller).accept(player);
    assertEquals(List.of(controller), session.controllers);
  }

  // E8
  @Test
  public void setsAndClearsOutputSurface() {
    Surface surface = new Surface(new SurfaceTexture(0));
    // Case 0 wraps the surface in one output-surface object shared by player and connection; a
    // null surface clears both.
    new TaskRunner(connection, 0, surface).accept(player);
    assertSame(surface, player.outputSurface.surface);
    assertSame(player.outputSurface, connection.outputSurface);
    new TaskRunner(connection, 0, null).accept(player);
    assertNull(player.outputSurface);
    assertNull(connection.outputSurface);
  }

  /**
   * Media ids of the player's items, in queue order.
   */
  private List<String> ids() {
    return player.items.stream().map(item -> item.mediaId).toList();
  }

  // E8
  @Test
  public void removesFirstQueueItemWithMediaId() {
    for (String id : List.of("a", "b", "a")) player.items.add(new MediaItem.Builder().setMediaId(id).build());
    LegacyStub stub = new LegacyStub(session);
    // Command 17 is not yet available, so the removal is ignored.
    new TaskRunner(stub, 0, new QueueItemDescription("a")).run(null);
    assertEquals(List.of("a", "b", "a"), ids());
    player.commands.add(17);
    // An empty media id removes nothing even with the command available.
    new TaskRunner(stub, 0, new QueueItemDescription("")).run(null);
    // Only the first matching item, at index 0, is removed, leaving b then a.
    new TaskRunner(stub, 0, new QueueItemDescription("a")).run(null);
    assertEquals(List.of("b", "a"), ids());

    // Case 13 runs the given PlayerTask on the player; removeItem(1) drops the remaining a.
    new TaskRunner(stub, 13, (PlayerTask) p -> p.removeItem(1)).run(null);
    assertEquals(List.of("b"), ids());
  }

  // E8
  @Test
  public void handlesCommandUnlessReleased() throws Exception {
    // Returns an already completed future holding the code it receives.
    SessionCommand target = (s, c, code) -> futures.FutureFactory.immediateFuture(code);
    CommandRequest command = (s, c, value) -> (Integer) value + 1;
    ItemsRequest items = (s, c, value) -> (Integer) value * 2;
    // Case 0 sends the command request's value, 7 + 1 = 8, to the target; case 18 sends the items
    // request's value, 7 * 2 = 14.
    assertEquals(8, ((PendingResult) new TaskRunner(target, 0, command).handleCommand(session, null, 7)).get());
    assertEquals(14, ((PendingResult) new TaskRunner(target, 18, items).handleCommand(session, null, 7)).get());
    session.released = true;
    // A released session resolves to a SessionResult with code -100 instead of the computed value.
    Object result = ((PendingResult) new TaskRunner(target, 0, command).handleCommand(session, null, 7)).get();
    assertEquals(-100, ((SessionResult) result).resultCode);
  }
}
