// Stands in for the bundled media library's DRM session event listener.
package drm;

public interface DrmEventListener {
    void onLoadError(int windowIndex, mediasource.PeriodId periodId, Exception error);

    void onSourceOpenWithData(int windowIndex, mediasource.PeriodId periodId, subtitles.DateTimeParser data);

    void onLoadFinished(int windowIndex, mediasource.PeriodId periodId);

    void onSourceOpen(int windowIndex, mediasource.PeriodId periodId);
}
