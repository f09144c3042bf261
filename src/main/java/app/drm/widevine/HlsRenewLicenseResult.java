/*
 * Result of a license renewal: a widevine key-set id byte array and a fairplay key path string.
 */
package app.drm.widevine;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HlsRenewLicenseResult {
  public final byte[] widevineLicenseKeySetId;
  public final String fairplayKeyPath;

  public HlsRenewLicenseResult(byte[] widevineLicenseKeySetId, String fairplayKeyPath) {
    this.widevineLicenseKeySetId = widevineLicenseKeySetId;
    this.fairplayKeyPath = fairplayKeyPath;
  }

  /**
   * The array enters the list as a single element, so list equality and hashing use the array's
   * identity. Two results holding equal bytes in different arrays therefore compare unequal.
   */
  public final List toList() {
    return CollectionsKt.listOf(new Serializable[]{widevineLicenseKeySetId, fairplayKeyPath});
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof HlsRenewLicenseResult)) {
      return false;
    } else if (this == o) {
      return true;
    } else {
      return Intrinsics.areEqual(this.toList(), ((HlsRenewLicenseResult) o).toList());
    }
  }

  @Override
  public final int hashCode() {
    return toList().hashCode();
  }

  @Override
  public final String toString() {
    // Arrays.toString prints the byte contents rather than the array reference.
    return "HlsRenewLicenseResult(widevineLicenseKeySetId=" + Arrays.toString(widevineLicenseKeySetId) + ", fairplayKeyPath=" + fairplayKeyPath + ")";
  }
}
