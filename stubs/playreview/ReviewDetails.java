// Stands in for the app store review service's review info.
package playreview;

public final class ReviewDetails {
}
