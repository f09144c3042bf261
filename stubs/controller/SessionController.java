// Stands in for the media library's session controller: keeps the stream and period values of its latest update.
package controller;

import java.util.Map;

public class SessionController {
    public Object[] lastUpdate;

    public void update(camera.StreamInfo oldStream, camera.StreamInfo newStream, media.MediaPeriod oldPeriod, media.MediaPeriod newPeriod, Map.Entry entry) {
        lastUpdate = new Object[] {oldStream, newStream, oldPeriod, newPeriod, entry};
    }
}
