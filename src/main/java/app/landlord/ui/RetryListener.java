package app.landlord.ui;

/**
 * Callback that receives a response string. BaseListenerActivity and BaseListenerFragment
 * implement it.
 */
public interface RetryListener {

  void onResult(String response);
}
