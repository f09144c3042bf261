/*
 * Holds one of three jobs, chosen by kind, until run is called. The target and up to five
 * arguments are captured at construction and cast back to the types each job expects. Kind 0
 * forwards stream and period values to a SessionController, kind 1 acquires a Widevine license and
 * posts the outcome to a handler, and every other kind resets a capture session's use case. The
 * constructor checks nothing, so a wrong argument for the chosen kind fails with a
 * ClassCastException only when run executes.
 */
package app.playback;

import camera.StreamInfo;
import camera.TrackFormat;
import camera.SampleFormat;
import camera.UseCaseConfig;

import media.MediaPeriod;

import app.drm.widevine.DrmLicenseManager;
import app.drm.widevine.SwitchRunnable;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.offline.DownloadHelper;

import camera.CaptureSession;

import controller.SessionController;

import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Runs one of several deferred tasks, selected by {@code kind}, on the captured arguments. */
public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    public TaskRunner(Object target, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 takes the default branch, so an unknown value still performs
        // a session reset rather than doing nothing.
        switch (this.kind) {
            default:
                CaptureSession session = (CaptureSession) this.target;
                String useCase = (String) this.arg1;
                TrackFormat sessionConfig = (TrackFormat) this.arg2;
                SampleFormat sessionConfigError = (SampleFormat) this.arg3;
                UseCaseConfig useCaseState = (UseCaseConfig) this.arg4;
                List useCases = (List) this.arg5;
                // The steps run in a fixed order: log, record the new use-case state, refresh,
                // reset, and update the config. The session is reopened only if its state is then
                // 9.
                session.debugLog("Use case " + useCase + " RESET", null);
                session.useCaseTracker.update(useCase, sessionConfig, sessionConfigError, useCaseState, useCases);
                session.refreshUseCases();
                session.resetSession();
                session.updateSessionConfig();
                if (session.state == 9) {
                    session.openSession();
                    return;
                }
                return;
            case 1:
                // Every path inside the try posts exactly one result to mainHandler. It posts
                // either the license to onLicense, or a SwitchRunnable whose code marks where
                // acquisition stopped: 0 no format, 1 no PSSH, 2 license error, 3 other error.
                // Each path returns, which keeps control from falling through into case 0.
                final DrmLicenseManager drmLicenseManager = (DrmLicenseManager) this.target;
                final DownloadHelper item = (DownloadHelper) this.arg1;
                final Handler mainHandler = (Handler) this.arg2;
                String licenseUrl = (String) this.arg3;
                final Function0 callback = (Function0) this.arg4;
                final Function1 onLicense = (Function1) this.arg5;
                byte[] license;
                try {
                    final Format format = DrmLicenseManager.buildDrmSessionConfig(item);
                    if (format == null) {
                        Log.e("WidevineLicenseManager", "No DRM format found");
                        mainHandler.post(new SwitchRunnable(callback, 0));
                        return;
                    }
                    Format drmConfig = format;
                    // The PSSH is only taken from the playlist when the format carries no scheme data of its own.
                    boolean hasSchemeData = false;
                    // A null initData, zero entries, or entries that all lack data leave
                    // hasSchemeData false.
                    DrmInitData formatInitData = drmConfig.drmInitData;
                    if (formatInitData != null) {
                        for (int i = 0; i < formatInitData.schemeDataCount; i++) {
                            if (formatInitData.get(i).hasData()) {
                                hasSchemeData = true;
                                break;
                            }
                        }
                    }
                    if (!hasSchemeData) {
                        Object obj = item.getManifest();
                        // A manifest of any other type counts as missing, so it ends in the code-1
                        // failure below.
                        if (!(obj instanceof HlsManifest)) {
                            obj = null;
                        }
                        HlsManifest playlist = (HlsManifest) obj;
                        DrmInitData drmInit = null;
                        if (playlist != null) {
                            HlsMediaPlaylist playlistDrmInit = playlist.mediaPlaylist;
                            if (playlistDrmInit != null) {
                                String psshBase64 = playlistDrmInit.baseUri;
                                if (psshBase64 != null) {
                                    drmInit = DrmLicenseManager.extractDrmInit(psshBase64);
                                }
                            }
                        }
                        if (drmInit == null) {
                            Log.e("WidevineLicenseManager", "Could not extract PSSH from media playlist");
                            mainHandler.post(new SwitchRunnable(callback, 1));
                            return;
                        }
                        // Only the DRM data is set on the builder taken from the format before a new
                        // Format is built from it.
                        Format.Builder builder = drmConfig.buildUpon();
                        builder.setDrmInitData(drmInit);
                        drmConfig = builder.build();
                    }
                    // requestLicense gets the rebuilt format when the playlist supplied the PSSH,
                    // and the original one otherwise. The returned bytes reach onLicense on the
                    // handler's thread.
                    license = DrmLicenseManager.requestLicense(licenseUrl, drmConfig);
                    mainHandler.post(() -> onLicense.invoke(license));
                    return;
                } catch (DrmSession.DrmSessionException licenseEx) {
                    Log.e("WidevineLicenseManager",
                            "Failed to acquire Widevine license: " + licenseEx.getMessage());
                    mainHandler.post(new SwitchRunnable(callback, 2));
                    return;
                } catch (Exception unexpectedEx) {
                    Log.e("WidevineLicenseManager",
                            "Unexpected error during license acquisition: " + unexpectedEx.getMessage());
                    mainHandler.post(new SwitchRunnable(callback, 3));
                    return;
                }
            // The five arguments are cast in the order the update call takes them, so the
            // constructor must receive them in that order.
            case 0:
                ((SessionController) this.target).update((StreamInfo) this.arg1,
                        (StreamInfo) this.arg2,
                        (MediaPeriod) this.arg3,
                        (MediaPeriod) this.arg4,
                        (Map.Entry) this.arg5);
                return;
        }
    }
}
