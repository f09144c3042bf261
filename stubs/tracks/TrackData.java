// Stand-in for the cast library's media track data.
package tracks;

public class TrackData {
}
