/*
 * Callback with two behaviours, fixed by the constructor used. Kind 0 takes a key-set id byte
 * array, stores it in the settings and passes the plugin, settings and media item to y_2.Z. Kind 1
 * takes a duration and walks the media item's track groups. It collects one HlsContentResolution
 * per format in type-2 groups that has a known width and height. It then calls f on the media item
 * and delivers the list through the callback.
 */
package app.drm.widevine;

import C1.w0_2;

import Z0.j0_2;

import android.support.v4.media.session.y_2;

import app.chromecast.ResultCallback;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ResolutionCollector implements Function1 {
  /**
   * Either 0 or 1; state and target change meaning with it, holding settings and plugin for kind
   * 0, or list and callback for kind 1.
   */
  public final int kind;
  public final Object state;
  public final Object target;
  public final v1.h_2 mediaItem;

  public ResolutionCollector(HlsDownloaderPlugin plugin, m0.g_2 settings, v1.h_2 mediaItem) {
    this.kind = 0;
    this.state = settings;
    this.target = plugin;
    this.mediaItem = mediaItem;
  }

  @Override
  public final Object invoke(Object o) {
    switch (this.kind) {
      case 0:
        {
          byte[] keySetId = (byte[]) o;
          v7.h_2.e(keySetId, "keySetId");
          m0.g_2 settings = (m0.g_2) this.state;
          settings.D = keySetId;
          y_2.Z((HlsDownloaderPlugin) this.target, settings, this.mediaItem);
          return g7.l_2.a;
        }
      default:
        {
          long duration = (Long) o;
          v1.h_2 mediaItem = this.mediaItem;
          int mode = mediaItem.b;
          int limit;
          // When mode is 0 the limit is 0, so the loop never runs and the callback receives an
          // empty list.
          if (mode == 0) {
            limit = 0;
          } else {
            F.p_2.z(mode != 0);
            F.p_2.z(mediaItem.h);
            limit = mediaItem.k.J.length;
          }
          int index = 0;
          ArrayList list;
          while (true) {
            list = (ArrayList) this.state;
            if (index >= limit) {
              break;
            }
            // Called before each per-index read of the track groups.
            mediaItem.b();
            w0_2 trackGroups = mediaItem.l[index];
            v7.h_2.d(trackGroups, "getTrackGroups(...)");
            for (int groupIndex = 0; groupIndex < trackGroups.a; groupIndex++) {
              j0_2 group = trackGroups.a(groupIndex);
              // Only groups whose type field equals 2 contribute formats.
              if (group.c == 2) {
                for (int formatIndex = 0; formatIndex < group.a; formatIndex++) {
                  Z0.r_2 format = group.d[formatIndex];
                  v7.h_2.d(format, "getFormat(...)");
                  int width = format.u;
                  // Formats whose width or height is -1 are skipped.
                  if (width != -1) {
                    int height = format.v;
                    if (height != -1) {
                      long bitrate;
                      // Estimated size is bitrate times duration divided by 8; for example,
                      // bitrate 2,000,000 and duration 60 give 15,000,000.
                      list.add(new HlsContentResolution(width, height, bitrate = format.h, (long) (bitrate * duration / 8.0)));
                    }
                  }
                }
              }
            }
            ++index;
          }

          // Runs after the scan and before the result is delivered, so the callback sees the media
          // item already finished.
          mediaItem.f();
          g7.f_2 result = new g7.f_2(list);
          ResultCallback callback = (ResultCallback) this.target;
          callback.invoke(result);
          return g7.l_2.a;
        }
    }
  }

  /**
   * The plugin argument is accepted but not stored; state holds the output list and target holds
   * the callback.
   */
  public ResolutionCollector(v1.h_2 mediaItem, ArrayList list, HlsDownloaderPlugin plugin, ResultCallback callback) {
    this.kind = 1;
    this.mediaItem = mediaItem;
    this.state = list;
    this.target = callback;
  }
}
