// Google Cast SDK MediaMetadata: typed string values in its bundle, and its images.
package com.google.android.gms.cast;

import android.os.Bundle;
import com.google.android.gms.common.images.WebImage;
import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {
  public final int mediaType;
  public final Bundle bundle = new Bundle();
  private final List<WebImage> images = new ArrayList<>();

  public MediaMetadata(int mediaType) {
    this.mediaType = mediaType;
  }

  /** Checks that a key is given for a value of the given type (1 = string). */
  public static void throwIfWrongType(int type, String key) {
    if (key == null || key.isEmpty()) throw new IllegalArgumentException("null and empty keys are not allowed");
  }

  public String getString(String key) {
    return bundle.getString(key);
  }

  public void addImage(WebImage image) {
    images.add(image);
  }

  public List<WebImage> getImages() {
    return images;
  }
}
