// Stands in for the shape library's corner treatment, which builds a corner's path.
package geometry;

import shape.PathBuilder;

public abstract class PathTransform {
  public abstract void buildPath(PathBuilder builder, float interpolation, float size);
}
