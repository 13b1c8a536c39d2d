package app.landlord.ui;

import androidx.fragment.app.Fragment;

/**
 * Base Fragment that implements StringCallback.
 */
public abstract class BaseListenerFragment extends Fragment
    implements StringCallback {}
