/*
 * Drives ExpandedControlsActivity against Cast classes under Robolectric. setUp adds one receiver
 * route to the MediaRouter without selecting it, so each activity starts with no session. connect
 * then selects the route, takes the session's RemoteMediaClient and loads a one-item queue, so a
 * session can be attached after the activity is up. Tests click buttons or the seek bar and read
 * the client's MediaStatus, the session's mute flag, the fragment registry and the UI media
 * controller's bound client.
 */
package cast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.SeekBar;

import androidx.mediarouter.media.MediaRouter;
import com.example.app.R;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import plugins.chromecast.ExpandedControlsActivity;

@RunWith(RobolectricTestRunner.class)
public class ExpandedControlsTest {
  private Application app;
  private MediaRouter router;
  private MediaRouter.RouteInfo route;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    CastContext.getSharedInstance(app);
    router = MediaRouter.getInstance(app);
    // The route is only added here, not selected, so tests decide when a session begins.
    route = new MediaRouter.RouteInfo("r1", "TV", Collections.emptyList(), new CastDevice("d1", null, "TV", "m", 8009));
    router.addRoute(route);
  }

  private RemoteMediaClient connect(int streamType, long position) {
    router.selectRoute(route);
    RemoteMediaClient client = CastContext.getSharedInstance(app).sessionManager.getCurrentCastSession().getRemoteMediaClient();
    // The item lasts 600000 ms, which is 10 minutes. Tests pass stream type 1 for buffered media
    // and 2 for live media.
    MediaInfo media = new MediaInfo("m1", streamType, "video/mp4", null, 600000, null, null, null, null, null, null, null,
        0, null, "http://127.0.0.1/m.mp4", null, null);
    // Loads the single item at queue index 0, starting at the given position in milliseconds.
    RemoteMediaClient.send(new RemoteMediaClient.QueueLoadRequest(client, new MediaQueueItem[] {new MediaQueueItem(media)}, 0, position, null));
    return client;
  }

  private static void click(ExpandedControlsActivity activity, int id) {
    activity.findViewById(id).performClick();
  }

  // A7 A8
  @Test
  public void controllerBindsSessionAndActivityFinishesWhenItEnds() {
    ExpandedControlsActivity activity = Robolectric.buildActivity(ExpandedControlsActivity.class).setup().get();
    // With no session yet, the play button is disabled.
    assertFalse(activity.findViewById(R.id.cast_button_play).isEnabled());
    RemoteMediaClient client = connect(1, 0);
    assertSame(client, activity.uiMediaController.remoteClient);
    assertSame(client, activity.uiMediaController.positionTracker.remoteClient);
    assertTrue(activity.findViewById(R.id.cast_button_play).isEnabled());
    assertTrue(client.listeners.contains(activity.uiMediaController));

    // Ending the session finishes the activity, unbinds the client, removes the controller from
    // the client's listeners and disables play again.
    CastContext.getSharedInstance(app).sessionManager.endCurrentSession(true);
    assertTrue(activity.isFinishing());
    assertEquals(null, activity.uiMediaController.remoteClient);
    assertFalse(client.listeners.contains(activity.uiMediaController));
    assertFalse(activity.findViewById(R.id.cast_button_play).isEnabled());
  }

  // A9
  @Test
  public void buttonsControlTheSessionsMedia() {
    ExpandedControlsActivity activity = Robolectric.buildActivity(ExpandedControlsActivity.class).setup().get();
    // Starting at 40000 ms, forward adds 30000 to reach 70000, and two rewinds take 30000 each to
    // reach 10000.
    RemoteMediaClient client = connect(1, 40000);
    click(activity, R.id.cast_button_pause);
    assertEquals(MediaStatus.PLAYER_STATE_PAUSED, client.getMediaStatus().playerState);
    click(activity, R.id.cast_button_play);
    assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.getMediaStatus().playerState);
    click(activity, R.id.cast_button_forward);
    assertEquals(70000, client.getMediaStatus().streamPosition);
    click(activity, R.id.cast_button_rewind);
    click(activity, R.id.cast_button_rewind);
    assertEquals(10000, client.getMediaStatus().streamPosition);
    click(activity, R.id.cast_button_stop);
    assertEquals(MediaStatus.PLAYER_STATE_IDLE, client.getMediaStatus().playerState);

    CastSession session = CastContext.getSharedInstance(app).sessionManager.getCurrentCastSession();
    // Mute toggles the session's flag, so a second click sets it back to false.
    click(activity, R.id.cast_button_mute);
    assertTrue(session.mediaStatus.muted);
    click(activity, R.id.cast_button_mute);
    assertFalse(session.mediaStatus.muted);

    // Two clicks still leave a single pane, found under the tracks chooser tag, so the dialog is
    // not added twice.
    click(activity, R.id.cast_button_tracks);
    click(activity, R.id.cast_button_tracks);
    assertEquals(1, activity.getFragmentRegistry().panes.size());
    assertTrue(activity.getFragmentRegistry().findByTag("TRACKS_CHOOSER_DIALOG_TAG") instanceof TracksChooserDialogFragment);
  }

  // A9: live seeks stay inside the seekable range; A10: the seek bar seeks from the range start
  @Test
  public void liveSeeksAreClampedToTheSeekableRange() {
    ExpandedControlsActivity activity = Robolectric.buildActivity(ExpandedControlsActivity.class).setup().get();
    // The live stream starts at 100000 ms inside range 80000..110000. Forward would reach 130000
    // but is clamped to 110000, and two rewinds would reach 50000 but stop at 80000.
    RemoteMediaClient client = connect(2, 100000);
    client.seekableRangeStart = 80000;
    client.seekableRangeEnd = 110000;
    click(activity, R.id.cast_button_forward);
    assertEquals(110000, client.getMediaStatus().streamPosition);
    click(activity, R.id.cast_button_rewind);
    click(activity, R.id.cast_button_rewind);
    assertEquals(80000, client.getMediaStatus().streamPosition);

    SeekBar seekBar = activity.findViewById(R.id.cast_seek_bar);
    // The bar spans the 30000 ms window, so progress 5000 seeks to 80000 + 5000 = 85000.
    seekBar.setMax(30000);
    seekBar.setProgress(5000);
    // Tracking is started and then stopped, as in a drag, and the position is checked only after
    // the stop.
    SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
    listener.onStartTrackingTouch(seekBar);
    listener.onStopTrackingTouch(seekBar);
    assertEquals(85000, client.getMediaStatus().streamPosition);
    assertTrue(((com.google.android.gms.internal.cast.W_2) activity.uiMediaController.registeredViews.iterator().next()).b);
  }

  // No session: clicks do nothing and nothing is bound
  @Test
  public void withoutASessionClicksDoNothing() {
    ExpandedControlsActivity activity = Robolectric.buildActivity(ExpandedControlsActivity.class).setup().get();
    // Play, forward, mute and tracks are clicked with no route selected. None of them may bind a
    // client, open a pane or finish the activity.
    for (int id : new int[] {R.id.cast_button_play, R.id.cast_button_forward, R.id.cast_button_mute, R.id.cast_button_tracks}) {
      click(activity, id);
    }
    assertEquals(null, activity.uiMediaController.remoteClient);
    assertTrue(activity.getFragmentRegistry().panes.isEmpty());
    assertFalse(activity.isFinishing());
  }
}
