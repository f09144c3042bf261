/*
 * Holds a cast session snapshot of three nullable values with value equality: equals and hashCode
 * both go through toList.
 */
package app.chromecast;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChromecastSessionState {
    public final Boolean connected;
    public final String playbackState;
    public final Long currentItemIndex;

    public ChromecastSessionState(Boolean connected, String playbackState, Long currentItemIndex) {
      this.connected = connected;
      this.playbackState = playbackState;
      this.currentItemIndex = currentItemIndex;
    }

    /**
     * The fields are placed in the fixed order connected, playbackState, currentItemIndex; equals
     * and hashCode both depend on this list.
     */
    public final List toList() {
      return CollectionsKt.listOf(new Object[]{this.connected, this.playbackState, this.currentItemIndex});
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof ChromecastSessionState)) {
        return false;
      } else if (this == other) {
        return true;
      } else {
        return Intrinsics.areEqual(this.toList(), ((ChromecastSessionState) other).toList());
      }
    }

    @Override
    public int hashCode() {
      return this.toList().hashCode();
    }

    @Override
    public String toString() {
      return "ChromecastSessionState(connected=" + this.connected + ", playbackState=" + this.playbackState + ", currentItemIndex=" + this.currentItemIndex + ")";
    }
  }
