/*
 * A view callback that enables its view while the bound remote client is connected and disables it
 * on disconnect, so expanded controls show whether a click can reach the receiver.
 */
package cast.ui;

import android.view.View;

public final class EnabledStateCallback extends UiControlCallback {
    public final View view;

    public EnabledStateCallback(View view) {
        this.view = view;
        view.setEnabled(false);
    }

    @Override
    public void onUpdate() {
        view.setEnabled(remoteClient != null && remoteClient.isConnected());
    }

    @Override
    public void onDisconnect() {
        view.setEnabled(false);
    }
}
