// Stands in for the media library's media period (no member is called).
package media;

public class MediaPeriod {
}
