package base;

import android.support.v4.app.DialogFragment;

/**
 * Stand-in for the blur dialog library's support DialogFragment base (a library no registry
 * serves), which the result and hotline dialogs extend. Their arguments
 * "bundle_key_blur_radius" and "bundle_key_down_scale_factor" size the blur of the screen behind
 * the dialog; the stand-in draws no blur, so it is a plain support DialogFragment.
 */
public class BaseDialogFragment extends DialogFragment {
}
