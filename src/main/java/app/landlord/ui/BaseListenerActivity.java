package app.landlord.ui;

import com.valsaria.landlordstudio.BaseActivity;

/**
 * Base class for screens that implement StringCallback.
 */
public abstract class BaseListenerActivity extends BaseActivity
    implements StringCallback {}
