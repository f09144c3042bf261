/*
 * License and certificate URLs for the DRM schemes: one for widevine and two for fairplay.
 * Equality, hashing and text form are all built from a three-value list in field order, so two
 * options with the same three strings are interchangeable as map keys.
 */
package app.drm.widevine;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HlsDrmOptions {
  public final String widevineLicenseUrl;
  public final String fairplayLicenseUrl;
  public final String fairplayCertificateUrl;

  public HlsDrmOptions(String widevineLicenseUrl, String fairplayLicenseUrl, String fairplayCertificateUrl) {
    this.widevineLicenseUrl = widevineLicenseUrl;
    this.fairplayLicenseUrl = fairplayLicenseUrl;
    this.fairplayCertificateUrl = fairplayCertificateUrl;
  }

  /**
   * The order is widevine license, fairplay license, fairplay certificate; equals and hashCode
   * both depend on it staying fixed.
   */
  public final List toList() {
    String[] values = new String[3];
    String fairplayLicenseUrl = this.fairplayLicenseUrl;
    String fairplayCertificateUrl = this.fairplayCertificateUrl;
    values[0] = widevineLicenseUrl;
    values[1] = fairplayLicenseUrl;
    values[2] = fairplayCertificateUrl;
    return CollectionsKt.listOf(values);
  }

  @Override
  public final boolean equals(Object o) {
    // Null and objects of other types return false.
    if (!(o instanceof HlsDrmOptions)) {
      return false;
    } else if (this == o) {
      return true;
    } else {
      return Intrinsics.areEqual(this.toList(), ((HlsDrmOptions) o).toList());
    }
  }

  @Override
  public final int hashCode() {
    // Uses the same list as equals, so equal options hash equally.
    return toList().hashCode();
  }

  @Override
  public final String toString() {
    return new StringBuilder("HlsDrmOptions(widevineLicenseUrl=").append(widevineLicenseUrl).append(", fairplayLicenseUrl=")
        .append(fairplayLicenseUrl).append(", fairplayCertificateUrl=").append(fairplayCertificateUrl).append(")")
        .toString();
  }
}
