/*
 * Keeps per-view UiControlCallback objects in step with the current cast session. The constructor
 * finds the session manager, registers itself as a session listener and binds the current session.
 * bindSession takes the session's RemoteMediaClient, registers itself on it, points the
 * PositionTracker at it and attaches every callback. unbindSession undoes this and sends
 * onDisconnect. Session events either refresh all callbacks, bind or unbind, and started, resumed
 * and ended are also passed to uiListener; all binding work must run on the main thread.
 */
package cast.ui;

import com.google.android.gms.common.internal.Preconditions;

import logging.Logger;

import android.view.View;

import com.google.android.gms.internal.cast.P0_2;
import com.google.android.gms.internal.cast.o1_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import plugins.chromecast.ExpandedControlsActivity;

import tracking.PositionTracker;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import callbacks.ControllerListener;

public final class UiMediaController implements RemoteMediaClient.Listener, SessionManagerListener {
    /**
     * Also used by ControlClickListener to log failed mute calls.
     */
    public static final Logger LOG = new Logger("UIMediaController", null);

    /**
     * Shares the bound remote client so seek buttons can clamp live-stream seeks to its seekable
     * range.
     */
    public final PositionTracker positionTracker;
    public final ExpandedControlsActivity activity;

    public final SessionManager sessionManager;
    // Callbacks registered for each view.
    public final HashMap listenersByView = new HashMap();
    public final HashSet registeredViews = new HashSet();
    /**
     * Gets session started, resumed and ended events and onDetached; may be null, and every use
     * checks it.
     */
    public ControllerListener uiListener;
    /**
     * Non-null only between a successful bindSession and unbindSession; while set, bindSession
     * ignores further sessions, so a second connected session never replaces it.
     */
    public RemoteMediaClient remoteClient;

    public UiMediaController(ExpandedControlsActivity activity) {
        this.positionTracker = new PositionTracker(11);
        this.activity = activity;
        
        // May return null, in which case sessionManager stays null, no session events arrive and
        // registerViewListener drops every callback.
        CastContext castContext = CastContext.getInstanceIfAvailable(activity);
        o1_2.a(P0_2.UI_MEDIA_CONTROLLER);
        
        SessionManager sm = null;
        if (castContext != null) {
            Preconditions.checkMainThread();
            sm = castContext.sessionManager;
        }
        this.sessionManager = sm;

        if (sm != null) {
            sm.addSessionManagerListener(this, CastSession.class);
            // Binds a session that was already connected before this controller existed;
            // bindSession ignores a null or unconnected session.
            bindSession(sm.getCurrentSession());
        }
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
        Iterator iterator = listenersByView.values().iterator();
        while (iterator.hasNext()) {
            for (UiControlCallback callback : (List<UiControlCallback>) iterator.next()) {
                callback.onDetached();
            }
        }

        ControllerListener controllerListener = this.uiListener;

        if (controllerListener != null) {
            controllerListener.onDetached();
        }
    }

    /**
     * One view may hold several callbacks, appended in order, with no duplicate check, so adding
     * the same callback twice gives it two updates per refresh. If already bound, the new callback
     * is attached at once and every callback refreshed; otherwise it waits for bindSession.
     */
    public final void registerViewListener(View view, UiControlCallback callback) {
        SessionManager sessionManager = this.sessionManager;

        if (sessionManager != null) {
            HashMap map = this.listenersByView;

            List list = (List) map.get(view);

            if (list == null) {
                list = new ArrayList();
                map.put(view, list);
            }

            list.add(callback);
            Preconditions.checkMainThread();
            
            if (this.remoteClient != null) {
                CastSession castSession = sessionManager.getCurrentSession();
                // A set remoteClient implies a current session; checkNotNull enforces that before
                // the callback is attached.
                Preconditions.checkNotNull(castSession);
                callback.attachSession(castSession);
                refreshListeners();
            }
        }
    }
    
    /**
     * Calls onUpdate on every callback of every view; the order across views follows HashMap
     * iteration and is not fixed.
     */
    public final void refreshListeners() {
        Iterator iterator = listenersByView.values().iterator();
        while (iterator.hasNext()) {
            for (UiControlCallback callback : (List<UiControlCallback>) iterator.next()) {
                callback.onUpdate();
            }
        }
    }

    public final void bindSession(Session session) {
        Preconditions.checkMainThread();
        
        // Binds at most once, and only to a connected session.
        if (remoteClient == null && session != null && session.isConnected()) {
            // The cast relies on the listener being registered for CastSession only.
            CastSession castSession = (CastSession) session;
            Preconditions.checkMainThread();
            
            remoteClient = castSession.getRemoteMediaClient();
            RemoteMediaClient remoteMediaClient = remoteClient;
            
            // A session without a remote client leaves remoteClient null, so a later bindSession
            // can still bind.
            if (remoteMediaClient != null) {
                Preconditions.checkMainThread();
                // Lets this controller receive the client's events; unbindSession removes it
                // again.
                remoteMediaClient.listeners.add(this);
                PositionTracker positionTracker = this.positionTracker;
                Preconditions.checkNotNull(positionTracker);
                Preconditions.checkMainThread();
                positionTracker.remoteClient = castSession.getRemoteMediaClient();
                
                Iterator iterator = listenersByView.values().iterator();
                while (iterator.hasNext()) {
                    for (UiControlCallback callback : (List<UiControlCallback>) iterator.next()) {
                        callback.attachSession(castSession);
                    }
                }
                
                // Refreshes after all callbacks are attached so each redraws against the new
                // client.
                refreshListeners();
            }
        }
    }

    public final void unbindSession() {
        Preconditions.checkMainThread();
        
        if (remoteClient != null) {
            positionTracker.remoteClient = null;
            
            Iterator iterator = listenersByView.values().iterator();
            while (iterator.hasNext()) {
                for (UiControlCallback callback : (List<UiControlCallback>) iterator.next()) {
                    // Callbacks hear onDisconnect before the listener is removed and remoteClient
                    // cleared.
                    callback.onDisconnect();
                }
            }
            
            Preconditions.checkNotNull(remoteClient);
            Preconditions.checkMainThread();
            remoteClient.listeners.remove(this);
            remoteClient = null;
        }
    }

    @Override
    public final void onStatusUpdated() {
        refreshListeners();
    }

    @Override
    public final void onQueueStatusUpdated() {
        refreshListeners();

        if (this.uiListener != null) {
            this.uiListener.onSessionResumed();
        }
    }

    @Override
    public final void onSessionResumed(Session session, boolean wasSuspended) {
        CastSession castSession = (CastSession) session;
        // A rejoined session is bound like a new one, unless a client is already bound.
        bindSession(castSession);
    }

    @Override
    public final void onSessionStarting(Session session) {
        CastSession castSession = (CastSession) session;
    }

    @Override
    public final void onSessionResumeFailed(Session session, int error) {
        CastSession castSession = (CastSession) session;
        // A failed resume drops any bound client so callbacks see the disconnect.
        unbindSession();
    }

    @Override
    public final void onSessionResuming(Session session, String sessionId) {
        CastSession castSession = (CastSession) session;
    }

    @Override public final void onPreloadStatusUpdated() {
        refreshListeners();
    }

    @Override public final void onSessionEnding(Session session) {
        CastSession castSession = (CastSession) session;
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        // Refreshes and notifies uiListener only; the session's own end arrives as
        // onSessionEnded (the session manager's ended callback), which unbinds.
        refreshListeners();

        if (this.uiListener != null) {
            this.uiListener.onSessionEnded();
        }
    }

    @Override
    public final void onSessionStartFailed(Session session, int error) {
        CastSession castSession = (CastSession) session;
        // A failed start unbinds, which does nothing if no client was bound.
        unbindSession();
    }

    @Override
    public final void onMetadataUpdated() {
        refreshListeners();

        if (this.uiListener != null) {
            this.uiListener.onSessionStarted();
        }
    }

    @Override
    public final void onSessionEnded(Session session, int error) {
        CastSession castSession = (CastSession) session;
        // An ended session also unbinds.
        unbindSession();
    }

    @Override
    public final void onSessionStarted(Session session, String sessionId) {
        CastSession castSession = (CastSession) session;
        // Binds the started session, as for a resume.
        bindSession(castSession);
    }

    @Override
    public final void onSessionSuspended(Session session, int reason) {
        CastSession castSession = (CastSession) session;
    }
}
