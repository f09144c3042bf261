/*
 * Download helper callback with three behaviours, fixed by the constructor used. Kind 0 (start)
 * selects the request's resolution when given, then adds the download at once, or first acquires
 * a Widevine license on a worker thread when the request names a license URL. Kind 1
 * (resolutions) plays the item just long enough to learn its duration and then collects the
 * resolutions. Kind 2 (renew) requests a new license for the item.
 * Java hands ResultCallback a Result as Kotlin passes it inline: the bare value on success, or
 * ResultKt.createFailure(error).
 */
package app.drm.widevine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.offline.DownloadService;
import androidx.media3.exoplayer.source.TrackGroupArray;

import app.chromecast.ResultCallback;
import app.playback.TaskRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.ResultKt;
import kotlin.Unit;

import plugins.hls_downloader.HlsDownloadService;

public final class HelperCallback implements DownloadHelper.Callback {
  public final int kind;
  public final HlsDownloaderPlugin plugin;
  public final HlsDownloadRequest request;
  public final MediaItem mediaItem;
  public final ResultCallback callback;
  public final String licenseUrl;
  public final String licenseId;

  public HelperCallback(HlsDownloaderPlugin plugin, HlsDownloadRequest request) {
    this(0, plugin, request, null, null, null, null);
  }

  public HelperCallback(HlsDownloaderPlugin plugin, MediaItem mediaItem, ResultCallback callback) {
    this(1, plugin, null, mediaItem, callback, null, null);
  }

  public HelperCallback(HlsDownloaderPlugin plugin, String licenseUrl, ResultCallback callback, String licenseId) {
    this(2, plugin, null, null, callback, licenseUrl, licenseId);
  }

  private HelperCallback(int kind, HlsDownloaderPlugin plugin, HlsDownloadRequest request, MediaItem mediaItem,
      ResultCallback callback, String licenseUrl, String licenseId) {
    this.kind = kind;
    this.plugin = plugin;
    this.request = request;
    this.mediaItem = mediaItem;
    this.callback = callback;
    this.licenseUrl = licenseUrl;
    this.licenseId = licenseId;
  }

  /** Sends the helper's download request, with the settings' data, to HlsDownloadService. */
  public static void addDownload(HlsDownloaderPlugin plugin, DownloadRequest.Builder settings, DownloadHelper helper) {
    DownloadRequest base = settings.build();
    DownloadService.sendAddDownload(plugin.context, HlsDownloadService.class,
        helper.getDownloadRequest(base.id, base.data), false);
    helper.release();
  }

  /** Selects the video track of the chosen resolution: its size, and its bitrate where two share a size. */
  static void selectResolution(DownloadHelper helper, HlsContentResolution resolution, Context context) {
    for (int period = 0; period < helper.getPeriodCount(); period++) {
      TrackSelectionOverride chosen = null;
      TrackGroupArray groups = helper.getTrackGroups(period);
      for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
        TrackGroup group = groups.get(groupIndex);
        for (int track = 0; group.type == C.TRACK_TYPE_VIDEO && track < group.length; track++) {
          Format format = group.getFormat(track);
          if (format.width == resolution.width && format.height == resolution.height
              && (chosen == null || format.bitrate == resolution.bitrate)) {
            chosen = new TrackSelectionOverride(group, track);
          }
        }
      }
      if (chosen != null) {
        helper.replaceTrackSelections(period,
            DownloadHelper.getDefaultTrackSelectorParameters(context).buildUpon().addOverride(chosen).build());
      }
    }
  }

  @Override
  public void onPrepared(DownloadHelper helper, boolean tracksInfoAvailable) {
    switch (kind) {
      case 0: {
        if (request.resolution != null) {
          selectResolution(helper, request.resolution, plugin.context);
        }
        DownloadRequest.Builder settings = new DownloadRequest.Builder(request.id, android.net.Uri.parse(request.url));
        String url = request.drmOptions == null ? null : request.drmOptions.widevineLicenseUrl;
        if (url == null) {
          addDownload(plugin, settings, helper);
          return;
        }
        new Thread(new TaskRunner(DrmLicenseManager.INSTANCE, helper, new Handler(Looper.getMainLooper()), url,
            new LicenseRenewTask(request, plugin, helper), new ResolutionCollector(plugin, settings, helper), 1)).start();
        return;
      }
      case 1: {
        ExoPlayer player = new ExoPlayer.Builder(plugin.context).build();
        player.setMediaItem(mediaItem);
        // Added after the placeholder timeline of setMediaItem, so the first timeline it sees is
        // the prepared one with the real duration.
        player.addListener(new TimelineListener(player, new ResolutionCollector(helper, new ArrayList(), plugin, callback),
            error -> {
              helper.release();
              callback.invoke(ResultKt.createFailure((Throwable) error));
              return Unit.INSTANCE;
            }));
        player.prepare();
        return;
      }
      default:
        DrmLicenseManager.INSTANCE.requestLicenseAsync(licenseUrl, helper, keySetId -> {
          helper.release();
          callback.invoke(new HlsRenewLicenseResult(keySetId, null));
          return Unit.INSTANCE;
        }, new LicenseRenewTask(helper, callback, licenseId));
    }
  }

  @Override
  public void onPrepareError(DownloadHelper helper, IOException e) {
    Log.e("HlsDownloader", "Failed to prepare " + (request != null ? request.url : mediaItem != null ? mediaItem : "licence " + licenseId), e);
    switch (kind) {
      case 0:
        plugin.sendEvent(request.id, DownloadStatus.ERROR, Collections.emptyMap());
        helper.release();
        return;
      case 1:
        helper.release();
        callback.invoke(ResultKt.createFailure(e));
        return;
      default:
        new LicenseRenewTask(helper, callback, licenseId).invoke();
    }
  }
}
