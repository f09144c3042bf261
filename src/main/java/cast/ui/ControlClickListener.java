/*
 * Handles clicks on media control buttons; each instance holds a fixed action code and reads the
 * controller's bound remote client only at click time. Mute instead goes through the shared
 * CastContext's current session. Seeks move 30 seconds, and on live streams are clamped to the
 * PositionTracker's seekable range shifted by its adjustment. Every action checks the main thread
 * and does nothing unless a connected client or session exists.
 */
package cast.ui;

import com.google.android.gms.common.internal.Preconditions;

import logging.Logger;

import fragment.DialogPane;
import fragment.FragmentRegistry;
import fragment.HostActivity;
import fragment.Pane;
import fragment.PaneTransaction;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

import tracking.PositionTracker;

import client.MediaStatus;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;

public final class ControlClickListener implements View.OnClickListener {
    public final int action;
    public final UiMediaController controller;

    /**
     * The action is not checked, so any unknown value opens the tracks chooser.
     */
    public ControlClickListener(UiMediaController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    // Actions: 0 toggles mute, 1 to 3 play, pause and stop, 4 and 5 seek 30 seconds
    // forward and back, any other value opens the tracks chooser dialog.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ImageView imageView = (ImageView) view;
                // Mute uses the shared CastContext's current session rather than
                // controller.remoteClient, so it needs only a connected session, not a bound
                // controller.
                CastContext castContext = CastContext.getSharedInstance(this.controller.activity.getApplicationContext());
                Preconditions.checkMainThread();
                CastSession castSession = castContext.sessionManager.getCurrentSession();

                if (castSession != null && castSession.isConnected()) {
                    try {
                        Preconditions.checkMainThread();
                        MediaStatus mediaStatus = castSession.mediaStatus;
                        boolean isMuted = false;
                        
                        // Without a media status holding a media session the state counts as
                        // unmuted, so a click then mutes: null status gives isMuted false and
                        // setMute(true).
                        if (mediaStatus != null && mediaStatus.hasMediaSession()) {
                            Preconditions.checkState("Not connected to device", mediaStatus.hasMediaSession());
                            isMuted = mediaStatus.muted;
                        }
                        
                        castSession.setMute(!isMuted);
                    } catch (IOException | IllegalArgumentException e) {
                        Object[] args = {e};
                        Logger logger = UiMediaController.LOG;
                        Log.e(logger.tag, logger.format("Unable to call CastSession.setMute(boolean).", args));
                    }
                }

                return;
            case 1:
                imageView = (ImageView) view;
                UiMediaController controller = this.controller;
                Preconditions.checkMainThread();
                RemoteMediaClient remoteMediaClient = controller.remoteClient;

                // A null or disconnected client makes the click do nothing; every remote action
                // below uses the same check.
                if (remoteMediaClient != null && remoteMediaClient.isConnected()) {
                    remoteMediaClient.play();
                }

                return;
            case 2:
                controller = this.controller;
                Preconditions.checkMainThread();
                remoteMediaClient = controller.remoteClient;

                if (remoteMediaClient != null && remoteMediaClient.isConnected()) {
                    remoteMediaClient.pause();
                }

                return;
            case 3:
                controller = this.controller;
                Preconditions.checkMainThread();
                remoteMediaClient = controller.remoteClient;

                if (remoteMediaClient != null && remoteMediaClient.isConnected()) {
                    remoteMediaClient.stop();
                }

                return;
            case 4:
                controller = this.controller;
                Preconditions.checkMainThread();
                remoteMediaClient = controller.remoteClient;

                if (remoteMediaClient != null && remoteMediaClient.isConnected()) {
                    long newTimestamp;
                    
                    if (remoteMediaClient.isLiveStream()) {
                        // Live example: position 100000 ms, range end 110000, adjustment 0 gives
                        // min(130000, 110000) = 110000, so a seek never passes the live edge.
                        long approximateStreamPosition = remoteMediaClient.getApproximateStreamPosition() + 30000L;
                        PositionTracker positionTracker = controller.positionTracker;
                        long startTime = positionTracker.getSeekableRangeEnd();
                        newTimestamp = Math.min(approximateStreamPosition, startTime + positionTracker.getAdjustment());
                    } else {
                        // Non-live streams are not clamped; the forward position goes to seek as
                        // computed.
                        newTimestamp = remoteMediaClient.getApproximateStreamPosition() + 30000L;
                    }

                    remoteMediaClient.seek(newTimestamp);
                }

                return;
            case 5:
                controller = this.controller;
                Preconditions.checkMainThread();
                remoteMediaClient = controller.remoteClient;

                if (remoteMediaClient != null && remoteMediaClient.isConnected()) {
                    long newTimestamp;
                    
                    if (remoteMediaClient.isLiveStream()) {
                        long approximateStreamPosition = remoteMediaClient.getApproximateStreamPosition() - 30000L;
                        PositionTracker positionTracker = controller.positionTracker;
                        long startTime = positionTracker.getSeekableRangeStart();
                        // Live example: position 20000 ms, range start 5000, adjustment 0 gives
                        // max(-10000, 5000) = 5000.
                        newTimestamp = Math.max(approximateStreamPosition, startTime + positionTracker.getAdjustment());
                    } else {
                        // Not clamped: at position 10000 ms this passes -20000 to seek unchanged.
                        newTimestamp = remoteMediaClient.getApproximateStreamPosition() - 30000L;
                    }

                    remoteMediaClient.seek(newTimestamp);
                }

                return;
            default:
                controller = this.controller;
                Preconditions.checkMainThread();
                remoteMediaClient = controller.remoteClient;

                if (remoteMediaClient != null && remoteMediaClient.isConnected()) {
                    HostActivity activity = controller.activity;
                    
                    // Without an activity there is no fragment registry to show the dialog in, so
                    // the click does nothing.
                    if (activity != null) {
                        DialogPane trackDialog = new TracksChooserDialogFragment();
                        FragmentRegistry fragmentManager = activity.getFragmentRegistry();
                        PaneTransaction fragmentTransaction = new PaneTransaction(fragmentManager);
                        // An earlier dialog with the same tag is removed in the same transaction,
                        // so at most one tracks chooser is shown.
                        Pane existingTrackDialog = activity.getFragmentRegistry().findByTag("TRACKS_CHOOSER_DIALOG_TAG");
                        
                        if (existingTrackDialog != null) {
                            fragmentTransaction.remove(existingTrackDialog);
                        }
    
                        // These flags are set by hand before adding the dialog, in place of a
                        // separate show call, so the dialog is marked as shown by this code and
                        // not dismissed.
                        trackDialog.dismissed = false;
                        trackDialog.shownByMe = true;
                        fragmentTransaction.addOperation(0, trackDialog, "TRACKS_CHOOSER_DIALOG_TAG", 1);
                        trackDialog.viewDestroyed = false;
                        // The id returned by the commit is kept as the dialog's backStackId.
                        trackDialog.backStackId = fragmentTransaction.commit(false);
                    }
                }
        
                return;
        }
    }
}
