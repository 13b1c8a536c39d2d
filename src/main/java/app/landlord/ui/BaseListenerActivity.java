package app.landlord.ui;

import androidx.appcompat.app.d_2;

/**
 * Base class for screens that implement StringCallback.
 */
public abstract class BaseListenerActivity extends d_2
    implements StringCallback {}
