/*
 * Builds a path with the builder reset to rangeFloat * erp, 180 and 90, then a line to (rangeFloat
 * * erp, 0), since sin 90° is 1 and sin 0° is 0.
 */
package shape;

import geometry.PathTransform;

public final class RotateTransform extends PathTransform {
    @Override
    public final void buildPath(PathBuilder viewPagerAdapter, float erp, float rangeFloat) {
        viewPagerAdapter.reset(rangeFloat * erp, 180.0f, 90.0f);
        viewPagerAdapter.lineTo(
                (float)(Math.sin(Math.toRadians((double)90.0f)) * (double)rangeFloat * (double)erp),
                (float)(Math.sin(Math.toRadians((double)0.0f)) * (double)rangeFloat * (double)erp)
        );
    }
}
