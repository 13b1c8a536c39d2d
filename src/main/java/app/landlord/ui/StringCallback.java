package app.landlord.ui;

/**
 * Callback that receives a response string ("Retry"/"Cancel" from the error dialogs of ApiUtils,
 * or a response body). BaseListenerActivity and BaseListenerFragment
 * implement it.
 */
public interface StringCallback {

  void onResult(String response);
}
