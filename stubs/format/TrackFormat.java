// Stand-in for a media track format reported by renderers.
package format;

public class TrackFormat {
}
