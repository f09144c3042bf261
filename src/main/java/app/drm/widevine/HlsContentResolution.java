/*
 * Value holder for one video rendition, made of width, height, bitrate and estimated size in
 * bytes. Equality, hashing and text form all come from the same ordered four-value list.
 */
package app.drm.widevine;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HlsContentResolution {
  public final long width;
  public final long height;
  public final long bitrate;
  public final long estimatedSizeInBytes;

  public HlsContentResolution(long width, long height, long bitrate, long estimatedSizeInBytes) {
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.estimatedSizeInBytes = estimatedSizeInBytes;
  }

  /**
   * The fixed order backs both equals and hashCode, so a new field must be added here to take part
   * in them.
   */
  public final List toList() {
    return CollectionsKt.listOf(new Long[]{width, height, bitrate, estimatedSizeInBytes});
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof HlsContentResolution)) {
      return false;
    } else if (this == o) {
      return true;
    } else {
      // Two resolutions are equal when all four values match in order.
      return Intrinsics.areEqual(this.toList(), ((HlsContentResolution) o).toList());
    }
  }

  @Override
  public final int hashCode() {
    // Hashing the same list keeps equal instances hashing equally.
    return toList().hashCode();
  }

  @Override
  public final String toString() {
    return new StringBuilder("HlsContentResolution(width=").append(width).append(", height=").append(height)
        .append(", bitrate=").append(bitrate).append(", estimatedSizeInBytes=").append(estimatedSizeInBytes).append(")")
        .toString();
  }
}
