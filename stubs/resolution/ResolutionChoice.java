// Stand-in for the camera library's resolution selector.
package resolution;

public class ResolutionChoice {
}
