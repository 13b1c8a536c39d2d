package app.landlord.ui;

import androidx.fragment.app.Fragment;

/**
 * Base Fragment that implements RetryListener.
 */
public abstract class BaseListenerFragment extends Fragment
    implements RetryListener {}
