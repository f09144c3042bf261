/*
 * Callback with two behaviours, fixed by the constructor used. Kind 0 takes a key-set id byte
 * array, stores it in the settings and passes the plugin, settings and media item to
 * HelperCallback.addDownload. Kind 1
 * takes a duration and walks the media item's track groups. It collects one HlsContentResolution
 * per format in type-2 groups that has a known width and height. It then releases the media item
 * and delivers the list through the callback.
 */
package app.drm.widevine;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.source.TrackGroupArray;

import app.chromecast.ResultCallback;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResolutionCollector implements Function1 {
  /**
   * Either 0 or 1; state and target change meaning with it, holding settings and plugin for kind
   * 0, or list and callback for kind 1.
   */
  public final int kind;
  public final Object state;
  public final Object target;
  public final DownloadHelper mediaItem;

  public ResolutionCollector(HlsDownloaderPlugin plugin, DownloadRequest.Builder settings, DownloadHelper mediaItem) {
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
          Intrinsics.checkNotNullParameter(keySetId, "keySetId");
          DownloadRequest.Builder settings = (DownloadRequest.Builder) this.state;
          settings.setData(keySetId);
          HelperCallback.addDownload((HlsDownloaderPlugin) this.target, settings, this.mediaItem);
          return Unit.INSTANCE;
        }
      default:
        {
          long duration = (Long) o;
          DownloadHelper mediaItem = this.mediaItem;
          // A helper that prepares nothing has no periods, so the loop never runs and the
          // callback receives an empty list.
          int limit = mediaItem.getPeriodCount();
          int index = 0;
          ArrayList list;
          while (true) {
            list = (ArrayList) this.state;
            if (index >= limit) {
              break;
            }
            TrackGroupArray trackGroups = mediaItem.getTrackGroups(index);
            Intrinsics.checkNotNullExpressionValue(trackGroups, "getTrackGroups(...)");
            for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
              TrackGroup group = trackGroups.get(groupIndex);
              // Only video groups contribute formats.
              if (group.type == C.TRACK_TYPE_VIDEO) {
                for (int formatIndex = 0; formatIndex < group.length; formatIndex++) {
                  Format format = group.getFormat(formatIndex);
                  Intrinsics.checkNotNullExpressionValue(format, "getFormat(...)");
                  int width = format.width;
                  // Formats whose width or height is -1 are skipped.
                  if (width != -1) {
                    int height = format.height;
                    if (height != -1) {
                      long bitrate;
                      // Estimated size is bitrate times duration divided by 8; for example,
                      // bitrate 2,000,000 and duration 60 give 15,000,000.
                      list.add(new HlsContentResolution(width, height, bitrate = format.bitrate, (long) (bitrate * duration / 8.0)));
                    }
                  }
                }
              }
            }
            ++index;
          }

          // Runs after the scan and before the result is delivered, so the callback sees the media
          // item already finished.
          mediaItem.release();
          // A successful Result reaches the callback as its bare value.
          Object result = list;
          ResultCallback callback = (ResultCallback) this.target;
          callback.invoke(result);
          return Unit.INSTANCE;
        }
    }
  }

  /**
   * The plugin argument is accepted but not stored; state holds the output list and target holds
   * the callback.
   */
  public ResolutionCollector(DownloadHelper mediaItem, ArrayList list, HlsDownloaderPlugin plugin, ResultCallback callback) {
    this.kind = 1;
    this.mediaItem = mediaItem;
    this.state = list;
    this.target = callback;
  }
}
