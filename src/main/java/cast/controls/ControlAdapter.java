/*
 * One class plays one of several unrelated roles, chosen by kind and set by the constructor used.
 * The roles are a content-info builder (8), an expanded-controls session listener (10), a seek and
 * refresh handler around a media UI controller (7), and a route-session update handler
 * (two-argument constructor). Other constructors only hold a quirk value, a view helper or a media
 * client. Every method casts target to the type its role needs, so a method called on an instance
 * of the wrong kind fails with ClassCastException. The session callbacks only check the session
 * type, except that a finished session closes the expanded-controls activity.
 */
package cast.controls;

import quirks.QuirkProvider;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.internal.cast.W_2;

import java.util.ArrayList;
import java.util.Objects;

import plugins.chromecast.ExpandedControlsActivity;

import support.PositionTracker;
import support.ContentInfoHolder;
import contentinfo.ContentInfoBuilders;
import devicequirks.QuirkRegistry;
import content.ContentBuilder;
import content.ContentBuilderApi30;
import content.ContentPayload;
import cast.ui.UiMediaController;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.MediaSeekOptions;
import checks.MainThreadChecks;
import sessions.CastingSession;
import sessions.BaseSession;
import sessions.SessionStateListener;
import routing.RouteManager;
import routing.RouteHost;
import routing.RouteDescriptor;
import routing.RouteConfig;
import routing.RouteState;
import routing.ActiveRouteState;
import routing.RouteTransition;
import routing.RouteAnimator;

public final class ControlAdapter
  implements ContentBuilder, SessionStateListener
{
  // Selects which role this instance plays; target is interpreted accordingly
  public final int kind;
  /**
   * Its runtime type must match the cast each method applies, since nothing checks kind before
   * casting.
   */
  public Object target;
  
  /**
   * Stores target as given with no checks; roles such as the RouteManager used by onSessionUpdate
   * or the ComponentName printed for kind 6 come through here.
   */
  public ControlAdapter(int kind, Object target) {this.kind = kind; this.target = target;}
  
  public ControlAdapter(int kind)
  {
    this.kind = kind;
    // Only kind 3 fills target here; every other kind leaves it null.
    switch (kind) {
      case 3:
        this.target = QuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk.class);
        return;
      default:
        return;
    }
  }
  
  public ControlAdapter(ClipData paramClipData, int paramInt)
  {
    this.kind = 8;
    // build, setExtras, setFlags and setLinkUri all cast target to ContentInfo.Builder, so they
    // work only on instances from this constructor's kind.
    target = ContentInfoBuilders.create(paramClipData, paramInt);
  }
  
  public ControlAdapter(ExpandedControlsActivity paramExpandedControlsActivity)
  {
    this.kind = 10;
    // Fails fast on null so onSessionFinished can later finish the activity without checking it.
    Objects.requireNonNull(paramExpandedControlsActivity);
    this.target = paramExpandedControlsActivity;
  }
  
  public ControlAdapter(View paramView)
  {
    this.kind = 9;
    // The object kept for the view depends on the platform level: a PositionTracker below API 30,
    // otherwise a ContentBuilderApi30 bound to the view.
    if (Build.VERSION.SDK_INT < 30)
    {
      this.target = new PositionTracker(13, paramView);
      return;
    }
    ContentBuilderApi30 localContentBuilderApi30 = new ContentBuilderApi30(13, paramView);
    localContentBuilderApi30.view = paramView;
    this.target = localContentBuilderApi30;
  }
  
  public ControlAdapter(QuirkProvider paramQuirkProvider)
  {
    this.kind = 2;
    AeFpsRangeLegacyQuirk localQuirk = paramQuirkProvider.get(AeFpsRangeLegacyQuirk.class);
    // A provider without the quirk leaves target null; otherwise only the quirk's a value is kept,
    // not the quirk itself.
    if (localQuirk == null) {
      this.target = null;
    } else {
      this.target = localQuirk.a;
    }
  }
  
  public ControlAdapter(RemoteMediaClient paramRemoteMediaClient)
  {
    this.kind = 1;
    // getClass() only serves to throw NullPointerException on a null client, the same effect as
    // Objects.requireNonNull.
    paramRemoteMediaClient.getClass();
    this.target = paramRemoteMediaClient;
  }
  
  public ControlAdapter(UiMediaController paramUiMediaController)
  {
    this.kind = 7;
    Objects.requireNonNull(paramUiMediaController);
    this.target = paramUiMediaController;
  }
  
  @Override
  public final ContentPayload build()
  {
    // Each call builds a new ContentInfo from the builder's current state and wraps it in a holder
    // and a payload.
    return new ContentPayload(new ContentInfoHolder(((ContentInfo.Builder)this.target).build()));
  }
  
  @Override
  public final void onActiveChanged(BaseSession paramSession, boolean paramBoolean)
  {
    // The cast throws ClassCastException for any session that is not a CastingSession; nothing
    // else happens in this callback.
    paramSession = (CastingSession)paramSession;
  }
  
  @Override
  public final void onMessageReceived(BaseSession paramSession, String paramString)
  {
    paramSession = (CastingSession)paramSession;
  }
  
  @Override
  public final void onSessionEnded(BaseSession paramSession)
  {
    paramSession = (CastingSession)paramSession;
  }
  
  @Override
  public final void onSessionFinished(BaseSession paramSession, int paramInt)
  {
    // Casting first means a session of another type throws before the activity is finished; target
    // must be the ExpandedControlsActivity from the kind 10 constructor.
    paramSession = (CastingSession)paramSession;
    ((ExpandedControlsActivity)this.target).finish();
  }
  
  @Override
  public final void onSessionResumed(BaseSession paramSession, int paramInt)
  {
    paramSession = (CastingSession)paramSession;
  }
  
  @Override
  public final void onSessionStarted(BaseSession paramSession)
  {
    paramSession = (CastingSession)paramSession;
  }
  
  @Override
  public final void onSessionSuspended(BaseSession paramSession, int paramInt)
  {
    paramSession = (CastingSession)paramSession;
  }
  
  public final void onSessionUpdate(RouteHost eventRouteHost, RouteDescriptor eventRouteDescriptor, ArrayList eventControls)
  {
    // Updates from the manager's activeHost start a new route, updates from its pendingHost
    // refresh the current one, and updates from any other host are ignored.
    RouteManager routeManager = (RouteManager)this.target;
    // A null descriptor from activeHost skips the new-route path and falls to the pendingHost
    // check below, which matches only if both hosts are the same object.
    if ((eventRouteHost == routeManager.activeHost) && (eventRouteDescriptor != null))
    {
      // pendingState must be non-null here, because its config seeds the new state.
      RouteConfig localConfig = routeManager.pendingState.config;
      String eventRouteId = eventRouteDescriptor.getId();
      String localKey = routeManager.resolveKey(localConfig, eventRouteId);
      ActiveRouteState newRouteState = new ActiveRouteState(localConfig, eventRouteId, localKey);
      newRouteState.bindDescriptor(eventRouteDescriptor);
      if (routeManager.currentState != newRouteState)
      {
        // The previous host and state are captured before both fields are nulled below, so the new
        // transition still knows what it replaces.
        RouteHost previousRouteHost = routeManager.activeHost;
        RouteState previousRouteState = routeManager.pendingState;
        RouteTransition eventTransition = routeManager.transition;
        // An earlier transition that has neither started nor been cancelled is cancelled, and its
        // animator is reset to progress 0 and finished; a started or cancelled one is only
        // dropped.
        if (eventTransition != null)
        {
          if ((!eventTransition.started) && (!eventTransition.cancelled))
          {
            eventTransition.cancelled = true;
            RouteAnimator eventAnimator = eventTransition.animator;
            if (eventAnimator != null)
            {
              eventAnimator.setProgress(0);
              eventAnimator.finish();
            }
          }
          routeManager.transition = null;
        }
        routeManager.transition = new RouteTransition(routeManager, newRouteState, previousRouteHost, 3, true, previousRouteState, eventControls);
        routeManager.transition.start();
        // With these cleared, further updates from the same host no longer match activeHost until
        // it is set again.
        routeManager.pendingState = null;
        routeManager.activeHost = null;
      }
    }
    else if (eventRouteHost == routeManager.pendingHost)
    {
      // Without a descriptor only the controls list is refreshed; currentState must still be
      // non-null, since session() is called on it either way.
      if (eventRouteDescriptor != null) {
        routeManager.applyRoute(routeManager.currentState, eventRouteDescriptor);
      }
      ActiveRouteState eventSession = routeManager.currentState.session();
      if (eventSession != null) {
        eventSession.updateList(eventControls);
      }
    }
  }
  
  @Override
  public final void onTextChanged(BaseSession paramSession, String paramString)
  {
    paramSession = (CastingSession)paramSession;
  }
  
  @Override
  public final void onVolumeChanged(BaseSession paramSession, int paramInt)
  {
    paramSession = (CastingSession)paramSession;
  }
  
  public final void seekToProgress(CastSeekBar seekBar)
  {
    // Every registered view gets b set to true and f() called before any seek, then the remote
    // client seeks only if it has a media session.
    UiMediaController uiMediaController = (UiMediaController) target;

    uiMediaController.getClass();
    long newPosition = seekBar.getProgress();

    java.util.Iterator iterator = uiMediaController.registeredViews.iterator();
    while (iterator.hasNext()) {
      W_2 castView = (W_2) iterator.next();
      castView.b = true;
      castView.f();
    }

    MainThreadChecks.assertMainThread();
    RemoteMediaClient remoteClient = uiMediaController.remoteClient;

    if ((remoteClient != null) && (remoteClient.hasMediaSession())) {
      PositionTracker positionTracker = uiMediaController.positionTracker;
      // The seek target is offset from the tracker's base position, e.g. base 60000 with progress
      // 5000 seeks to 65000.
      long maxStreamPosition = positionTracker.getBasePosition() + newPosition;
      // True only for a live stream whose tracker accepts the computed position; for non-live
      // media it is always false.
      boolean isPositionAllowed = (remoteClient.isLiveStream()) && (positionTracker.isPositionAllowed(maxStreamPosition));
      MediaSeekOptions seekRequest = new MediaSeekOptions(MediaSeekOptions.RESUME_STATE_UNCHANGED, maxStreamPosition, isPositionAllowed);
      remoteClient.seek(seekRequest);
    }
  }
  
  @Override
  public final void setExtras(Bundle paramBundle)
  {
    ContentInfoBuilders.setExtras((ContentInfo.Builder)this.target, paramBundle);
  }
  
  @Override
  public final void setFlags(int paramInt)
  {
    ContentInfoBuilders.setFlags((ContentInfo.Builder)this.target, paramInt);
  }
  
  @Override
  public final void setLinkUri(Uri paramUri)
  {
    ContentInfoBuilders.setLinkUri((ContentInfo.Builder)this.target, paramUri);
  }

  /**
   * Only true does work, calling f() on each registered view; false just throws
   * NullPointerException if no controller is held.
   */
  public final void updateActive(boolean isActive) {
    UiMediaController uiMediaController = (UiMediaController) this.target;

    if (isActive) {
      java.util.Iterator iterator = uiMediaController.registeredViews.iterator();
      while (iterator.hasNext()) {
        W_2 castView = (W_2) iterator.next();
        long streamPosition = uiMediaController.positionTracker.getBasePosition();
        castView.f();
      }
    } else {
      uiMediaController.getClass();
    }
  }

  @Override
  public final String toString()
  {
    // Only kind 6 has a custom form, which needs target to be a ComponentName; every other kind
    // uses Object's default.
    switch (this.kind) {
      case 6:
        ComponentName componentName = (ComponentName) target;
        return "ProviderMetadata{ componentName=" + componentName.flattenToShortString() + " }";
      default:
        return super.toString();
    }
  }
}
