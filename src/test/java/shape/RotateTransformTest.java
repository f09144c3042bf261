/*
 * Checks the cut-corner path RotateTransform builds for arguments 0.5 and 20. The edge runs from
 * (0, 10) to (10, 0), half the size on each axis, with shadow angles of 180 and 90.
 */
package shape;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotateTransformTest {
  // G8
  @Test
  public void buildsCutCorner() {
    PathBuilder builder = new PathBuilder();
    new RotateTransform().buildPath(builder, 0.5f, 20f);
    assertEquals(0f, builder.startX, 1e-4f);
    assertEquals(10f, builder.startY, 1e-4f);
    assertEquals(180f, builder.startShadowAngle, 0f);
    assertEquals(90f, builder.endShadowAngle, 0f);
    assertEquals(10f, builder.endX, 1e-4f);
    assertEquals(0f, builder.endY, 1e-4f);
  }
}
