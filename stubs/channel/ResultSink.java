// Camera library: the capture callback that receives saved paths, errors, images and bitmaps.
package channel;

import android.graphics.Bitmap;

public interface ResultSink {
    void onSaved(String path);

    void onError(app.camera.dispatch.CaptureError error);

    void onImage(app.camera.dispatch.CameraImageProxy image);

    void onBitmap(Bitmap bitmap);
}
