/*
 * Player listener that feeds the resolution scan. On a timeline with at least one window, it reads
 * the first window's duration, releases the player and passes the duration to the resolver. On
 * an error, it releases the player and forwards the error to the error handler.
 */
package app.drm.widevine;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineListener implements Player.Listener {
  public final ExoPlayer player;
  public final ResolutionCollector resolver;
  public final Function1 errorHandler;

  public TimelineListener(ExoPlayer player, ResolutionCollector resolver, Function1 errorHandler) {
    this.player = player;
    this.resolver = resolver;
    this.errorHandler = errorHandler;
  }

  @Override
  public final void onTimelineChanged(Timeline timeline, int reason) {
    Intrinsics.checkNotNullParameter(timeline, "timeline");
    // Timelines with no windows are ignored, so the resolver runs only once a window exists.
    if (timeline.getWindowCount() > 0) {
      long durationMs = Util.usToMs(timeline.getWindow(0, new Timeline.Window(), 0L).durationUs) / 1000;
      this.player.release();
      Long durationMsBoxed = durationMs;
      this.resolver.invoke(durationMsBoxed);
    }
  }

  @Override
  public final void onPlayerError(PlaybackException error) {
    Intrinsics.checkNotNullParameter(error, "error");
    this.player.release();
    this.errorHandler.invoke(error);
  }
}
