// Stand-in for the camera library's quirk marking devices with extra supported surface combinations.
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraSupportedSurfaceCombinationsQuirk {
}
