// Google Cast SDK TracksChooserDialogFragment: the tracks chooser dialog.
package com.google.android.gms.cast.framework.media;

public class TracksChooserDialogFragment extends fragment.DialogPane {
}
