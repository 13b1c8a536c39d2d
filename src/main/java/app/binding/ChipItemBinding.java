/*
 * Turns an inflated chip_item layout into typed fields for its title, subtitle, chip and icon,
 * with the FrameLayout root also exposed as contentFrame. inflate inflates the layout, adds it to
 * the parent only when asked and delegates to bind. bind finds the children in that order and
 * throws, naming the first ID that returns null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;
import com.valsaria.landlordstudio.R;

import views.ViewFinder;

public final class ChipItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip chip;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * bind passes the same object as both rootView and contentFrame.
   */
  private ChipItemBinding(@NonNull FrameLayout rootView, @NonNull Chip chip,
      @NonNull FrameLayout contentFrame, @NonNull ImageView icon, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.chip = chip;
    this.contentFrame = contentFrame;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static ChipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets its layout parameters apply. addView runs
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.chip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chip_title;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentFrame is the root itself, not a looked-up child, so this step has no ID and cannot
      // take the missing-ID path. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.chip_subtitle;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.chip;
      Chip chip = (Chip) ViewFinder.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ChipItemBinding(contentFrame, chip, contentFrame, icon, subtitleText,
          titleText);
    }
    // id still holds the lookup that returned null. For example, R.id.chip is reported when the
    // title and subtitle were found but the chip was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
