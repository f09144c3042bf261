// Stands in for the media session's player (a player is a renderer host): playlist, commands, tracks and surface.
package session;

import androidx.media3.common.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;

import media.Timeline;
import media.TrackSelectionParameters;

public class PlayerWrapper {
  public final ArrayList<MediaItem> items = new ArrayList<>();
  public final HashSet<Integer> commands = new HashSet<>();
  public TrackSelectionParameters trackSelectionParameters;
  public OutputSurface outputSurface;

  public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
    trackSelectionParameters = parameters;
  }

  public void setOutputSurface(OutputSurface surface) {
    outputSurface = surface;
  }

  public boolean isCommandAvailable(int command) {
    return commands.contains(command);
  }

  public Timeline getTimeline() {
    return new Timeline(items);
  }

  public void removeItem(int index) {
    items.remove(index);
  }
}
