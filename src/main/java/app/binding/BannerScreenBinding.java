/*
 * Turns an inflated banner_screen view tree into an object whose public fields give direct, typed
 * access to its child views, so callers do not have to repeat ID lookups. Callers either use
 * inflate, which inflates the layout, attaches it to the parent only when asked and then calls
 * bind, or call bind on a root they already inflated. bind looks up each required child by ID in a
 * fixed order. It either builds the binding from all of them or throws, naming the first ID it
 * could not find. Instances never change after construction, and the root is reached through
 * getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.valsaria.landlordstudio.BannerView;
import com.valsaria.landlordstudio.R;

import views.ViewFinder;

public final class BannerScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView headerText;

  /**
   * Private, so an instance exists only after bind has found and cast every view.
   */
  private BannerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull BannerView bannerView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout buttonsLayout,
      @NonNull ComposeView composeView, @NonNull LinearLayout contentLayout,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bannerView = bannerView;
    this.bottomLayout = bottomLayout;
    this.buttonsLayout = buttonsLayout;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from the
    // parent without adding the view to it. The addView below then attaches it only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of this block leaves id holding the
    // ID that was not found. The casts throw ClassCastException if a view of another type sits
    // under that ID.
    missingId: {
      id = R.id.headerText;
      TextView headerText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerView bannerView = (BannerView) ViewFinder.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.banner_action_button;
      MaterialButton actionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = (ComposeView) ViewFinder.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.banner_content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a root of that type.
      return new BannerScreenBinding((ConstraintLayout) rootView, actionButton, bannerView,
          bottomLayout, buttonsLayout, composeView, contentLayout, headerText);
    }
    // Reached only through a break, and getResourceName turns the numeric ID into its
    // package:type/name form for the message. Because lookups run in order, a layout missing both
    // headerText and banner_view reports headerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
