// Google Cast SDK MediaTrack: one track (e.g. a text track) of a media item.
package com.google.android.gms.cast;

import java.util.List;

public class MediaTrack {
  public final long id;
  public final int type;
  public final String contentId;
  public final String contentType;
  public final String name;
  public final String language;
  public final int subtype;
  public final List<String> roles;
  public final String customDataJson;

  /**
   * Public here, whereas the Cast SDK builds tracks with MediaTrack.Builder instead.
   */
  public MediaTrack(long id, int type, String contentId, String contentType, String name, String language, int subtype,
      List<String> roles, String customDataJson) {
    this.id = id;
    this.type = type;
    this.contentId = contentId;
    this.contentType = contentType;
    this.name = name;
    this.language = language;
    this.subtype = subtype;
    this.roles = roles;
    this.customDataJson = customDataJson;
  }
}
