/*
 * Player listener that feeds the resolution scan. On a timeline with at least one window, it reads
 * the first window's duration, calls N0 on the player and passes the duration to the resolver. On
 * an error, it calls N0 and forwards the error to the error handler.
 */
package app.drm.widevine;

import Z0.X_2;
import Z0.h0_2;
import Z0.i0_2;

import c1.K_2;

import i1.C_2;

public final class TimelineListener implements X_2 {
  public final C_2 player;
  public final ResolutionCollector resolver;
  public final G7.c_2 errorHandler;

  public TimelineListener(C_2 player, ResolutionCollector resolver, G7.c_2 errorHandler) {
    this.player = player;
    this.resolver = resolver;
    this.errorHandler = errorHandler;
  }

  @Override
  public final void C(i0_2 timeline, int reason) {
    v7.h_2.e(timeline, "timeline");
    // Timelines with no windows are ignored, so the resolver runs only once a window exists.
    if (timeline.o() > 0) {
      long durationMs = K_2.m0(timeline.m(0, new h0_2(), 0L).m) / 1000;
      this.player.N0();
      Long durationMsBoxed = durationMs;
      this.resolver.invoke(durationMsBoxed);
    }
  }

  @Override
  public final void I(i1.j error) {
    v7.h_2.e(error, "error");
    this.player.N0();
    this.errorHandler.invoke(error);
  }
}
