// Stands in for the media session's wrapper of the player's output surface.
package session;

import android.view.Surface;

public final class OutputSurface {
  public final Surface surface;

  public OutputSurface(Surface surface) {
    this.surface = surface;
  }
}
