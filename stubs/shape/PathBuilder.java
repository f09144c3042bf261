// Stands in for the shape library's path builder: a start point on the y axis, shadow angles and straight lines.
package shape;

public class PathBuilder {
  public float startX;
  public float startY;
  public float endX;
  public float endY;
  public float startShadowAngle;
  public float endShadowAngle;

  public void reset(float startY, float startShadowAngle, float endShadowAngle) {
    this.startX = 0f;
    this.startY = startY;
    this.endX = 0f;
    this.endY = startY;
    this.startShadowAngle = startShadowAngle;
    this.endShadowAngle = endShadowAngle;
  }

  public void lineTo(float x, float y) {
    endX = x;
    endY = y;
  }
}
