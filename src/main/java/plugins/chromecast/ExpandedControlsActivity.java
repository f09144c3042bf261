/*
 * Full-screen cast controls that the host API's showExpandedControls opens from the Flutter
 * activity.
 */
package plugins.chromecast;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import cast.controls.ControlAdapter;
import cast.ui.ControlClickListener;
import cast.ui.EnabledStateCallback;
import cast.ui.UiMediaController;

import com.example.app.R;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.internal.cast.W_2;

import fragment.FragmentRegistry;
import fragment.HostActivity;

/**
 * Full-screen cast controls: each button is bound to a shared UiMediaController, a seek bar sends
 * one seek per drag, and a session listener is registered in onCreate and removed in onDestroy.
 */
public class ExpandedControlsActivity extends Activity implements HostActivity {
    /**
     * Created once per activity and returned unchanged by getFragmentRegistry.
     */
    private final FragmentRegistry fragmentRegistry = new FragmentRegistry();
    /** Finishes this activity when the cast session ends. */
    private final ControlAdapter sessionListener = new ControlAdapter(this);
    /**
     * Assigned in onCreate, so it is null before then; onDestroy unbinds it from its session.
     */
    public UiMediaController uiMediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cast_expanded_controls);
        // The controller must exist before the loop, because every button's click listener and
        // enabled-state callback are bound to it.
        uiMediaController = new UiMediaController(this);
        // Button actions of ControlClickListener: 0 mute, 1 play, 2 pause, 3 stop, 4 and 5 seek +/-30 s, other tracks.
        int[] buttons = {R.id.cast_button_mute, R.id.cast_button_play, R.id.cast_button_pause, R.id.cast_button_stop,
            R.id.cast_button_forward, R.id.cast_button_rewind, R.id.cast_button_tracks};
        // The loop index is the action code given to ControlClickListener, so the order of the
        // buttons array must match the action numbering above; for example, index 4 is the forward
        // button. Each button starts disabled, because EnabledStateCallback's constructor disables
        // it, and it is enabled only when an update finds the remote client connected.
        for (int action = 0; action < buttons.length; action++) {
            View button = findViewById(buttons[action]);
            button.setOnClickListener(new ControlClickListener(uiMediaController, action));
            uiMediaController.registerViewListener(button, new EnabledStateCallback(button));
        }
        CastSeekBar seekBar = findViewById(R.id.cast_seek_bar);
        // The seek bar is added directly to registeredViews, wrapped in W_2, rather than through
        // registerViewListener.
        uiMediaController.registeredViews.add(new W_2(seekBar));
        // A separate ControlAdapter handles drags. Touch start marks it active and release seeks
        // to the bar's position. Progress changes in between do nothing, so only one seek is sent
        // per drag.
        ControlAdapter seekHandler = new ControlAdapter(uiMediaController);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seekHandler.updateActive(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Reads the captured seekBar, which is the same object as the bar argument.
                seekHandler.seekToProgress(seekBar);
            }
        });
        // Registered for CastSession events on the shared CastContext; onDestroy removes it with
        // the same session class.
        CastContext.getSharedInstance(this).sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before unbindSession, so no further session callbacks reach
        // the controller after it is unbound.
        CastContext.getSharedInstance(this).sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
        CastContext.getSharedInstance(this).sessionManager.removeSessionManagerListener(uiMediaController, CastSession.class);
        uiMediaController.unbindSession();
        super.onDestroy();
    }

    @Override
    public FragmentRegistry getFragmentRegistry() {
        return fragmentRegistry;
    }
}
