/*
 * Immutable description of one HLS download: id, URL, title, image URL, chosen resolution and DRM
 * options. Equality, hashing and text form all derive from its six fields.
 */
package app.drm.widevine;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HlsDownloadRequest {
  public final String id;
  public final String url;
  public final String title;
  public final String imageUrl;
  public final HlsContentResolution resolution;
  public final HlsDrmOptions drmOptions;

  public HlsDownloadRequest(String id, String url, String title, String imageUrl, HlsContentResolution resolution, HlsDrmOptions drmOptions) {
    this.id = id;
    this.url = url;
    this.title = title;
    this.imageUrl = imageUrl;
    this.resolution = resolution;
    this.drmOptions = drmOptions;
  }

  /**
   * Packs the six fields in declaration order, which equals and hashCode both rely on. The nested
   * resolution and DRM options then compare through their own list-based equals.
   */
  public final List toList() {
    Object[] values = new Object[6];
    HlsContentResolution resolution = this.resolution;
    HlsDrmOptions drmOptions = this.drmOptions;
    values[0] = id;
    values[1] = url;
    values[2] = title;
    values[3] = imageUrl;
    values[4] = resolution;
    values[5] = drmOptions;
    return CollectionsKt.listOf(values);
  }

  @Override
  public final boolean equals(Object o) {
    // Null and objects of other types return false before the identity check runs.
    if (!(o instanceof HlsDownloadRequest)) {
      return false;
    } else if (this == o) {
      return true;
    } else {
      return Intrinsics.areEqual(this.toList(), ((HlsDownloadRequest) o).toList());
    }
  }

  @Override
  public final int hashCode() {
    // Built from the same list as equals, so requests that compare equal also hash equally.
    return this.toList().hashCode();
  }

  @Override
  public final String toString() {
    // The nested resolution and DRM options print through their own toString.
    return "HlsDownloadRequest(id=" + this.id + ", url=" + this.url + ", title=" + this.title + ", imageUrl=" + this.imageUrl + ", resolution=" + this.resolution + ", drmOptions=" + this.drmOptions + ")";
  }
}
