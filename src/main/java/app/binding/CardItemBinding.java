/*
 * Holds typed references to the ten required child views of the card_item layout and its
 * FrameLayout root, so callers reach them as fields instead of repeating lookups. inflate builds
 * the view tree from the layout and hands its root to bind. bind looks up each child in a fixed
 * order and either builds the binding or throws, naming the first view it could not find. The
 * binding stores only these references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaria.landlordstudio.R;

import views.ViewFinder;

public final class CardItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbnailView;

  /**
   * Arguments are positional and four of them are TextViews, so reordering them at the call in
   * bind still compiles but wires fields to the wrong views. The order of that call also differs
   * from bind's lookup order, so the two must be matched by name, not by position.
   */
  private CardItemBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull FrameLayout badgeContainer, @NonNull TextView badgeText,
      @NonNull TextView captionText, @NonNull ImageView iconView, @NonNull ImageButton menuButton,
      @NonNull TextView priceText, @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.badgeContainer = badgeContainer;
    this.badgeText = badgeText;
    this.captionText = captionText;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.thumbnailView = thumbnailView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters. Attaching is done by hand below, which means bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs, so a parent must be passed whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so when a lookup returns null and breaks out, id
    // still holds that lookup's id for the error message.
    int id;
    // Every break leaves this labelled block and falls through to the throw. Only a complete set
    // of ten views reaches the return inside it.
    missingId: {
      id = R.id.menu_button;
      // ViewFinder returns a plain View here, so each result is cast. A view of another class
      // under this id throws ClassCastException before the null check is reached.
      ImageButton menuButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.card_action_button;
      Button actionButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ImageView thumbnailView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.badge_container;
      FrameLayout badgeContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of any other class throws
      // ClassCastException even when all ten children were found.
      return new CardItemBinding((FrameLayout) rootView, actionButton, badgeContainer, badgeText,
          captionText, iconView, menuButton, priceText, subtitleText, titleText, thumbnailView);
    }
    // Example: if both card_title_text and badge_container are absent, the title lookup runs first
    // and breaks, so the message names card_title_text. getResourceName supplies the full
    // package:type/entry name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
