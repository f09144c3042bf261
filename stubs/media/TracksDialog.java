// Stand-in for the Cast SDK's tracks chooser dialog fragment.
package media;

public class TracksDialog extends fragment.DialogPane {
}
