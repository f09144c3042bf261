// Stands in for the in-app review Flutter plugin: the review info it keeps.
package review;

import playreview.ReviewDetails;

public final class ReviewPlugin {
  public ReviewDetails reviewInfo;
}
