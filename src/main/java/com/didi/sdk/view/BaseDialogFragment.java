package com.didi.sdk.view;

import androidx.fragment.app.DialogFragment;

/** The base of the app's own dialogs. */
public class BaseDialogFragment extends DialogFragment {
}
