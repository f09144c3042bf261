/*
 * Holds one text track as url, name and languageCode, compared by value through toList; loadQueue
 * turns each one into a cast MediaTrack typed text/vtt, with the track's list position as its id.
 */
package app.chromecast;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaTrack {
    public final String url;
    public final String name;
    public final String languageCode;

    public MediaTrack(String url, String name, String languageCode) {
      this.url = url;
      this.name = name;
      this.languageCode = languageCode;
    }

    public final List toList() {
      return CollectionsKt.listOf(new String[]{this.url, this.name, this.languageCode});
    }

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof MediaTrack)) {
        return false;
      } else if (this == other) {
        return true;
      } else {
        return Intrinsics.areEqual(this.toList(), ((MediaTrack) other).toList());
      }
    }

    @Override
    public int hashCode() {
      return this.toList().hashCode();
    }

    @Override
    public String toString() {
      return "MediaTrack(url=" + this.url + ", name=" + this.name + ", languageCode=" + this.languageCode + ")";
    }
  }
