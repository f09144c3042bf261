/*
 * Holds an immutable snapshot of four zoom values and exposes the max and min ratios through
 * ZoomStateSource. It is built either directly or by copying a zoom.ZoomValues field by field.
 * Equality and hashing work on the raw float bits, so two instances match only when every field
 * has an identical bit pattern.
 */
package camera;

import dispatch.ZoomStateSource;

public final class ZoomState implements ZoomStateSource {

    public final float zoomRatio;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    public ZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    /**
     * Copies the four fields one to one. A null argument throws NullPointerException on the first
     * field access.
     */
    public static ZoomState from(zoom.ZoomValues cxZoomState) {
        return new ZoomState(
                cxZoomState.zoomRatio,
                cxZoomState.maxZoomRatio,
                cxZoomState.minZoomRatio,
                cxZoomState.linearZoom
        );
    }

    @Override
    public final float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public final float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ZoomState)) {
            return false;
        }
        ZoomState that = (ZoomState) other;
        // Compares bit patterns from floatToIntBits rather than using ==. As a result, NaN equals
        // NaN and 0.0f differs from -0.0f, which keeps equals consistent with hashCode.
        return Float.floatToIntBits(this.zoomRatio) != Float.floatToIntBits(that.zoomRatio)
                || Float.floatToIntBits(this.maxZoomRatio) != Float.floatToIntBits(that.maxZoomRatio)
                || Float.floatToIntBits(this.minZoomRatio) != Float.floatToIntBits(that.minZoomRatio)
                || Float.floatToIntBits(this.linearZoom) != Float.floatToIntBits(that.linearZoom)
                ? false
                : true;
    }

    @Override
    public final int hashCode() {
        // Mixes each field's bits in declaration order, using XOR and the multiplier 1000003.
        // Fields that are equal under equals have identical bits, so equal objects always produce
        // the same hash.
        return (((Float.floatToIntBits(this.zoomRatio) ^ 1000003) * 1000003
                ^ Float.floatToIntBits(this.maxZoomRatio))
                * 1000003
                ^ Float.floatToIntBits(this.minZoomRatio))
                * 1000003
                ^ Float.floatToIntBits(this.linearZoom);
    }

    @Override
    public final String toString() {
        return "ImmutableZoomState{zoomRatio=" + this.zoomRatio + ", maxZoomRatio=" + this.maxZoomRatio + ", minZoomRatio=" + this.minZoomRatio + ", linearZoom=" + this.linearZoom + "}";
    }
}
