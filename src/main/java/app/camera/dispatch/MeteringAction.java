/*
 * A focus and metering request handed to the focus and metering control.
 */
package app.camera.dispatch;

public final class MeteringAction {
}
